/*
 * Saves a finished call to the "TCallLog" table on a worker run. When the manager's user id is 0,
 * it first looks up the manager's number in the "TPNContact" table and copies the contact's user
 * id, name and pinyin sort key onto the log. It then inserts the row and dispatches message 2150
 * only if the insert reports true.
 */
package cn.talnerex.phonewo.service;

import cn.talnerex.phonewo.model.CallLog;
import cn.talnerex.phonewo.model.PNContact;
import cn.talnerex.phonewo.utils.PinyinUtils;

class CallLogSaveTask implements Runnable
{
    final CalllandManager manager;
    final CallLog callLog;

    CallLogSaveTask(CalllandManager manager1, CallLog callLog1)
    {
        manager = manager1;
        callLog = callLog1;
    }

    @Override
    public void run()
    {
        // Only a zero user id triggers the contact lookup. When no contact is found, the log keeps
        // the fields it already had.
        if(manager.userId == 0)
        {
            ServiceClient serviceclient = ServiceClient.getInstance();
            ContactQueryCallback contactquerycallback = new ContactQueryCallback(this);
            PNContact pncontact = (PNContact)serviceclient.loadTable("TPNContact", contactquerycallback).getCurrentValue();
            if(pncontact != null)
            {
                callLog.setUserId(pncontact.getUserId());
                callLog.setName(pncontact.getName());
                String s = PinyinUtils.getSortKey(pncontact.getName());
                callLog.setSortKey(s);
            }
        }
        saveCallLog(callLog);
    }


    void saveCallLog(CallLog calllog)
    {
        ServiceClient serviceclient1 = ServiceClient.getInstance();
        Boolean boolean1 = Boolean.valueOf(false);
        CallLogInsertCallback calllogcallback1 = new CallLogInsertCallback(this, boolean1, calllog);
        Boolean boolean2 = (Boolean)serviceclient1.loadTable("TCallLog", calllogcallback1).getCurrentValue();
        if(boolean2.booleanValue())
            MessageDispatcher.getInstance().dispatch(2150);
    }
}
