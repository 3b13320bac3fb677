/*
 * Inserts the task's message into the message table; SendMessageTask queues it right after setting
 * the message's content and state 1.
 */
package cn.talnerex.phonewo.activity.message;

import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.MessageDao;

class SaveMessageCallback implements Loadable {

    final SendMessageTask task;

    SaveMessageCallback(SendMessageTask task) {
        this.task = task;
    }

    @Override
    public void load() {
    }

    @Override
    public void load(DatabaseTableAdapter adapter) {
        MessageDao dao = (MessageDao) adapter;
        dao.insertMessage(task.message);
    }
}
