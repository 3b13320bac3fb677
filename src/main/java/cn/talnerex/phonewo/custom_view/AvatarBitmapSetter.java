/*
 * Runnable that sets a given bitmap on an AvatarAnimationView when run, so the assignment can be
 * posted instead of made inline.
 */
package cn.talnerex.phonewo.custom_view;

import android.graphics.Bitmap;

class AvatarBitmapSetter  implements Runnable{
    final AvatarAnimationView avatarView;
    final Bitmap bitmap;
    AvatarBitmapSetter(AvatarAnimationView avatarView, final Bitmap bitmap){
        this.avatarView = avatarView;
        this.bitmap = bitmap;
    }
    @Override
    public void run() {
        avatarView.setImageBitmap(bitmap);
    }
    
}
