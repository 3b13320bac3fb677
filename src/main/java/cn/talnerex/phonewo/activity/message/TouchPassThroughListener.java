/*
 * Decides whether the detail screen should take a touch, using the input box's hit rectangle, the
 * sliding menu's offset and the visibility of the box's bottom panel.
 */
package cn.talnerex.phonewo.activity.message;

import android.graphics.Rect;
import android.view.View;

import cn.talnerex.phonewo.custom_view.TouchInterceptListener;

class TouchPassThroughListener implements TouchInterceptListener
{
    final MessageDetailBaseAct activity;

    TouchPassThroughListener(MessageDetailBaseAct activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean shouldIntercept(int action, int x, int y)
    {
        // intercept only touches outside the input box while its bottom panel is hidden
        Rect trackable = new Rect();
        activity.messageInputBox.getHitRect(trackable);
        boolean isOutOfBox = !trackable.contains(x, y);
        // x is shifted back by the menu's move distance before it is compared with listMaxHeight.
        // For example, x 500 with distance 100 gives 400, which passes when listMaxHeight is 400
        // or more.
        return x - activity.getSlidingMenu().getMoveDistance() <= activity.listMaxHeight && isOutOfBox && activity.messageInputBox.getViewHolder().bottomLayout.getVisibility() == View.GONE;
    }
}
