/*
 * Owns the PCP native session for the process. connect builds the PCPInterface, fills every
 * callback slot and sets the gatekeeper host, and disconnect clears the same slots. Both are
 * throttled to one attempt per 5 seconds unless forced. Beside it sits state other push classes
 * share: a message id counter seeded from the database, session and network flags, a server clock
 * offset, and a config JSON string. Messages to the bound client go through the Messenger given to
 * setMessenger.
 */
package cn.talnerex.phonewo.service.push;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import cn.talnerex.phonewo.PNApplication;
import cn.talnerex.phonewo.service.LoginUserManager;
import cn.talnerex.phonewo.service.data.LoadableValue;
import cn.talnerex.phonewo.service.data.db.DBManager;
import cn.talnerex.phonewo.service.http.HostSetting;
import cn.talnerex.phonewo.service.push.callback.CallStateCallback;
import cn.talnerex.phonewo.service.push.callback.ChatroomEventDispatcher;
import cn.talnerex.phonewo.service.push.callback.ContactsStateHandler;
import cn.talnerex.phonewo.service.push.callback.EmptyCallback;
import cn.talnerex.phonewo.service.push.callback.ErrorStateHandler;
import cn.talnerex.phonewo.service.push.callback.FriendStateHandler;
import cn.talnerex.phonewo.service.push.callback.GroupSmsListener;
import cn.talnerex.phonewo.service.push.callback.GroupStateCallback;
import cn.talnerex.phonewo.service.push.callback.LoginStateCallback;
import cn.talnerex.phonewo.service.push.callback.LogoutStateListener;
import cn.talnerex.phonewo.service.push.callback.TableSyncTask;
import cn.talnerex.phonewo.service.push.callback.UnregStateListenerImpl;
import cn.talnerex.phonewo.service.push.command.PushGroupManager;
import cn.longmaster.phoneplus.audioadapter.model.AudioAdapterFile;

import com.pcp.callconvert.CallMgrInterfaceConvert;
import com.pcp.jni.PCPInterface;
import com.pcp.jni.PCPJNICallback;

import org.json.JSONObject;

/**
 * 推送管理器（连接管理器）
 */
public class PushManager {

	private static PushManager instance;

	private PushManager() {}

	public static PushManager getInstance() {
		if (instance == null) {
			instance = new PushManager();
		}
		return instance;
	}

	// PCP JNI 交互接口
	private PCPInterface pcpInterface;

	private PCPJNICallback callback;

	private Messenger messenger;
	// 最后请求连接的毫秒数
	private long lastConnectMillis = 0;

	/**
	 * -1 marks the counter as not yet seeded from the database.
	 */
	private int lastMessageId = -1;

	// 当前sesion状态
	private byte sessionState = 0;
	// 当前网络类型
	private byte networkType = -1;

	private Object lock = new Object();

	public AudioAdapterFile getCallModel() {
		return callModel;
	}

	private AudioAdapterFile callModel = new AudioAdapterFile(PNApplication.getAppContext(), -1);

	public synchronized int nextMessageId() {
		// The first call seeds the counter from the larger stored maximum, so new ids stay above
		// saved messages. For example, TPNMessage max 40 and TPNMessageGroup max 57 seed 57, and
		// this call returns 58.
		if (lastMessageId == -1) {
			LoadableValue value1 = DBManager.getInstance().loadTypedTable("TPNMessage",
					new MessageIdQuery(this, lastMessageId));
			int dbid1 = (Integer) value1.getCurrentValue();
			LoadableValue value2 = DBManager.getInstance().loadTypedTable("TPNMessageGroup",
					new GroupMessageIdQuery(this, dbid1));
			int dbid2 = (Integer) value2.getCurrentValue();

			lastMessageId = Math.max(dbid1, dbid2);
		}
		lastMessageId++;
		return lastMessageId;
	}

	/**
	 * 通过PCP接口发送请求
	 */
	public boolean request(String cmd, String filename) {
		// Succeeds only on the exact string "true". With no interface it returns false without
		// calling native code.
		return pcpInterface != null && pcpInterface.Request(cmd, filename).equals("true");
	}

	/**
	 * 设置消息对象
	 */
	public void setMessenger(Messenger messenger) {
		this.messenger = messenger;
	}

