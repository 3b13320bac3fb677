// Stand-in for the com.pcp IM client library: one client of the in-process IM server (PCPServer).
// Each request is checked and applied on the server at once; every reply and pushed event reaches
// this client's listeners on the client's own worker thread, in order, as the native library would.
package com.pcp.jni;

import com.pcp.callconvert.CallbackInterface;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

public class PCPInterface {
	private static int clientCount;

	volatile PCPJNICallback callback;
	private ExecutorService worker;

	/** True once setPesInfo opened the session. */
	volatile boolean connected;
	/** The logged-in user, 0 when none. */
	volatile int userId;
	int productId = 3;
	byte netType;
	/** Presence sent with setClientState: 0 in background, 1 in foreground. */
	byte clientState = 1;
	volatile CallbackInterface callDelegate;
	boolean speakerOn = true;
	private final TreeMap<String, Integer> callSrc = new TreeMap<String, Integer>();

	public PCPInterface() {
	}

	/* ---------- setup ---------- */

	public boolean initInterface(PCPJNICallback callback, String tempDir, byte flags) {
		synchronized (PCPInterface.class) {
			clientCount++;
		}
		final String name = "pcp-client-" + clientCount;
		this.callback = callback;
		callback.setPcpInterface(this);
		worker = Executors.newSingleThreadExecutor(r -> {
			Thread t = new Thread(r, name);
			t.setDaemon(true);
			return t;
		});
		return true;
	}

	/** Leaves the server (logging out without a reply) and stops delivering events. */
	public void uninitInterface() {
		PCPServer.disconnect(this);
		if (worker != null) {
			worker.shutdown();
		}
		callback = null;
	}

	/** The gatekeeper that takes account requests; every address is the in-process server. */
	public boolean setGKDomain(String domain, int port) {
		return callback != null;
	}

	public void setProductID(int productId) {
		this.productId = productId;
	}

	/** Opens the session (any address is the in-process server); -1 before initInterface. */
	public int setPesInfo(int ip, short port) {
		return PCPServer.connect(this) ? 0 : -1;
	}

	/** Reads lines "number-prefix area-index" (whitespace separated) from the call-source file. */
	public void loadCallSrcInfo(String path) {
		synchronized (callSrc) {
			callSrc.clear();
			try (BufferedReader in = new BufferedReader(new FileReader(path))) {
				String line;
				while ((line = in.readLine()) != null) {
					String[] parts = line.trim().split("\\s+");
					if (parts.length == 2) {
						try {
							callSrc.put(parts[0], Integer.valueOf(parts[1]));
						} catch (NumberFormatException e) {
						}
					}
				}
			} catch (Exception e) {
			}
		}
	}

	/** The area index of the longest known prefix of the number, 0xFFFF when none. */
	public int getCallSrcIdx(String phone) {
		synchronized (callSrc) {
			for (int len = phone.length(); len > 0; len--) {
				Integer idx = callSrc.get(phone.substring(0, len));
				if (idx != null) {
					return idx;
				}
			}
		}
		return 0xFFFF;
	}

	/* ---------- accounts before login ---------- */

	public boolean checkAccount(String account, byte type) {
		return PCPServer.checkAccount(this, account, type);
	}

	/** password "" registers a new account, "-1" asks a new SMS code for an existing one. */
	public boolean registerAccount(String account, String password, short type) {
		return PCPServer.register(this, account, password, type);
	}

	public boolean activateAccount(String account, String passwordHash, short type) {
		return PCPServer.activate(this, account, passwordHash, type);
	}

	/* ---------- session ---------- */

	public boolean login(int userId, String authKey, int clientVersion, byte netType) {
		return PCPServer.login(this, userId, authKey, clientVersion, netType);
	}

	public boolean logout() {
		return PCPServer.logout(this);
	}

	public boolean checkVersion(int clientVersion) {
		return PCPServer.checkVersion(this, clientVersion);
	}

	public boolean setClientState(byte state) {
		return PCPServer.setClientState(this, state);
	}

	public boolean requestServerTimeStamp() {
		return PCPServer.requestServerTime(this);
	}

	public boolean queryAccountId(String account, byte type) {
		return PCPServer.queryAccountId(this, account, type);
	}

