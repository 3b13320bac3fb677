/*
 * Decodes the sliding-menu background as an RGB_565 bitmap for a view reached only through a
 * Reference. It then posts a ShowBackgroundTask to the MessageDispatcher handler to apply the
 * bitmap.
 */
package cn.talnerex.phonewo.activity.other;

import android.graphics.Bitmap;
import android.view.View;

import cn.talnerex.phonewo.DrawableResources;
import cn.talnerex.phonewo.service.MessageDispatcher;
import cn.talnerex.phonewo.utils.ImageUtils;

import java.lang.ref.Reference;

class LoadBackgroundTask implements Runnable {


    final UserDetailAct act;
    final Reference reference;

    LoadBackgroundTask(UserDetailAct act, Reference reference) {
        this.act = act;
        this.reference = reference;
    }

    @Override
    public void run() {
        View view = (View) reference.get();
        // If the reference was cleared or the decode returned null, nothing is posted.
        if (view != null) {
            // RGB_565 stores two bytes per pixel and no alpha, half the size of ARGB_8888.
            Bitmap bitmap = ImageUtils.decodeBitmap(view.getContext(), DrawableResources.bg_sliding_menu,
                    Bitmap.Config.RGB_565);

            if (bitmap != null) {
                MessageDispatcher.getHandler().post(new ShowBackgroundTask(this, bitmap));
            }
        }
    }
}
