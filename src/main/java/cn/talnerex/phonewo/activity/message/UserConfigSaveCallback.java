/*
 * Sets setIsRefuseFriendRq(1) on the chat partner's config in the activity, the config cache and
 * the database. When no row exists for the user id, the activity's config is inserted with that id
 * set; otherwise the row is updated.
 */
package cn.talnerex.phonewo.activity.message;

import cn.talnerex.phonewo.model.UserConfig;
import cn.talnerex.phonewo.service.cache.CacheManager;
import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.UserConfigUpdater;

class UserConfigSaveCallback implements Loadable {

    private final AddFriendSyncRunnable task;

    UserConfigSaveCallback(AddFriendSyncRunnable task) {
        this.task = task;
    }

    @Override
    public void load(DatabaseTableAdapter result) {
        // An exception from any step is printed and the later steps are skipped; the flag set
        // first on the activity's config stays.
        try {
            task.clickListener.activity.userConfig.setIsRefuseFriendRq(1);
            UserConfigUpdater ua = (UserConfigUpdater) result;
            UserConfig cfg = ua.loadByUserId(task.clickListener.activity.userId);
            ((UserConfig) CacheManager.getInstance().getUserConfigCache().get(task.clickListener.activity.userId)).setIsRefuseFriendRq(1);
            if (cfg == null) {
                // The id is set before the insert so the new row belongs to this chat's user.
                task.clickListener.activity.userConfig.setUserId(task.clickListener.activity.userId);
                ua.insert(task.clickListener.activity.userConfig);
            } else {
                ua.update(task.clickListener.activity.userConfig);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void load() {}
}