	public boolean queryAccountInfo(String passwordHash) {
		return PCPServer.queryAccountInfo(this, passwordHash);
	}

	/** An empty phone unbinds the current one. */
	public boolean bindPhone(String passwordHash, String phone) {
		return PCPServer.bindPhone(this, passwordHash, phone);
	}

	public boolean confirmBindPhone(String passwordHash, String phone, String code) {
		return PCPServer.confirmBindPhone(this, passwordHash, phone, code);
	}

	public boolean bind3rdAccount(String account, byte type) {
		return PCPServer.bind3rdAccount(this, account, type);
	}

	public boolean unbind3rdAccount(byte type) {
		return PCPServer.unbind3rdAccount(this, type);
	}

	public boolean query3rdFriends(ArrayList<?> accounts, byte type) {
		return PCPServer.query3rdFriends(this, accounts, type);
	}

	public boolean getHoney(int userId, int changeTime) {
		return PCPServer.getHoney(this, userId);
	}

	public boolean queryHoneyTask(int userId, int taskId) {
		return PCPServer.queryHoneyTask(this, userId, taskId);
	}

	public boolean doHoneyTask(int taskId) {
		return PCPServer.doHoneyTask(this, taskId);
	}

	/* ---------- user properties and phone book ---------- */

	public boolean queryUserProperty(int userId, int token) {
		return PCPServer.queryUserProperty(this, userId, token);
	}

	public boolean setUserProperty(String json) {
		return PCPServer.setUserProperty(this, json);
	}

	public boolean contactsUpdateEx(byte syncType, int total, byte last, short batch,
			ArrayList<STRU_CONTACTS_UPDATE_INFO> contacts) {
		return PCPServer.contactsUpdate(this, syncType, total, batch, contacts);
	}

	public boolean syncPhonePlusUserChgReply(int token) {
		return PCPServer.contactsChangeReply(this, token);
	}

	public boolean getContactsPropertyCacheList() {
		return PCPServer.propertyCacheList(this);
	}

	/* ---------- one-to-one messages ---------- */

	public boolean sendSms(ArrayList<STRU_SMS_RECVER_INFO> receivers, int seqId, String json, int type) {
		return PCPServer.sendSms(this, receivers, seqId, json, type);
	}

	/** Receipt of a message from fromUserId: it is delivered. */
	public boolean smsAck(int fromUserId, int seqId, long smsId) {
		return PCPServer.smsAck(this, smsId);
	}

	/** The message from fromUserId was read. */
	public boolean smsReadNotify(int fromUserId, int seqId, long smsId) {
		return PCPServer.smsRead(this, smsId);
	}

	/** The (traceless) message from fromUserId was destroyed. */
	public boolean smsRecycle(int fromUserId, int seqId, long smsId) {
		return PCPServer.smsRecycle(this, smsId);
	}

	/** Delivers the messages and state changes kept while this user was away. */
	public boolean getSmsCache() {
		return PCPServer.smsCache(this);
	}

	/* ---------- friends ---------- */

	public boolean getFriendList() {
		return PCPServer.getFriendList(this);
	}

	public boolean addFriend(STRU_FRIEND_INFO friend) {
		return PCPServer.addFriend(this, friend._friendID, friend._friendName);
	}

	public boolean updFriend(STRU_FRIEND_INFO friend) {
		return PCPServer.updFriend(this, friend._friendID, friend._friendName);
	}

	public boolean delFriend(int friendId) {
		return PCPServer.delFriend(this, friendId);
	}

	public boolean getBlackList() {
		return PCPServer.getBlackList(this);
	}

	public boolean addBlackList(int userId) {
		return PCPServer.addBlackList(this, userId);
	}

	public boolean delBlackList(int userId) {
		return PCPServer.delBlackList(this, userId);
	}

	public boolean getIntimacyUser(int friendId) {
		return PCPServer.getIntimacy(this, friendId);
	}

	/* ---------- circles ---------- */

	public boolean groupCreateEX(String userName, long seqId, String name, String intro, byte state,
			byte classify, String tag, int[] members) {
		return PCPServer.groupCreate(this, seqId, name, intro, state, classify, tag, members);
	}

	public boolean groupInviteMember(String userName, long seqId, int groupId, int[] userIds) {
		return PCPServer.groupInvite(this, seqId, groupId, userIds);
	}

