/*
 * Finishes a voice-image download. It unpacks the downloaded zip into the voice-image folder and
 * compresses the image at the message's small path into its large path. It then ends the handler's
 * work.
 */
package cn.talnerex.phonewo.service.group.command;

import cn.talnerex.phonewo.common.Typed.EImageType;
import cn.talnerex.phonewo.model.PNMessage;
import cn.talnerex.phonewo.service.SdCardManager;
import cn.talnerex.phonewo.service.http.HttpCallback;
import cn.talnerex.phonewo.utils.FileUtils;
import cn.talnerex.phonewo.utils.ImageUtils;

import java.io.File;
import java.io.IOException;

class GroupImageVoiceSmsCallback implements HttpCallback
{
    final GroupImageVoiceSmsHandler handler;
    final String assistPath;
    final PNMessage message;

    GroupImageVoiceSmsCallback(GroupImageVoiceSmsHandler handler, String assistPath, PNMessage message) {
        this.handler = handler;
        this.assistPath = assistPath;
        this.message = message;
    }

    @Override
    public void onResult(String statusTag, int saveStatus, String saveDir)
    {
        // Runs whatever saveStatus reports. The unzip comes first because the compression reads
        // the small-file path inside the folder the archive is unpacked into.
        try {
            FileUtils.unzip(assistPath, SdCardManager.getUserDirPath(SdCardManager.UserDir.GROUP_MS_VOICE_IMAGE));
            ImageUtils.compressImage(EImageType.JPEG, message.getSmallFilePath(), message.getLargeFilePath(), 60000);
        } catch (IOException e) {
            e.printStackTrace();
            // Deleting the zip lets a later fetchMissingFile find it missing and download it
            // again.
            new File(assistPath).delete();
        }

        // Reached after both success and IOException, so the handler's beginWork is always
        // matched.
        handler.endWork();
    }
}
