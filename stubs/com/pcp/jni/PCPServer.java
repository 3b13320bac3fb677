// Stand-in for the IM server behind the com.pcp client library: one in-process server whose state is
// static, shared by every PCPInterface in the JVM, so several users can use it at once.
//
// Design. Each PCPInterface request calls one static method here (same name unless noted). It
// checks and applies the request to the server state under one lock, then queues the replies and
// pushed events on the worker thread of each client concerned: the caller and, for pushes, the other
// users' logged-in clients. Users who are offline get what concerns them when they log in or ask.
//
// PCPInterface method -> server operation -> reply to the caller; events to others
//   setPesInfo -> connect -> onPesSessionConnected
//   checkAccount -> checkAccount -> onQueryAccountStateChanged (0 free, 1020009 taken)
//   registerAccount -> register (makes the SMS code, see lastSmsCode) -> onRegAccountStateChanged
//   activateAccount -> activate (password hash) -> onActiveAccountExStateChanged
//   login -> login (issued key or hashed SMS code) -> onLoginStateChanged; onFriendOnlineStateChanged
//   logout, uninitInterface -> logout, disconnect -> onLogoutStateChanged; onFriendOnlineStateChanged
//   checkVersion -> checkVersion -> onVersionStateChanged
//   setClientState -> setClientState -> -; onFriendSingleStateChanged
//   requestServerTimeStamp -> requestServerTime -> onRequestServerTimeStamp
//   queryAccountId -> queryAccountId -> onQueryAccountIDStateChanged
//   queryAccountInfo -> queryAccountInfo (password check) -> onQueryAccountInfoStateChanged
//   bindPhone, confirmBindPhone -> same -> onBindPhoneStateChanged, onConfirmBindPhoneStateChanged
//   bind3rdAccount, unbind3rdAccount -> same -> onBind3rdAccount, onUnbind3rdAccount
//   query3rdFriends -> query3rdFriends -> onQuery3rdFriends
//   getHoney, queryHoneyTask, doHoneyTask -> same -> onGetHoneyStateChange,
//       onQueryHoneyTaskStateChange, onTaskHoneyStateChange
//   queryUserProperty, setUserProperty -> same -> onQueryPropertyStateChanged, onSetPropertyStateChanged
//   contactsUpdateEx -> contactsUpdate (matches phone numbers) -> onContactsUpdateExState,
//       onPhonePlusUserChgList; the latter also to users whose phone book holds a new number
//   syncPhonePlusUserChgReply -> contactsChangeReply -> -
//   getContactsPropertyCacheList -> propertyCacheList -> onContactsPropertyCacheList
//   sendSms -> sendSms -> onSmsSend, onSmsStateChanged(1); receiver onNewSms (not if blacklisted)
//   smsAck -> smsAck (delivered) -> -; sender onSmsStateChanged(2)
//   smsReadNotify -> smsRead -> -; sender onSmsStateChanged(3), onSendSmsReadNotification
//   smsRecycle -> smsRecycle -> onSmsStateChanged(7); sender onSendSmsRecycledNotification
//   getSmsCache -> smsCache -> onNewSms and onSmsStateChanged kept while away
//   getFriendList -> getFriendList -> onGetFriendList
//   addFriend -> addFriend -> onAddFriend (+ onAddTwoWayFriend); other onBeAddedFriendStateChanged
//       or onAddTwoWayFriend, and onFriendChgStateChanged
//   updFriend, delFriend -> same -> onUpdFriendStateChanged, onDelFriendStateChanged;
//       other onFriendChgStateChanged
//   getBlackList, addBlackList, delBlackList -> same -> onBlackListStateChanged,
//       onAddBlackListStateChanged, onDelBlackListStateChanged
//   getIntimacyUser -> getIntimacy -> onGetIntimacyInfoStateChange; onIntimacyUpdStateChange to both
//       users when messages or calls change their level
//   groupCreateEX ... groupUnsub -> groupCreate ... groupSub -> onGroupCreate ... onGroupUnsub;
//       commands and notices to the members concerned (onGroupRecvSms)
//   groupSendSms -> groupSendSms -> onGroupSendSms; members onGroupRecvSms
//   groupGetCacheSms, groupGetCmdSms -> groupCacheSms, groupCmdSms -> onGroupGetCacheSms, onGroupGetCmdSms
//   groupUpdateLastSmsId, groupSmsReply -> groupLastSmsId, groupSmsReply -> -
//   Request(method, json) -> roomRequest -> onRecvData(result, event, json); members onRecvData
//   setMute -> roomMute -> -; members onRecvData(onMemberSpeaking) when the open microphones change
//   callOut, callAnswer, callHangUp -> same -> CallbackInterface events on both clients
//       (onCallOut, onPreCallIn, onCallIn, onRingback, onTalkBegin, onWriteCallLog, onCallEnd)
//
// Circle messages: members' messages and public notices (-10008 with media type -10001: ct 2 joined,
// 3 quit, 4 removed, 6 added by; -10007: ct 101 name, 102 avatar) are kept in the circle's history
// with a per-circle id.
// Commands to one user (-10006: ct 52 added, gadr 1 for a pending invitation, 55 removed, 56
// disbanded, as the app's command handlers and screens read them; -10008 ct 5 to the owner for a
// new application) wait in that user's queue until receipted.
package com.pcp.jni;

import com.pcp.callconvert.CallbackInterface;
import com.pcp.listeners.PCChatroomStateListener;
import com.pcp.listeners.PCContactsStateListener;
import com.pcp.listeners.PCFriendStateListener;
import com.pcp.listeners.PCGroupSmsStateListener;
import com.pcp.listeners.PCGroupStateListener;
import com.pcp.listeners.PCLoginStateListener;
import com.pcp.listeners.PCRegStateListener;
import com.pcp.listeners.PCSmsStateListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Function;

public final class PCPServer {

	static final int ERR_AUTH = 1020001;
	static final int ERR_NO_ACCOUNT = 1020002;
	static final int ERR_NOT_FRIEND = 1020003;
	static final int ERR_CODE = 1020004;
	static final int ERR_EXISTS = 1020009;
	static final int ERR_TASK = 1020026;
	static final int ERR_TASK_DONE = 1020027;
	static final int ERR_HONEY = 1020028;
	static final int ERR_ALREADY_ADDED = 1040003;
	static final int ERR_BLOCKED = 1040004;
	static final int ERR_NO_GROUP = 1050001;
	static final int ERR_DENIED = 1050002;
	static final int ERR_NOT_MEMBER = 1050003;
	static final int ERR_NO_REQUEST = 1050004;
	static final int ROOM_FULL = 18;
	static final int ROOM_EXISTS = 19;
	static final int ROOM_KICKED = 21;
	static final int ROOM_NONE = 1100000;
	static final int ROOM_DENIED = 1100001;

	static final int ROOM_SIZE = 10;
	static final int ROOM_CLOSE_SECONDS = 30;
	static final int TASK_DAILY = 1000100;
	static final int TASK_ADD_FRIEND = 1001100;
	static final int ADD_FRIEND_HONEY = 50;
	static final int TASK_INVITE = 1000300;
	static final int INVITE_HONEY = 40;
	/** Shared invitations that earn honey in a day: one for each platform of the invitation sheet. */
	static final int INVITES_A_DAY = 5;

	/** The session address handed out at registration; every address reaches this server. */
	static final String PES_DOMAIN = "127.0.0.1";
	static final int PES_IP = 0x7F000001;
	static final short PES_PORT = 8000;

