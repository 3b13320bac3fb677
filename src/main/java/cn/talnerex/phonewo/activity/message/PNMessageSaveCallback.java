/*
 * Stores the activity's honeyPosted item as a local outgoing message unless this chat already
 * holds one for its thread id, then reports to the weakly held handler whether it was new. The
 * item is serialized with HttpParamsBuilder, given a server-time stamp and a fresh sequence id,
 * inserted, and 2045 is dispatched with the activity class.
 */
package cn.talnerex.phonewo.activity.message;

import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;

import cn.talnerex.phonewo.model.PNMessage;
import cn.talnerex.phonewo.service.MessageDispatcher;
import cn.talnerex.phonewo.service.ServiceClient;
import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.MessageDao;
import cn.talnerex.phonewo.service.http.HttpParamsBuilder;

import org.json.JSONObject;

class PNMessageSaveCallback implements Loadable {

    private final PNMessageSendTask task;

    PNMessageSaveCallback(PNMessageSendTask task) {
        this.task = task;
    }

    @Override
    public void load(DatabaseTableAdapter result) {
        // get() returns the handler only while it is still referenced; otherwise nothing is
        // checked or stored.
        if (task.get() != null) {
            boolean exist = false;
            try {
                MessageDao dao = (MessageDao) result;
                exist = dao.hasAssistMatch(task.activity.honeyPosted.getThreadID(), task.activity.userId);
                if (!exist) {
                    JSONObject jb = HttpParamsBuilder.toJson(task.activity.honeyPosted);
                    if (jb != null) {
                        try {
                            // The server time is divided by 1000 for the stamp, e.g. 5000 becomes
                            // 5.
                            long mis = ServiceClient.getInstance().getServerTime() / 1000;
                            PNMessage ms = new PNMessage();
                            ms.setDirection((short) 1);
                            ms.setIntId(task.intId);
                            ms.setSmsType((short) 0);
                            ms.setMediaType(-10001);
                            ms.setContent(task.activity.honeyPosted.getContent());
                            ms.setAssist(jb.toString());
                            // The sequence id comes from the data service; a RemoteException here
                            // skips the insert and the dispatch and is only printed.
                            ms.setSmsId(ServiceClient.getInstance().getDataService().nextSeqId());
                            ms.setShortMessageType(-10002);
                            // The group id is intId as a string, the same form LoadDraftCallback
                            // uses to find a conversation.
                            ms.setGroupId(String.valueOf(task.intId));
                            ms.setTimeStamp(mis);
                            dao.insertMessage(ms);
                            Bundle bundle = new Bundle();
                            // The bundle carries SingleMessageDetailBaseAct.class under KEY_CLASS
                            // along with code 2045.
                            bundle.putSerializable("KEY_CLASS", SingleMessageDetailBaseAct.class);
                            MessageDispatcher.getInstance().dispatch(2045, bundle);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // what is 2. arg1 is 0 when the thread already existed and 1 otherwise, and arg2
                // is always 1. This still runs when toJson returned null or the insert
                // threw RemoteException. Any other exception above skips it.
                Message.obtain(task.get(), 2, exist ? 0 : 1, 1).sendToTarget();
            } catch (Exception e) {}
        }
    }

    @Override
    public void load() {}
}
