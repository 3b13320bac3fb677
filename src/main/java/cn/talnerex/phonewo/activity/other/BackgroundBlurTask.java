/*
 * Decodes the sliding-menu background drawable for a view held through a Reference. It then posts
 * the bitmap on MessageDispatcher's handler as a BackgroundApplyTask, which fades it in.
 */
package cn.talnerex.phonewo.activity.other;

import android.graphics.Bitmap;
import android.view.View;

import java.lang.ref.Reference;

import cn.talnerex.phonewo.DrawableResources;
import cn.talnerex.phonewo.service.MessageDispatcher;
import cn.talnerex.phonewo.utils.ImageUtils;

class BackgroundBlurTask implements Runnable {
    final MyUserDeatilAct activity;
    final Reference<View> viewRef;

    BackgroundBlurTask(MyUserDeatilAct myUserDeatilAct, Reference<View> wrappedView) {
        this.activity = myUserDeatilAct;
        this.viewRef = wrappedView;
    }

    public void run() {
        View v = (View) this.viewRef.get();
        if (v != null) {
            // RGB_565 takes 2 bytes per pixel instead of 4 and has no alpha channel; for example,
            // a 1080×1920 image needs about 4 MB rather than 8 MB.
            Bitmap blured = ImageUtils.decodeBitmap(v.getContext(), DrawableResources.bg_sliding_menu, Bitmap.Config.RGB_565);
            if (blured != null) {
                MessageDispatcher.getHandler().post(new BackgroundApplyTask(this, blured));
            }
        }
    }
}
