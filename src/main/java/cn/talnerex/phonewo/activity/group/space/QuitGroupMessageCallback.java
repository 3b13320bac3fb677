/*
 * Loadable used by QuitGroupTaskWithCallback: deletes from TPNMessageGroup the messages stored
 * under the id carried by the quit dialog listener.
 */
package cn.talnerex.phonewo.activity.group.space;

import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.GroupMessageDao;

class QuitGroupMessageCallback implements Loadable {
    private final QuitGroupTaskWithCallback task;
    QuitGroupMessageCallback(QuitGroupTaskWithCallback task) {
        this.task = task;
    }
    @Override
    public void load(DatabaseTableAdapter databaseTableAdapter) {
        GroupMessageDao dao = (GroupMessageDao) databaseTableAdapter;
        // deleteByGroupId takes the id as a String, so the int is converted first.
        dao.deleteByGroupId(String.valueOf(task.listener.memberId));
    }

    /**
     * The no-argument load does nothing.
     */
    @Override
    public void load() {

    }
}
