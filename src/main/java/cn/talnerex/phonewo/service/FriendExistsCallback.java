/*
 * Loadable that checks whether a user has an active row in the temporary friend table. It writes 0
 * into the shared ResultHolder.friendsState when such a row exists and 1 when none does.
 * UserConfigManager.getConfig runs it through loadTableInto and reads friendsState afterwards.
 */
package cn.talnerex.phonewo.service;

import cn.talnerex.phonewo.model.ResultHolder;
import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.FriendTempQuery;

class FriendExistsCallback implements Loadable {
   final UserConfigManager manager;
   final int userId;
   final ResultHolder result;

   FriendExistsCallback(UserConfigManager manager, int userId, ResultHolder result) {
      this.manager = manager;
      this.userId = userId;
      this.result = result;
   }

   @Override
   public void load(DatabaseTableAdapter adapter) {
      FriendTempQuery query = (FriendTempQuery)adapter;
      if (query.hasActiveFriendTemp(this.userId)) {
         this.result.friendsState = 0;
      } else {
         this.result.friendsState = 1;
      }

   }

   @Override
   public void load() {
   }
}
