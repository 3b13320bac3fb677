/*
 * Loadable that carries out a traceless recall: it deletes the message row and then reports the
 * message to the service. The message is reached through three parent links: runnable, then
 * confirm listener, then click listener.
 */
package cn.talnerex.phonewo.custom_view.bubble;

import android.os.Bundle;

import cn.talnerex.phonewo.activity.message.SingleMessageDetailBaseAct;
import cn.talnerex.phonewo.service.MessageDispatcher;
import cn.talnerex.phonewo.service.ServiceClient;
import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.MessageDao;
import cn.talnerex.phonewo.utils.Logger;

class TracelessRecallCallback implements  Loadable {
    final TracelessRecallRunnable parent;
    TracelessRecallCallback(TracelessRecallRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void load(DatabaseTableAdapter adapter) {
		boolean updated = false;
		MessageDao smsDao = (MessageDao) adapter;
		Logger.log("nsh", "回收的消息"+parent.parent.parent.message.toString());
		// A nonzero SMS id is the preferred key; otherwise a nonzero sequence id together with
		// direction is used; with both ids zero nothing is deleted and updated stays false.
		if( parent.parent.parent.message.getSmsId() != 0 ){
			updated = smsDao
					.deleteBySmsId(parent.parent.parent.message
							.getSmsId());
		}else if( parent.parent.parent.message.getSeqId() != 0 ){
			updated = smsDao.deleteBySeqAndDirection(parent.parent.parent.message
					.getSeqId(), parent.parent.parent.message
					.getDirection());
		}
        // Event 2045 is dispatched only when a row was actually removed.
        if (updated) {
            Bundle data = new Bundle();
            data.putSerializable("KEY_CLASS",SingleMessageDetailBaseAct.class);
            MessageDispatcher.getInstance().dispatch( 
					2045 , data );
        }
        // markSmsFailed is called whether or not a row was deleted, passing int id, sequence id
        // and SMS id as they stand, zeros included.
        ServiceClient.getInstance().markSmsFailed(  
        		parent.parent.parent.message.getIntId(),  
        		parent.parent.parent.message.getSeqId(), 
        		parent.parent.parent.message.getSmsId());
    }

   
	@Override
	public void load() {
	}
}
