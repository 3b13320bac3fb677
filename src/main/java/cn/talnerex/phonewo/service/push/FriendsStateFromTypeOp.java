/*
 * Database step that sets a user's friend state and source type in the user-config table. It loads
 * the row by user id; if none exists, it inserts a new one with both values and sends no change
 * notice. If a row exists and the state differs, it writes the new state and source type and
 * notifies the manager. When the state is unchanged nothing is written, even if the source type
 * differs.
 */
package cn.talnerex.phonewo.service.push;

import cn.talnerex.phonewo.model.UserConfig;
import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.UserConfigUpdater;

class FriendsStateFromTypeOp implements Loadable {

    FriendsStateFromTypeOp(UserConfigManager userconfigmanager, int i, int j, int k) {
        manager = userconfigmanager;
        userId = i;
        state = j;
        fromType = k;
    }

    @Override
    public void load() {
    }

    @Override
    public void load(DatabaseTableAdapter databasetableadapter) {
        UserConfigUpdater userconfigupdater = (UserConfigUpdater)databasetableadapter;
        boolean flag = false;
        UserConfig userconfig;
        UserConfig userconfig1 = userconfigupdater.loadByUserId(userId);
        if(userconfig1 == null) {
            userconfig = new UserConfig();
            userconfig.setUserId(userId);
            userconfig.setFriendsState(state);
            userconfig.setFromType(fromType);
            userconfigupdater.insert(userconfig);
        } else {
            int i = userconfig1.getFriendsState();
            flag = i != state;
            if(flag) {
                // Leaving old state 0 also resets intimacy and meet time to zero before the new
                // state is saved.
                if(i == 0) {
                    userconfig1.setIntimacy(0);
                    userconfig1.setMeetTime(0L);
                }
                userconfig1.setFriendsState(state);
                userconfig1.setFromType(fromType);
                userconfigupdater.update(userconfig1);
            }
            userconfig = userconfig1;
        }
        if(flag)
            manager.notifyConfigChanged(userconfig);
    }

    final int userId;
    final int state;
    final int fromType;
    final UserConfigManager manager;
}
