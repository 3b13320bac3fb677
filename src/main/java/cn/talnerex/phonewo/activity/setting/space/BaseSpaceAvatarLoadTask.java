/*
 * Decodes an image file off the UI thread and hands the result, null included, to
 * BaseSpaceAvatarUiTask on the UI thread of the weakly held BaseSpaceAct.
 */
package cn.talnerex.phonewo.activity.setting.space;

import android.graphics.Bitmap;

import cn.talnerex.phonewo.base.WeakRunnable;
import cn.talnerex.phonewo.utils.ImageUtils;

class BaseSpaceAvatarLoadTask extends WeakRunnable<BaseSpaceAct> {
    @Override
    public void run() {
        Bitmap bitmap = ImageUtils.decodeBitmap(imagePath);
        BaseSpaceAct act = get();
        if (act != null) {
            // Runs only while get() still returns the activity; otherwise the decoded bitmap is
            // dropped.
            act.runOnUiThread(new BaseSpaceAvatarUiTask(this, act, bitmap));
        }
    }

    BaseSpaceAvatarLoadTask(BaseSpaceAct baseAct, BaseSpaceAct basespaceact, String s) {
        super(basespaceact);
        activity = baseAct;
        imagePath = s;
    }

    final BaseSpaceAct activity;
    final String imagePath;
}
