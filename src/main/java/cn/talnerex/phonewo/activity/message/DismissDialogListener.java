/*
 * Click handler that only dismisses the activity's order-type popup window and changes nothing
 * else.
 */
package cn.talnerex.phonewo.activity.message;

import android.view.View;

class DismissDialogListener implements View.OnClickListener
{
    final MessageAct act;

    DismissDialogListener(MessageAct act)
    {
        this.act = act;
    }

    @Override
    public void onClick(View v)
    {
        act.orderPopupWindow.dismiss();
    }
}
