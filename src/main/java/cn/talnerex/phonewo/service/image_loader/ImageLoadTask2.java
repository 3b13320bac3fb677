package cn.talnerex.phonewo.service.image_loader;

import cn.talnerex.phonewo.model.PNMessage;
import cn.talnerex.phonewo.service.AlbumService;
import cn.talnerex.phonewo.utils.PinyinUtils;

/**
 * Shows the small picture of an image message. A group message (sms type 2) carries the full
 * address of the picture; other messages carry a file key that is fetched through the file-show
 * address, as ImageClickListener does for the previewer.
 */
public class ImageLoadTask2 extends ImageLoadTask {

    public ImageLoadTask2(PNMessage message) {
        super(smallFileUrl(message), message.getSmallFilePath());
    }

    private static String smallFileUrl(PNMessage message) {
        String url = message.getSmallFileUrl();
        if (message.getSmsType() == 2 || PinyinUtils.isBlank(url)) {
            return url;
        }
        return AlbumService.appendUserParams("http://files.example/file_show.php?", url);
    }
}
