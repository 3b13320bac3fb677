package cn.talnerex.phonewo.service.image_loader;

import cn.talnerex.phonewo.common.Typed.EAttachType;
import cn.talnerex.phonewo.model.HoneyPosted;
import cn.talnerex.phonewo.service.AlbumService;
import cn.talnerex.phonewo.service.SdCardManager;

/**
 * Shows a post's picture: the blurred thumbnail when isThumb is set, else the full image. Both are
 * kept where SdCardManager.getPostImagePath puts them.
 */
public class HoneyImageLoadTask extends ImageLoadTask {

    public HoneyImageLoadTask(HoneyPosted posted, boolean isThumb) {
        super(AlbumService.buildPostedUrl(posted, isThumb ? EAttachType.IMAGE_BLUR_THUMB : EAttachType.IMAGE),
                SdCardManager.getPostImagePath(posted, isThumb));
    }
}
