/*
 * Resets stored friend data: rows with friends_state 0 go back to -1, every row's intimacy becomes
 * -1, the in-memory config cache is emptied and event 2030 is dispatched. A friends state of -1
 * makes the next getConfig for that user look it up in the temporary friend table again.
 */
package cn.talnerex.phonewo.service;

import android.content.ContentValues;

import cn.talnerex.phonewo.service.cache.CacheManager;
import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.UserConfigUpdater;

class FriendStateResetCallback implements Loadable {
   final UserConfigManager manager;

   FriendStateResetCallback(UserConfigManager manager) {
      this.manager = manager;
   }

   @Override
   public void load(DatabaseTableAdapter adapter) {
      UserConfigUpdater updater = (UserConfigUpdater)adapter;
      ContentValues stateValues = new ContentValues();
      stateValues.put("friends_state", Integer.valueOf(-1));
      updater.update(stateValues, "friends_state = 0", null);
      ContentValues intimacyValues = new ContentValues();
      intimacyValues.put("intimacy", Integer.valueOf(-1));
      updater.update(intimacyValues, null, null);
      CacheManager.getInstance().getUserConfigCache().evictAll();
      MessageDispatcher.getInstance().dispatch(2030);
   }

   @Override
   public void load() {
   }
}
