/*
 * Database step that sets one user's friend state, given an adapter that must be a
 * UserConfigUpdater. A missing row is inserted with only the user id and state, and no notice is
 * sent. An existing row changes only when the state differs. It then clears the refuse-request and
 * first-chat flags and resets intimacy and meet time if the old state was 0. The row is then
 * updated and notifyConfigChanged is called.
 */
package cn.talnerex.phonewo.service.push;

import cn.talnerex.phonewo.model.UserConfig;
import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.UserConfigUpdater;

class FriendsStateOp implements Loadable {

    FriendsStateOp(UserConfigManager userconfigmanager, int i, int j) {
        manager = userconfigmanager;
        userId = i;
        state = j;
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
            userconfigupdater.insert(userconfig);
        } else {
            int i = userconfig1.getFriendsState();
            flag = i != state;
            if(flag) {
                if(i == 0) {
                    userconfig1.setIntimacy(0);
                    userconfig1.setMeetTime(0L);
                }
                userconfig1.setFriendsState(state);
                userconfig1.setIsRefuseFriendRq(0);
                userconfig1.setIsFirstChat((short)0);
                userconfigupdater.update(userconfig1);
            }
            userconfig = userconfig1;
        }
        // flag stays false on insert, so only a changed existing row sends a notice.
        if(flag)
            manager.notifyConfigChanged(userconfig);
    }

    final int userId;
    final int state;
    final UserConfigManager manager;
}
