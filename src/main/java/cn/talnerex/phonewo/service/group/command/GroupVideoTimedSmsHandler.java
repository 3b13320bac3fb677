/*
 * Timed variant of the group video handler (command 102 from the base, file kind 6). Parsing also
 * records the "t" time, and fetchMissingFile downloads the large file rather than the small one.
 */
package cn.talnerex.phonewo.service.group.command;

import cn.talnerex.phonewo.model.PNMessage;
import cn.talnerex.phonewo.service.AlbumService;
import cn.talnerex.phonewo.service.SdCardManager;

import java.io.File;
import java.io.IOException;

import org.json.JSONObject;

public class GroupVideoTimedSmsHandler extends GroupTimedHandlerBase
{

    @Override
    public int getFileKind() {
        return 6;
    }

    @Override
    public boolean parseMessage(PNMessage msg, JSONObject content)
    {
        String fileName = content.optString("f");
        String path = content.optString("p");
        // Both URLs come from one path and differ only in the third argument (-1 for small, 6 for
        // large).
        String smallUrl = AlbumService.buildCdnUrl2011(path, msg.getGroupId(), -1);
        String largeUrl = AlbumService.buildCdnUrl2011(path, msg.getGroupId(), 6);
        msg.setSmallFileUrl(smallUrl);
        msg.setLargeFileUrl(largeUrl);

        String userDir = SdCardManager.getUserDirPath(SdCardManager.UserDir.GROUP_SMS_VIDEO);
        if (!isInDir(userDir, fileName)) {
            return false;
        }
        msg.setSmallFilePath(userDir + fileName + "_s");
        msg.setLargeFilePath(userDir + fileName);
        // Reached only after the path check passes; a missing "t" stores 0.
        msg.setTime(content.optInt("t"));
        return true;
    }

    /**
     * Canonicalizes both paths and requires the file strictly inside dir; "../v" and any
     * IOException are rejected.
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
        // downloadIfMissing is skipped whenever the base class already returned true.
        return super.fetchMissingFile(msg) || downloadIfMissing(this, msg.getLargeFileUrl(), msg.getLargeFilePath());
    }
}
