package cn.talnerex.phonewo.service.push;

import android.os.Bundle;

import cn.talnerex.phonewo.activity.message.MessageAct;
import cn.talnerex.phonewo.activity.message.SingleMessageDetailBaseAct;
import cn.talnerex.phonewo.service.ThreadManager;
import cn.talnerex.phonewo.service.data.db.DBManager;

import java.util.ArrayList;

/**
 * Singleton that allows at most one SmsDispatchTask at a time. busy is set here and cleared by the
 * task.
 */
public class PushManager2 {
	private static PushManager2 instance;
	private boolean paused;
	boolean busy = false;
	/** A start asked for while the task runs: the task makes another pass instead of ending. */
	boolean again = false;
	long lastSmsId = 0;
	long retryCount = 0;
	int maxRetry = 5;

	ArrayList<Long> pendingIds = new ArrayList<Long>();

	private PushManager2() {
		busy = false;
		paused = false;
	}

	public static PushManager2 getInstance() {
		if (instance == null) {
			instance = new PushManager2();
		}
		return instance;
	}

	Object lock = new Object();

	public void startWorker() {
		// This unlocked pre-check is repeated under lock, so two callers cannot both submit a
		// task; a start while the task runs makes it run once more.
		if (paused) {
			return;
		}
		synchronized (lock) {
			if (paused || !PushManager.getInstance().isSessionActive()) {
				return;
			}
			if (busy) {
				again = true;
				return;
			}
			busy = true;
			ThreadManager.getInstance().submit(new SmsDispatchTask(this));
		}
	}

	/**
	 * The task is about to end: true lets it end, false (a start came meanwhile) keeps it going.
	 */
	boolean endTask() {
		synchronized (lock) {
			busy = again;
			again = false;
			return !busy;
		}
	}

	/**
	 * synchronized is reentrant, so the nested startWorker can take lock again from here.
	 */
	public void resetState() {
		synchronized (lock) {
			paused = false;
			busy = false;
			startWorker();
		}
	}

	/**
	 * Pausing only blocks new starts. A task already running is not stopped.
	 */
	public void setPaused(boolean p) {
		synchronized (lock) {
			paused = p;
		}
	}

	/**
	 * Deletes rows for intId from three tables, then sends 1000013 twice, once per screen class in
	 * KEY_CLASS.
	 */
	public static void clearMessages(int intId) {
		DBManager.getInstance().loadTable("TPNMessage",
				new DeleteTpnMessage(intId));
		DBManager.getInstance().loadTable("TPNMessageTemp",
				new DeleteTpnMessageTemp(intId));
		DBManager.getInstance().loadTable("TMessageItem",
				new DeleteMessageItem(intId));

		Bundle b = new Bundle();
		b.putSerializable("KEY_CLASS", MessageAct.class);
		PushManager.getInstance().sendMessage(
				1000013, b);

		Bundle bb = new Bundle();
		bb.putSerializable("KEY_CLASS",
				SingleMessageDetailBaseAct.class);
		PushManager.getInstance().sendMessage(
				1000013, bb);
	}

	/**
	 * For single messages, the dispatch task skips any smsId listed here and removes it when seen.
	 */
	public void addPendingId(long id) {
		pendingIds.add(id);
	}

	public ArrayList<Long> getPendingIds() {
		return pendingIds;
	}
}
