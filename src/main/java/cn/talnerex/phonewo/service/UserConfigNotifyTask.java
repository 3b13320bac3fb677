/*
 * Pool task behind UserConfigManager.addListener. It records the listener for the user first, and
 * only then asks ServiceClient to sync that user.
 */
package cn.talnerex.phonewo.service;

class UserConfigNotifyTask implements Runnable {
   final UserConfigManager manager;
   final Object extra;
   final UserConfigCallback listener;
   final int userId;

   UserConfigNotifyTask(UserConfigManager manager, int userId, UserConfigCallback listener, Object extra) {
      this.manager = manager;
      this.userId = userId;
      this.listener = listener;
      this.extra = extra;
   }

   @Override
   public void run() {
      this.manager.addListenerEntry(this.userId, this.listener, this.extra);
      ServiceClient.getInstance().requestSync(this.userId);
   }
}
