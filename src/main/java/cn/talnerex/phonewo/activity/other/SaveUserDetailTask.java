/*
 * Applies a newly received user detail for user id. It deletes that user's avatar files and evicts
 * the normal and large avatar paths from the bitmap cache. It rewrites stored message and group
 * titles when the name changed, then broadcasts the detail. The two title callbacks read id and
 * detail back from this task.
 */
package cn.talnerex.phonewo.activity.other;

import cn.talnerex.phonewo.model.UserDetail;
import cn.talnerex.phonewo.service.ServiceClient;
import cn.talnerex.phonewo.service.SdCardManager;
import cn.talnerex.phonewo.service.UserDetailManager;
import cn.talnerex.phonewo.service.cache.CacheManager;
import cn.talnerex.phonewo.utils.PinyinUtils;

class SaveUserDetailTask implements Runnable {

    final UserDetailAct act;
    final int id;
    final UserDetail compare;
    final UserDetail detail;

    SaveUserDetailTask(UserDetailAct act, int id, UserDetail compare, UserDetail detail) {
        this.act = act;
        this.id = id;
        this.compare = compare;
        this.detail = detail;
    }

    @Override
    public void run() {
        SdCardManager.deleteAvatarFiles(id);
        CacheManager.getInstance().getBitmapCache().remove(SdCardManager.getAvatarPath(id));
        CacheManager.getInstance().getBitmapCache().remove(SdCardManager.getAvatarLargePath(id));

        // Titles are rewritten only when there is a previous detail, the new name is not blank and
        // it differs from the old name. A null compare or the same name skips both updates.
        if (compare != null
                && !PinyinUtils.isBlank(detail.getName())
                && !detail.getName().equals(compare.getName())) {

            ServiceClient.getInstance().loadTableInto(
                    "TPNMessage", new DatabaseUpdateTitleCallback(this));
            ServiceClient.getInstance().loadTableInto(
                    "TMessageItem", new GroupTitleUpdateCallback2(this));
        }

        // The detail is broadcast whether or not any title was rewritten.
        UserDetailManager.broadcastDetail(detail);
    }
}
