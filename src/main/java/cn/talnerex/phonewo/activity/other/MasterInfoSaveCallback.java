/*
 * Callback given the master info table. It loads the record for the activity's userId and replaces
 * its password with hashedPassword only when that is non-null. It then saves the record, makes it
 * the current login user, and calls acceptFriend for the same user id. The no-argument load does
 * nothing.
 */
package cn.talnerex.phonewo.activity.other;

import cn.talnerex.phonewo.model.MasterInfo;
import cn.talnerex.phonewo.service.LoginUserManager;
import cn.talnerex.phonewo.service.ServiceClient;
import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.MasterInfoTable;

class MasterInfoSaveCallback implements Loadable {

    final CompleteUserDetailAct activity;

    MasterInfoSaveCallback(CompleteUserDetailAct activity) {
        this.activity = activity;
    }

    @Override
    public void load(DatabaseTableAdapter databaseTable) {
        MasterInfoTable masterInfoTable = (MasterInfoTable) databaseTable;
        MasterInfo masterInfo = masterInfoTable.findByUserId(activity.userId);
        // A null hashedPassword leaves the stored password as it was.
        if (activity.hashedPassword != null) {
            masterInfo.setPassword(activity.hashedPassword);
        }
        masterInfoTable.save(masterInfo);
        // Saving first means the current user object matches what was written to the table.
        LoginUserManager.getInstance().setCurrentUser(masterInfo);
        ServiceClient.getInstance().acceptFriend(activity.userId);
    }

    @Override
    public void load() {

    }
}
