/*
 * Runnable that applies an updated user detail. It drops the user's cached avatars, renames their
 * conversations when the name really changed, and broadcasts the new detail.
 */
package cn.talnerex.phonewo.activity.other;

import cn.talnerex.phonewo.model.UserDetail;
import cn.talnerex.phonewo.service.SdCardManager;
import cn.talnerex.phonewo.service.ServiceClient;
import cn.talnerex.phonewo.service.UserDetailManager;
import cn.talnerex.phonewo.service.cache.CacheManager;
import cn.talnerex.phonewo.utils.PinyinUtils;

class RemarkUpdateTask implements Runnable {
    final MyUserDeatilAct activity;
    final int position;
    final UserDetail oldUser;
    final UserDetail newUser;

    RemarkUpdateTask(MyUserDeatilAct mainAct, int i, UserDetail userDetail, UserDetail userDetail1) {
        activity = mainAct;
        position = i;
        oldUser = userDetail;
        newUser = userDetail1;
    }

    @Override
    public void run() {
        // position serves as the user id here. It selects the avatar files, both bitmap cache
        // keys, and the int_id and group_id rows that the title callbacks update.
        SdCardManager.deleteAvatarFiles(position);
        CacheManager.getInstance().getBitmapCache().remove(SdCardManager.getAvatarPath(position));
        CacheManager.getInstance().getBitmapCache().remove(SdCardManager.getAvatarLargePath(position));
        // Titles change only when there is an old user and the new name is non-blank and
        // different, for example a rename from A to B. An unchanged name or a null oldUser skips
        // both table writes.
        if (oldUser != null && !PinyinUtils.isBlank(newUser.getName())
                && !newUser.getName().equals(oldUser.getName())) {
            ServiceClient.getInstance().loadTableInto("TPNMessage", new TitleUpdateCallback(this));
            ServiceClient.getInstance().loadTableInto("TMessageItem", new GroupTitleUpdateCallback(this));
        }
        // The broadcast happens in every case, even when no title changed.
        UserDetailManager.broadcastDetail(newUser);
    }
}
