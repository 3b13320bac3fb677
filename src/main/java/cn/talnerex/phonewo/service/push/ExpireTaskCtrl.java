package cn.talnerex.phonewo.service.push;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * Watches the requests sent to the IM server. A request is added under a key (the command code, or
 * a string such as "userId_friendId") before it is sent, and removed by the callback that answers
 * it. One still pending after TIMEOUT_MILLIS is answered on its reply code with KEY_RESULT -1000,
 * or handed to its ResultListener.
 */
public class ExpireTaskCtrl {

	private static final long TIMEOUT_MILLIS = 30000L;

	private static ExpireTaskCtrl instance;

	private final Map<Object, ScheduledFuture<?>> tasks = new HashMap<Object, ScheduledFuture<?>>();

	private final ScheduledExecutorService timer = Executors
			.newSingleThreadScheduledExecutor(new ThreadFactory() {

				@Override
				public Thread newThread(Runnable r) {
					Thread thread = new Thread(r, "ExpireTaskCtrl");
					thread.setDaemon(true);
					return thread;
				}
			});

	private ExpireTaskCtrl() {
	}

	public static synchronized ExpireTaskCtrl getInstance() {
		if (instance == null) {
			instance = new ExpireTaskCtrl();
		}
		return instance;
	}

	public void addTask(Object key, int cmd, int seq) {
		addTaskWithCallback(key, cmd, seq, null);
	}

	/**
	 * A task added again under the same key replaces the earlier one.
	 */
	public synchronized void addTaskWithCallback(final Object key, final int cmd, final int seq,
			final ResultListener listener) {
		removeTask(key);
		tasks.put(key, timer.schedule(new Runnable() {

			@Override
			public void run() {
				synchronized (ExpireTaskCtrl.this) {
					if (tasks.remove(key) == null) {
						return;
					}
				}
				if (listener != null) {
					listener.onResult(cmd, seq, null);
				} else {
					Bundle bundle = new Bundle();
					bundle.putInt("KEY_RESULT", -1000);
					PushManager.getInstance().sendMessage(seq, bundle);
				}
			}
		}, TIMEOUT_MILLIS, TimeUnit.MILLISECONDS));
	}

	/**
	 * The answer arrived: the task no longer expires. An unknown key does nothing.
	 */
	public synchronized void removeTask(Object key) {
		ScheduledFuture<?> task = tasks.remove(key);
		if (task != null) {
			task.cancel(false);
		}
	}
}
