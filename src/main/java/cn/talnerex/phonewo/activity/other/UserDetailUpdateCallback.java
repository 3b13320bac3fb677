/*
 * Callback given the user detail table that swaps in the activity's current userDetail. It deletes
 * every row for that user id and then inserts the in-memory object.
 */
package cn.talnerex.phonewo.activity.other;

import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.UserDetailTable;

class UserDetailUpdateCallback implements Loadable {

    final CompleteUserDetailAct activity;

    UserDetailUpdateCallback(CompleteUserDetailAct activity) {
        this.activity = activity;
    }

    @Override
    public void load(DatabaseTableAdapter databaseTable) {

        UserDetailTable userDetailTable = (UserDetailTable) databaseTable;
        // Deleting first keeps one row per user instead of adding another copy on each save.
        userDetailTable.deleteByUserId(activity.userDetail.getUserId());
        userDetailTable.insert(activity.userDetail);
    }

    @Override
    public void load() {
    }
}
