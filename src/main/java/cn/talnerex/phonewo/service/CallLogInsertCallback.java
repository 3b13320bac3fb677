package cn.talnerex.phonewo.service;

import cn.talnerex.phonewo.model.CallLog;
import cn.talnerex.phonewo.service.data.LoadableValue;
import cn.talnerex.phonewo.service.data.db.CallLogQueryTable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;

/**
 * Inserts one call log row when the data layer hands it the call log table adapter, and returns
 * the insert result as a Boolean.
 */
class CallLogInsertCallback extends LoadableValue
{
    final CallLogSaveTask task;
    final CallLog callLog;

    CallLogInsertCallback(CallLogSaveTask task1, Boolean boolean1, CallLog callLog1)
    {
        // CallLogSaveTask passes false here, and it is handed to LoadableValue as is.
        super(boolean1);
        task = task1;
        callLog = callLog1;
    }

    @Override
    public Object loadValue(DatabaseTableAdapter adapter)
    {
        return insertCallLog(adapter);
    }

    public Boolean insertCallLog(DatabaseTableAdapter displayameadapter)
    {
        DatabaseTableAdapter defaultsqlitetable = displayameadapter;
        // The cast assumes the adapter is a CallLogQueryTable; any other adapter throws
        // ClassCastException.
        return ((CallLogQueryTable)defaultsqlitetable).insert(this.callLog);
    }
}
