/*
 * Handles group video messages (command 101, file kind 6). parseMessage builds two URLs from the
 * same "p" path, plus small and large local paths under the group video folder. fetchMissingFile
 * downloads only the small file, and only when the base class has not already claimed the message.
 */
package cn.talnerex.phonewo.service.group.command;

import cn.talnerex.phonewo.model.PNMessage;
import cn.talnerex.phonewo.service.AlbumService;
import cn.talnerex.phonewo.service.SdCardManager;

import java.io.File;
import java.io.IOException;

import org.json.JSONObject;

public class GroupVideoSmsHandler extends GroupSmsHandlerBase {

    @Override
    public int getCommandType() {
        return 101;
    }

    @Override
    public int getFileKind() {
        return 6;
    }

    @Override
    public boolean parseMessage(PNMessage msg, JSONObject content)
    {
        // There is no try block here, so a null content throws out of parseMessage instead of
        // returning false.
        String fileName = content.optString("f");
        String path = content.optString("p");
        // The same path feeds both URLs; only the third argument differs (-1 for small, 6 for
        // large).
        String smallUrl = AlbumService.buildCdnUrl2011(path, msg.getGroupId(), -1);
        String largeUrl = AlbumService.buildCdnUrl2011(path, msg.getGroupId(), 6);
        msg.setSmallFileUrl(smallUrl);
        msg.setLargeFileUrl(largeUrl);

        String userDir = SdCardManager.getUserDirPath(SdCardManager.UserDir.GROUP_SMS_VIDEO);
        // A name resolving outside the video folder fails the parse, with the URLs already set.
        if (!isInDir(userDir, fileName)) {
            return false;
        }
        msg.setSmallFilePath(userDir + fileName + "_s");
        msg.setLargeFilePath(userDir + fileName);
        return true;
    }

    /**
     * Canonicalizes both paths and requires the file to lie strictly below dir; "../v" and any
     * IOException return false.
     */
    private static boolean isInDir(String dir, String name) {
        try {
            String base = new File(dir).getCanonicalPath() + File.separator;
            return new File(dir + name).getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public boolean fetchMissingFile(PNMessage msg)
    {
        // Short-circuit: downloadIfMissing runs only when super.fetchMissingFile returns false.
        return super.fetchMissingFile(msg) || downloadIfMissing(this, msg.getSmallFileUrl(), msg.getSmallFilePath());
    }
}
