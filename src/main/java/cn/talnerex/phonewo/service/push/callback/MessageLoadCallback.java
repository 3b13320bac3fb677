/*
 * Loadable that looks up a message by SMS id through MessageDao and stores whatever findBySmsId
 * returns, null included, in the shared ResultHolder's value field. The code that made the
 * callback reads the result from there. Any earlier value is overwritten.
 */
package cn.talnerex.phonewo.service.push.callback;

import cn.talnerex.phonewo.model.ResultHolder;
import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.MessageDao;

final class MessageLoadCallback implements Loadable {

    private final ResultHolder holder;
    private final long messageId;

    MessageLoadCallback(ResultHolder holder,long messageId){
        this.holder = holder;
        this.messageId = messageId;
    }

    @Override
    public void load(DatabaseTableAdapter adapter) {
        holder.value = ((MessageDao) adapter).findBySmsId(messageId);
    }

    @Override
    public void load() {
        // no work now
    }
}
