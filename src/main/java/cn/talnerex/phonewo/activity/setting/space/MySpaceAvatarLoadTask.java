/*
 * Decodes an image file off the UI thread and passes the bitmap, null included, to
 * MySpaceAvatarUiTask on the UI thread of the weakly held MySpaceAct.
 */
package cn.talnerex.phonewo.activity.setting.space;

import android.graphics.Bitmap;

import cn.talnerex.phonewo.base.WeakRunnable;
import cn.talnerex.phonewo.utils.ImageUtils;

class MySpaceAvatarLoadTask extends WeakRunnable<MySpaceAct> {
    @Override
    public void run() {
        Bitmap bitmap = ImageUtils.decodeBitmap(imagePath);
        MySpaceAct act = get();
        if (act != null) {
            // Runs only while get() still returns the activity; otherwise the decoded bitmap is
            // dropped.
            act.runOnUiThread(new MySpaceAvatarUiTask(this, act, bitmap));
        }
    }

    MySpaceAvatarLoadTask(MySpaceAct myspaceact, MySpaceAct myspaceact1, String s) {
        super(myspaceact1);
        activity = myspaceact;
        imagePath = s;
    }

    final MySpaceAct activity;
    final String imagePath;
}
