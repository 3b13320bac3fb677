/*
 * Writes a UserConfig to its table, then makes the in-memory cache hold that same object.
 */
package cn.talnerex.phonewo.service;

import cn.talnerex.phonewo.model.UserConfig;
import cn.talnerex.phonewo.service.cache.CacheManager;
import cn.talnerex.phonewo.service.cache.SizedCache;
import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.UserConfigUpdater;

class UserConfigSaveCallback implements Loadable {
   final UserConfig config;
   final UserConfigManager manager;

   UserConfigSaveCallback(UserConfigManager manager, UserConfig config) {
      this.manager = manager;
      this.config = config;
   }

   @Override
   public void load(DatabaseTableAdapter adapter) {
      UserConfigUpdater updater = (UserConfigUpdater)adapter;
      // An existing row for the user id is updated in place; otherwise any row for that id is
      // deleted and the config is inserted.
      UserConfig existing = updater.loadByUserId(this.config.getUserId());
      if (existing == null) {
         updater.deleteByUserId(this.config.getUserId());
         updater.insert(this.config);
      } else {
         updater.update(this.config);
      }

      // Remove then put replaces whatever the cache held for this id with this config object.
      SizedCache cache = CacheManager.getInstance().getUserConfigCache();
      cache.remove(this.config.getUserId());
      cache.put(this.config.getUserId(), this.config);
   }

   @Override
   public void load() {
   }
}
