/*
 * Builds a CallLog for the number 10086 with direction 2 and the current server time. It inserts
 * the log into TCallLog synchronously through a LoadableValue whose default is false. It
 * dispatches 2150 only when the insert reports success.
 */
package cn.talnerex.phonewo.activity.other;

import android.view.View;

import cn.talnerex.phonewo.model.CallLog;
import cn.talnerex.phonewo.service.MessageDispatcher;
import cn.talnerex.phonewo.service.ServiceClient;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.LoadableValue;
import cn.talnerex.phonewo.service.data.db.CallLogTable;
import cn.talnerex.phonewo.utils.PinyinUtils;

/** TestAct: writes a test dialled call to 10086 into the call log, which the call tab lists (2150). */
class CallLogTestClickListener implements View.OnClickListener {
    final TestAct act;

    CallLogTestClickListener(TestAct act) {
        this.act = act;
    }

    @Override
    public void onClick(View v) {
        final CallLog callLog = new CallLog();
        callLog.setTel("10086");
        callLog.setName("10086");
        callLog.setDirection(2);
        callLog.setDate(ServiceClient.getInstance().getServerTime());
        // Name and number are the same, so the sort key comes from the number.
        callLog.setSortKey(PinyinUtils.getSortKey("10086"));
        // getCurrentValue returns the insert's result, or the false given as the LoadableValue's
        // default; saved is unboxed at the if below.
        Boolean saved = ServiceClient.getInstance().loadTable("TCallLog", new LoadableValue<Boolean>(false) {
            @Override
            public Boolean loadValue(DatabaseTableAdapter table) {
                return ((CallLogTable) table).insert(callLog);
            }
        }).getCurrentValue();
        if (saved) {
            MessageDispatcher.getInstance().dispatch(2150);
        }
    }
}
