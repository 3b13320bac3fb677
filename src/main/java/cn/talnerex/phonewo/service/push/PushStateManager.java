package cn.talnerex.phonewo.service.push;

import android.os.Bundle;

import cn.talnerex.phonewo.model.CallInfo;
import cn.talnerex.phonewo.service.push.command.CallCommand;
import cn.talnerex.phonewo.utils.Logger;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * State of the one voice call. Every change goes to the UI as 1000024 with a copy of the CallInfo
 * under KEY_CALL_INFO. States: 0 idle, 1 dialing, 3 talking (sent every second with the
 * duration), 4 ended (code: the exit reason, 7 when nobody answered in time), 7 a call comes in,
 * 10 the call failed. The ended state is shown for the end duration before idle is sent.
 */
public final class PushStateManager {

	private static final ScheduledExecutorService worker = Executors
			.newSingleThreadScheduledExecutor(new ThreadFactory() {

				@Override
				public Thread newThread(Runnable r) {
					Thread thread = new Thread(r, "PushStateManager");
					thread.setDaemon(true);
					return thread;
				}
			});

	private static CallInfo callInfo = new CallInfo();
	private static long waitTime = 20000L;
	private static long endDuration = 2000L;
	private static int exitReason;
	private static boolean voiceActive;
	/** A phone (GSM) call is going on. */
	private static boolean callActive;
	private static long talkBeginMillis;
	private static ScheduledFuture<?> waitTimer;
	private static ScheduledFuture<?> talkTimer;
	private static ScheduledFuture<?> idleTimer;

	private PushStateManager() {
	}

	/**
	 * A call can come in while no voice call and no phone call is going on.
	 */
	public static synchronized boolean canReceiveCall() {
		return !callActive && callInfo.getState() == 0;
	}

	/**
	 * A voice call is going on that a phone call has to end.
	 */
	public static synchronized boolean canHandleCall() {
		return callInfo.getState() != 0 && callInfo.getState() != 4;
	}

	public static void post(Runnable runnable) {
		worker.execute(runnable);
	}

	public static synchronized CallInfo getCallInfo() {
		return callInfo;
	}

	public static synchronized void setCallType(int callType) {
		callInfo.setCallType(callType);
	}

	public static synchronized void recordExitReason(int reason) {
		exitReason = reason;
	}

	/** How long a call may ring before it is given up. */
	public static synchronized void setWaitTime(long millis) {
		waitTime = millis;
	}

	/** How long the ended state is shown. */
	public static synchronized void setEndDuration(long millis) {
		endDuration = millis;
	}

	public static synchronized void setCallActive(boolean active) {
		callActive = active;
	}

	public static synchronized void setVoiceActive(boolean active) {
		voiceActive = active;
	}

	public static synchronized void setCallState(int state, boolean enableP2P) {
		if (state == 0) {
			cancelTimers();
			// The ended state stays on screen for the end duration.
			if (callInfo.getState() == 4) {
				idleTimer = worker.schedule(new Runnable() {

					@Override
					public void run() {
						synchronized (PushStateManager.class) {
							resetState();
							sendState();
						}
					}
				}, endDuration, TimeUnit.MILLISECONDS);
				return;
			}
			resetState();
			sendState();
			return;
		}
		// A new call while the last one's end is still shown.
		if (idleTimer != null) {
			resetState();
		}
		callInfo.setState((byte) state);
		sendState();
	}

	/**
	 * An outgoing call rings at the other side; it is given up after the wait time.
	 */
	public static synchronized void startDialing() {
		callInfo.setDirection((byte) 0);
		startWaitTimer(waitTime);
	}

	/**
	 * An incoming call that began at beginTime (server seconds) rings here until the wait time,
	 * counted from its beginning, is over.
	 */
	public static synchronized void beginCallTimer(int beginTime) {
		if (idleTimer != null) {
			resetState();
		}
		callInfo.setDirection((byte) 1);
		callInfo.setState((byte) 7);
		sendState();
		long waited = beginTime == 0 ? 0L
				: (PushManager.getInstance().getServerTime() - beginTime) * 1000L;
		startWaitTimer(Math.max(waitTime - waited, 0L));
	}

	/**
	 * The call was answered: it no longer times out.
	 */
	public static synchronized void prepareVoice() {
		if (waitTimer != null) {
			waitTimer.cancel(false);
			waitTimer = null;
		}
	}

	/**
	 * Talking: state 3 now and every second, with the time talked so far.
	 */
	public static synchronized void onTalkStarted() {
		talkBeginMillis = System.currentTimeMillis();
		callInfo.setDuration(0L);
		callInfo.setState((byte) 3);
		sendState();
		talkTimer = worker.scheduleAtFixedRate(new Runnable() {

			@Override
			public void run() {
				synchronized (PushStateManager.class) {
					callInfo.setDuration(System.currentTimeMillis() - talkBeginMillis);
					sendState();
				}
			}
		}, 1000L, 1000L, TimeUnit.MILLISECONDS);
	}

	/**
	 * The call is over: state 4 with the exit reason, unless it timed out.
	 */
	public static synchronized void stopCall() {
		cancelTimers();
		if (callInfo.getState() == 0) {
			return;
		}
		if (callInfo.getState() == 3) {
			callInfo.setDuration(System.currentTimeMillis() - talkBeginMillis);
		}
		if (callInfo.getCode() != 7) {
			callInfo.setCode(exitReason);
		}
		callInfo.setState((byte) 4);
		sendState();
	}

	/**
	 * The audio quality figures of the call that ended.
	 */
	public static void writeCallLog(int aecLimitDegree, int pcrq) {
		Logger.log("PushStateManager", "aec " + aecLimitDegree, "pcrq " + pcrq);
	}

	/**
	 * Back to idle without telling the UI.
	 */
	public static synchronized void resetState() {
		cancelTimers();
		int callType = callInfo.getCallType();
		callInfo = new CallInfo();
		callInfo.setCallType(callType);
		exitReason = 0;
		voiceActive = false;
	}

	private static void startWaitTimer(long millis) {
		if (waitTimer != null) {
			waitTimer.cancel(false);
		}
		waitTimer = worker.schedule(new Runnable() {

			@Override
			public void run() {
				synchronized (PushStateManager.class) {
					waitTimer = null;
					callInfo.setCode(7);
				}
				CallCommand.hangUp();
			}
		}, millis, TimeUnit.MILLISECONDS);
	}

	private static void cancelTimers() {
		if (waitTimer != null) {
			waitTimer.cancel(false);
			waitTimer = null;
		}
		if (talkTimer != null) {
			talkTimer.cancel(false);
			talkTimer = null;
		}
		if (idleTimer != null) {
			idleTimer.cancel(false);
			idleTimer = null;
		}
	}

	private static void sendState() {
		CallInfo copy = new CallInfo();
		copy.setState(callInfo.getState());
		copy.setCode(callInfo.getCode());
		copy.setCallId(callInfo.getCallId());
		copy.setUserId(callInfo.getUserId());
		copy.setDirection(callInfo.getDirection());
		copy.setCallType(callInfo.getCallType());
		copy.setDuration(callInfo.getDuration());
		Bundle bundle = new Bundle();
		bundle.putSerializable("KEY_CALL_INFO", copy);
		PushManager.getInstance().sendMessage(1000024, bundle);
	}
}
