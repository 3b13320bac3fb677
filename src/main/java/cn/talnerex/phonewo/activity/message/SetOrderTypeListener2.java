/*
 * Click handler that closes the order popup and stores order type 0 under SDKEY_MESSAGE_ORDER_TYPE
 * in the user storage. SetOrderTypeListener is identical except that it stores 1.
 */
package cn.talnerex.phonewo.activity.message;

import android.os.Bundle;
import android.view.View;

import cn.talnerex.phonewo.service.MessageDispatcher;
import cn.talnerex.phonewo.service.SharedStorageManager;

class SetOrderTypeListener2 implements View.OnClickListener
{
    final MessageAct act;

    SetOrderTypeListener2(MessageAct act)
    {
        this.act = act;
    }

    @Override
    public void onClick(View v)
    {
        act.orderPopupWindow.dismiss();
        // save the chosen order type
        SharedStorageManager.getInstance().getUserStorage().put("SDKEY_MESSAGE_ORDER_TYPE", Integer.valueOf(0));
        // notify MessageAct to refresh
        Bundle data = new Bundle();
        data.putSerializable("KEY_CLASS", MessageAct.class);
        // Message 2045 with KEY_CLASS set to MessageAct is the same refresh request sent after
        // chats are cleared, so the list is rebuilt with the new order.
        MessageDispatcher.getInstance().dispatch(2045, data);
    }
}
