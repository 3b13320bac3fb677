/*
 * Raises the stored token of the profile user by one after a new avatar is installed.
 */
package cn.talnerex.phonewo.activity.setting;

import android.content.ContentValues;

import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.UserDetailTable;

class TokenUpdateCallback implements Loadable
{
    final AvatarUploadTask task;

    public TokenUpdateCallback(AvatarUploadTask task_)
    {
        task = task_;
    }

    @Override
    public void load(DatabaseTableAdapter adapter)
    {
        UserDetailTable behavior = (UserDetailTable)adapter;

        ContentValues values = new ContentValues();
        // The new value is based on the token held in memory by the profile screen; with token 3,
        // the row gets 4. That in-memory object is not changed here.
        values.put("token", task.activity.userDetail.getToken() + 1);

        // The where clause is built from the integer user id, so only that user's row is updated.
        behavior.update(values, "user_id = " + task.activity.userDetail.getUserId(), null);
    }

    @Override
    public void load()
    {

    }
}
