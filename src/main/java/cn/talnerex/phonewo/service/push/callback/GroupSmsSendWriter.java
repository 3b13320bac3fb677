/*
 * Applies a group send result. It finds the stored message by group and local message id, marks it
 * sent or failed, records the sms id and timestamp, saves it, and broadcasts the message as
 * message 3000090 under "KEY_PN_MESSAGE".
 */
package cn.talnerex.phonewo.service.push.callback;

import android.os.Bundle;

import cn.talnerex.phonewo.model.PNMessage;
import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.GroupMessageDao;
import cn.talnerex.phonewo.service.push.PushManager;

class GroupSmsSendWriter
        implements Loadable {

    final GroupSmsSendTask task;

    GroupSmsSendWriter(GroupSmsSendTask task) {
        this.task = task;
    }

    @Override
    public void load() {
    }

    @Override
    public void load(DatabaseTableAdapter dao) {
        GroupMessageDao groupMessageDao = (GroupMessageDao) dao;
        // The long message id is cast to int for the lookup, so only its low 32 bits are used.
        final PNMessage temp = groupMessageDao.findByGroupAndSeq(
                task.groupId, (int) task.messageId);

        // With no matching message, nothing is saved or broadcast.
        if (temp == null) {
            return;
        }

        // A state of 0 becomes 1; any other state, e.g. 5, becomes -1.
        temp.setState(task.state == 0 ? (short) 1
                : (short) -1);
        temp.setSmsId(task.smsId);
        temp.setTimeStamp(task.timeStamp);

        groupMessageDao.updateSendResult(temp);

        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_PN_MESSAGE", temp);
        PushManager.getInstance().sendMessage(
                3000090, bundle);


    }
}
