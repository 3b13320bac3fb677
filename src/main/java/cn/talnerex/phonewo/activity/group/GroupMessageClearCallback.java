/*
 * Loader callback on the group-message table that, unless the user setting
 * SDKEY_SAVE_TRACELESS_MESSAGE is true, deletes this group's messages whose read state is 1 and
 * short message type is 102.
 */
package cn.talnerex.phonewo.activity.group;

import cn.talnerex.phonewo.service.SharedStorageManager;
import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.GroupMessageDao;

class GroupMessageClearCallback implements Loadable {

    final GroupMessageDetailAct activity;

    GroupMessageClearCallback(GroupMessageDetailAct activity) {
        this.activity = activity;
    }

    @Override
    public void load() {
        //do nothing
    }

    @Override
    public void load(DatabaseTableAdapter databaseTableAdapter) {
        GroupMessageDao autoReplyDao = (GroupMessageDao) databaseTableAdapter;
        // The setting defaults to false when it is absent, so the deletion runs by default.
        if (!SharedStorageManager.getInstance().getUserStorage().getBoolean("SDKEY_SAVE_TRACELESS_MESSAGE", false)) {
            // The three selection arguments bind in order to the three placeholders.
            autoReplyDao.delete("group_id = ? AND read_state = ? AND short_message_type = ?",
                    new String[]{String.valueOf(activity.groupId), String.valueOf(1), String.valueOf(102)});
        }
    }
}
