/*
 * Table callback that marks all message items DESTROYED through the adapter, then dispatches
 * message 2045 with MessageAct as KEY_CLASS so that screen refreshes.
 */
package cn.talnerex.phonewo.activity.message;

import android.os.Bundle;

import cn.talnerex.phonewo.service.MessageDispatcher;
import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.MessageItemAdapter;

class ClearChatCallback implements Loadable
{
    final MessageLoadRunnable host;

    ClearChatCallback(MessageLoadRunnable host)
    {
        this.host = host;
    }

    @Override
    public void load(DatabaseTableAdapter adapter)
    {
        // The cast requires the loader to hand over a MessageItemAdapter; any other adapter type
        // throws ClassCastException here.
        MessageItemAdapter miAdapter = (MessageItemAdapter)adapter;
        miAdapter.setStateForAll("DESTROYED");
        Bundle data = new Bundle();
        data.putSerializable("KEY_CLASS", MessageAct.class);
        MessageDispatcher.getInstance().dispatch(2045, data);
    }

    @Override
    public void load() {}
}
