/*
 * Caches and persists per-user configuration and notifies listeners about it. Reads check the
 * cache first, then the TUserConfig table through ServiceClient.loadTableInto with small Loadable
 * callbacks; an unknown friend state is filled in from the TFriendTemp table. Registering and
 * dispatching listeners both run as tasks on the ThreadManager pool. addListener queues a
 * registration plus a sync request, and dispatchListeners later reloads the config and calls each
 * listener registered for that user exactly once.
 */
package cn.talnerex.phonewo.service;

import android.util.SparseArray;

import cn.talnerex.phonewo.model.ResultHolder;
import cn.talnerex.phonewo.model.UserConfig;
import cn.talnerex.phonewo.service.cache.CacheManager;
import cn.talnerex.phonewo.service.cache.SizedCache;

import java.util.ArrayList;
import java.util.List;

public class UserConfigManager {
   private static UserConfigManager instance = null;
   /**
    * Pending listeners keyed by user id; a user's whole list is removed when that user is
    * dispatched.
    */
   SparseArray<List<WeakListenerHolder>> listeners = new SparseArray();

   public static UserConfigManager getInstance() {
      if (instance == null) {
         instance = new UserConfigManager();
      }

      UserConfigManager result = instance;
      return result;
   }

   private UserConfigManager() {
   }

   /**
    * Cache-only lookup: a user id of 0 and a cache miss both give null, with no database access.
    */
   public UserConfig getCachedConfig(int userId) {
      UserConfig config = null;
      if (userId != 0) {
         SizedCache cache = CacheManager.getInstance().getUserConfigCache();
         config = (UserConfig)cache.get(userId);
      }

      return config;
   }

   public UserConfig loadConfig(int userId) {
      UserConfig config = null;
      if (userId != 0) {
         ResultHolder result = new ResultHolder();
         ServiceClient client = ServiceClient.getInstance();
         UserConfigQueryCallback callback = new UserConfigQueryCallback(this, result, userId);
         client.loadTableInto("TUserConfig", callback);
         // result.value is read as soon as loadTableInto returns; if the callback left it null,
         // null is returned.
         if (result.value != null) {
            config = (UserConfig)result.value;
         }
      }

      return config;
   }

   public void refreshConfigs() {
      ServiceClient client = ServiceClient.getInstance();
      FriendStateResetCallback callback = new FriendStateResetCallback(this);
      client.loadTableInto("TUserConfig", callback);
   }

   public void clearCache() {
      CacheManager.getInstance().getUserConfigCache().evictAll();
   }

   public void removeFromCache(int userId) {
      SizedCache cache = CacheManager.getInstance().getUserConfigCache();
      cache.remove(userId);
   }

   public UserConfig getConfig(int userId) {
      UserConfig config = null;
      if (userId != 0) {
         SizedCache cache = CacheManager.getInstance().getUserConfigCache();
         config = (UserConfig)cache.get(userId);
         if (config == null) {
            if (config == null) {
               config = this.loadConfig(userId);
            }

            // Unknown friend state: look it up in the temporary friends table
            if (config == null || config.getFriendsState() == -1) {
               // friendsState starts at -1, so it stays unknown if the callback never writes it;
               // otherwise 0 means an active temp friend row and 1 means none.
               ResultHolder result = new ResultHolder();
               result.friendsState = -1;
               ServiceClient client = ServiceClient.getInstance();
               FriendExistsCallback callback = new FriendExistsCallback(this, userId, result);
               client.loadTableInto("TFriendTemp", callback);
               if (config == null) {
                  // A user with no stored config gets a fresh one with intimacy -1.
                  config = new UserConfig();
                  config.setIntimacy(-1);
                  config.setUserId(userId);
               }

               config.setFriendsState(result.friendsState);
            }

            // Persists only when both values are known. Example: a stored intimacy of 5 with state
            // -1 and an active temp row becomes state 0 and is saved. A freshly built config keeps
            // intimacy -1, so it is cached but not saved.
            if (config.getFriendsState() != -1 && config.getIntimacy() >= 0) {
               this.saveConfig(config);
            }

            // Cached even when not saved, so later calls skip the lookups until the entry is
            // removed or evicted.
            cache.put(userId, config);
         }
      }

      return config;
   }

   /**
    * Registration happens on a pool thread, which also requests a sync for the user; a zero id or
    * a null callback is ignored.
    */
   public void addListener(int userId, UserConfigCallback callback, Object target) {
      if (userId != 0 && callback != null) {
         ThreadManager threadManager = ThreadManager.getInstance();
         UserConfigNotifyTask task = new UserConfigNotifyTask(this, userId, callback, target);
         threadManager.submit(task);
      }

   }

   /**
    * Called from UserConfigNotifyTask; WeakListenerHolder holds the target weakly and the callback
    * strongly.
    */
   final void addListenerEntry(int userId, UserConfigCallback callback, Object target) {
      List entries = (List)this.listeners.get(userId);
      if (entries == null) {
         entries = new ArrayList();
         this.listeners.put(userId, entries);
      }

      WeakListenerHolder holder = new WeakListenerHolder(this, callback, target);
      entries.add(holder);
   }

   /**
    * Reload and notification run on the pool; the user's listeners are delivered once and then
    * dropped.
    */
   public void dispatchListeners(int status, int userId) {
      ThreadManager threadManager = ThreadManager.getInstance();
      UserConfigDispatchTask task = new UserConfigDispatchTask(this, userId, status);
      threadManager.submit(task);
   }

   /**
    * Ignores a null config and user id 0; the save callback writes the row and replaces the cache
    * entry.
    */
   public void saveConfig(UserConfig config) {
      if (config != null && config.getUserId() != 0) {
         ServiceClient client = ServiceClient.getInstance();
         UserConfigSaveCallback callback = new UserConfigSaveCallback(this, config);
         client.loadTableInto("TUserConfig", callback);
      }

   }
}
