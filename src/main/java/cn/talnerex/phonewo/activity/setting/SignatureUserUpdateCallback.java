/*
 * Writes a given user detail to the local user detail table, replacing the user's existing row.
 * The no-argument load does nothing.
 */
package cn.talnerex.phonewo.activity.setting;

import cn.talnerex.phonewo.model.UserDetail;
import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.UserDetailTable;

class SignatureUserUpdateCallback implements Loadable
{
    final PersonalSignatureEditAct activity;
    final UserDetail userDetail;

    public SignatureUserUpdateCallback(PersonalSignatureEditAct activity_, UserDetail userDetail_)
    {
        this.activity = activity_;
        this.userDetail = userDetail_;
    }

    @Override
    public void load(DatabaseTableAdapter adapter)
    {
        UserDetailTable userDetailTable = (UserDetailTable)adapter;
        // Deleting first, then inserting, leaves one row for the user rather than two.
        userDetailTable.deleteByUserId(userDetail.getUserId());
        userDetailTable.insert(userDetail);
    }

    @Override
    public void load()
    {

    }
}
