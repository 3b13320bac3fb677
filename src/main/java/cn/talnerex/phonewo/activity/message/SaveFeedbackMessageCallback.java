/*
 * Inserts the task's message into the message table; SendMessageTask queues it after rewriting
 * that message as the feedback reply.
 */
package cn.talnerex.phonewo.activity.message;

import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.MessageDao;

class SaveFeedbackMessageCallback implements Loadable {

    final SendMessageTask task;

    SaveFeedbackMessageCallback(SendMessageTask task) {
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
