/*
 * Loads the recent messages of the activity's group from TPNMessageGroup and builds preview texts
 * for up to three of them. It also reads the unread count, stores both on GroupSpaceAct, and posts
 * ReloadGroupSpaceRunnable to redraw on the UI thread. It is the Loadable that
 * QueryGroupMessageTask passes to loadTableInto.
 */
package cn.talnerex.phonewo.activity.group.space;

import android.database.Cursor;
import android.text.SpannableStringBuilder;

import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.GroupMessageDao;
import cn.talnerex.phonewo.utils.CursorUtils;

class GroupMessageQueryCallback implements Loadable {

    private final GroupSpaceAct activity;
    final QueryGroupMessageTask queryGroupMessageTask;

    GroupMessageQueryCallback(QueryGroupMessageTask queryGroupMessageTask, GroupSpaceAct activity) {
        this.queryGroupMessageTask = queryGroupMessageTask;
        this.activity = activity;
    }

    @Override
    public void load(DatabaseTableAdapter databaseTableAdapter) {
        GroupMessageDao dao = (GroupMessageDao) databaseTableAdapter;
        Cursor cursor = dao.queryRecentByGroupId(String.valueOf(activity.groupInfo.getGroupId()));
        // With a null cursor nothing is stored, the unread count is not read and no redraw is
        // posted.
        if(cursor != null) {
            // count starts at 1 and stops advancing at 4, so any later rows are still walked but
            // match no case; for example, five rows fill all three texts and skip rows four and
            // five.
            int count = 1;
            SpannableStringBuilder firstText = null;
            SpannableStringBuilder secondText = null;
            SpannableStringBuilder thirdText = null;
            try {
                // Only the first three rows are turned into preview texts
                while (cursor.moveToNext()) {
                    switch (count) {
                        case 1:
                            firstText = queryGroupMessageTask.activity.buildFeedText(cursor);
                            count++;
                            break;
                        case 2:
                            secondText = queryGroupMessageTask.activity.buildFeedText(cursor);
                            count++;
                            break;
                        case 3:
                            thirdText = queryGroupMessageTask.activity.buildFeedText(cursor);
                            count++;
                            break;
                    }
                }
            } finally {
                // Assigned in finally, so the fields are replaced even if building a text throws.
                // Slots without a row stay null: one row leaves the second and third texts null.
                activity.broadcastText1Content = firstText;
                activity.broadcastText2Content = secondText;
                activity.broadcastText3Content = thirdText;
                CursorUtils.close(cursor);
            }
            // The unread count uses a separate DAO query after the preview cursor is closed.
            int unreadCount = dao.countUnread(String.valueOf(activity.groupInfo.getGroupId()));
            activity.unreadCount = unreadCount;
            // Posted last, so the redraw sees both the stored previews and the stored count.
            queryGroupMessageTask.activity.runOnUiThread(new ReloadGroupSpaceRunnable(this));
        }
    }

    @Override
    public void load() {

    }
}
