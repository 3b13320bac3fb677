/*
 * Handles group voice messages (command 101, file kind 1). parseMessage stores a voice URL, a
 * local voice path under the group voice folder and the "t" time. fetchMissingFile downloads the
 * voice file when it is absent, passing a GroupRequestFailureCallback built with this handler.
 */
package cn.talnerex.phonewo.service.group.command;

import cn.talnerex.phonewo.model.PNMessage;
import cn.talnerex.phonewo.service.AlbumService;
import cn.talnerex.phonewo.service.SdCardManager;

import java.io.File;
import java.io.IOException;

import org.json.JSONObject;

public class GroupVoiceSmsHandler extends GroupSmsHandlerBase {

    static String TAG = "GroupVoiceSmsHandler";

    @Override
    public int getCommandType() {
        return 101;
    }

    @Override
    public int getFileKind() {
        return 1;
    }

    @Override
    public boolean parseMessage(PNMessage msg, JSONObject content)
    {

        boolean b = true;

        try {
            String fileName = content.optString("f");
            String filePath = content.optString("p");
            // Only voice fields are set; the small and large file fields stay untouched.
            String smallUrl = AlbumService.buildCdnUrl2011(filePath, msg.getGroupId(), 1);
            msg.setVoiceFileUrl(smallUrl);
            String myDir = SdCardManager.getUserDirPath(SdCardManager.UserDir.GROUP_SMS_VOICE);
            if (!isInDir(myDir, fileName)) {
                return false;
            }
            msg.setVoiceFilePath(myDir + fileName);
            // Set only after the path check passes; optInt gives 0 when "t" is absent.
            msg.setTime(content.optInt("t"));
        } catch (Exception e) {
            e.printStackTrace();
            b = false;
        }

        return b;

    }

    /**
     * Canonical-path guard: the resolved file must lie strictly inside dir, so "../x" fails, and
     * an IOException counts as outside.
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

        if (super.fetchMissingFile(msg)) {
            return true;
        } else {
            String srcPath = msg.getVoiceFilePath();
            File myFile = new File(srcPath);
            // A missing path, or one holding a directory, is cleared and downloaded; an existing
            // regular file returns false.
            if (!myFile.exists() || !myFile.isFile()) {
                myFile.delete();
                // Started before the request so the callback's matching endWork cannot come first.
                beginWork();
                AlbumService.createImageRequest(TAG,
                        msg.getVoiceFileUrl(), srcPath, null,
                        0, 0, new GroupRequestFailureCallback(this));
                return true;
            } else {
                return false;
            }
        }

    }

}