	public boolean groupQuit(String userName, int groupId) {
		return PCPServer.groupQuit(this, groupId);
	}

	public boolean groupDismiss(String userName, int groupId) {
		return PCPServer.groupDismiss(this, groupId);
	}

	public boolean groupGetInfo(int groupId) {
		return PCPServer.groupGetInfo(this, groupId);
	}

	public boolean groupDelMember(int groupId, int[] userIds) {
		return PCPServer.groupDelMember(this, groupId, userIds);
	}

	public boolean groupUpdInfo(int groupId, String json) {
		return PCPServer.groupUpdInfo(this, groupId, json);
	}

	public boolean groupJoin(String userName, int groupId, String remark) {
		return PCPServer.groupJoin(this, groupId, remark);
	}

	/** dealResult 0 accepts the applicants, any other value refuses them. */
	public boolean groupDealJoin(String userName, int groupId, int[] userIds, byte dealResult) {
		return PCPServer.groupDealJoin(this, groupId, userIds, dealResult);
	}

	public boolean groupDelInvite(String userName, int groupId, int[] userIds) {
		return PCPServer.groupDelInvite(this, groupId, userIds);
	}

	/** dealResult 0 accepts the invitation, any other value refuses it. */
	public boolean groupDealInvite(String userName, int groupId, byte dealResult) {
		return PCPServer.groupDealInvite(this, groupId, dealResult);
	}

	public boolean groupSub(int groupId, int subFlag) {
		return PCPServer.groupSub(this, groupId, subFlag, true);
	}

	public boolean groupUnsub(int groupId, int subFlag) {
		return PCPServer.groupSub(this, groupId, subFlag, false);
	}

	/** Commands kept for this user with ids above the cursor (0 for all). */
	public boolean groupGetCmdSms(int cursor) {
		return PCPServer.groupCmdSms(this, cursor);
	}

	public boolean groupSendSms(int seqId, int groupId, String json) {
		return PCPServer.groupSendSms(this, seqId, groupId, json);
	}

	/** Circle messages above fromSmsId and above what this user has confirmed. */
	public boolean groupGetCacheSms(int groupId, long fromSmsId) {
		return PCPServer.groupCacheSms(this, groupId, fromSmsId);
	}

	public boolean groupUpdateLastSmsId(int groupId, long smsId) {
		return PCPServer.groupLastSmsId(this, groupId, smsId);
	}

	public boolean groupSmsReply(ArrayList<STRU_GROUP_SMS_REPLY_INFO> replies) {
		return PCPServer.groupSmsReply(this, replies);
	}

	/* ---------- voice rooms ---------- */

	/** Voice-room requests; "true" when the request was taken. */
	public String Request(String method, String json) {
		return String.valueOf(PCPServer.roomRequest(this, method, json));
	}

	/** Loudspeaker on or off while in a voice room (stand-in audio). */
	public boolean setSpeaker(boolean on) {
		if (!PCPServer.inRoom(this)) {
			return false;
		}
		speakerOn = on;
		return true;
	}

	/** Microphone muted or not while in a voice room. */
	public boolean setMute(boolean mute) {
		return PCPServer.roomMute(this, mute);
	}

	/* ---------- calls, driven by CallMgrInterfaceConvert ---------- */

	public void setCallDelegate(CallbackInterface delegate) {
		callDelegate = delegate;
	}

	public void callOut(int callType, int[] userIds) {
		PCPServer.callOut(this, callType, userIds);
	}

	public void callAnswer() {
		PCPServer.callAnswer(this);
	}

	public void callHangUp() {
		PCPServer.callHangUp(this);
	}

	public int getCallType() {
		return PCPServer.callType(this);
	}

	public void callCleanUp() {
		post(() -> {
			CallbackInterface d = callDelegate;
			if (d != null) {
				d.onCallCleanUpDone();
			}
		});
	}

	public void ringAgain() {
		PCPServer.ringAgain(this);
	}

	/** Runs a reply or event on this client's worker thread. */
	void post(Runnable r) {
		ExecutorService w = worker;
		if (w == null) {
			return;
		}
		try {
			w.execute(() -> {
				try {
					r.run();
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
			});
		} catch (RejectedExecutionException e) {
		}
	}
}
