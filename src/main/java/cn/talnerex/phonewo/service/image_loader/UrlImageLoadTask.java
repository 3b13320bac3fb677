package cn.talnerex.phonewo.service.image_loader;

import cn.talnerex.phonewo.service.SdCardManager;

/**
 * Shows a public-account article picture, kept in the user's public-account folder under the
 * article's file name and time, so a later article reusing a file name gets its own copy.
 */
public class UrlImageLoadTask extends ImageLoadTask {

    public UrlImageLoadTask(String url, String fileName, long insertDt) {
        super(url, SdCardManager.getPublicAccountPath(fileName + "_" + insertDt));
    }
}
