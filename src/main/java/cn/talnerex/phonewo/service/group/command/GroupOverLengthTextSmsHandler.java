/*
 * Handles group texts whose body is stored as a server file (command 101, file kind 8).
 * parseMessage records the file's URL and local path. fetchMissingFile downloads it when it is
 * absent. GroupOverLengthTextSmsCallback later fills the message content from the downloaded text
 * and ends the work.
 */
package cn.talnerex.phonewo.service.group.command;

import cn.talnerex.phonewo.model.PNMessage;
import cn.talnerex.phonewo.service.AlbumService;
import cn.talnerex.phonewo.service.SdCardManager;

import java.io.File;
import java.io.IOException;

import org.json.JSONObject;

public class GroupOverLengthTextSmsHandler extends GroupSmsHandlerBase {

    static String TAG = "GroupOverLengthTextSmsHandler";

    @Override
    public int getCommandType() {
        return 101;
    }

    @Override
    public int getFileKind() {
        return 8;
    }


    @Override
    public boolean parseMessage(PNMessage msg, JSONObject content)
    {
        boolean b;
        try {
            String fileName = content.optString("f");
            String filePath = content.optString("p");
            // The "p" path becomes the download URL; the local copy is stored under the "f" name
            // in the group text folder.
            String full = AlbumService.buildCdnUrl2011(filePath, msg.getGroupId(), 3);
            msg.setLargeFileUrl(full);
            String myDir = SdCardManager.getUserDirPath(SdCardManager.UserDir.GROUP_SMS_TEXT);
            if (!isInDir(myDir, fileName)) {
                return false;
            }
            msg.setLargeFilePath(myDir + fileName);
            b = true;
        } catch (Exception e) {
            b = false;
        }
        return b;
    }

    /**
     * Canonical-path guard shared with the other handlers: the resolved file must sit strictly
     * inside dir, so "../t" is rejected, as is any IOException.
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

            String srcLarge = msg.getLargeFilePath();
            File myFile = new File(srcLarge);
            // A missing path, or one holding a directory, is cleared and downloaded; an existing
            // regular file returns false.
            if (!myFile.exists() || !myFile.isFile()) {
                // delete
                myFile.delete();
                beginWork();
                // The image request service is reused for a plain text file, hence the null image
                // type; the callback gets the message so it can set the content.
                AlbumService.createImageRequest(TAG,
                        msg.getLargeFileUrl(), srcLarge, null,
                        0, 0, new GroupOverLengthTextSmsCallback(this, msg));
                return true;
            } else {
                return false;
            }

        }
    }
}
