/*
 * Writes the edited user detail of the profile screen to the local user detail table. The
 * no-argument load does nothing.
 */
package cn.talnerex.phonewo.activity.setting;

import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.UserDetailTable;

class ProfileSaveCallback implements Loadable
{
    final PersonalProfileAct activity;

    ProfileSaveCallback(PersonalProfileAct activity_)
    {
        activity = activity_;
    }

    @Override
    public void load(DatabaseTableAdapter adapter)
    {
        UserDetailTable table = (UserDetailTable) adapter;
        // Deleting by user id before inserting keeps a single row for the user instead of adding a
        // duplicate.
        table.deleteByUserId(activity.userDetail.getUserId());
        table.insert(activity.userDetail);
    }

    @Override
    public void load()
    {

    }
}
