/*
 * Table callback that calls markAllFailed on the message table it receives. The no-argument load
 * does nothing.
 */
package cn.talnerex.phonewo.service.push.callback;

import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.MessageDao;

class PageChangeCallback implements Loadable {
    final GuidePagerAdapter owner;

    PageChangeCallback(GuidePagerAdapter adapter) {
        this.owner = adapter;
    }

    @Override
    public void load(DatabaseTableAdapter table) {
        ((MessageDao) table).markAllFailed();
    }

    @Override
    public void load() {
    }
}
