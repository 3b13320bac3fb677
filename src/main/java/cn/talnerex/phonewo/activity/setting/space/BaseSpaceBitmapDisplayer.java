/*
 * Image-loader displayer that applies a loaded bitmap only while the activity's bgBitmap is null,
 * so a loaded image does not replace a background set through bgBitmap.
 */
package cn.talnerex.phonewo.activity.setting.space;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

class BaseSpaceBitmapDisplayer implements BitmapDisplayer {

    @Override
    public void display(Bitmap loadedBitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        if (this.activity.bgBitmap == null) {
            imageAware.setImageBitmap(loadedBitmap);
        }
    }

    BaseSpaceBitmapDisplayer(BaseSpaceAct act) {
        this.activity = act;
    }

    final BaseSpaceAct activity;
}
