/*
 * Handles timed group picture messages (command 102 via GroupTimedHandlerBase, file kind 2).
 * parseMessage stores small and large CDN URLs, local paths in the group image folder and the "t"
 * time. fetchMissingFile downloads the large picture when it is absent. It pairs beginWork here
 * with endWork in GroupImageTracelessSmsCallback.
 */
package cn.talnerex.phonewo.service.group.command;

import cn.talnerex.phonewo.common.Typed.EImageType;
import cn.talnerex.phonewo.model.PNMessage;
import cn.talnerex.phonewo.service.AlbumService;
import cn.talnerex.phonewo.service.SdCardManager;

import java.io.File;
import java.io.IOException;

import org.json.JSONObject;

public class GroupImageTracelessSmsHandler extends GroupTimedHandlerBase
{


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
            // Every dot gets "_s" before it, so "pic/a.jpg" becomes "pic/a_s.jpg" for the small
            // URL.
            String smallPic = filePath.replace(".", "_s.");

            String fullFile = AlbumService.buildCdnUrl2011(filePath, msg.getGroupId(), 0);
            String smallFile = AlbumService.buildCdnUrl2011(smallPic, msg.getGroupId(), 0);

            msg.setSmallFileUrl(smallFile);
            msg.setLargeFileUrl(fullFile);

            // Always the group image folder, whereas GroupImageSmsHandler picks its folder by sms
            // type.
            String myDir = SdCardManager.getUserDirPath(SdCardManager.UserDir.GROUP_SMS_IMAGE);
            // A name resolving outside the folder fails the parse; by then the URLs are already
            // set on the message.
            if (!isInDir(myDir, fileName)) {
                return false;
            }
            msg.setSmallFilePath(myDir + fileName + "_s");
            msg.setLargeFilePath(myDir + fileName);
            // Set only after the path check passes, so a rejected name leaves the time unset; a
            // missing "t" gives 0.
            msg.setTime(content.optInt("t"));
        } catch (Exception e) {
            parsed = false;
            e.printStackTrace();
        }
        return parsed;
    }

    /**
     * Canonicalizes both paths and requires the file to sit strictly inside dir. The appended
     * separator keeps "/img2" from matching "/img", "../a" fails, and an IOException counts as
     * outside.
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
    public boolean fetchMissingFile(PNMessage msg) {
        if (super.fetchMissingFile(msg)) {
            return true;
        } else {
            // Checks and fetches the large picture only; the small file is not downloaded here.
            String srcLarge = msg.getLargeFilePath();
            File myFile = new File(srcLarge);
            if (!myFile.exists() || !myFile.isFile()) {

                // Clears whatever occupies the path, such as a directory, so the download can
                // write a file there.
                myFile.delete();
                // Called before the request so the callback's endWork never runs ahead of its
                // matching start.
                beginWork();
                AlbumService.createImageRequest(
                        "GroupImageTracelessSmsHandler",
                        msg.getLargeFileUrl(), srcLarge, EImageType.JPEG,
                        0, 0,
                        new GroupImageTracelessSmsCallback(this));
                return true;
            } else {
                return false;
            }
        }
    }
}
