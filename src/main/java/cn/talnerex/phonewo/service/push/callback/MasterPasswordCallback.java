/*
 * Copies a stored password onto the given master info, finding the row by that info's user id.
 */
package cn.talnerex.phonewo.service.push.callback;

import cn.talnerex.phonewo.model.MasterInfo;
import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.MasterInfoTable;
import cn.talnerex.phonewo.utils.PinyinUtils;

class MasterPasswordCallback implements Loadable {
    final LoginStateCallback owner;
    final MasterInfo info;

    MasterPasswordCallback(LoginStateCallback cb, MasterInfo info) {
        this.owner = cb;
        this.info = info;
    }

    @Override
    public void load(DatabaseTableAdapter table) {
        MasterInfo stored = ((MasterInfoTable) table).findByUserId(this.info.getUserId());
        // Keeps the in-memory password when no row exists or the stored password is blank, so an
        // empty stored value never overwrites it.
        if (stored != null && !PinyinUtils.isBlank(stored.getPassword())) {
            this.info.setPassword(stored.getPassword());
        }
    }

    @Override
    public void load() {
    }
}
