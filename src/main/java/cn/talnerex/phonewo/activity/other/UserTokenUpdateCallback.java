/*
 * Callback given the user detail table that writes the in-memory token plus one into the token
 * column of the user's row.
 */
package cn.talnerex.phonewo.activity.other;

import android.content.ContentValues;

import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.UserDetailTable;

class UserTokenUpdateCallback implements Loadable {

    final AvatarSaveTask parentTask;

    UserTokenUpdateCallback(AvatarSaveTask parentTask) {
        this.parentTask = parentTask;
    }

    @Override
    public void load(DatabaseTableAdapter databaseTable) {

        UserDetailTable userDetailTable = (UserDetailTable) databaseTable;

        ContentValues contentValues = new ContentValues();
        // The new value comes from activity.userDetail, not from the row. For example, in-memory
        // token 4 writes 5, and a second call before userDetail changes writes 5 again.
        contentValues.put("token", Integer.valueOf(parentTask.activity.userDetail.getToken() + 1));

        // The where clause is built by string concatenation of the numeric user id, with no
        // selection arguments.
        userDetailTable.update(contentValues, "user_id = " + parentTask.activity.userDetail.getUserId(), null);
    }

    @Override
    public void load() {

    }
}
