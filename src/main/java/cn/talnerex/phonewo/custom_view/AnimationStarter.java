/*
 * Runnable that starts an AnimationDrawable when run; PromptDialog posts it through the icon view
 * only after an instanceof check, so the cast inside holds.
 */
package cn.talnerex.phonewo.custom_view;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

class AnimationStarter implements Runnable{
    final PromptDialog dialog;
    final Drawable drawable;
    AnimationStarter(PromptDialog dialog, final Drawable drawable){
        this.dialog = dialog;
        this.drawable = drawable;
    }
    @Override
    public void run() {
        ((AnimationDrawable) drawable).start();
    }
};
