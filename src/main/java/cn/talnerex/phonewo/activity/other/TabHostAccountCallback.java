/*
 * Callback for TabHostLastAccountTask's table load: it casts the adapter to PublicAccountDao and
 * stores its latest insert time in the tab host's lastActiveTime.
 */
package cn.talnerex.phonewo.activity.other;

import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.PublicAccountDao;

class TabHostAccountCallback implements Loadable {
    final TabHostLastAccountTask task;

    TabHostAccountCallback(TabHostLastAccountTask tabHostLastAccountTask) {
        this.task = tabHostLastAccountTask;
    }

    /**
     * The no-argument form leaves lastActiveTime untouched.
     */
    public void load() {
    }

    public void load(DatabaseTableAdapter adapter) {
        this.task.activity.lastActiveTime = ((PublicAccountDao) adapter).getLatestInsertTime();
    }
}
