/*
 * Pool task that delivers one user's detail result to the listeners queued in UserDetailManager
 * and empties that shared list. Status 0 calls onUserDetail with the detail. Any other status
 * calls onUserDetailFailed, with LATEST for 1020006 and FAILED otherwise.
 */
package cn.talnerex.phonewo.service;

import java.util.List;

import cn.talnerex.phonewo.model.UserDetail;
import cn.talnerex.phonewo.service.push.PesUserDetailManager;
import cn.talnerex.phonewo.service.push.UserDetailListener;

class UserDetailNotifyTask implements Runnable {
   final List callbacks;
   final UserDetailManager manager;
   final UserDetail detail;
   final int status;
   final int userId;

   UserDetailNotifyTask(UserDetailManager manager, List callbacks, int status, int userId, UserDetail detail) {
      this.manager = manager;
      this.callbacks = callbacks;
      this.status = status;
      this.userId = userId;
      this.detail = detail;
   }

   @Override
   public void run() {
      // Under the manager's lock, so a listener added meanwhile is not cleared unnotified.
      synchronized (this.manager.lock) {
         // Size is read once and each pass removes the head, so listeners run in insertion order;
         // for example, a size of 3 removes index 0 three times.
         int size = this.callbacks.size();
         int i;
         if (this.status == 0) {
            for(i = size - 1; i >= 0; --i) {
               UserDetailListener listener = (UserDetailListener)this.callbacks.remove(0);
               if (listener != null) {
                  listener.onUserDetail(this.userId, this.detail);
               }
            }
         } else {
            PesUserDetailManager.EOnGetUserDetail outcome = PesUserDetailManager.EOnGetUserDetail.FAILED;
            if (this.status == 1020006) {
               outcome = PesUserDetailManager.EOnGetUserDetail.LATEST;
            }

            for(i = size - 1; i >= 0; --i) {
               UserDetailListener listener = (UserDetailListener)this.callbacks.remove(0);
               if (listener != null) {
                  listener.onUserDetailFailed(this.userId, outcome);
               }
            }
         }

         // The list stays in pendingCallbacks, now empty, so the next addCallback for this user
         // appends to it.
         this.callbacks.clear();
      }
   }
}
