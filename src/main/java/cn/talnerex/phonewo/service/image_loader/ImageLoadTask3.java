package cn.talnerex.phonewo.service.image_loader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.talnerex.phonewo.common.Typed.EImageType;
import cn.talnerex.phonewo.model.GoodsAttachInfo;
import cn.talnerex.phonewo.service.AlbumService;
import cn.talnerex.phonewo.service.SdCardManager;

/**
 * Shows a picture attached to a shop item, kept at SdCardManager.getGoodsAttachPath unless a path
 * is given. A PNG keeps its transparency; a JPEG is decoded in RGB_565, half the memory.
 */
public class ImageLoadTask3 extends ImageLoadTask {

    private final EImageType type;

    public ImageLoadTask3(Object tag, GoodsAttachInfo attach) {
        this(tag, attach, EImageType.JPEG);
    }

    public ImageLoadTask3(Object tag, GoodsAttachInfo attach, EImageType type) {
        this(tag, attach, SdCardManager.getGoodsAttachPath(attach), type);
    }

    public ImageLoadTask3(Object tag, GoodsAttachInfo attach, String path, EImageType type) {
        super(AlbumService.buildGoodsAttachUrl(attach), path);
        this.type = type;
    }

    @Override
    protected Bitmap decode(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = type == EImageType.PNG ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
        return BitmapFactory.decodeFile(path, options);
    }
}
