/*
 * Checks whether a user detail row exists for the given user and records the answer in the shared
 * holder, together with the loaded detail when it exists.
 */
package cn.talnerex.phonewo.service.push.callback;

import cn.talnerex.phonewo.model.MasterInfo;
import cn.talnerex.phonewo.model.ResultHolder;
import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.UserDetailTable;

class MedalComparator implements Loadable {
    final GuidePagerAdapter owner;
    final ResultHolder holder;
    final MasterInfo info;

    MedalComparator(GuidePagerAdapter adapter, ResultHolder holder, MasterInfo info) {
        this.owner = adapter;
        this.holder = holder;
        this.info = info;
    }

    @Override
    public void load(DatabaseTableAdapter table) {
        UserDetailTable userTable = (UserDetailTable) table;
        // exists is always assigned, so any earlier value in the holder is overwritten. value is
        // set only when the row exists and otherwise keeps what it had.
        this.holder.exists = userTable.existsByUserId(this.info.getUserId());
        if (this.holder.exists) {
            this.holder.value = userTable.loadByUserId(this.info.getUserId());
        }
    }

    @Override
    public void load() {
    }
}
