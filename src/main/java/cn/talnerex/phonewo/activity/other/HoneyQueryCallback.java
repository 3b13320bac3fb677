/*
 * Loadable used by HoneyLoadTask. Given the TUserHoney table adapter, it stores the row for the
 * MyHoney screen's userId in the shared ResultHolder, which the task reads once loading returns;
 * the no-argument load does nothing.
 */
package cn.talnerex.phonewo.activity.other;

import cn.talnerex.phonewo.model.ResultHolder;
import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.UserHoneyTable;

class HoneyQueryCallback implements Loadable {
    final HoneyLoadTask task;
    final ResultHolder result;
    final MyHoney honey;

    HoneyQueryCallback(HoneyLoadTask honeyLoadTask, ResultHolder resultHolder, MyHoney MyHoney) {
        task = honeyLoadTask;
        result = resultHolder;
        honey = MyHoney;
    }

    @Override
    public void load() {
    }

    @Override
    public void load(DatabaseTableAdapter tableAdapter) {
        UserHoneyTable userHoneyTable = (UserHoneyTable) tableAdapter;
        // Whatever loadByUserId returns, null included, replaces the holder's value.
        result.value = userHoneyTable.loadByUserId(honey.userId);
    }
}
