package cn.talnerex.phonewo.service.receiver;

import android.content.Context;
import android.content.Intent;

import cn.talnerex.phonewo.service.ActivityStack;
import cn.talnerex.phonewo.service.AppCleaner;

/**
 * On a locale change, runs app cleanup, finishes every tracked activity, then kills its own
 * process, so the kill comes last.
 */
public class LocaleReceiver extends BaseReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);
		AppCleaner.clean();
		ActivityStack.getInstance().finishAll();

		// kill process
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
