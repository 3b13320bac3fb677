/*
 * Finds the contact whose phone matches the manager's tel number, and returns it as the loaded
 * value for CallLogSaveTask.
 */
package cn.talnerex.phonewo.service;

import cn.talnerex.phonewo.model.PNContact;
import cn.talnerex.phonewo.service.data.LoadableValue;
import cn.talnerex.phonewo.service.data.db.ContactDao;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;

class ContactQueryCallback extends LoadableValue
{
    final CallLogSaveTask task;

    ContactQueryCallback(CallLogSaveTask callLogSaveTask)
    {
        super();
        task = callLogSaveTask;
    }

    @Override
    public Object loadValue(DatabaseTableAdapter adapter)
    {
        return findContact(adapter);
    }

    //按手机查询
    public PNContact findContact(DatabaseTableAdapter displayameadapter)
    {
        // The adapter must be a ContactDao. A null result makes CallLogSaveTask skip copying the
        // contact fields.
        ContactDao contactdao = (ContactDao)displayameadapter;
        return contactdao.getContactByPhone(task.manager.tel);
    }
}
