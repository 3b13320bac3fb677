/*
 * Loadable that writes the callback's message into the temporary message table. All its work
 * happens in load(table), where the adapter must be a TempMessageDao.
 */
package cn.talnerex.phonewo.service.group.command;

import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.TempMessageDao;

class TempMessageWriter implements Loadable
{
    final GroupOverLengthTextSmsCallback callback;

    TempMessageWriter(GroupOverLengthTextSmsCallback callback) {
        this.callback = callback;
    }

    @Override
    public void load()
    {
        //  DO NOTHING
    }

    /**
     * The message is read when the load runs, so content set before loadTable is saved.
     */
    @Override
    public void load(DatabaseTableAdapter table)
    {
        ((TempMessageDao)table).update(callback.message);
    }
}
