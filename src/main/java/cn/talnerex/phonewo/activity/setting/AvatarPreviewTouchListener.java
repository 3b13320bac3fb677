/*
 * Consumes every touch on the preview by calling exit on the nested avatar view. Returning true
 * keeps the event from reaching any other handler.
 */
package cn.talnerex.phonewo.activity.setting;

import android.view.MotionEvent;
import android.view.View;

class AvatarPreviewTouchListener implements View.OnTouchListener
{
    final AvatarPreViewAct previewAct;

    AvatarPreviewTouchListener(AvatarPreViewAct act)
    {
        previewAct = act;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        previewAct.avatarView.avatarView.exit();
        return true;
    }
}
