/*
 * Marks an incoming single message as read through MessageDao, keyed by the task's message id and
 * timestamp. It then dispatches event 2045 with SingleMessageDetailBaseAct under KEY_CLASS, the
 * same event the group variant sends with its own activity class.
 */
package cn.talnerex.phonewo.service;

import android.os.Bundle;

import cn.talnerex.phonewo.activity.message.SingleMessageDetailBaseAct;
import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.MessageDao;

class SingleMessageCallback implements Loadable {
    final SingleMessageTask task;

    SingleMessageCallback(SingleMessageTask task) {
        this.task = task;
    }

    @Override
    public void load(DatabaseTableAdapter adapter) {
        ((MessageDao) adapter).markIncomingRead(this.task.messageId, this.task.timestamp);

        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_CLASS", SingleMessageDetailBaseAct.class);
        MessageDispatcher.getInstance().dispatch(2045, bundle);
    }

    @Override
    public void load() {
    }
}
