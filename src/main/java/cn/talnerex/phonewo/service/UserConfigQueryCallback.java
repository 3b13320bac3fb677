/*
 * Loadable that loads one user's stored config through UserConfigUpdater into the caller's
 * ResultHolder.value. UserConfigManager.loadConfig reads that field after loadTableInto returns
 * and treats null as no stored row.
 */
package cn.talnerex.phonewo.service;

import cn.talnerex.phonewo.model.ResultHolder;
import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.UserConfigUpdater;

class UserConfigQueryCallback implements Loadable {
   final UserConfigManager manager;
   final ResultHolder result;
   final int userId;

   UserConfigQueryCallback(UserConfigManager manager, ResultHolder result, int userId) {
      this.manager = manager;
      this.result = result;
      this.userId = userId;
   }

   @Override
   public void load(DatabaseTableAdapter adapter) {
      UserConfigUpdater updater = (UserConfigUpdater)adapter;
      this.result.value = updater.loadByUserId(this.userId);
   }

   @Override
   public void load() {
   }
}
