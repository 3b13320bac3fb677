/*
 * Marks an unsent message as failed. It finds the TPNMessage row whose sequence equals the task's
 * result, with direction 1, sets its state to -1, writes it back and dispatches the task flag.
 */
package cn.talnerex.phonewo.listeners;

import android.os.Bundle;

import cn.talnerex.phonewo.model.PNMessage;
import cn.talnerex.phonewo.service.MessageDispatcher;
import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.MessageDao;

class PNMessageFailCallback implements Loadable{
    final PNMessageFailTask task;

    PNMessageFailCallback(PNMessageFailTask t){
        this.task = t;
    }

    @Override
    public void load(DatabaseTableAdapter table) {
        MessageDao messageDao = (MessageDao) table;
        PNMessage pnMessage = messageDao.getBySeqAndDirection(task.result, 1);
        // When no row matches, nothing is updated and no notice is dispatched.
        if(pnMessage != null){
            pnMessage.setState((short) -1);
            messageDao.updateBySeq(pnMessage);
            Bundle bundle = new Bundle();
            bundle.putString("KEY_TASK_FLAG", task.taskFlag);
            MessageDispatcher.getInstance().dispatch(2010, bundle);
        }
    }

	@Override
	public void load() {
	}

}
