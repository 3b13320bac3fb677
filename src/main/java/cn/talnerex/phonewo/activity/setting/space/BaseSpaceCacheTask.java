/*
 * Clears a user's avatar by deleting the avatar files, evicting both the normal and the large
 * avatar paths from the bitmap cache, and then broadcasting the given user detail.
 */
package cn.talnerex.phonewo.activity.setting.space;

import cn.talnerex.phonewo.model.UserDetail;
import cn.talnerex.phonewo.service.SdCardManager;
import cn.talnerex.phonewo.service.UserDetailManager;
import cn.talnerex.phonewo.service.cache.CacheManager;

class BaseSpaceCacheTask implements Runnable {
    @Override
    public void run() {
        SdCardManager.deleteAvatarFiles(activity.userId);
        // Both keys are removed so that neither size keeps serving the old image from memory after
        // its files are gone.
        CacheManager.getInstance().getBitmapCache().remove(SdCardManager.getAvatarPath(activity.userId));
        CacheManager.getInstance().getBitmapCache().remove(SdCardManager.getAvatarLargePath(activity.userId));
        UserDetailManager.broadcastDetail(detail);
    }

    BaseSpaceCacheTask(BaseSpaceAct act, UserDetail userdetail) {
        activity = act;
        detail = userdetail;
    }

    final BaseSpaceAct activity;
    final UserDetail detail;
}
