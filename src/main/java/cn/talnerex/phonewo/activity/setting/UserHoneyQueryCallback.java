/*
 * Loadable used by LoadUserHoneyTask. Given the TUserHoney table, it loads the row for
 * MineAct.userId into the ResultHolder shared with the task, and the task reads that holder once
 * loadTableInto returns.
 */
package cn.talnerex.phonewo.activity.setting;

import cn.talnerex.phonewo.model.ResultHolder;
import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.UserHoneyTable;

class UserHoneyQueryCallback implements Loadable {

    final LoadUserHoneyTask parentTask;
    final ResultHolder result;
    final MineAct activity;

    UserHoneyQueryCallback(LoadUserHoneyTask task, ResultHolder result, MineAct activity) {
        this.parentTask = task;
        this.result = result;
        this.activity = activity;
    }

    @Override
    public void load() {

    }

    @Override
    public void load(DatabaseTableAdapter table) {
        // The cast assumes the adapter is a UserHoneyTable, and any other type throws
        // ClassCastException.
        UserHoneyTable userHoneyTable = (UserHoneyTable)table;
        // The holder's value is the only result passed back to LoadUserHoneyTask, and a null here
        // leaves the activity's userHoney unchanged.
        result.value = userHoneyTable.loadByUserId(activity.userId);
    }
}
