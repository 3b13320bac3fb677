/*
 * Tracks the binding to a Messenger-based service for the shared ServiceClient. On connect it
 * builds pushMessenger over the binder and a replyMessenger whose Handler routes incoming messages
 * to a listeners MessageDispatcher, then sets flag 2. On disconnect it drops both messengers and
 * clears that flag.
 */
package cn.talnerex.phonewo.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Messenger;

class MessengerConnection implements ServiceConnection {
   final ServiceClient manager;

   MessengerConnection(ServiceClient client) {
      this.manager = client;
   }

   @Override
   public void onServiceDisconnected(ComponentName name) {
      manager.replyMessenger = null;
      manager.pushMessenger = null;
      manager.removeFlag(2);
   }

   @Override
   public void onServiceConnected(ComponentName name, IBinder binder) {
      manager.pushMessenger = new Messenger(binder);
      manager.replyMessenger = new Messenger(new Handler(new cn.talnerex.phonewo.listeners.MessageDispatcher()));
      manager.addFlag(2);
   }
}
