package cn.talnerex.phonewo.service.group.command;

import cn.talnerex.phonewo.common.Typed.EImageType;
import cn.talnerex.phonewo.model.PNMessage;
import cn.talnerex.phonewo.service.AlbumService;
import cn.talnerex.phonewo.service.SdCardManager;

import java.io.File;
import java.io.IOException;

import org.json.JSONObject;

/**
 * Group image messages (kind 2). Only the thumbnail is fetched eagerly.
 */
public class GroupImageSmsHandler extends GroupSmsHandlerBase
{

    @Override
    public int getCommandType() {
        return 101;
    }

    @Override
    public int getFileKind() {
        return 2;
    }


    @Override
    public boolean parseMessage(PNMessage msg, JSONObject content) {
        boolean parsed = true;
        try {
            String fileName = content.optString("f");
            String filePath = content.optString("p");
            // Inserts "_s" before every dot, so "a/b.jpg" becomes "a/b_s.jpg". A path with two
            // dots gets two insertions.
            String smallPic = filePath.replace(".", "_s.");

            String fullFile = AlbumService.buildCdnUrl2011(filePath, msg.getGroupId(), 0);
            String smallFile = AlbumService.buildCdnUrl2011(smallPic, msg.getGroupId(), 0);
            msg.setSmallFileUrl(smallFile);
            msg.setLargeFileUrl(fullFile);

            // A one-to-one chat's pictures (sms type 0) go in its own folder, where the chat screen
            // writes the ones it sends.
            String myDir = SdCardManager.getUserDirPath(msg.getSmsType() == 2
                    ? SdCardManager.UserDir.GROUP_SMS_IMAGE : SdCardManager.UserDir.SMS_IMAGE);
            // Rejects names that resolve outside the image directory, such as "../x", before any
            // local path is set.
            if (!isInDir(myDir, fileName)) {
                return false;
            }
            // The local thumbnail appends "_s" to the whole file name, unlike the server-side
            // "_s." form above.
            msg.setSmallFilePath(myDir + fileName + "_s");
            msg.setLargeFilePath(myDir + fileName);

        } catch (Exception e) {
            parsed = false;
            e.printStackTrace();
        }
        return parsed;
    }

    private static boolean isInDir(String dir, String name) {
        try {
            // The trailing separator stops "/d/img2/x" from matching base "/d/img".
            String base = new File(dir).getCanonicalPath() + File.separator;
            return new File(dir + name).getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public boolean fetchMissingFile(PNMessage msg) {
        if (super.fetchMissingFile(msg)) {
            return true;
        } else {
            // Despite its name, srcLarge holds the small file path.
            String srcLarge = msg.getSmallFilePath();
            File myFile = new File(srcLarge);
            if (!myFile.exists() || !myFile.isFile()) {

                // Clears any non-regular entry at the target path before downloading into it.
                myFile.delete();
                // Each beginWork is balanced by endWork in GroupImageSmsCallback.
                beginWork();
                AlbumService.createImageRequest(
                        "GroupImageSmsHandler",
                        msg.getSmallFileUrl(), srcLarge, EImageType.JPEG,
                        0, 0,
                        new GroupImageSmsCallback(this));
                // True means a download is now pending.
                return true;
            } else {
                return false;
            }
        }
    }
}