	/**
	 * True only when a Messenger is set and send did not throw. A RemoteException is printed and
	 * turned into false.
	 */
	public boolean sendMessage(int type, Bundle data) {
		Message msg = Message.obtain();
		msg.what = type;
		msg.setData(data);
		try {
			if (messenger != null) {
				messenger.send(msg);
				return true;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return false;
	}

	public boolean connect(boolean mandate) {
		boolean flag = false;
		// The outer null check skips the lock when already connected. The inner one stops two
		// threads that both passed it from each creating an interface.
		if (pcpInterface == null) {
			synchronized (lock) {
				long ticks = System.currentTimeMillis();
				// Unless mandate is set, a connect within 5000 ms of the last connect or
				// disconnect returns false. For example, a disconnect at t=10000 blocks an
				// unforced connect until t=15001.
				if (mandate || ticks - lastConnectMillis > 5000L) {
					if (pcpInterface == null) {
						pcpInterface = new PCPInterface();
						callback = new PCPJNICallback();
						callback.setRegStateListener(new TableSyncTask());
						callback.setUnregStateListener(new UnregStateListenerImpl());
						callback.setLoginStateListener(new LoginStateCallback());
						callback.setLogoutStateListener(new LogoutStateListener());
						callback.setContactsStateListener(new ContactsStateHandler());

						// These two listeners are kept in fields because disconnect must call
						// release on them. The rest are held only by the callback.
						smsListener = new cn.talnerex.phonewo.service.push.callback.PushDispatcher();

						callback.setSmsStateListener(smsListener);
						callback.setErrorStateListener(new ErrorStateHandler());
						callback.setBlogStateListener(new EmptyCallback());
						callback.setGroupSmsStateListener(groupSmsListener = new GroupSmsListener());
						callback.setGroupStateListener(new GroupStateCallback());
						callback.setFriendStateListener(new FriendStateHandler());
						callback.setChatroomListener(new ChatroomEventDispatcher());

						String tempDir = PNApplication.getAppContext().getPackageName();

						pcpInterface.initInterface(callback, tempDir, (byte) 255);
						setGkDomain(HostSetting.getHost(), HostSetting.getPort());
						// 设置CallConvert对象
						CallMgrInterfaceConvert.getInstance().setCallDelegate(pcpInterface,
								new CallStateCallback());

						// This timestamp opens the 5-second window that throttles the next
						// unforced connect or disconnect.
						lastConnectMillis = System.currentTimeMillis();

						// 设置产品ID
						pcpInterface.setProductID(3);

						// 初始化
						AreaInfoLookup.init(PNApplication.getAppContext());

						flag = true;
					}
				}
			}
		}
		return flag;
	}

	public boolean disconnect() {
		return disconnect(false);
	}

	public boolean disconnect(boolean mandate) {
		boolean flag = false;
		if (pcpInterface != null) {
			synchronized (lock) {
				long ticks = System.currentTimeMillis();
				// Same throttle as connect: an unforced disconnect within 5000 ms of the last
				// connect returns false and leaves the session up.
				if (mandate || ticks - lastConnectMillis > 5000L) {
					if (pcpInterface != null) {
						// 注销等
						AreaInfoLookup.release();

						// After native teardown, every listener slot set in connect is cleared,
						// and the two kept listeners are released before their fields are nulled.
						pcpInterface.uninitInterface();

						callback.setRegStateListener(null);
						callback.setUnregStateListener(null);
						callback.setLoginStateListener(null);
						callback.setLogoutStateListener(null);
						callback.setContactsStateListener(null);

						if (smsListener != null) {
							smsListener.release();
							smsListener = null;
						}

						callback.setSmsStateListener(null);
						callback.setErrorStateListener(null);
						callback.setBlogStateListener(null);
						callback.setGroupSmsStateListener(null);
						callback.setGroupStateListener(null);

						if (this.groupSmsListener != null) {
							groupSmsListener.release();
							groupSmsListener = null;
						}

						callback.setFriendStateListener(null);
						callback.setChatroomListener(null);
						callback.setPcpInterface(null);

						CallMgrInterfaceConvert.getInstance().setCallDelegate(null, null);

						pcpInterface = null;
						callback = null;

						lastConnectMillis = System.currentTimeMillis();

						flag = true;
					}
				}
			}
		}
		return flag;
	}

	public PCPInterface getPcpInterface() {
		return pcpInterface;
	}

	public final boolean isReady() {
		synchronized (lock) {
			return pcpInterface != null;
		}
	}

	private boolean setGkDomain(String domain, int port) {
		if (!isReady()) return false;
		return pcpInterface.setGKDomain(domain, port);
	}

	public boolean setPesInfo(int type, short parameter) {
		synchronized (lock) {
			// A missing interface maps to -1, the same result treated as failure, so both return
			// false.
			int result = pcpInterface == null ? -1 : pcpInterface.setPesInfo(type,
					parameter);
			return result != -1;
		}
	}

	public void setSessionState(byte state) {
		this.sessionState = state;
	}

	public void resetSessionState(byte state) {
		this.sessionState = state;
	}

	public boolean isSessionActive() {
		return sessionState >= 1;
	}

	public byte getNetworkType() {
		return networkType;
	}

	public void updateNetworkType() {
		try {
			final ConnectivityManager con = (ConnectivityManager) PNApplication
					.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
			final android.net.NetworkInfo mobNetInfo = con
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			android.net.NetworkInfo wifiNetInfo = con
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

			// Wi-Fi wins when both are connected: 2 is Wi-Fi, 1 is mobile, -1 is neither. An
			// exception leaves the previous value.
			if (wifiNetInfo != null && wifiNetInfo.isConnected()) {
				networkType = 2;
			} else if (mobNetInfo != null && mobNetInfo.isConnected()) {
				networkType = 1;
			} else {
				networkType = -1;
			}
		} catch (Throwable t) {
		}
	}

	public void logout() {
		clearUserData(true);
	}

	/**
	 * The master-info save reads the current user, so it is queued before closeDatabase and before
	 * the user is touched. clearAll wipes the whole user, otherwise only the auth key is blanked.
	 */
	public void clearUserData(boolean clearAll) {
		resetSessionState((byte) 0);
		PushDispatcher.getInstance().reset();
		DBManager.getInstance().loadTable("TMasterInfo", new MasterInfoTransaction(this));
		DBManager.getInstance().closeDatabase();
		if (clearAll) {
			LoginUserManager.getInstance().getCurrentUser().reset();
		} else {
			LoginUserManager.getInstance().getCurrentUser().setAuthKey("");
		}
		ContactSyncManager.getInstance().resetSync();
	}


	/* ===========================服务器时间/序列管理 ======================== */
	private long serverTimeSyncMillis;
	private long serverTimeBase;
	private int serialNumber;

	/**
	 * 获取当前与服务器同步的服务器当前时间戳
	 */
	public synchronized long getServerTime() {
		long ticks = 0L;

		// A sync older than 360000 ms (6 minutes) triggers PushGroupManager.refresh, but this call
		// still answers from the old base.
		if (System.currentTimeMillis() - serverTimeSyncMillis > 360000L) {
			PushGroupManager.refresh();
		}

		// With no base, local seconds are used. Otherwise the base advances by the whole seconds
		// since setServerTime: base 1500000000 set 2500 ms ago gives 1500000002.
		if (serverTimeBase == 0L) {
			ticks = System.currentTimeMillis() / 1000L;
		} else {
			ticks = serverTimeBase + ((System.currentTimeMillis() - serverTimeSyncMillis) / 1000L);
		}

		// Only results from 1000000000 to 1999999999 pass. Anything else drops the base and falls
		// back to local seconds.
		if (ticks / 1000000000L != 1L) {
			resetServerTime();
			ticks = System.currentTimeMillis() / 1000L;
		}
		return ticks;
	}

	/**
	 * With serverTimeSyncMillis zeroed, the nested getServerTime sees the sync as expired and
	 * calls PushGroupManager.refresh.
	 */
	public void resetServerTime() {
		serverTimeSyncMillis = 0;
		serverTimeBase = 0L;
		this.getServerTime();
	}

	/**
	 * ticks are server seconds, stored with the local millisecond time so getServerTime can
	 * advance them.
	 */
	public void setServerTime(long ticks) {
		this.serverTimeSyncMillis = System.currentTimeMillis();
		this.serverTimeBase = ticks;
	}

	public int getSequence() {
		return serialNumber;
	}

	public void setSequence(int serialNumber) {
		this.serialNumber = serialNumber;
	}

	/* =========================== 联网配置信息  ========================== */
	private String configJson;

	/**
	 * Version 0 clears the config, so getConfigJson returns null. Otherwise the three values
	 * become a JSON string under fixed keys, and a JSON error keeps the previous string.
	 */
	public void setConfigJson(int version, int limit, byte wizards) {
		if (version == 0) {
			configJson = null;
			return;
		}

		JSONObject json = new JSONObject();
		try {
			json.put("KEY_LATEST_CLIENT_VERSION", version);
			json.put("KEY_VERSION_LIMIT", limit);
			json.put("KEY_NEED_WIZARD", wizards);
			configJson = json.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getConfigJson() {
		return configJson;
	}

	private cn.talnerex.phonewo.service.push.callback.PushDispatcher smsListener;
	private GroupSmsListener groupSmsListener;
}
