/*
 * Database step that reads one user's detail from a UserDetailTable adapter by user id. It stores
 * the result in the ResultHolder's value field, where the caller reads it after the load has run.
 */
package cn.talnerex.phonewo.service.push;

import cn.talnerex.phonewo.model.ResultHolder;
import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.UserDetailTable;

class UserDetailLoadOp implements Loadable {

    UserDetailLoadOp(PesUserDetailManager pesuserdetailmanager, ResultHolder resultholder, int i) {
        manager = pesuserdetailmanager;
        detail = resultholder;
        userId = i;
    }

    @Override
    public void load() {
    }

    @Override
    public void load(DatabaseTableAdapter databasetableadapter) {
        UserDetailTable userdetailtable = (UserDetailTable)databasetableadapter;
        detail.value = userdetailtable.loadByUserId(userId);
    }

    final ResultHolder detail;
    final int userId;
    final PesUserDetailManager manager;
}
