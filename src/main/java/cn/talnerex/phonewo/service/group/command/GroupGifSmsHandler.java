package cn.talnerex.phonewo.service.group.command;

import cn.talnerex.phonewo.model.PNMessage;
import cn.talnerex.phonewo.service.AlbumService;
import cn.talnerex.phonewo.service.SdCardManager;

import org.json.JSONObject;

/**
 * GIF messages (kind 11): the picture uploaded as "p" is both the bubble's thumbnail and the
 * animation; it is kept in the image folder under "f" and fetched when it is first shown.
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
        String url = AlbumService.buildCdnUrl2011(content.optString("p"), msg.getGroupId(), 0);
        String dir = SdCardManager.getUserDirPath(SdCardManager.UserDir.GROUP_SMS_IMAGE);
        msg.setSmallFileUrl(url);
        msg.setLargeFileUrl(url);
        msg.setSmallFilePath(dir + fileName + "_s");
        msg.setLargeFilePath(dir + fileName);
        return true;
    }
}
