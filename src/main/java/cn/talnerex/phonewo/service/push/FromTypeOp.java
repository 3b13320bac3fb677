/*
 * Database step that sets one user's source type. It loads the row and keeps an untouched clone as
 * the original, or null when the row is new. It edits the loaded copy and passes both to
 * applyConfigChange, which writes and notifies only if they differ.
 */
package cn.talnerex.phonewo.service.push;

import cn.talnerex.phonewo.model.UserConfig;
import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.UserConfigUpdater;

class FromTypeOp implements Loadable {

    FromTypeOp(UserConfigManager userconfigmanager, int i, int j) {
        manager = userconfigmanager;
        userId = i;
        fromType = j;
    }

    @Override
    public void load() {
    }

    @Override
    public void load(DatabaseTableAdapter databasetableadapter) {
        UserConfigUpdater userconfigupdater = (UserConfigUpdater)databasetableadapter;
        UserConfig userconfig_ = userconfigupdater.loadByUserId(userId);
        UserConfig userconfig;
        if(userconfig_ == null) {
            userconfig = new UserConfig();
            userconfig.setUserId(userId);
            userconfig_ = null;
        } else {
            userconfig = userconfig_;
            // The clone is the before-image; without it both arguments would be the same object,
            // compared with itself.
            userconfig_ = userconfig_.clone();
        }
        userconfig.setFromType(fromType);
        UserConfigManager.applyConfigChange(manager, userconfigupdater, userconfig, userconfig_);
    }

    final int userId;
    final int fromType;
    final UserConfigManager manager;
}
