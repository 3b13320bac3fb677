package cn.talnerex.phonewo.service.group.command;

import cn.talnerex.phonewo.model.PNMessage;
import cn.talnerex.phonewo.service.AlbumService;
import cn.talnerex.phonewo.service.SdCardManager;

import org.json.JSONObject;

/**
 * GIF messages (kind 11): the picture uploaded as "p" gives the bubble's thumbnail and the
 * animation; both are kept in the image folder under "f" and fetched when first shown.
 */
public class GroupGifSmsHandler extends GroupSmsHandlerBase {

    @Override
    public int getCommandType() {
        return 101;
    }

    @Override
    public int getFileKind() {
        return 11;
    }

    @Override
    public boolean parseMessage(PNMessage msg, JSONObject content) {
        String fileName = content.optString("f");
        if (fileName.isEmpty() || fileName.contains("/")) {
            return false;
        }
        String dir = SdCardManager.getUserDirPath(SdCardManager.UserDir.GROUP_SMS_IMAGE);
        // The thumbnail asks for type -1, as a video's does, so its download is not the GIF's.
        msg.setSmallFileUrl(AlbumService.buildCdnUrl2011(content.optString("p"), msg.getGroupId(), -1));
        msg.setLargeFileUrl(AlbumService.buildCdnUrl2011(content.optString("p"), msg.getGroupId(), 11));
        msg.setSmallFilePath(dir + fileName + "_s");
        msg.setLargeFilePath(dir + fileName);
        return true;
    }
}
