/*
 * Saves an incoming message to the temporary message table unless existsQuietly reports it is
 * already there. When holder.message is set, that message is inserted first, ahead of the new one.
 * Only a successful insert of the new message starts the PushManager2 worker. A message that
 * already exists causes neither insert.
 */
package cn.talnerex.phonewo.service.push.callback;

import cn.talnerex.phonewo.model.PNMessage;
import cn.talnerex.phonewo.model.ResultHolder;
import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.TempMessageDao;
import cn.talnerex.phonewo.service.push.PushManager2;

final class MessageSaveCallback implements Loadable {

    private final PNMessage message;
    private final ResultHolder holder;

    MessageSaveCallback(PNMessage message,ResultHolder holder){
        this.message = message;
        this.holder = holder;
    }

    @Override
    public void load(DatabaseTableAdapter adapter) {
        TempMessageDao tempMessageDao = (TempMessageDao)adapter;
        if(!tempMessageDao.existsQuietly(message)) {
            if(holder.message != null){
                // The result of this insert is ignored, so its failure does not stop the new
                // message from being stored.
                tempMessageDao.insert((PNMessage) holder.message);
            }
            if(tempMessageDao.insert(message)) {
                PushManager2.getInstance().startWorker();
            }
        }
    }

    @Override
    public void load() {
        // no work now
    }
}
