/*
 * After a successful send, finds the stored message by sequence (the task's result) and direction
 * 1, and writes the thread id into its JSON. The group command handler then checks the message,
 * the row is saved, and only after that does ServiceClient send it as an SMS.
 */
package cn.talnerex.phonewo.listeners;

import org.json.JSONObject;

import cn.talnerex.phonewo.model.PNMessage;
import cn.talnerex.phonewo.model.UserDetail;
import cn.talnerex.phonewo.service.ServiceClient;
import cn.talnerex.phonewo.service.UserDetailManager;
import cn.talnerex.phonewo.service.group.GroupCommandHandlerBase;
import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.MessageDao;

class PNMessageSendCallback implements Loadable{
    final PNMessageSendTask task;

    PNMessageSendCallback(PNMessageSendTask t){
        this.task = t;
    }

    @Override
    public void load(DatabaseTableAdapter table) {
        MessageDao messageDao = (MessageDao) table;
        PNMessage pnMessage = messageDao.getBySeqAndDirection(task.result, 1);
        if(pnMessage != null){
            try{
                // A null or malformed assist string makes the JSONObject constructor throw; the
                // catch below prints it, and nothing is saved or sent.
                JSONObject jsonObject = new JSONObject(pnMessage.getAssist());
                jsonObject.put("p", task.threadId);
                // If the handler returns false, processing stops here: the row keeps its old JSON
                // and no SMS is sent.
                if(GroupCommandHandlerBase.forMessage(pnMessage).handle(pnMessage, jsonObject.toString())){
                    pnMessage.setAssist(jsonObject.toString());
                    pnMessage.setSmsJson(jsonObject.toString());
                    // The SMS is sent only if the update touched at least one row; assist and
                    // smsJson then hold the same JSON text, and a missing user detail gives an
                    // empty phone number.
                    if(messageDao.updateBySeq(pnMessage) > 0){
                        //发送短信
                        // The peer's detail may not be loaded yet; the message names the peer.
                        UserDetail detail = UserDetailManager.getInstance().getUserDetail(pnMessage.getIntId());
                        ServiceClient.getInstance().sendSmsMessage(task.taskFlag, pnMessage.getIntId(), detail == null ? "" : detail.getTel(), pnMessage, task.count);
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

	@Override
	public void load() {
	}
}
