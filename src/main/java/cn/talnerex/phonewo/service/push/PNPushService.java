package cn.talnerex.phonewo.service.push;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Messenger;

/**
 * The IM service of the ":remote" process. The UI sends its requests as Messenger codes, which
 * PushMessageHandler carries out; replies go back through the Messenger that code 2000001 hands
 * over (PushManager.sendMessage).
 */
public class PNPushService extends Service {

	private Messenger messenger;

	@Override
	public void onCreate() {
		super.onCreate();
		// The network type is otherwise only learnt from the next connectivity broadcast.
		PushManager.getInstance().updateNetworkType();
		messenger = new Messenger(new Handler(new PushMessageHandler()));
	}

	@Override
	public IBinder onBind(Intent intent) {
		return messenger.getBinder();
	}
}
