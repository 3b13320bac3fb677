/*
 * Supplies user details and queues listeners waiting for them. Lookups for user id 10000 are
 * answered from a built-in detail; other ids use the detail cache and fall back to the TUserDetail
 * table. Listeners added per user are held in pendingCallbacks under the lock. notifyDetail hands
 * that user's list to a UserDetailNotifyTask on the pool, which calls every listener and empties
 * the list. broadcastDetail sends a detail to MessageDispatcher subscribers as event 2003.
 */
package cn.talnerex.phonewo.service;

import android.os.Bundle;
import android.util.SparseArray;

import cn.talnerex.phonewo.PNApplication;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.model.ResultHolder;
import cn.talnerex.phonewo.model.UserDetail;
import cn.talnerex.phonewo.service.cache.CacheManager;
import cn.talnerex.phonewo.service.cache.SizedCache;
import cn.talnerex.phonewo.service.push.UserDetailListener;

import java.util.ArrayList;
import java.util.List;

public class UserDetailManager {
   private static UserDetailManager instance =null;
   /**
    * Shared with UserDetailNotifyTask, which holds it while draining a list.
    */
   final Object lock = new Object();
   private SparseArray<List<UserDetailListener>> pendingCallbacks = new SparseArray();
   private UserDetail selfDetail = new UserDetail();

   public static UserDetailManager getInstance() {
      if (instance == null) {
         instance = new UserDetailManager();
      }

      UserDetailManager result = instance;
      return result;
   }

   private UserDetailManager() {
      this.selfDetail.setUserId(10000);
      this.selfDetail.setTel(String.valueOf(10000));
      this.selfDetail.setName(PNApplication.getAppContext().getResources().getString(StringRes2.feng_liao_zhu_shou));
   }

   /**
    * Zero ids and null listeners are dropped; repeated calls for one user accumulate in insertion
    * order, duplicates included.
    */
   public void addCallback(int userId, UserDetailListener listener) {
      if (userId != 0 && listener != null) {
         synchronized (this.lock) {
            List callbacks = (List)this.pendingCallbacks.get(userId);
            if (callbacks == null) {
               callbacks = new ArrayList();
               this.pendingCallbacks.put(userId, callbacks);
            }

            callbacks.add(listener);
         }
      }

   }

   public UserDetail getUserDetail(int userId) {
      UserDetail detail = null;
      if (userId == 10000) {
         // Answered through selfDetail.clone(), never from the cache or the table.
         detail = this.selfDetail.clone();
      } else {
         SizedCache cache = CacheManager.getInstance().getUserDetailCache();
         detail = (UserDetail)cache.get(userId);
         if (detail == null) {
            ResultHolder result = new ResultHolder();
            ServiceClient client = ServiceClient.getInstance();
            UserDetailQueryCallback callback = new UserDetailQueryCallback(this, result, userId);
            client.loadTableInto("TUserDetail", callback);
            detail = (UserDetail)result.value;
            // Only hits are cached, so a user with no row is queried again on every call.
            if (detail != null) {
               cache.put(userId, detail);
            }
         }
      }

      return detail;
   }

   /**
    * The list object itself goes to the task, which empties it; when there are no listeners,
    * nothing is submitted.
    */
   public void notifyDetail(int status, int userId, UserDetail detail) {
      synchronized (this.lock) {
         List callbacks = (List)this.pendingCallbacks.get(userId);
         if (callbacks != null && !callbacks.isEmpty()) {
            ThreadManager threadManager = ThreadManager.getInstance();
            UserDetailNotifyTask task = new UserDetailNotifyTask(this, callbacks, status, userId, detail);
            threadManager.submit(task);
         }
      }

   }

   /**
    * Only forwards both ids to ServiceClient.checkUserToken.
    */
   public void fetchUserDetail(int first, int second) {
      ServiceClient.getInstance().checkUserToken(first, second);
   }

   public static void broadcastDetail(UserDetail detail) {
      Bundle bundle = new Bundle();
      bundle.putInt("KEY_USER_ID", detail.getUserId());
      bundle.putSerializable("KEY_USER_DETAIL", detail.clone());
      MessageDispatcher.getInstance().dispatch(2003, bundle);
   }
}
