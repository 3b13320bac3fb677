/*
 * Handles group voice-image messages (command 101, file kind 7), whose server file is a single
 * zip. parseMessage derives one download URL and four local paths from the "f" name.
 * fetchMissingFile downloads the zip when it is absent. GroupImageVoiceSmsCallback then unpacks it
 * and ends the work.
 */
package cn.talnerex.phonewo.service.group.command;

import cn.talnerex.phonewo.model.PNMessage;
import cn.talnerex.phonewo.service.AlbumService;
import cn.talnerex.phonewo.service.SdCardManager;

import java.io.File;
import java.io.IOException;

import org.json.JSONObject;

public class GroupImageVoiceSmsHandler extends GroupSmsHandlerBase {

    static String TAG = "GroupImageVoiceSmsHandler";

    @Override
    public int getCommandType() {
        return 101;
    }

    @Override
    public int getFileKind() {
        return 7;
    }

    @Override
    public boolean parseMessage(PNMessage msg, JSONObject jsonMsg)
    {
        boolean b = true;
        try {
            String fileName = jsonMsg.optString("f");
            String filePath = jsonMsg.optString("p");
            // Only a large URL is built; no separate small URL exists, because all parts come in
            // the zip.
            String full = AlbumService.buildCdnUrl2011(filePath, msg.getGroupId(), 7);
            msg.setLargeFileUrl(full);

            String myDir = SdCardManager.getUserDirPath(SdCardManager.UserDir.GROUP_MS_VOICE_IMAGE);
            if (!isInDir(myDir, fileName)) {
                return false;
            }
            // The four paths share one base name in one folder and differ only by suffix: "v1"
            // gives "v1_s", "v1_v", "v1_i" and "v1.zip".
            msg.setSmallFilePath(myDir + fileName + "_s");
            msg.setVoiceFilePath(myDir + fileName + "_v");
            msg.setLargeFilePath(myDir + fileName + "_i");
            msg.setAssist(myDir + fileName + ".zip");
            msg.setTime(jsonMsg.optInt("t"));
        } catch (Exception e) {
            e.printStackTrace();
            b = false;
        }
        return b;
    }

    /**
     * Same canonical-path guard as the other handlers: the name must resolve strictly inside the
     * folder, so "../v1" fails, and an IOException counts as outside.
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

            String assist = msg.getAssist();
            File myFile = new File(assist);
            // Only the zip's presence decides; the unpacked files are not checked here.
            if (!myFile.exists() || !myFile.isFile()) {

                myFile.delete();
                beginWork();
                // A null image type is passed because the target is an archive, and the callback
                // gets the zip path to unpack.
                AlbumService.createImageRequest(TAG,
                        msg.getLargeFileUrl(), assist, null,
                        0, 0, new GroupImageVoiceSmsCallback(this, assist, msg));

                return true;

            }
        }

        // Reached when the zip already exists as a regular file, so nothing is pending.
        return false;
    }
}
