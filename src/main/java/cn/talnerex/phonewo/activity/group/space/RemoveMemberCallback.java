/*
 * Loadable that QuitGroupTask passes in when loading TPNMessageGroup: deletes the messages stored
 * under the task's memberId, given to the DAO as a String.
 */
package cn.talnerex.phonewo.activity.group.space;

import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.GroupMessageDao;

class RemoveMemberCallback implements Loadable {
    private final QuitGroupTask task;
    RemoveMemberCallback(QuitGroupTask task) {
        this.task = task;
    }
    @Override
    public void load(DatabaseTableAdapter databaseTableAdapter) {
        GroupMessageDao dao = (GroupMessageDao) databaseTableAdapter;
        dao.deleteByGroupId(String.valueOf(task.memberId));
    }

    /**
     * The no-argument load does nothing.
     */
    @Override
    public void load() {

    }
}
