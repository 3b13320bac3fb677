/*
 * Callback for TUserConfig that marks the user as refusing friend requests in three places: the
 * activity's userConfig, the cached UserConfig and the stored row. The row is inserted when none
 * exists for the userId and updated otherwise.
 */
package cn.talnerex.phonewo.activity.message;

import cn.talnerex.phonewo.model.UserConfig;
import cn.talnerex.phonewo.service.cache.CacheManager;
import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.UserConfigUpdater;

class UserConfigUpdateCallback implements Loadable
{
    final DeleteFriendTask task;

    UserConfigUpdateCallback(DeleteFriendTask task)
    {
        this.task = task;
    }

    @Override
    public void load(DatabaseTableAdapter adapter)
    {
        // Any exception is logged and ends the update. Steps after the failing one, including the
        // database write, do not run.
        try
        {
            // The activity's own config is changed first because it is the object written below.
            // The loaded row serves only to choose between insert and update.
            task.clickListener.activity.userConfig.setIsRefuseFriendRq(1);
            UserConfigUpdater updater = (UserConfigUpdater)adapter;
            UserConfig config = updater.loadByUserId(task.clickListener.activity.userId);
            // The cache is keyed by the boxed user id, and the cached entry gets the same flag so
            // later reads from the cache agree with the database.
            UserConfig uc = (UserConfig)
                    CacheManager.getInstance().getUserConfigCache().get
                            (Integer.valueOf(task.clickListener.activity.userId));
            uc.setIsRefuseFriendRq(1);

            if (config == null)
            {
                // The user id is set only on the insert path; the update path relies on the
                // activity's config already holding it.
                task.clickListener.activity.userConfig.setUserId(
                        task.clickListener.activity.userId);
                updater.insert(task.clickListener.activity.userConfig);
            }
            else
                updater.updateRefuseFriend(task.clickListener.activity.userConfig);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void load() {}
}