	private static final Map<Integer, User> users = new LinkedHashMap<Integer, User>();
	private static int nextUserId = 100001;
	private static final Map<String, String> smsCodes = new HashMap<String, String>();
	private static final Map<Long, Sms> smsById = new HashMap<Long, Sms>();
	private static long nextSmsId = 1;
	/** Per pair of users: messages, answered calls, time of first contact. */
	private static final Map<Long, int[]> pairs = new HashMap<Long, int[]>();
	private static final Map<Integer, Group> groups = new LinkedHashMap<Integer, Group>();
	private static int nextGroupId = 10001;
	private static long nextCmdId = 1000000;
	private static final Map<Integer, Room> rooms = new HashMap<Integer, Room>();
	private static final Map<Integer, Integer> roomOf = new HashMap<Integer, Integer>();
	private static final Map<Integer, Call> calls = new HashMap<Integer, Call>();
	private static int latestVersion;
	private static final Random random = new Random();
	private static final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
		Thread t = new Thread(r, "pcp-server-timer");
		t.setDaemon(true);
		return t;
	});

	private PCPServer() {
	}

	static final class User {
		final int id;
		String phone = "";
		String email = "";
		final Map<Integer, String> third = new HashMap<Integer, String>();
		String password = "";
		String authKey = UUID.randomUUID().toString().replace("-", "");
		String smsCode;
		boolean active;
		int accountType;
		int productId = 3;
		JSONObject props = new JSONObject();
		int propToken = 1;
		/** Users this user added, with the remark given. */
		final Map<Integer, Link> added = new LinkedHashMap<Integer, Link>();
		final Set<Integer> black = new LinkedHashSet<Integer>();
		int friendToken = 1;
		int blackToken = 1;
		/** Friend requests received while offline. */
		final Set<Integer> requests = new LinkedHashSet<Integer>();
		final Map<String, STRU_CONTACTS_UPDATE_INFO> upload = new LinkedHashMap<String, STRU_CONTACTS_UPDATE_INFO>();
		Map<String, STRU_CONTACTS_UPDATE_INFO> contacts = new LinkedHashMap<String, STRU_CONTACTS_UPDATE_INFO>();
		String contactsMd5 = "";
		final Set<String> reported = new HashSet<String>();
		final List<Change> changes = new ArrayList<Change>();
		int changeId;
		final Set<Integer> propertyCache = new LinkedHashSet<Integer>();
		final List<Sms> inbox = new ArrayList<Sms>();
		final List<Note> notes = new ArrayList<Note>();
		final List<STRU_GROUP_SMS_INFO> cmds = new ArrayList<STRU_GROUP_SMS_INFO>();
		String bindPhone;
		String bindCode;
		int honey;
		int experience;
		int honeyTime;
		int signDays;
		long signDay = -1;
		long inviteDay = -1;
		int invitesToday;
		int loginTime;
		/** Honey changes, oldest first: {event, amount, time}. */
		final List<Object[]> honeyLog = new ArrayList<Object[]>();
		PCPInterface client;

		User(int id) {
			this.id = id;
		}
	}

	static final class Link {
		String remark;
		final int time;

		Link(String remark, int time) {
			this.remark = remark;
			this.time = time;
		}
	}

	static final class Change {
		final int id;
		final STRU_CONTACTS_ONLINE_INFO info;

		Change(int id, STRU_CONTACTS_ONLINE_INFO info) {
			this.id = id;
			this.info = info;
		}
	}

	static final class Sms {
		long id;
		int from, to, seq, type, time;
		String json, phone;
	}

	/** A message state change for a user, kept while the user is offline. */
	static final class Note {
		static final int STATE = 0, READ = 1, RECYCLED = 2;
		int kind, seq, peer, time;
		long smsId;
		byte state;
	}

	static final class Group {
		final int id;
		final int createTime;
		int owner, state, classify, avatar;
		String name = "", intro = "", tag = "";
		final Map<Integer, Member> members = new LinkedHashMap<Integer, Member>();
		/** Applicant -> time of the application. */
		final Map<Integer, Integer> applicants = new LinkedHashMap<Integer, Integer>();
		/** Invitee -> inviter. */
		final Map<Integer, Integer> invites = new LinkedHashMap<Integer, Integer>();
		final List<STRU_GROUP_SMS_INFO> history = new ArrayList<STRU_GROUP_SMS_INFO>();
		long maxSmsId;

		Group(int id, int createTime) {
			this.id = id;
			this.createTime = createTime;
		}
	}

	static final class Member {
		int joinTime, subFlag;
		long joinSmsId, lastSmsId;
	}

	static final class Room {
		final int id, gid, createTime;
		final String name, password;
		final Map<Integer, RoomMember> members = new LinkedHashMap<Integer, RoomMember>();
		final Set<Integer> kicked = new HashSet<Integer>();
		/** The members last sent as speaking. */
		Set<Integer> speaking = new LinkedHashSet<Integer>();
		ScheduledFuture<?> closing;

		Room(int id, String name, String password, int gid, int createTime) {
			this.id = id;
			this.name = name;
			this.password = password;
			this.gid = gid;
			this.createTime = createTime;
		}
	}

	static final class RoomMember {
		final String name;
		int seat;
		boolean mute;

		RoomMember(String name, int seat) {
			this.name = name;
			this.seat = seat;
		}
	}

	static final class Call {
		final int type, begin;
		final User caller, callee;
		final PCPInterface a;
		PCPInterface b;
		boolean talking, ended;

		Call(int type, User caller, User callee, PCPInterface a, PCPInterface b, int begin) {
			this.type = type;
			this.caller = caller;
			this.callee = callee;
			this.a = a;
			this.b = b;
			this.begin = begin;
		}
	}

	/* ======================= for the HTTP backend stand-in and test runs ======================= */

	/** The last SMS code made for this phone number (registration, password recovery or binding). */
	public static synchronized String lastSmsCode(String phone) {
		return smsCodes.get(digits(phone));
	}

	/** Sets a user's password hash (the app changes passwords over HTTP). */
	public static synchronized boolean setPassword(int userId, String passwordHash) {
		User u = users.get(userId);
		if (u == null) {
			return false;
		}
		u.password = nz(passwordHash);
		return true;
	}

	/** Sets a user's star (charm) level, which the server grants and the app only reads ("star_level"). */
	public static synchronized boolean setStarLevel(int userId, int level) {
		User u = users.get(userId);
		if (u == null) {
			return false;
		}
		try {
			u.props.put("star_level", level);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		u.propToken++;
		return true;
	}

	/** The HTTP backend saved the user's avatar: the profile says so ("avatar" 1), with a new token. */
	public static synchronized void setAvatar(int userId) {
		User u = users.get(userId);
		if (u == null) {
			return;
		}
		try {
			u.props.put("avatar", 1);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		propertyChanged(u);
	}

	/** A user's profile for the HTTP backend, or null: user_id, name, gender, birthday, signature, location, online, login_dt. */
	public static synchronized Map<String, Object> userInfo(int userId) {
		User u = users.get(userId);
		if (u == null) {
			return null;
		}
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("user_id", u.id);
		m.put("name", nameOf(u));
		m.put("gender", u.props.optInt("gender"));
		m.put("birthday", u.props.optString("birthday", ""));
		m.put("signature", u.props.optString("signature", ""));
		m.put("location", u.props.optString("location", ""));
		m.put("online", u.client != null);
		m.put("login_dt", u.loginTime);
		return m;
	}

	public static synchronized List<Integer> userIds() {
		return new ArrayList<Integer>(users.keySet());
	}

	/** Every circle, oldest first, with GroupInfo's keys as viewerId sees it ("gms" 3 for a member). */
	public static synchronized List<Map<String, Object>> circles(int viewerId) {
		User me = users.containsKey(viewerId) ? users.get(viewerId) : new User(viewerId);
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Group g : groups.values()) {
			JSONObject o = groupJson(g, me);
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			for (Iterator<String> keys = o.keys(); keys.hasNext();) {
				String key = keys.next();
				m.put(key, o.opt(key));
			}
			list.add(m);
		}
		return list;
	}

	/** A circle's members (listType 3) or join applicants (2): user_id, user_name, user_sign, up_dt; null if no circle. */
	public static synchronized List<Map<String, Object>> circleList(int gid, int listType) {
		Group g = groups.get(gid);
		if (g == null) {
			return null;
		}
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Integer id : listType == 2 ? g.applicants.keySet() : g.members.keySet()) {
			User u = users.get(id);
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			m.put("user_id", id);
			m.put("user_name", nameOf(u));
			m.put("user_sign", u == null ? "" : u.props.optString("signature", ""));
			m.put("up_dt", listType == 2 ? g.applicants.get(id) : g.members.get(id).joinTime);
			list.add(m);
		}
		return list;
	}

	/** A circle's open voice rooms: room_id, master_id, name, member_num. */
	public static synchronized List<Map<String, Object>> circleRooms(int gid) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Room r : rooms.values()) {
			if (r.gid == gid) {
				Map<String, Object> m = new LinkedHashMap<String, Object>();
				m.put("room_id", r.id);
				m.put("master_id", r.id);
				m.put("name", r.name);
				m.put("member_num", r.members.size());
				list.add(m);
			}
		}
		return list;
	}

	/** A user's honey changes, oldest first: {event, amount, time}; empty for an unknown user. */
	public static synchronized List<Object[]> honeyLog(int userId) {
		User u = users.get(userId);
		return u == null ? new ArrayList<Object[]>() : new ArrayList<Object[]>(u.honeyLog);
	}

	/* ======================= session and accounts ======================= */

	static synchronized boolean connect(PCPInterface c) {
		if (c.callback == null) {
			return false;
		}
		c.connected = true;
		// Reported for every session opened, also to a client whose user is logged in: the app
		// logs in again on the new session.
		onLogin(c, l -> l.onPesSessionConnected());
		return true;
	}

	static synchronized void disconnect(PCPInterface c) {
		User me = me(c);
		if (me != null) {
			offline(me, c);
		}
		c.connected = false;
	}

	static synchronized boolean checkAccount(PCPInterface c, String account, int type) {
		if (c.callback == null) {
			return false;
		}
		User u = find(account, type);
		final int code = u != null && u.active ? ERR_EXISTS : 0;
		onReg(c, l -> l.onQueryAccountStateChanged(code));
		return true;
	}

	/**
	 * A new phone account waits for its SMS code; third-party accounts (types 4, 5) are active at
	 * once. Password "-1" asks a new code for an existing account (password recovery).
	 */
	static synchronized boolean register(PCPInterface c, String account, String password, int type) {
		if (c.callback == null || account == null) {
			return false;
		}
		User u = find(account, type);
		int code = 0;
		if ("-1".equals(password)) {
			if (u == null || !u.active) {
				code = ERR_NO_ACCOUNT;
			}
		} else if (u != null && u.active) {
			code = ERR_EXISTS;
		} else if (u == null) {
			u = new User(nextUserId++);
			users.put(u.id, u);
			u.accountType = type;
			if (type == 4 || type == 5) {
				u.third.put(type, account);
			} else if (account.indexOf('@') > 0) {
				u.email = account;
			} else {
				u.phone = account;
			}
		}
		if (code == 0) {
			if (type == 4 || type == 5) {
				u.active = true;
			} else {
				u.smsCode = String.format("%06d", random.nextInt(1000000));
				smsCodes.put(digits(account), u.smsCode);
			}
		}
		final int result = code;
		final int id = code == 0 ? u.id : 0;
		// A phone account gets no key here: the SMS code, hashed, is what logs it in.
		final String key = code == 0 && u.active && (type == 4 || type == 5) ? u.authKey : "";
		onReg(c, l -> l.onRegAccountStateChanged(result, id, key, PES_DOMAIN, PES_IP, PES_PORT));
		return true;
	}

	static synchronized boolean activate(PCPInterface c, String account, String passwordHash, int type) {
		if (c.callback == null) {
			return false;
		}
		User u = find(account, type);
		int code;
		if (u == null || !u.active) {
			code = ERR_NO_ACCOUNT;
		} else if (type != 4 && type != 5 && (u.password.isEmpty() || !u.password.equalsIgnoreCase(nz(passwordHash)))) {
			code = ERR_AUTH;
		} else {
			code = 0;
		}
		final int result = code;
		final int id = code == 0 ? u.id : 0;
		final String password = code == 0 ? u.password : "";
		final String key = code == 0 ? u.authKey : "";
		onReg(c, l -> l.onActiveAccountExStateChanged(result, id, password, key, PES_DOMAIN, PES_IP, PES_PORT, "", "{}"));
		return true;
	}

	/**
	 * Accepts the key the server issued to an active account, or the hash (MD5, hex) of the last SMS
	 * code sent for the account; the latter activates a new account and becomes its key.
	 */
	static synchronized boolean login(PCPInterface c, int userId, String authKey, int clientVersion, byte netType) {
		if (!c.connected) {
			return false;
		}
		User u = users.get(userId);
		int code = ERR_AUTH;
		if (u != null && authKey != null && !authKey.isEmpty()) {
			if (u.active && authKey.equals(u.authKey)) {
				code = 0;
			} else if (u.smsCode != null && (authKey.equalsIgnoreCase(md5(u.smsCode)) || authKey.equals(u.smsCode))) {
				code = 0;
				u.smsCode = null;
				u.authKey = authKey;
				if (!u.active) {
					u.active = true;
					phoneRegistered(u);
				}
			}
		}
		if (code != 0) {
			final int result = code;
			onLogin(c, l -> l.onLoginStateChanged(result, "", 0, (short) 0, (short) 0, 0, 0, 0, (byte) 0));
			return true;
		}
		if (c.userId != 0 && c.userId != u.id) {
			offline(users.get(c.userId), c);
		}
		PCPInterface old = u.client;
		if (old != null && old != c) {
			offline(u, old);
			onLogin(old, l -> l.onKickoffStateChanged());
		}
		u.client = c;
		u.loginTime = now();
		c.userId = u.id;
		c.netType = netType;
		c.clientState = 1;
		u.productId = c.productId;
		latestVersion = Math.max(latestVersion, clientVersion);
		final String md5 = u.contactsMd5;
		final int type = u.accountType;
		final int latest = latestVersion;
		onLogin(c, l -> l.onLoginStateChanged(0, md5, type, (short) 0, (short) 1, 0, latest, 0, (byte) 0));
		presence(u);
		for (final Integer from : u.requests) {
			final String name = nameOf(users.get(from));
			onFriend(c, l -> l.onBeAddedFriendStateChanged(from, name));
		}
		u.requests.clear();
		pushChanges(u);
		return true;
	}

	static synchronized boolean logout(PCPInterface c) {
		User me = me(c);
		if (me == null) {
			return false;
		}
		offline(me, c);
		emit(c, cb -> cb.logout, l -> l.onLogoutStateChanged(0));
		return true;
	}

	private static void offline(User u, PCPInterface c) {
		leaveRoom(u, null);
		Call k = calls.get(u.id);
		if (k != null) {
			endCall(k, 3);
		}
		c.userId = 0;
		if (u.client == c) {
			u.client = null;
			presence(u);
		}
	}

	static synchronized boolean checkVersion(PCPInterface c, int clientVersion) {
		if (c.callback == null) {
			return false;
		}
		latestVersion = Math.max(latestVersion, clientVersion);
		final int latest = latestVersion;
		onLogin(c, l -> l.onVersionStateChanged(0, 0, latest, (byte) 0));
		return true;
	}

	static synchronized boolean setClientState(PCPInterface c, byte state) {
		User me = me(c);
		if (me == null) {
			return false;
		}
		c.clientState = state;
		STRU_FRIEND_SINGLE_STATE_INFO info = new STRU_FRIEND_SINGLE_STATE_INFO();
		info._friendID = me.id;
		info._state = json("_onlineState", online(me), "_netType", me.client.netType).toString();
		for (User v : related(me)) {
			if (v.client != null) {
				final ArrayList<STRU_FRIEND_SINGLE_STATE_INFO> list = one(info);
				onFriend(v.client, l -> l.onFriendSingleStateChanged(list));
			}
		}
		return true;
	}

	static synchronized boolean requestServerTime(PCPInterface c) {
		if (!c.connected) {
			return false;
		}
		final int now = now();
		onSms(c, l -> l.onRequestServerTimeStamp(now));
		return true;
	}

	static synchronized boolean queryAccountId(PCPInterface c, String account, int type) {
		if (me(c) == null) {
			return false;
		}
		User u = find(account, type);
		final int code = u != null && u.active ? 0 : ERR_NO_ACCOUNT;
		final int id = code == 0 ? u.id : 0;
		onLogin(c, l -> l.onQueryAccountIDStateChanged(code, id));
		return true;
	}

	static synchronized boolean queryAccountInfo(PCPInterface c, String passwordHash) {
		User me = me(c);
		if (me == null) {
			return false;
		}
		if (!me.password.equalsIgnoreCase(nz(passwordHash))) {
			onLogin(c, l -> l.onQueryAccountInfoStateChanged(ERR_AUTH, ""));
			return true;
		}
		final String info = json("be", me.email, "bp", me.phone, "bsina", nz(me.third.get(5)), "bqq",
				nz(me.third.get(4))).toString();
		onLogin(c, l -> l.onQueryAccountInfoStateChanged(0, info));
		return true;
	}

	static synchronized boolean bindPhone(PCPInterface c, String passwordHash, String phone) {
		User me = me(c);
		if (me == null) {
			return false;
		}
		int code = 0;
		if (!me.password.isEmpty() && !me.password.equalsIgnoreCase(nz(passwordHash))) {
			code = ERR_AUTH;
		} else if (phone == null || phone.isEmpty()) {
			if (me.third.isEmpty()) {
				code = ERR_DENIED;
			} else {
				me.phone = "";
			}
		} else {
			User owner = find(phone, 2);
			if (owner != null && owner != me && owner.active) {
				code = ERR_EXISTS;
			} else {
				me.bindPhone = phone;
				me.bindCode = String.format("%06d", random.nextInt(1000000));
				smsCodes.put(digits(phone), me.bindCode);
			}
		}
		final int result = code;
		onLogin(c, l -> l.onBindPhoneStateChanged(result));
		return true;
	}

	static synchronized boolean confirmBindPhone(PCPInterface c, String passwordHash, String phone, String code) {
		User me = me(c);
		if (me == null) {
			return false;
		}
		final int result = me.bindCode != null && me.bindCode.equals(code) && samePhone(me.bindPhone, phone) ? 0 : ERR_CODE;
		if (result == 0) {
			me.phone = me.bindPhone;
			me.bindPhone = null;
			me.bindCode = null;
			phoneRegistered(me);
		}
		onLogin(c, l -> l.onConfirmBindPhoneStateChanged(result, phone));
		return true;
	}

	static synchronized boolean bind3rdAccount(PCPInterface c, final String account, final byte type) {
		User me = me(c);
		if (me == null) {
			return false;
		}
		User owner = find(account, type);
		final int code = owner != null && owner != me ? ERR_EXISTS : 0;
		if (code == 0) {
			me.third.put((int) type, account);
		}
		onLogin(c, l -> l.onBind3rdAccount(code, account, type));
		return true;
	}

	static synchronized boolean unbind3rdAccount(PCPInterface c, final byte type) {
		User me = me(c);
		if (me == null) {
			return false;
		}
		final int code = me.third.remove((int) type) != null ? 0 : ERR_NO_ACCOUNT;
		onLogin(c, l -> l.onUnbind3rdAccount(code, type));
		return true;
	}

	static synchronized boolean query3rdFriends(PCPInterface c, List<?> accounts, final byte type) {
		User me = me(c);
		if (me == null) {
			return false;
		}
		final ArrayList<STRU_THIRD_PARTY_FRIEND_STATE_INFO> found = new ArrayList<STRU_THIRD_PARTY_FRIEND_STATE_INFO>();
		if (accounts != null) {
			for (Object account : accounts) {
				for (User u : users.values()) {
					if (u != me && u.third.containsValue(String.valueOf(account))) {
						STRU_THIRD_PARTY_FRIEND_STATE_INFO info = new STRU_THIRD_PARTY_FRIEND_STATE_INFO();
						info._friendID = u.id;
						info._account = String.valueOf(account);
						info._friendType = (byte) (me.added.containsKey(u.id) ? 1 : 0);
						found.add(info);
					}
				}
			}
		}
		onLogin(c, l -> l.onQuery3rdFriends(0, found, type));
		return true;
	}

	/* ======================= honey (coins) ======================= */

	static synchronized boolean getHoney(PCPInterface c, final int userId) {
		if (me(c) == null) {
			return false;
		}
		User u = users.get(userId);
		final int code = u == null ? ERR_NO_ACCOUNT : 0;
		final String honey = u == null ? "" : honeyJson(u);
		onLogin(c, l -> l.onGetHoneyStateChange(code, userId, honey));
		return true;
	}

	static synchronized boolean queryHoneyTask(PCPInterface c, final int userId, final int taskId) {
		if (me(c) == null) {
			return false;
		}
		User u = users.get(userId);
		final int code = u == null ? ERR_NO_ACCOUNT : taskId != TASK_DAILY && taskId != TASK_ADD_FRIEND ? ERR_TASK : 0;
		final String task = code == 0 ? taskJson(u, taskId, 0) : "";
		final String honey = code == 0 ? honeyJson(u) : "";
		onLogin(c, l -> l.onQueryHoneyTaskStateChange(code, userId, taskId, task, honey));
		return true;
	}

	/** Daily sign-in gives 60 to 120 honey once a day; adding a friend costs 50; a shared invitation gives 40. */
	static synchronized boolean doHoneyTask(PCPInterface c, final int taskId) {
		final User me = me(c);
		if (me == null) {
			return false;
		}
		int code = 0;
		int amount = 0;
		if (taskId == TASK_DAILY) {
			long day = System.currentTimeMillis() / 86400000L;
			if (me.signDay == day) {
				code = ERR_TASK_DONE;
			} else {
				me.signDay = day;
				me.signDays++;
				amount = 60 + random.nextInt(61);
				me.honey += amount;
				me.experience += 10;
			}
		} else if (taskId == TASK_ADD_FRIEND) {
			if (me.honey < ADD_FRIEND_HONEY) {
				code = ERR_HONEY;
			} else {
				amount = ADD_FRIEND_HONEY;
				me.honey -= amount;
			}
		} else if (taskId == TASK_INVITE) {
			long day = System.currentTimeMillis() / 86400000L;
			if (me.inviteDay != day) {
				me.inviteDay = day;
				me.invitesToday = 0;
			}
			if (me.invitesToday == INVITES_A_DAY) {
				code = ERR_TASK_DONE;
			} else {
				me.invitesToday++;
				amount = INVITE_HONEY;
				me.honey += amount;
			}
		} else {
			code = ERR_TASK;
		}
		if (code == 0) {
			me.honeyTime = now();
			me.honeyLog.add(new Object[] { taskId == TASK_DAILY ? "Daily sign-in"
					: taskId == TASK_INVITE ? "Shared an invitation" : "Added a friend",
					taskId == TASK_ADD_FRIEND ? -amount : amount, me.honeyTime });
		}
		final int result = code;
		final String task = taskJson(me, taskId, amount);
		final String honey = honeyJson(me);
		onLogin(c, l -> l.onTaskHoneyStateChange(result, me.id, taskId, task, honey));
		return true;
	}

	private static String honeyJson(User u) {
		return json("honey", u.honey, "level", 1 + u.experience / 100, "experience", u.experience, "changeTime",
				u.honeyTime, "starLevel", 0).toString();
	}

	/** amount: the honey the task just gave or took; a query shows the task's usual amount. */
	private static String taskJson(User u, int taskId, int amount) {
		boolean daily = taskId == TASK_DAILY;
		boolean done = daily && u.signDay == System.currentTimeMillis() / 86400000L;
		return json("taskId", taskId, "experience", daily ? 10 : 0, "honey",
				amount != 0 ? amount : daily ? 60 : ADD_FRIEND_HONEY, "progress", 1, "currentProgress", done ? 1 : 0,
				"days", u.signDays).toString();
	}

	/* ======================= user properties and phone book ======================= */

	static synchronized boolean queryUserProperty(PCPInterface c, final int userId, int token) {
		if (me(c) == null) {
			return false;
		}
		User u = users.get(userId);
		final int result = u == null ? -1 : token != 0 && token == u.propToken ? 1 : 0;
		final String detail = result == 0 ? userJson(u) : "";
		onContacts(c, l -> l.onQueryPropertyStateChanged(userId, result, detail));
		return true;
	}

	static synchronized boolean setUserProperty(PCPInterface c, String json) {
		User me = me(c);
		if (me == null) {
			return false;
		}
		int code = 0;
		try {
			JSONObject changes = new JSONObject(json);
			for (Iterator<String> keys = changes.keys(); keys.hasNext();) {
				String key = keys.next();
				me.props.put(key, changes.get(key));
			}
			propertyChanged(me);
		} catch (JSONException e) {
			code = -1;
		}
		final int result = code;
		onContacts(c, l -> l.onSetPropertyStateChanged(result));
		return true;
	}

	/** A new profile token, and the users related to that user told that the profile changed. */
	private static void propertyChanged(User me) {
		me.propToken++;
		for (User v : users.values()) {
			if (v != me && (isRelated(me, v) || hasContact(v, me.phone))) {
				v.propertyCache.add(me.id);
			}
		}
	}

	private static String userJson(User u) {
		try {
			JSONObject o = new JSONObject(u.props.toString());
			o.put("user_id", u.id);
			o.put("token", u.propToken);
			o.put("tel", u.phone);
			o.put("product_id", u.productId);
			o.put("online_status", online(u));
			o.put("net_status", u.client == null ? 0 : u.client.netType);
			return o.toString();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The upload is complete once it holds total entries; the reply then carries its digest. */
	static synchronized boolean contactsUpdate(PCPInterface c, int syncType, int total, final short batch,
			List<STRU_CONTACTS_UPDATE_INFO> parts) {
		User me = me(c);
		if (me == null) {
			return false;
		}
		if (batch == 0) {
			me.upload.clear();
		}
		if (parts != null) {
			for (STRU_CONTACTS_UPDATE_INFO p : parts) {
				me.upload.put(p._contactsID + "/" + p._phoneNum, p);
			}
		}
		String key = "";
		if (me.upload.size() >= total) {
			Map<String, STRU_CONTACTS_UPDATE_INFO> all = new LinkedHashMap<String, STRU_CONTACTS_UPDATE_INFO>();
			if (syncType != 0) {
				all.putAll(me.contacts);
			}
			all.putAll(me.upload);
			me.contacts = all;
			me.upload.clear();
			StringBuilder sb = new StringBuilder();
			for (STRU_CONTACTS_UPDATE_INFO p : all.values()) {
				sb.append(p._contactsID).append(p._syncType).append(p._phoneNum);
			}
			key = me.contactsMd5 = md5(sb.toString());
		}
		final String digest = key;
		onContacts(c, l -> l.onContactsUpdateExState(0, batch, digest));
		if (!key.isEmpty()) {
			for (STRU_CONTACTS_UPDATE_INFO p : me.contacts.values()) {
				for (User v : users.values()) {
					if (v != me && v.active && samePhone(p._phoneNum, v.phone)) {
						addChange(me, v, p._phoneNum);
					}
				}
			}
			pushChanges(me);
		}
		return true;
	}

	static synchronized boolean contactsChangeReply(PCPInterface c, int token) {
		User me = me(c);
		if (me == null) {
			return false;
		}
		for (Iterator<Change> it = me.changes.iterator(); it.hasNext();) {
			if (it.next().id <= token) {
				it.remove();
			}
		}
		return true;
	}

	static synchronized boolean propertyCacheList(PCPInterface c) {
		User me = me(c);
		if (me == null) {
			return false;
		}
		final ArrayList<STRU_CONTACTS_PROPERTY_INFO> list = new ArrayList<STRU_CONTACTS_PROPERTY_INFO>();
		for (Integer id : me.propertyCache) {
			STRU_CONTACTS_PROPERTY_INFO info = new STRU_CONTACTS_PROPERTY_INFO();
			info._contactsID = id;
			list.add(info);
		}
		me.propertyCache.clear();
		onContacts(c, l -> l.onContactsPropertyCacheList(list));
		return true;
	}

	/** A user's phone became known: tell those who have the number in their phone book. */
	private static void phoneRegistered(User v) {
		if (v.phone.isEmpty()) {
			return;
		}
		for (User u : users.values()) {
			if (u == v) {
				continue;
			}
			for (STRU_CONTACTS_UPDATE_INFO p : u.contacts.values()) {
				if (samePhone(p._phoneNum, v.phone)) {
					addChange(u, v, p._phoneNum);
				}
			}
			pushChanges(u);
		}
	}

	private static void addChange(User u, User found, String phone) {
		if (!u.reported.add(found.id + "/" + phone)) {
			return;
		}
		STRU_CONTACTS_ONLINE_INFO info = new STRU_CONTACTS_ONLINE_INFO();
		info._contactsID = String.valueOf(found.id);
		info._phoneNum = json("pn", phone, "pdi", found.productId).toString();
		u.changes.add(new Change(++u.changeId, info));
	}

	/** Sends the phone-book matches the user has not confirmed yet. */
	private static void pushChanges(User u) {
		if (u.client == null || u.changes.isEmpty()) {
			return;
		}
		final ArrayList<STRU_CONTACTS_ONLINE_INFO> list = new ArrayList<STRU_CONTACTS_ONLINE_INFO>();
		for (Change ch : u.changes) {
			list.add(ch.info);
		}
		final int token = u.changes.get(u.changes.size() - 1).id;
		onContacts(u.client, l -> l.onPhonePlusUserChgList(list, token));
	}

	private static boolean hasContact(User u, String phone) {
		for (STRU_CONTACTS_UPDATE_INFO p : u.contacts.values()) {
			if (samePhone(p._phoneNum, phone)) {
				return true;
			}
		}
		return false;
	}

	/* ======================= one-to-one messages ======================= */

	/** A message to a user who has blacklisted the sender is accepted but never delivered. */
	static synchronized boolean sendSms(PCPInterface c, List<STRU_SMS_RECVER_INFO> receivers, final int seq,
			String json, int type) {
		User me = me(c);
		if (me == null || receivers == null) {
			return false;
		}
		boolean sent = false;
		for (STRU_SMS_RECVER_INFO r : receivers) {
			User to = users.get(r._userID);
			if (to == null || to == me) {
				continue;
			}
			sent = true;
			Sms s = new Sms();
			s.id = nextSmsId++;
			s.from = me.id;
			s.to = to.id;
			s.seq = seq;
			s.type = type;
			s.time = now();
			s.json = json;
			s.phone = me.phone;
			smsById.put(s.id, s);
			final long id = s.id;
			final int toId = to.id;
			final int time = s.time;
			onSms(c, l -> {
				l.onSmsSend(seq, id, toId);
				l.onSmsStateChanged(seq, id, toId, (byte) 1, time);
			});
			if (!to.black.contains(me.id)) {
				to.inbox.add(s);
				interact(me, to, false);
				if (to.client != null) {
					deliver(to.client, s);
				}
			}
		}
		return sent;
	}

	static synchronized boolean smsAck(PCPInterface c, long smsId) {
		User me = me(c);
		if (me == null) {
			return false;
		}
		Sms s = smsById.get(smsId);
		if (s != null && s.to == me.id && me.inbox.remove(s)) {
			note(users.get(s.from), Note.STATE, s, me.id, (byte) 2);
		}
		return true;
	}

	static synchronized boolean smsRead(PCPInterface c, long smsId) {
		User me = me(c);
		if (me == null) {
			return false;
		}
		Sms s = smsById.get(smsId);
		if (s != null && s.to == me.id) {
			User sender = users.get(s.from);
			note(sender, Note.STATE, s, me.id, (byte) 3);
			note(sender, Note.READ, s, me.id, (byte) 3);
		}
		return true;
	}

	static synchronized boolean smsRecycle(PCPInterface c, long smsId) {
		User me = me(c);
		if (me == null) {
			return false;
		}
		Sms s = smsById.get(smsId);
		if (s != null && s.to == me.id) {
			note(me, Note.STATE, s, s.from, (byte) 7);
			note(users.get(s.from), Note.RECYCLED, s, me.id, (byte) 7);
		}
		return true;
	}

	static synchronized boolean smsCache(PCPInterface c) {
		User me = me(c);
		if (me == null) {
			return false;
		}
		for (Sms s : me.inbox) {
			deliver(c, s);
		}
		for (Note n : me.notes) {
			sendNote(c, me.id, n);
		}
		me.notes.clear();
		return true;
	}

	private static void deliver(PCPInterface c, final Sms s) {
		onSms(c, l -> l.onNewSms(s.seq, s.id, s.from, s.phone, s.json, s.time));
	}

	private static void note(User u, int kind, Sms s, int peer, byte state) {
		Note n = new Note();
		n.kind = kind;
		n.seq = s.seq;
		n.smsId = s.id;
		n.peer = peer;
		n.state = state;
		n.time = now();
		if (u.client != null) {
			sendNote(u.client, u.id, n);
		} else {
			u.notes.add(n);
		}
	}

	private static void sendNote(PCPInterface c, final int userId, final Note n) {
		onSms(c, l -> {
			if (n.kind == Note.STATE) {
				l.onSmsStateChanged(n.seq, n.smsId, n.peer, n.state, n.time);
			} else if (n.kind == Note.READ) {
				l.onSendSmsReadNotification(n.seq, n.peer, userId, n.smsId, n.time);
			} else {
				l.onSendSmsRecycledNotification(n.seq, n.peer, userId, n.smsId, n.time);
			}
		});
	}

	/* ======================= friends ======================= */

	static synchronized boolean getFriendList(PCPInterface c) {
		User me = me(c);
		if (me == null) {
			return false;
		}
		final ArrayList<STRU_FRIEND_EX_INFO> list = new ArrayList<STRU_FRIEND_EX_INFO>();
		for (User v : users.values()) {
			byte type = relation(me, v);
			if (v != me && type >= 0 && !me.black.contains(v.id)) {
				list.add(entry(me, v, type));
			}
		}
		final String token = String.valueOf(me.friendToken);
		onFriend(c, l -> l.onGetFriendList(0, list, token, "0"));
		return true;
	}

	static synchronized boolean addFriend(PCPInterface c, final int friendId, String remark) {
		final User me = me(c);
		if (me == null) {
			return false;
		}
		User t = users.get(friendId);
		int code;
		byte direction = 0;
		if (t == null || t == me) {
			code = ERR_NO_ACCOUNT;
		} else if (t.black.contains(me.id)) {
			code = ERR_BLOCKED;
		} else {
			direction = (byte) (t.added.containsKey(me.id) ? 1 : 0);
			if (me.added.containsKey(friendId)) {
				code = ERR_ALREADY_ADDED;
			} else {
				code = 0;
				me.added.put(friendId, new Link(remark, now()));
				me.friendToken++;
				t.friendToken++;
				if (me.black.remove(friendId)) {
					me.blackToken++;
				}
				if (direction == 0 && t.client == null) {
					t.requests.add(me.id);
				} else if (direction == 0) {
					final String name = nameOf(me);
					onFriend(t.client, l -> l.onBeAddedFriendStateChanged(me.id, name));
				}
				pushRelation(t, me);
				if (direction == 1 && t.client != null) {
					onFriend(t.client, l -> l.onAddTwoWayFriend(0, me.id));
				}
			}
		}
		final int result = code;
		final byte dir = direction;
		final byte ft = token(me.friendToken), bt = token(me.blackToken);
		onFriend(c, l -> {
			l.onAddFriend(result, friendId, dir, ft, bt, (byte) 1);
			if (result == 0 && dir == 1) {
				l.onAddTwoWayFriend(0, friendId);
			}
		});
		return true;
	}

	static synchronized boolean updFriend(PCPInterface c, final int friendId, String remark) {
		User me = me(c);
		if (me == null) {
			return false;
		}
		Link link = me.added.get(friendId);
		final int code = link == null ? ERR_NOT_FRIEND : 0;
		if (link != null) {
			link.remark = remark;
			me.friendToken++;
		}
		final byte ft = token(me.friendToken), bt = token(me.blackToken);
		onFriend(c, l -> l.onUpdFriendStateChanged(code, friendId, ft, bt, (byte) 1));
		return true;
	}

	static synchronized boolean delFriend(PCPInterface c, final int friendId) {
		User me = me(c);
		if (me == null) {
			return false;
		}
		final int code = me.added.remove(friendId) != null ? 0 : ERR_NOT_FRIEND;
		if (code == 0) {
			me.friendToken++;
			User t = users.get(friendId);
			t.friendToken++;
			pushRelation(t, me);
		}
		final byte ft = token(me.friendToken), bt = token(me.blackToken);
		onFriend(c, l -> l.onDelFriendStateChanged(code, friendId, ft, bt, (byte) 1));
		return true;
	}

	static synchronized boolean getBlackList(PCPInterface c) {
		User me = me(c);
		if (me == null) {
			return false;
		}
		final ArrayList<Integer> list = new ArrayList<Integer>(me.black);
		onFriend(c, l -> l.onBlackListStateChanged(0, list));
		return true;
	}

	/** Blacklisting also drops the caller's own adding of that user. */
	static synchronized boolean addBlackList(PCPInterface c, final int userId) {
		User me = me(c);
		if (me == null) {
			return false;
		}
		User t = users.get(userId);
		final int code = t == null || t == me ? ERR_NO_ACCOUNT : 0;
		if (code == 0) {
			me.black.add(userId);
			me.blackToken++;
			if (me.added.remove(userId) != null) {
				me.friendToken++;
				t.friendToken++;
				pushRelation(t, me);
			}
		}
		final byte ft = token(me.friendToken), bt = token(me.blackToken);
		onFriend(c, l -> l.onAddBlackListStateChanged(code, userId, ft, bt, (byte) 1));
		return true;
	}

	static synchronized boolean delBlackList(PCPInterface c, final int userId) {
		User me = me(c);
		if (me == null) {
			return false;
		}
		final int code = me.black.remove(userId) ? 0 : ERR_NOT_FRIEND;
		if (code == 0) {
			me.blackToken++;
		}
		final byte ft = token(me.friendToken), bt = token(me.blackToken);
		onFriend(c, l -> l.onDelBlackListStateChanged(code, userId, ft, bt, (byte) 1));
		return true;
	}

	static synchronized boolean getIntimacy(PCPInterface c, final int friendId) {
		final User me = me(c);
		if (me == null) {
			return false;
		}
		final String content = intimacyJson(pair(me.id, friendId));
		onFriend(c, l -> l.onGetIntimacyInfoStateChange(0, me.id, friendId, content));
		return true;
	}

	/** -1 when neither added the other, else the STRU_FRIEND_EX_INFO type as seen by a. */
	private static byte relation(User a, User b) {
		boolean ab = a.added.containsKey(b.id);
		boolean ba = b.added.containsKey(a.id);
		return (byte) (ab && ba ? 2 : ab ? 1 : ba ? 0 : -1);
	}

	private static STRU_FRIEND_EX_INFO entry(User a, User b, byte type) {
		Link link = a.added.get(b.id);
		Link back = b.added.get(a.id);
		STRU_FRIEND_EX_INFO e = new STRU_FRIEND_EX_INFO();
		e._friendID = b.id;
		e._friendType = type;
		e._friendName = link != null && link.remark != null && !link.remark.isEmpty() ? link.remark : nameOf(b);
		e._friendGrpID = 0;
		e._addTime = link != null ? link.time : back != null ? back.time : 0;
		return e;
	}

	/** Tells user a how it now stands with user b. */
	private static void pushRelation(User a, User b) {
		byte type = relation(a, b);
		if (a.client == null || type < 0 || a.black.contains(b.id)) {
			return;
		}
		final ArrayList<STRU_FRIEND_EX_INFO> list = one(entry(a, b, type));
		final byte ft = token(a.friendToken), bt = token(a.blackToken);
		onFriend(a.client, l -> l.onFriendChgStateChanged(list, ft, bt, (byte) 1));
	}

	private static boolean isRelated(User a, User b) {
		return a.added.containsKey(b.id) || b.added.containsKey(a.id);
	}

	private static List<User> related(User u) {
		List<User> list = new ArrayList<User>();
		for (User v : users.values()) {
			if (v != u && isRelated(u, v)) {
				list.add(v);
			}
		}
		return list;
	}

	/** Online state to the users related to u. */
	private static void presence(User u) {
		STRU_FRIEND_ONLINE_INFO info = new STRU_FRIEND_ONLINE_INFO();
		info._friendID = u.id;
		info._onlineState = u.client == null ? 0 : 1;
		info._netType = u.client == null ? 0 : u.client.netType;
		for (User v : related(u)) {
			if (v.client != null) {
				final ArrayList<STRU_FRIEND_ONLINE_INFO> list = one(info);
				onFriend(v.client, l -> l.onFriendOnlineStateChanged(list));
			}
		}
	}

	/** 1 online, 2 online with the app in the background, 0 offline. */
	private static int online(User u) {
		return u.client == null ? 0 : u.client.clientState == 0 ? 2 : 1;
	}

	private static int[] pair(int a, int b) {
		long key = ((long) Math.min(a, b) << 32) | Math.max(a, b);
		int[] p = pairs.get(key);
		if (p == null) {
			pairs.put(key, p = new int[3]);
		}
		return p;
	}

	/** Level 0 to 5 from the messages exchanged and the calls answered (a call counts 5). */
	private static int intimacyLevel(int[] p) {
		int n = p[0] + 5 * p[1];
		return n >= 100 ? 5 : n >= 60 ? 4 : n >= 30 ? 3 : n >= 10 ? 2 : n >= 1 ? 1 : 0;
	}

	private static String intimacyJson(int[] p) {
		return json("intimacy", intimacyLevel(p), "meetTime", p[2], "callCount", p[1]).toString();
	}

	private static void interact(final User a, final User b, boolean call) {
		int[] p = pair(a.id, b.id);
		int before = intimacyLevel(p);
		if (p[2] == 0) {
			p[2] = now();
		}
		p[call ? 1 : 0]++;
		if (intimacyLevel(p) != before) {
			final String content = intimacyJson(p);
			if (a.client != null) {
				onFriend(a.client, l -> l.onIntimacyUpdStateChange(a.id, b.id, content));
			}
			if (b.client != null) {
				onFriend(b.client, l -> l.onIntimacyUpdStateChange(b.id, a.id, content));
			}
		}
	}

	/* ======================= circles ======================= */

	static synchronized boolean groupCreate(PCPInterface c, final long seq, String name, String intro, int state,
			int classify, String tag, int[] members) {
		User me = me(c);
		if (me == null) {
			return false;
		}
		final Group g = new Group(nextGroupId++, now());
		groups.put(g.id, g);
		g.owner = me.id;
		g.name = nz(name);
		g.intro = nz(intro);
		g.state = state;
		g.classify = classify;
		g.tag = nz(tag);
		addMember(g, me.id);
		if (members != null) {
			for (int id : members) {
				User u = users.get(id);
				if (u != null && !g.members.containsKey(id)) {
					addMember(g, id);
					command(u, g, me.id, json("st", -10006, "ct", 52, "gn", g.name, "gun", nameOf(me), "gadr", 0, "gcei", 1));
				}
			}
		}
		onGroup(c, l -> l.onGroupCreate(0, seq, g.id, g.createTime));
		return true;
	}

	/** The owner adds the invitees at once; another member's invitation waits for the invitee. */
	static synchronized boolean groupInvite(PCPInterface c, final long seq, final int gid, int[] ids) {
		User me = me(c);
		if (me == null) {
			return false;
		}
		Group g = groups.get(gid);
		int code = g == null ? ERR_NO_GROUP : !g.members.containsKey(me.id) ? ERR_NOT_MEMBER
				: g.owner != me.id && (g.state & 4) != 0 ? ERR_DENIED : 0;
		if (code == 0 && ids != null) {
			for (int id : ids) {
				User u = users.get(id);
				if (u == null || g.members.containsKey(id)) {
					continue;
				}
				if (g.owner == me.id) {
					addMember(g, id);
					command(u, g, me.id, json("st", -10006, "ct", 52, "gn", g.name, "gun", nameOf(me), "gadr", 0, "gcei", 1));
					post(g, me.id, id, json("st", -10008, "mt", -10001, "ct", 6, "guid", id, "gun", nameOf(u), "gsun", nameOf(me)));
				} else {
					g.invites.put(id, me.id);
					command(u, g, me.id, json("st", -10006, "ct", 52, "gn", g.name, "gun", nameOf(me), "gadr", 1, "gcei", 0));
				}
			}
		}
		final int result = code;
		onGroup(c, l -> l.onGroupInviteMember(result, seq, gid));
		return true;
	}

	static synchronized boolean groupQuit(PCPInterface c, final int gid) {
		User me = me(c);
		if (me == null) {
			return false;
		}
		Group g = groups.get(gid);
		final int code = g == null ? ERR_NO_GROUP : !g.members.containsKey(me.id) ? ERR_NOT_MEMBER
				: g.owner == me.id ? ERR_DENIED : 0;
		if (code == 0) {
			g.members.remove(me.id);
			post(g, me.id, 0, json("st", -10008, "mt", -10001, "ct", 3, "guid", me.id, "gun", nameOf(me)));
		}
		onGroup(c, l -> l.onGroupQuit(code, gid));
		return true;
	}

	static synchronized boolean groupDismiss(PCPInterface c, final int gid) {
		User me = me(c);
		if (me == null) {
			return false;
		}
		Group g = groups.get(gid);
		final int code = g == null ? ERR_NO_GROUP : g.owner != me.id ? ERR_DENIED : 0;
		if (code == 0) {
			groups.remove(gid);
			for (Integer id : g.members.keySet()) {
				if (id != me.id) {
					command(users.get(id), g, me.id, json("st", -10006, "ct", 56, "gn", g.name, "gun", nameOf(me)));
				}
			}
		}
		onGroup(c, l -> l.onGroupDismiss(code, gid));
		return true;
	}

	static synchronized boolean groupGetInfo(PCPInterface c, int gid) {
		User me = me(c);
		if (me == null) {
			return false;
		}
		Group g = groups.get(gid);
		final int code = g == null ? ERR_NO_GROUP : 0;
		final String info = g == null ? null : groupJson(g, me).toString();
		onGroup(c, l -> l.onGroupGetInfo(code, info));
		return true;
	}

	static synchronized boolean groupDelMember(PCPInterface c, final int gid, int[] ids) {
		User me = me(c);
		if (me == null) {
			return false;
		}
		Group g = groups.get(gid);
		final int code = g == null ? ERR_NO_GROUP : g.owner != me.id ? ERR_DENIED : 0;
		final ArrayList<Integer> removed = new ArrayList<Integer>();
		if (code == 0 && ids != null) {
			for (int id : ids) {
				if (id != g.owner && g.members.remove(id) != null) {
					removed.add(id);
					User u = users.get(id);
					command(u, g, me.id, json("st", -10006, "ct", 55, "gn", g.name, "gun", nameOf(me)));
					post(g, me.id, 0, json("st", -10008, "mt", -10001, "ct", 4, "guid", id, "gun", nameOf(u)));
				}
			}
		}
		onGroup(c, l -> l.onGroupDelMember(code, gid, removed));
		return true;
	}

	/** The owner changes "gn", "gi", "gs", "gc", "ga" or "gex"; members get -10007 for name and avatar. */
	static synchronized boolean groupUpdInfo(PCPInterface c, final int gid, final String json) {
		User me = me(c);
		if (me == null) {
			return false;
		}
		Group g = groups.get(gid);
		int code = g == null ? ERR_NO_GROUP : g.owner != me.id ? ERR_DENIED : 0;
		if (code == 0) {
			try {
				JSONObject o = new JSONObject(json);
				g.intro = o.optString("gi", g.intro);
				g.state = o.optInt("gs", g.state);
				g.classify = o.optInt("gc", g.classify);
				g.tag = o.optString("gex", g.tag);
				if (o.has("gn")) {
					g.name = o.optString("gn");
					post(g, me.id, 0, json("st", -10007, "ct", 101, "gn", g.name));
				}
				if (o.has("ga")) {
					g.avatar = o.optInt("ga");
					post(g, me.id, 0, json("st", -10007, "ct", 102, "ga", g.avatar));
				}
			} catch (JSONException e) {
				code = -1;
			}
		}
		final int result = code;
		onGroup(c, l -> l.onGroupUpdInfo(result, gid, json));
		return true;
	}

	/** Joining waits for the owner, unless the user was invited; the owner gets a -10008 ct 5. */
	static synchronized boolean groupJoin(PCPInterface c, final int gid, String remark) {
		User me = me(c);
		if (me == null) {
			return false;
		}
		Group g = groups.get(gid);
		final int code = g == null ? ERR_NO_GROUP : 0;
		if (g != null && !g.members.containsKey(me.id)) {
			if (g.invites.remove(me.id) != null) {
				join(g, me);
			} else if (g.applicants.putIfAbsent(me.id, now()) == null) {
				command(users.get(g.owner), g, me.id, json("st", -10008, "ct", 5, "guid", me.id, "gun", nameOf(me), "gr", nz(remark)));
			}
		}
		onGroup(c, l -> l.onGroupJoin(code, gid));
		return true;
	}

	static synchronized boolean groupDealJoin(PCPInterface c, final int gid, int[] ids, final byte dealResult) {
		User me = me(c);
		if (me == null) {
			return false;
		}
		Group g = groups.get(gid);
		final int code = g == null ? ERR_NO_GROUP : g.owner != me.id ? ERR_DENIED : 0;
		final ArrayList<Integer> handled = new ArrayList<Integer>();
		if (code == 0 && ids != null) {
			for (int id : ids) {
				if (g.applicants.remove(id) != null) {
					handled.add(id);
					if (dealResult == 0) {
						join(g, users.get(id));
					}
				}
			}
		}
		onGroup(c, l -> l.onGroupDealJoin(code, gid, dealResult, handled));
		return true;
	}

	static synchronized boolean groupDelInvite(PCPInterface c, final int gid, int[] ids) {
		User me = me(c);
		if (me == null) {
			return false;
		}
		Group g = groups.get(gid);
		final int code = g == null ? ERR_NO_GROUP : 0;
		final ArrayList<Integer> removed = new ArrayList<Integer>();
		if (g != null && ids != null) {
			for (int id : ids) {
				Integer inviter = g.invites.get(id);
				if (inviter != null && (g.owner == me.id || inviter == me.id)) {
					g.invites.remove(id);
					removed.add(id);
				}
			}
		}
		onGroup(c, l -> l.onGroupDelInvite(code, gid, removed));
		return true;
	}

	static synchronized boolean groupDealInvite(PCPInterface c, final int gid, final byte dealResult) {
		User me = me(c);
		if (me == null) {
			return false;
		}
		Group g = groups.get(gid);
		final int code = g == null ? ERR_NO_GROUP : g.invites.remove(me.id) == null ? ERR_NO_REQUEST : 0;
		if (code == 0 && dealResult == 0) {
			join(g, me);
		}
		onGroup(c, l -> l.onGroupDealInvite(code, gid, dealResult));
		return true;
	}

	static synchronized boolean groupSub(PCPInterface c, final int gid, int flag, final boolean on) {
		User me = me(c);
		if (me == null) {
			return false;
		}
		Group g = groups.get(gid);
		Member m = g == null ? null : g.members.get(me.id);
		final int code = g == null ? ERR_NO_GROUP : m == null ? ERR_NOT_MEMBER : 0;
		if (m != null) {
			m.subFlag = on ? m.subFlag | flag : m.subFlag & ~flag;
		}
		onGroup(c, l -> {
			if (on) {
				l.onGroupSub(code, gid);
			} else {
				l.onGroupUnsub(code, gid);
			}
		});
		return true;
	}

	static synchronized boolean groupSendSms(PCPInterface c, final int seq, final int gid, String json) {
		User me = me(c);
		if (me == null) {
			return false;
		}
		Group g = groups.get(gid);
		final int code = g == null ? ERR_NO_GROUP : !g.members.containsKey(me.id) ? ERR_NOT_MEMBER : 0;
		final STRU_GROUP_SMS_INFO s = code == 0 ? post(g, me.id, 0, json) : null;
		final int time = s == null ? now() : s._sendDT;
		onGroupSms(c, l -> l.onGroupSendSms(code, seq, gid, s == null ? 0 : s._smsID, time));
		return true;
	}

	static synchronized boolean groupCacheSms(PCPInterface c, final int gid, long fromSmsId) {
		User me = me(c);
		if (me == null) {
			return false;
		}
		Group g = groups.get(gid);
		Member m = g == null ? null : g.members.get(me.id);
		final ArrayList<STRU_GROUP_SMS_INFO> list = new ArrayList<STRU_GROUP_SMS_INFO>();
		int code = ERR_NOT_MEMBER;
		if (m != null) {
			long after = Math.max(fromSmsId, Math.max(m.lastSmsId, m.joinSmsId));
			for (STRU_GROUP_SMS_INFO s : g.history) {
				if (s._smsID > after && s._senderID != me.id) {
					list.add(s);
				}
			}
			code = list.isEmpty() ? 1 : 0;
		}
		final int result = code;
		onGroupSms(c, l -> l.onGroupGetCacheSms(result, gid, list));
		return true;
	}

	static synchronized boolean groupCmdSms(PCPInterface c, final int cursor) {
		User me = me(c);
		if (me == null) {
			return false;
		}
		final ArrayList<STRU_GROUP_SMS_INFO> list = new ArrayList<STRU_GROUP_SMS_INFO>();
		for (STRU_GROUP_SMS_INFO s : me.cmds) {
			if (s._smsID > cursor && list.size() < 20) {
				list.add(s);
			}
		}
		final int result = list.isEmpty() ? 1 : 0;
		final int next = list.isEmpty() ? cursor : (int) list.get(list.size() - 1)._smsID;
		onGroupSms(c, l -> l.onGroupGetCmdSms(result, next, list));
		return true;
	}

	static synchronized boolean groupLastSmsId(PCPInterface c, int gid, long smsId) {
		User me = me(c);
		if (me == null) {
			return false;
		}
		Group g = groups.get(gid);
		Member m = g == null ? null : g.members.get(me.id);
		if (m != null) {
			m.lastSmsId = Math.max(m.lastSmsId, smsId);
		}
		return true;
	}

	/** Receipts drop commands from the user's queue and move the user's position in circle histories. */
	static synchronized boolean groupSmsReply(PCPInterface c, List<STRU_GROUP_SMS_REPLY_INFO> replies) {
		User me = me(c);
		if (me == null || replies == null) {
			return false;
		}
		for (STRU_GROUP_SMS_REPLY_INFO r : replies) {
			if (me.cmds.removeIf(s -> s._groupID == r._groupID && s._smsID == r._smsID)) {
				continue;
			}
			groupLastSmsId(c, r._groupID, r._smsID);
		}
		return true;
	}

	private static void addMember(Group g, int userId) {
		g.invites.remove(userId);
		g.applicants.remove(userId);
		Member m = new Member();
		m.joinTime = now();
		m.joinSmsId = g.maxSmsId;
		m.lastSmsId = g.maxSmsId;
		g.members.put(userId, m);
	}

	private static void join(Group g, User u) {
		addMember(g, u.id);
		command(u, g, g.owner, json("st", -10006, "ct", 52, "gn", g.name, "gun", nameOf(users.get(g.owner)), "gadr", 0, "gcei", 0));
		post(g, u.id, 0, json("st", -10008, "mt", -10001, "ct", 2, "guid", u.id, "gun", nameOf(u)));
	}

	private static STRU_GROUP_SMS_INFO circleSms(Group g, long id, int sender, String content) {
		STRU_GROUP_SMS_INFO s = new STRU_GROUP_SMS_INFO();
		s._groupID = g.id;
		s._smsID = id;
		s._senderID = sender;
		s._sendDT = now();
		s._smsContent = content;
		try {
			s._smsType = new JSONObject(content).optInt("st");
		} catch (JSONException e) {
			s._smsType = 0;
		}
		return s;
	}

	/** Adds to the circle's history and pushes to the members online, except the sender and skip. */
	private static STRU_GROUP_SMS_INFO post(Group g, int sender, int skip, Object content) {
		STRU_GROUP_SMS_INFO s = circleSms(g, ++g.maxSmsId, sender, content.toString());
		g.history.add(s);
		for (Integer id : g.members.keySet()) {
			User u = users.get(id);
			if (id != sender && id != skip && u.client != null) {
				final ArrayList<STRU_GROUP_SMS_INFO> list = one(s);
				onGroupSms(u.client, l -> l.onGroupRecvSms(list));
			}
		}
		return s;
	}

	/** Queues a command for one user and pushes it when the user is online. */
	private static void command(User u, Group g, int sender, JSONObject content) {
		STRU_GROUP_SMS_INFO s = circleSms(g, nextCmdId++, sender, content.toString());
		u.cmds.add(s);
		if (u.client != null) {
			final ArrayList<STRU_GROUP_SMS_INFO> list = one(s);
			onGroupSms(u.client, l -> l.onGroupRecvSms(list));
		}
	}

	private static JSONObject groupJson(Group g, User me) {
		Member m = g.members.get(me.id);
		String roomId = "";
		for (Room r : rooms.values()) {
			if (r.gid == g.id) {
				roomId = String.valueOf(r.id);
			}
		}
		int state = m != null ? 3 : g.invites.containsKey(me.id) ? 2 : g.applicants.containsKey(me.id) ? 1 : 0;
		return json("gid", g.id, "gcid", g.owner, "cn", nameOf(users.get(g.owner)), "gcdt", String.valueOf(g.createTime),
				"gn", g.name, "gi", g.intro, "gs", g.state, "gc", g.classify, "gl", 1, "gmc", g.members.size(),
				"gic", g.invites.size(), "gac", g.applicants.size(), "gmsid", g.maxSmsId, "gex", g.tag, "ga", g.avatar,
				"jdt", m == null ? 0 : m.joinTime, "rid", roomId, "gms", state, "sf", m == null ? 0 : m.subFlag);
	}

	/* ======================= voice rooms ======================= */

	/** A voice room's id is its owner's user id. */
	static synchronized boolean roomRequest(PCPInterface c, String method, String json) {
		User me = me(c);
		if (me == null || method == null) {
			return false;
		}
		JSONObject p;
		try {
			p = json == null || json.isEmpty() ? new JSONObject() : new JSONObject(json);
		} catch (JSONException e) {
			p = new JSONObject();
		}
		switch (method) {
		case "createChatRoom":
			roomCreate(c, me, p);
			return true;
		case "JoinQueryChatRoom":
			roomQuery(c, (int) p.optLong("_roomID"));
			return true;
		case "joinChatRoom":
			roomJoin(c, me, (int) p.optLong("_roomId"), p.optString("_userName", nameOf(me)), p.optString("_password"));
			return true;
		case "changeSeatState":
			roomSeat(c, me, p.optInt("_userSeat"));
			return true;
		case "kickOut":
			roomKick(c, me, p.optInt("_userId"));
			return true;
		case "exitChatRoom":
			leaveRoom(me, c);
			return true;
		case "forceExitChatRoom":
			leaveRoom(me, null);
			return true;
		default:
			return false;
		}
	}

	static synchronized boolean inRoom(PCPInterface c) {
		User me = me(c);
		return me != null && roomOf.containsKey(me.id);
	}

	static synchronized boolean roomMute(PCPInterface c, boolean mute) {
		User me = me(c);
		Room r = me == null ? null : roomOf(me.id);
		if (r == null) {
			return false;
		}
		r.members.get(me.id).mute = mute;
		speakers(r);
		return true;
	}

	private static void roomCreate(PCPInterface c, User me, JSONObject p) {
		Room r = rooms.get(me.id);
		if (r != null) {
			onRoom(c, ROOM_EXISTS, "onSelfCreateChatRoom", createJson(r));
			return;
		}
		leaveRoom(me, null);
		int gid = 0;
		try {
			gid = new JSONObject(p.optString("_reserved", "{}")).optInt("gid");
		} catch (JSONException e) {
		}
		r = new Room(me.id, p.optString("_chatRoomName"), p.optString("_password"), gid, now());
		rooms.put(r.id, r);
		r.members.put(me.id, new RoomMember(p.optString("_userName", nameOf(me)), 1));
		roomOf.put(me.id, r.id);
		onRoom(c, 0, "onSelfCreateChatRoom", createJson(r));
		onRoom(c, 0, "onSelfJoinChatRoom", joinJson(r));
		speakers(r);
	}

	private static void roomQuery(PCPInterface c, int roomId) {
		Room r = rooms.get(roomId);
		onRoom(c, r == null ? ROOM_NONE : 0, "OnJoinQeryChatRoom", json("_roomID", roomId, "_pcmsAddress", (long) PES_IP,
				"_pcmsPort", PES_PORT, "_password", r == null ? "" : r.password, "_roomName", r == null ? "" : r.name));
	}

	private static void roomJoin(PCPInterface c, User me, int roomId, String name, String password) {
		Room r = rooms.get(roomId);
		boolean member = r != null && r.members.containsKey(me.id);
		int code = r == null ? ROOM_NONE : r.kicked.contains(me.id) ? ROOM_KICKED
				: !r.password.isEmpty() && !r.password.equals(password) ? ROOM_DENIED
				: !member && r.members.size() >= ROOM_SIZE ? ROOM_FULL : 0;
		if (code != 0) {
			onRoom(c, code, "onSelfJoinChatRoom", json("_roomId", roomId, "_ownerUserId", 0, "_memberNum", 0,
					"_mapSeatMemberInfo", new JSONArray()));
			return;
		}
		Integer current = roomOf.get(me.id);
		if (current != null && current != roomId) {
			leaveRoom(me, null);
		}
		if (!member) {
			r.members.put(me.id, new RoomMember(name, me.id == r.id ? 1 : 0));
			roomOf.put(me.id, r.id);
		}
		onRoom(c, 0, "onSelfJoinChatRoom", joinJson(r));
		if (!member) {
			roomEvent(r, me.id, 0, "onMemberJoinChatRoom", memberJson(me.id, name, r.members.size()));
		}
		if (me.id == r.id && r.closing != null) {
			r.closing.cancel(false);
			r.closing = null;
			roomEvent(r, me.id, 0, "onChatRoomRestore", new JSONObject());
		}
		speakers(r);
	}

	private static void roomSeat(PCPInterface c, User me, int seat) {
		Room r = roomOf(me.id);
		if (r == null) {
			onRoom(c, ROOM_NONE, "onSelfChangeSeatState", json("_userSeat", seat));
			return;
		}
		r.members.get(me.id).seat = seat;
		onRoom(c, 0, "onSelfChangeSeatState", json("_userSeat", seat));
		roomEvent(r, me.id, 0, "onMemberSeatStateChanged", json("_userId", me.id, "_userSeat", seat));
		speakers(r);
	}

	/** Only the owner kicks; a kicked user cannot come back into that room. */
	private static void roomKick(PCPInterface c, User me, int userId) {
		Room r = roomOf(me.id);
		RoomMember m = r == null ? null : r.members.get(userId);
		if (r == null || m == null || me.id != r.id || userId == r.id) {
			onRoom(c, r == null || m == null ? ROOM_NONE : ROOM_DENIED, "onMemberKickOut",
					memberJson(userId, m == null ? "" : m.name, r == null ? 0 : r.members.size()));
			return;
		}
		r.members.remove(userId);
		r.kicked.add(userId);
		roomOf.remove(userId);
		JSONObject json = memberJson(userId, m.name, r.members.size());
		User kicked = users.get(userId);
		onRoom(kicked.client, 0, "onMemberKickOut", json);
		roomEvent(r, 0, 0, "onMemberKickOut", json);
		speakers(r);
	}

	/**
	 * replyTo gets onSelfExitChatRoom (null for none). When the owner leaves, the others get a
	 * shutdown countdown; the room closes unless the owner joins again in time.
	 */
	private static void leaveRoom(User me, PCPInterface replyTo) {
		final Room r = roomOf(me.id);
		if (r == null) {
			onRoom(replyTo, ROOM_NONE, "onSelfExitChatRoom", new JSONObject());
			return;
		}
		RoomMember m = r.members.remove(me.id);
		roomOf.remove(me.id);
		onRoom(replyTo, 0, "onSelfExitChatRoom", new JSONObject());
		roomEvent(r, me.id, 0, "onMemberExitChatRoom", memberJson(me.id, m.name, r.members.size()));
		speakers(r);
		if (r.members.isEmpty()) {
			closeRoom(r);
		} else if (me.id == r.id) {
			roomEvent(r, me.id, 0, "onChatRoomShutDown", json("_timeOut", ROOM_CLOSE_SECONDS, "_reason", 0));
			r.closing = timer.schedule(() -> closeRoom(r), ROOM_CLOSE_SECONDS, TimeUnit.SECONDS);
		}
	}

	private static synchronized void closeRoom(Room r) {
		if (rooms.get(r.id) != r || r.members.containsKey(r.id)) {
			return;
		}
		rooms.remove(r.id);
		for (Integer id : r.members.keySet()) {
			roomOf.remove(id);
		}
	}

	private static Room roomOf(int userId) {
		Integer id = roomOf.get(userId);
		return id == null ? null : rooms.get(id);
	}

	/** The event to every member but skip. */
	private static void roomEvent(Room r, int skip, int result, String event, JSONObject json) {
		for (Integer id : r.members.keySet()) {
			if (id != skip) {
				onRoom(users.get(id).client, result, event, json);
			}
		}
	}

	/**
	 * There is no audio to measure: a member with an open microphone (seated, not muted) counts as
	 * speaking. The members get onMemberSpeaking when that set changes.
	 */
	private static void speakers(Room r) {
		Set<Integer> now = new LinkedHashSet<Integer>();
		for (Map.Entry<Integer, RoomMember> e : r.members.entrySet()) {
			if (e.getValue().seat != 0 && !e.getValue().mute) {
				now.add(e.getKey());
			}
		}
		if (now.equals(r.speaking)) {
			return;
		}
		r.speaking = now;
		JSONArray ids = new JSONArray();
		for (Integer id : now) {
			ids.put(json("_userId", id));
		}
		roomEvent(r, 0, 0, "onMemberSpeaking", json("_vectSpeakingUserId", ids));
	}

	private static JSONObject createJson(Room r) {
		return json("_roomId", r.id, "_chatRoomName", r.name, "_pcmsIp", (long) PES_IP, "_pcmsPort", PES_PORT,
				"_createTime", r.createTime);
	}

	/** The room and its seated members; one who has just come in takes a seat afterwards. */
	private static JSONObject joinJson(Room r) {
		JSONArray seats = new JSONArray();
		for (Map.Entry<Integer, RoomMember> e : r.members.entrySet()) {
			if (e.getValue().seat == 0) {
				continue;
			}
			seats.put(json("_userId", e.getKey(), "_userName", e.getValue().name, "_status", 1, "_userSeat",
					e.getValue().seat, "_forbidSpeak", 0));
		}
		return json("_roomId", r.id, "_ownerUserId", r.id, "_memberNum", r.members.size(), "_mapSeatMemberInfo", seats);
	}

	private static JSONObject memberJson(int userId, String name, int count) {
		return json("_userId", userId, "_userName", name, "_memberNum", count);
	}

	/* ======================= calls ======================= */

	static synchronized void callOut(PCPInterface c, final int type, int[] ids) {
		User me = me(c);
		User to = me == null || ids == null || ids.length == 0 ? null : users.get(ids[0]);
		final int err = to == null || to == me || to.client == null ? 1
				: calls.containsKey(me.id) || calls.containsKey(to.id) ? 2 : to.black.contains(me.id) ? 3 : 0;
		if (err != 0) {
			onCall(c, d -> d.onCallOut(type, err));
			return;
		}
		final Call k = new Call(type, me, to, c, to.client, now());
		calls.put(me.id, k);
		calls.put(to.id, k);
		final CallUnit callee = unit(to, k, 0);
		onCall(c, d -> {
			d.onNewCallUnit(callee);
			d.onCallOut(type, 0);
		});
		final PCPInterface b = k.b;
		b.post(() -> {
			CallbackInterface d = b.callDelegate;
			ringing(k, d != null && d.onPreCallIn());
		});
	}

	/** After the callee's onPreCallIn: ring, or end the call as busy. */
	private static synchronized void ringing(Call k, boolean accepted) {
		if (k.ended) {
			return;
		}
		if (!accepted) {
			final CallUnit callee = unit(k.callee, k, 2);
			onCall(k.a, d -> d.onCallFault(callee, 2, true));
			endCall(k, 2);
			return;
		}
		final CallUnit caller = unit(k.caller, k, 0);
		final CallUnit callee = unit(k.callee, k, 0);
		onCall(k.b, d -> {
			d.onNewCallUnit(caller);
			d.onCallIn();
		});
		onCall(k.a, d -> d.onRingback(callee));
	}

	static synchronized void callAnswer(PCPInterface c) {
		User me = me(c);
		Call k = me == null ? null : calls.get(me.id);
		if (k == null || k.callee != me || k.talking) {
			return;
		}
		k.talking = true;
		interact(k.caller, k.callee, true);
		for (PCPInterface side : new PCPInterface[] {k.a, k.b}) {
			onCall(side, d -> {
				d.onCallAccept();
				d.onPreStartVoice();
				d.onTalkBegin();
			});
		}
	}

	static synchronized void callHangUp(PCPInterface c) {
		User me = me(c);
		Call k = me == null ? null : calls.get(me.id);
		if (k != null) {
			endCall(k, k.talking ? 0 : me == k.caller ? 1 : 2);
		}
	}

	static synchronized int callType(PCPInterface c) {
		User me = me(c);
		Call k = me == null ? null : calls.get(me.id);
		return k == null ? 0 : k.type;
	}

	/** Rings again at this client for a call to its user still waiting to be answered. */
	static synchronized void ringAgain(PCPInterface c) {
		User me = me(c);
		Call k = me == null ? null : calls.get(me.id);
		if (k != null && k.callee == me && !k.talking) {
			k.b = c;
			ringing(k, true);
		}
	}

	private static void endCall(Call k, final int reason) {
		k.ended = true;
		calls.remove(k.caller.id);
		calls.remove(k.callee.id);
		final int state = k.talking ? 1 : 0;
		final CallUnit callee = unit(k.callee, k, reason);
		final CallUnit caller = unit(k.caller, k, reason);
		onCall(k.a, d -> end(d, callee, state, reason));
		onCall(k.b, d -> end(d, caller, state, reason));
	}

	private static void end(CallbackInterface d, CallUnit other, int state, int reason) {
		d.onCallUnitLeave(other);
		List<CallUnit> units = new ArrayList<CallUnit>();
		units.add(other);
		d.onWriteCallLog(units, state, 0, 0);
		d.onCallEnd(reason);
	}

	private static CallUnit unit(User u, Call k, int exitReason) {
		CallUnit unit = new CallUnit();
		unit.setUserID(u.id);
		unit.exitReason = exitReason;
		unit.beginTime = k.begin;
		return unit;
	}

	/* ======================= helpers ======================= */

	private static User me(PCPInterface c) {
		int id = c.userId;
		return id == 0 ? null : users.get(id);
	}

	/** By third-party id for types 4 and 5, else by e-mail, phone number or user id. */
	private static User find(String account, int type) {
		if (account == null || account.trim().isEmpty()) {
			return null;
		}
		String a = account.trim();
		for (User u : users.values()) {
			if (type == 4 || type == 5) {
				if (a.equals(u.third.get(type))) {
					return u;
				}
			} else if (a.indexOf('@') > 0 ? a.equalsIgnoreCase(u.email)
					: samePhone(a, u.phone) || a.equals(String.valueOf(u.id))) {
				return u;
			}
		}
		return null;
	}

	private static String nameOf(User u) {
		return u == null ? "" : u.props.optString("name", "");
	}

	private static String digits(String s) {
		return s == null ? "" : s.replaceAll("[^0-9]", "");
	}

	/** Equal digits, or one ends with the other of at least 7 digits (a missing country code). */
	private static boolean samePhone(String a, String b) {
		String x = digits(a);
		String y = digits(b);
		if (x.isEmpty() || y.isEmpty()) {
			return false;
		}
		if (x.length() < y.length()) {
			String t = x;
			x = y;
			y = t;
		}
		return x.equals(y) || y.length() >= 7 && x.endsWith(y);
	}

	private static String nz(String s) {
		return s == null ? "" : s;
	}

	private static int now() {
		return (int) (System.currentTimeMillis() / 1000L);
	}

	/** A list version as the byte the listeners take, never 0. */
	private static byte token(int n) {
		return (byte) (1 + n % 127);
	}

	static String md5(String s) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : d) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static JSONObject json(Object... keysAndValues) {
		JSONObject o = new JSONObject();
		try {
			for (int i = 0; i < keysAndValues.length; i += 2) {
				o.put((String) keysAndValues[i], keysAndValues[i + 1]);
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		return o;
	}

	private static <T> ArrayList<T> one(T item) {
		ArrayList<T> list = new ArrayList<T>();
		list.add(item);
		return list;
	}

	/* ---------- delivery on the client's worker thread ---------- */

	private static <L> void emit(final PCPInterface c, final Function<PCPJNICallback, L> listener, final Consumer<L> event) {
		if (c == null) {
			return;
		}
		c.post(() -> {
			PCPJNICallback cb = c.callback;
			L l = cb == null ? null : listener.apply(cb);
			if (l != null) {
				event.accept(l);
			}
		});
	}

	private static void onReg(PCPInterface c, Consumer<PCRegStateListener> e) {
		emit(c, cb -> cb.reg, e);
	}

	private static void onLogin(PCPInterface c, Consumer<PCLoginStateListener> e) {
		emit(c, cb -> cb.login, e);
	}

	private static void onContacts(PCPInterface c, Consumer<PCContactsStateListener> e) {
		emit(c, cb -> cb.contacts, e);
	}

	private static void onSms(PCPInterface c, Consumer<PCSmsStateListener> e) {
		emit(c, cb -> cb.sms, e);
	}

	private static void onFriend(PCPInterface c, Consumer<PCFriendStateListener> e) {
		emit(c, cb -> cb.friend, e);
	}

	private static void onGroup(PCPInterface c, Consumer<PCGroupStateListener> e) {
		emit(c, cb -> cb.group, e);
	}

	private static void onGroupSms(PCPInterface c, Consumer<PCGroupSmsStateListener> e) {
		emit(c, cb -> cb.groupSms, e);
	}

	private static void onRoom(PCPInterface c, final int result, final String event, Object json) {
		final String text = json.toString();
		emit(c, cb -> cb.chatroom, (PCChatroomStateListener l) -> l.onRecvData(result, event, text));
	}

	private static void onCall(final PCPInterface c, final Consumer<CallbackInterface> e) {
		if (c == null) {
			return;
		}
		c.post(() -> {
			CallbackInterface d = c.callDelegate;
			if (d != null) {
				e.accept(d);
			}
		});
	}
}
