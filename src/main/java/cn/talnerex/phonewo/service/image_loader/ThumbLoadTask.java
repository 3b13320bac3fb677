package cn.talnerex.phonewo.service.image_loader;

/**
 * Shows an image file that is already on the device; nothing is downloaded.
 */
public class ThumbLoadTask extends ImageLoadTask {

    public ThumbLoadTask(String path) {
        super(null, path);
    }
}
