/*
 * Loadable that reads one user's row through UserDetailTable into the caller's ResultHolder.value.
 * UserDetailManager.getUserDetail reads it once loadTableInto returns and caches only a non-null
 * result.
 */
package cn.talnerex.phonewo.service;

import cn.talnerex.phonewo.model.ResultHolder;
import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.UserDetailTable;

class UserDetailQueryCallback implements Loadable {
   final UserDetailManager manager;
   final ResultHolder result;
   final int userId;

   UserDetailQueryCallback(UserDetailManager manager, ResultHolder result, int userId) {
      this.manager = manager;
      this.result = result;
      this.userId = userId;
   }

   @Override
   public void load(DatabaseTableAdapter adapter) {
      UserDetailTable table = (UserDetailTable)adapter;
      this.result.value = table.loadByUserId(this.userId);
   }

   @Override
   public void load() {
   }
}
