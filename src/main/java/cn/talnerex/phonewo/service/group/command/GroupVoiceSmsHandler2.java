/*
 * Handles group voice messages on top of the timed handler base. parseMessage fills a PNMessage
 * from JSON: the remote URL comes from "p" and the group id, and the local path is "f" appended to
 * the group voice directory. isInsideDir checks that local path before it is stored, so a name
 * that resolves outside the directory makes parseMessage return false. fetchMissingFile later
 * downloads the URL to that stored path when no regular file exists there.
 */
package cn.talnerex.phonewo.service.group.command;

import java.io.File;
import java.io.IOException;

import org.json.JSONObject;

import cn.talnerex.phonewo.model.PNMessage;
import cn.talnerex.phonewo.service.AlbumService;
import cn.talnerex.phonewo.service.SdCardManager;

public class GroupVoiceSmsHandler2 extends GroupTimedHandlerBase {

    /**
     * Passed as the request tag to AlbumService.createImageRequest when a voice file is fetched.
     */
    static String TAG = "GroupVoiceTracelessSmsHandler";

    @Override
    public int getFileKind() {
        return 1;
    }

    @Override
    public boolean parseMessage(PNMessage pnMessage, JSONObject jMessage) {
        try {
            String file = jMessage.optString("f");
            pnMessage.setVoiceFileUrl(AlbumService.buildCdnUrl2011(
                    jMessage.optString("p"),
                    pnMessage.getGroupId(),
                    1));
            String voiceDir = SdCardManager.getUserDirPath(SdCardManager.UserDir.GROUP_SMS_VOICE);
            // Canonical paths resolve ".." segments and links, so a name such as "../x" fails this
            // check and no path is set.
            if (!isInsideDir(voiceDir, new File(voiceDir + file))) {
                return false;
            }
            pnMessage.setVoiceFilePath(voiceDir + file);
            pnMessage.setTime(jMessage.optInt("t"));
            return true;
        } catch(Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private static boolean isInsideDir(String dir, File file) throws IOException {
        String base = new File(dir).getCanonicalPath();
        // The trailing separator keeps a sibling such as "/data/voice2/a" from matching the base
        // "/data/voice".
        if (!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        return file.getCanonicalPath().startsWith(base);
    }

    @Override
    public boolean fetchMissingFile(PNMessage message){
        // When the base class returns true, that result is returned at once and no voice download
        // starts.
        if (super.fetchMissingFile(message)) return true;
        // download the voice file when it is not present locally
        String fileName = message.getVoiceFilePath();
        File destFile = new File(fileName);
        // A missing entry or a directory at the path both count as missing; delete removes an
        // empty directory left there before the download.
        if (!destFile.exists() || !destFile.isFile()) {
            destFile.delete();
            // beginWork runs before the request is queued, and the callback gets this handler.
            beginWork();
            AlbumService.createImageRequest(TAG,
                    message.getVoiceFileUrl(),
                    fileName,
                    null,
                    0, 0,
                    new GroupImageSmsRetryCallback(this));
            return true;
        }
        return false;
    }
}
