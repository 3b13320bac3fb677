/*
 * Process-wide holder of two PreferenceHelper stores: a global one named pn_info, and one for the
 * logged-in user named pn_user_ followed by the user id. A single lock guards both fields. The
 * per-user store is rebuilt lazily whenever the current user id differs from the id it was built
 * for.
 */
package cn.talnerex.phonewo.service;

import cn.talnerex.phonewo.PNApplication;
import cn.talnerex.phonewo.utils.PreferenceHelper;

public class SharedStorageManager {
   private static SharedStorageManager instance = null;
   private PreferenceHelper globalStorage;
   private Object lock;
   private int userId;
   private PreferenceHelper userStorage;

   public static synchronized SharedStorageManager getInstance() {
      if (instance == null) {
         instance = new SharedStorageManager();
      }

      return instance;
   }

   private SharedStorageManager() {
      this.lock = new Object();
      this.reload();
   }

   public void reload() {
      synchronized (this.lock) {
         this.globalStorage = new PreferenceHelper(true, PNApplication.getAppContext(), "pn_info");
         // Setting -1 forces the next getUserStorage call to build a new per-user store, even for
         // the same user.
         this.userId = -1;
      }
   }

   public PreferenceHelper getGlobalStorage() {
      synchronized (this.lock) {
         return this.globalStorage;
      }
   }

   // Per-user storage, recreated when the logged-in user changes
   public PreferenceHelper getUserStorage() {
      // The current id is fetched before taking the lock; for example, a stored id of 42 and a
      // current id of 57 build a new store named pn_user_57.
      int currentUserId = LoginUserManager.getInstance().getCurrentUser().getUserId();
      synchronized (this.lock) {
         if (this.userId != currentUserId) {
            this.userId = currentUserId;
            this.userStorage = new PreferenceHelper(false, PNApplication.getAppContext(), "pn_user_" + currentUserId);
         }

         return this.userStorage;
      }
   }
}
