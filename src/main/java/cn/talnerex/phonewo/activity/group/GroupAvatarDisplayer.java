/*
 * Image-loader displayer for CreateGroupAct that puts the loaded bitmap into the target view only
 * while the activity has no defaultBackground. Once one is set, loaded bitmaps are dropped and the
 * current image stays.
 */
package cn.talnerex.phonewo.activity.group;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

class GroupAvatarDisplayer implements BitmapDisplayer {
    
    final CreateGroupAct activity;
    
    GroupAvatarDisplayer(CreateGroupAct activity) {
        this.activity = activity;
    }
    
    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        if(activity.defaultBackground == null) {
            imageAware.setImageBitmap(bitmap);
        }
    }
}
