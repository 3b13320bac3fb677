/*
 * Pool task that completes the pending config listeners for one user. It drops the cached config,
 * rebuilds it through getConfig, detaches the user's listener list and calls each listener with
 * the status.
 */
package cn.talnerex.phonewo.service;

import java.util.List;

import cn.talnerex.phonewo.model.UserConfig;
import cn.talnerex.phonewo.service.cache.CacheManager;
import cn.talnerex.phonewo.service.cache.SizedCache;

class UserConfigDispatchTask implements Runnable {
   final UserConfigManager manager;
   final int status;
   final int userId;

   UserConfigDispatchTask(UserConfigManager manager, int userId, int status) {
      this.manager = manager;
      this.userId = userId;
      this.status = status;
   }

   @Override
   public void run() {
      SizedCache cache = CacheManager.getInstance().getUserConfigCache();
      // Removing the entry first makes getConfig reload from the database instead of returning the
      // cached entry.
      cache.remove(this.userId);
      UserConfig config = this.manager.getConfig(this.userId);
      List entries = (List)this.manager.listeners.get(this.userId);
      if (entries != null) {
         // The list is detached before any listener is called, so listeners registered from here
         // on go into a new list and wait for the next dispatch.
         this.manager.listeners.remove(this.userId);
         int size = entries.size();

         for(int i = 0; i < size; ++i) {
            WeakListenerHolder holder = (WeakListenerHolder)entries.get(i);
            if (holder != null) {
               // getTarget gives null once the target has been collected, so listeners must accept
               // a null target.
               holder.listener.onConfigLoaded(this.status, config, holder.getTarget());
            }
         }
      }

   }
}
