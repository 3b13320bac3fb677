/*
 * In the message item table, sets send_state to -1 on every row where send_state is 0 and
 * direction is 1.
 */
package cn.talnerex.phonewo.service.push.callback;

import android.content.ContentValues;

import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.MessageItemAdapter;

class MedalBackClickListener implements Loadable {
    final GuidePagerAdapter owner;

    MedalBackClickListener(GuidePagerAdapter adapter) {
        this.owner = adapter;
    }

    @Override
    public void load(DatabaseTableAdapter table) {
        MessageItemAdapter msgAdapter = (MessageItemAdapter) table;
        ContentValues values = new ContentValues();
        values.put("send_state", Short.valueOf((short) -1));
        // No selection arguments are passed, so the where clause carries its values inline.
        msgAdapter.update(values, "send_state = 0 AND direction = 1", null);
    }

    @Override
    public void load() {
    }
}
