/*
 * Runs as a process-wide singleton that starts and binds the push and data services, then forwards
 * app requests to them. Binding callbacks set bits in boundFlags, and once both bits are set
 * addFlag sends message code 2000001 to the push messenger and dispatches local event 2000. Most
 * public methods pack their arguments into a Bundle and pass it to sendMessage, which posts a
 * Message with a numeric code to pushMessenger. Table loading and server time use the IPNData
 * interface instead, read without waiting for a binding.
 */
package cn.talnerex.phonewo.service;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import cn.talnerex.phonewo.PNApplication;
import cn.talnerex.phonewo.model.PNMessage;
import cn.talnerex.phonewo.model.UserDetail;
import cn.talnerex.phonewo.service.cache.CacheManager;
import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.LoadableValue;
import cn.talnerex.phonewo.service.data.PNDataService;
import cn.talnerex.phonewo.service.data.db.DBManager;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.remote.IPNData;
import cn.talnerex.phonewo.service.push.PNPushService;
import cn.talnerex.phonewo.service.share.ResourceReleaser;
import cn.talnerex.phonewo.utils.TimeUtils;

import com.baidu.a.a.c;
import com.pcp.jni.STRU_SMS_RECVER_INFO;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * replyMessenger, pushMessenger, dataService and serviceLock are package-private so the connection
 * classes in this package can set them directly.
 */
public class ServiceClient {

	
	/**
	 * Created lazily by getInstance; the constructor is private, so every caller shares this one
	 * object.
	 */
	private static ServiceClient						instance ;
	
	/**
	 * 添加服务成功后验证标志组
	 */
	private final int								dataBoundFlag = 1 ;
	/**
	 * The data bit is 1 and this is 2, so both services bound gives boundFlags equal to 3.
	 */
	private final int								pushBoundFlag = 1 << 1 ;
	/**
	 * Guarded by flagLock and changed only through addFlag and removeFlag, which the connection
	 * callbacks call.
	 */
	private int										boundFlags = 0 ;
	private Object									flagLock = new Object() ;
	
	
	/**
	 * Attached as replyTo on every outgoing message; no code in this class assigns it.
	 */
	Messenger 										replyMessenger ;
	Messenger										pushMessenger ;
	/**
	 * DataServiceConnection assigns and clears this under serviceLock, while most reads here skip
	 * the lock and test for null first.
	 */
	IPNData											dataService ;
	
	
	/**
	 * Guards the writes of dataService and the second null check in getDataService.
	 */
	Object											serviceLock = new Object() ;
	/**
	 * Both connections keep a reference to this instance and report binding changes back through
	 * addFlag and removeFlag.
	 */
	private ServiceConnection 						dataConnection = new DataServiceConnection(this);
	private ServiceConnection						pushConnection = new MessengerConnection(this);
	
	
	private ServiceClient(){
		
	}
	
	/**
	 * 获取实例对象
	 * 
	 * @return					返回当前实例对象
	 */
	public synchronized static ServiceClient getInstance(){
		// getInstance is synchronized, so two concurrent first calls cannot create two instances.
		if(instance == null){
			instance = new ServiceClient() ; 
		}
		return instance ;
	}
	
	
	/**
	 * Sets one bit and announces readiness when the result is exactly 3. For example, flags 2
	 * followed by addFlag(1) gives 3, which sends code 2000001 and dispatches 2000. Any later call
	 * that leaves the flags at 3 sends both again.
	 */
	final void addFlag(int flag){
		synchronized(flagLock){
			boundFlags |= flag ; 
			if(this.boundFlags == (pushBoundFlag | dataBoundFlag)){
				sendMessage(2000001, null) ;
				MessageDispatcher.getInstance().dispatch(2000) ;
				
			}
		}
	}
	
	
	/**
	 * 当前服务是否准备完成
	 */
	public boolean isReady(){
		// Also requires dataService, because the disconnect callback clears it under serviceLock
		// rather than flagLock, so the flags alone may lag.
		synchronized(flagLock){
			return 	(boundFlags == (pushBoundFlag | dataBoundFlag)) && (dataService != null);
		}
	}
	
	
	final void removeFlag(int flag){
		synchronized(flagLock){
			// Clears only the given bit; clearing a bit that is not set leaves the flags
			// unchanged.
			boundFlags &= ~flag ;
		}
	}
	
	
	
	/**
	 * Started services keep running apart from the binding, and bindServices then attaches to
	 * them.
	 */
	public void startServices(){
		Context 		ctx = PNApplication.getAppContext() ;
		ctx.startService(new Intent(ctx, PNPushService.class)) ;
		ctx.startService(new Intent(ctx, PNDataService.class)) ;
		bindServices() ;
	}
	
	
	public void bindServices(){
		Context 		ctx = PNApplication.getAppContext() ;
		// Binds only a service whose handle is still null, so a live connection is not bound
		// again. A bind issued but not yet connected still has a null handle and is issued again.
		if(this.pushMessenger == null){
			ctx.bindService(new Intent(ctx, PNPushService.class), pushConnection, Context.BIND_AUTO_CREATE) ;
		}
		if(this.dataService == null){
			ctx.bindService(new Intent(ctx, PNDataService.class), dataConnection, Context.BIND_AUTO_CREATE) ;
		}
	}
	
	
	
	
	/**
	 * This method never waits for a binding. When the data service is absent, it restarts and
	 * rebinds the missing services and throws RemoteException. Callers must treat that exception
	 * as "not ready yet". The re-check under serviceLock matches the lock DataServiceConnection
	 * holds when it assigns or clears dataService.
	 */
	public IPNData getDataService() throws RemoteException{
		// The unlocked test keeps the common bound case cheap, and the locked recheck avoids
		// restarting services after another thread has just connected.
		if(dataService == null){
    		synchronized(serviceLock){
    			if(dataService == null){
    				startServices();
			    	throw new RemoteException();
    			}
    		}
    	}
		return dataService ;
	}
	
	
	
	private boolean sendMessage(int kind, Bundle data){
		
		// Message.obtain reuses a message from the platform pool instead of allocating a new one.
		Message 			msg = Message.obtain() ;
		msg.what = kind ;
		msg.setData(data) ;
		// Every message carries the reply messenger, so codes sent without a payload still have a
		// reply address.
		msg.replyTo = replyMessenger ;
		
		try {
			// With no push messenger the message is dropped and false is returned; nothing is
			// queued for a later send.
			if(pushMessenger != null) { 
				pushMessenger.send(msg) ;
				return true ;
			}
		} catch (RemoteException e) {
			
			e.printStackTrace();
		}
		
		return false ;
	}
	
	
	
	/**
	 * Returns the same loadable, so a caller can read the loaded value inline.
	 */
	public <T> LoadableValue<T> loadTable(String flag, LoadableValue<T> loadable){
		loadTableInto(flag, loadable) ;
		return loadable ;
	}
	
	
	
	/**
	 * When the data service knows the name, the local adapter is passed to load(table). When the
	 * id stays 0 because the name is unknown, the service is unbound or the lookup failed, the
	 * no-argument load() runs instead.
	 */
	public void loadTableInto(String flag, Loadable loadable){
		
		// Names must begin with T, as TMasterInfo does; any other name throws before any remote
		// call.
		if( !flag.startsWith("T")){
			throw new RuntimeException("your table name is : "+flag+"? the table name must start with 'T' !!!") ;
		}
		
		
		
		boolean 				isUnknown = false ;
		
		System.currentTimeMillis() ;
		System.nanoTime() ;
		
		try{
			// Stays 0 when dataService is null or lookupId throws, which routes the call to the
			// no-argument load.
			int 					id = 0 ;
			
			
			try {
				if(dataService != null){
					id = dataService.lookupId(flag) ;
				}
			} catch (RemoteException e) {
				e.printStackTrace();
				
			}
			
			if(id != 0){
				DatabaseTableAdapter 		table = DBManager.getInstance().getAdapter(flag) ;
				if(table != null){
					loadable.load(table) ;
				}
			}else{
				isUnknown = true ;
			}
		}finally{
			// Runs even when load(table) throws, so deleteKey follows every attempt with a known
			// id, including when DBManager has no adapter.
			if( !isUnknown && dataService != null){
				try {
					dataService.deleteKey(flag) ;
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		}
		
		// Called outside the try, so deleteKey is never sent for an unknown table, and an
		// exception from load() reaches the caller.
		if(isUnknown){
			loadable.load() ;
		}
	}
	
	
	/**
	 * 获取服务器时间
	 */
	public long getServerTime(){
		// Starts from local time. Within one minute of the last remote read it extrapolates from
		// the cache: cached 1,000,000 at stamp 900,000 and a current time of 930,000 gives
		// 1,030,000.
		long 							st = System.currentTimeMillis() ;
		if(System.currentTimeMillis() - cacheTimestamp < 1 * 60 * 1000){
			st = cachedServerTime + System.currentTimeMillis() - cacheTimestamp ;
		}
		try{
			// A bound service overrides the estimate and refreshes the cache; any exception keeps
			// the estimate.
			if(dataService != null){
				st = TimeUtils.toMillis(dataService.getServerTime()) ;
				cachedServerTime = st ;
				cacheTimestamp = System.currentTimeMillis() ;
			}
		}catch(Exception e){
		}
		return st ;
	}
	
	/**
	 * Static, so the cache is shared by all callers. Both start at 0, which puts any real clock
	 * far outside the one-minute window until the first remote read.
	 */
	private static long 							cachedServerTime = 0 ;
	private static long 							cacheTimestamp = 0 ;
	
	
	/**
	 * Like the other request methods, this only queues a message; the boolean reports whether it
	 * reached the push messenger, not the outcome. Code 3000001 is shared with loginWithPassword,
	 * and KEY_ACTIVE_FIRST tells the two apart.
	 */
	public boolean loginAccount(String account, String password, byte accountType){
		Bundle 							data = new Bundle() ;
		data.putString("KEY_ACCOUNT", account) ;
		data.putString("KEY_PASSWORD", password) ;
		// The type byte is widened to short here, while setAccountType sends it as a byte under
		// the same key.
		data.putShort("KEY_ACCOUNT_TYPE", (short)accountType) ;
		data.putBoolean("KEY_ACTIVE_FIRST", true) ;
		return this.sendMessage(3000001, data) ;
	}
	
	
	
	public boolean checkUserToken(int userId, int token){
		Bundle 							data = new Bundle() ;
		data.putInt("KEY_USER_ID", userId) ;
		data.putInt("KEY_TOKEN", token) ;
		return this.sendMessage(3000003, data) ;
	}
	

	public boolean updateRemark(int userId, String remark){
		Bundle 							data = new Bundle() ;
		data.putInt("KEY_USER_ID", userId) ;
		data.putString("KEY_REMARK", remark) ;
		return this.sendMessage(3000005, data) ;
	}
	
	
	
	public boolean sendMessageToUser(String taskFlag, UserDetail user, PNMessage message, int type){
		// The user must not be null, because its id and tel are read directly.
		return sendSmsMessage(taskFlag, user.getUserId(), user.getTel(), message, type) ;
	}
	
	
	
	public boolean sendSmsMessage(String taskFlag, int userId, String tel, PNMessage message, int type){
		// Wraps a single recipient in a list because code 3000007 carries a list.
		// sendSmsWithContent uses the same code with text content in place of a PNMessage.
		ArrayList<STRU_SMS_RECVER_INFO> 					userList = new ArrayList<STRU_SMS_RECVER_INFO>() ;
		STRU_SMS_RECVER_INFO				ud = new STRU_SMS_RECVER_INFO() ;
		ud._userID = userId ;
		ud._phoneNum = tel ;
		userList.add(ud) ;
		
		Bundle 										data = new Bundle() ;
		data.putString("KEY_TASK_FLAG", taskFlag) ;
		data.putSerializable("KEY_LIST", userList) ;
		data.putSerializable("KEY_PN_MESSAGE", message) ;
		data.putInt("KEY_TYPE", type) ;
		
		return this.sendMessage(3000007, data) ;
	}
	
	
	
	public boolean sendSmsWithContent(String taskFlag, int userId, String tel, int seqId, String content, int type){
		ArrayList<STRU_SMS_RECVER_INFO> 					userList = new ArrayList<STRU_SMS_RECVER_INFO>() ;
		STRU_SMS_RECVER_INFO				ud = new STRU_SMS_RECVER_INFO() ;
		ud._userID = userId ;
		ud._phoneNum = tel ;
		userList.add(ud) ;
		
		Bundle 										data = new Bundle() ;
		data.putString("KEY_TASK_FLAG", taskFlag) ;
		data.putSerializable("KEY_LIST", userList) ;
		data.putString("KEY_SMS_CONTENT", content) ;
		data.putInt("KEY_TYPE", type) ;
		data.putInt("KEY_SEQ_ID", seqId) ;
		
		return this.sendMessage(3000007, data) ;
	}
	
	
	
	
	public boolean sendGroupMessage(ArrayList<STRU_SMS_RECVER_INFO> userList, int msgType, int recordId, String groupName){
		int seqId;
		try {
			// Needs a sequence id from the data service. If it is unbound, getDataService restarts
			// the services and throws, which is caught below and yields false.
			seqId = getInstance().getDataService().nextSeqId();

			JSONObject json = new JSONObject();
			// Any exception while filling the JSON is ignored, including a missing current-user
			// detail, so the fields put before it are still sent.
			try {
				json.put("mt", 0);
				json.put("sn", UserDetailManager.getInstance().getUserDetail(LoginUserManager.getInstance().getCurrentUser().getUserId()).getName());
				json.put("st", 1002);
				json.put("c", "");
				json.put("gi", msgType);
				json.put("gn", groupName);
				json.put("ri", recordId);
			} catch (Exception e) {

			}

			Bundle data = new Bundle();
			data.putInt("KEY_SEQ_ID", seqId);
			data.putSerializable("KEY_LIST", userList);
			data.putString("KEY_JSON", json.toString());

			return sendMessage(2000017, data);
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return false;
	}

	
	

	public boolean sendSmsNotice(int userId, int count){
		// Returns false when the target user is unknown. count travels in the seqId slot of
		// sendSmsWithContent.
		UserDetail user = UserDetailManager.getInstance().getUserDetail(userId) ;
		if(user == null){
			return false ;
		}
		
		JSONObject json = new JSONObject() ;
		try{
			json.put("c", "") ;
			json.put("ft", 102) ;
			json.put("mt", 0) ;
			json.put("ns", 2) ;
			// The current user's detail must be loaded, because a missing one throws past the
			// JSONException catch.
			int masterId = LoginUserManager.getInstance().getCurrentUser().getUserId() ;
			json.put("sn", UserDetailManager.getInstance().getUserDetail(masterId).getName()) ;
			json.put("st", 101) ;
			json.put("tid", "") ;
		}catch(JSONException e){
			return false ;
		}
		return sendSmsWithContent("", userId, user.getTel(), count, json.toString(), 0) ;
	}
	
	
	
	
	public boolean fetchUserDetail(int userId){
		Bundle 							data = new Bundle() ;
		data.putInt("KEY_USER_ID", userId) ;
		return this.sendMessage(3000033, data) ;
	}

	
	
	
	public boolean syncContacts(){
		return this.sendMessage(3000035, null) ;
	}
	
	
	
	
	public boolean deleteUser(int userId){
		Bundle 							data = new Bundle() ;
		data.putInt("KEY_USER_ID", userId) ;
		return this.sendMessage(3000037, data) ;
	}
	
	
	
	
	public boolean blockUser(int userId){
		Bundle 							data = new Bundle() ;
		data.putInt("KEY_USER_ID", userId) ;
		return this.sendMessage(3000039, data) ;
	}
	
	
	
	
	public boolean checkAccount(String account, int type){
		Bundle 							data = new Bundle() ;
		data.putString("KEY_ACCOUNT", account) ;
		data.putInt("KEY_ACCOUNT_TYPE", type) ;
		return this.sendMessage(3000041, data) ;
	}
	
	
	
	
	public boolean updateUserName(int userId, String name){
		Bundle 							data = new Bundle() ;
		data.putInt("KEY_USER_ID", userId) ;
		data.putString("KEY_USER_NAME", name) ;
		return this.sendMessage(3000043, data) ;
	}
	
	
	
	
	public boolean connect(){
		return this.sendMessage(2000002, null) ;
	}
	
	
	
	
	public boolean logout(){
		// Remembers the exiting user's id and name in global storage, then clears per-user
		// settings, caches, the database and the current user.
		int 						userId = LoginUserManager.getInstance().getCurrentUser().getUserId() ;
		if(userId != 0){
			UserDetail user = UserDetailManager.getInstance().getUserDetail(userId) ;
			if(user != null){
				try{
					SharedStorageManager.getInstance().getGlobalStorage().put("SDKEY_USER_EXIT_LOGIN_USER_ID", Integer.valueOf(userId)) ;
					SharedStorageManager.getInstance().getGlobalStorage().put("SDKEY_USER_EXIT_LOGIN_USER_NAME", (Object) user.getName()) ;
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}
		SharedStorageManager.getInstance().getUserStorage().remove("SDKEY_ZONE_BACKGROUND");
		SharedStorageManager.getInstance().getUserStorage().remove("SDKEY_MESSAGE_ORDER_TYPE") ;
		
		SharedStorageManager.getInstance().getGlobalStorage().put("SDKEY_CONFIG_INFO_BAIDU_MARK", Integer.valueOf(0));
		SharedStorageManager.getInstance().getUserStorage().remove("KEY_PUBLISH_COUNT") ;
		SharedStorageManager.getInstance().getUserStorage().remove("SDKEY_PUBLISH_PRIVATE_TALK_COUNT") ;
		SharedStorageManager.getInstance().getUserStorage().remove("SDKEY_PUBLISH_ALBUM_PICTURE_COUNT") ;
		SharedStorageManager.getInstance().getUserStorage().remove("SDKEY_IS_NO_DISTURBING_MODEL") ;
				
		// Writing 0 stops DataServiceConnection from restoring this user the next time the data
		// service binds.
		SharedStorageManager.getInstance().getGlobalStorage().put("SDKEY_LAST_LOGIN_USER_ID", Integer.valueOf(0)) ;
		DotTipSettings.clearAll() ;
		VoicePlayer.getInstance().release() ;
		HttpClientPool.getInstance().clearIdleClients() ;
		CacheManager.getInstance().clearAll() ;
		
		ResourceReleaser.getInstance().release() ;
		UserConfigManager.getInstance().refreshConfigs() ;
		c.a(PNApplication.getAppContext()) ;
		NotificationHelper.getInstance().setEnabled(false) ;
		
		// Local state is cleared before the push service is told, so a failed send below still
		// leaves the user logged out locally.
		DBManager.getInstance().closeDatabase() ;
		SharedStorageManager.getInstance().reload() ;
		LoginUserManager.getInstance().getCurrentUser().reset() ;
		
		// If the data service is unbound, this restarts the services and throws; the exception is
		// only logged, and logout goes on.
		try {
			getInstance().getDataService().clear();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		CalllandManager.getInstance().clearData() ;
		return this.sendMessage(3000009, null) ;
	}
	
	
	
	
	
	public boolean markSmsRead(int userId, int seqId, long smsId){
		return ackSms(userId, seqId, smsId, true) ;
	}
	
	
	
	
	public void submitTableTask(String taskFlag, long flagValue){
		// Only submits the task to ThreadManager and returns before it runs.
		ThreadManager.getInstance().submit(new GroupMessageTask(this, taskFlag, flagValue)) ;
	}

	
	

	
	public boolean ackSms(int userId, int seqId, long smsId, boolean doNotify){
		// With doNotify a SingleMessageTask is queued first. The ack is sent either way, and its
		// send result is what returns.
		if(doNotify){
			ThreadManager.getInstance().submit(new SingleMessageTask(this, userId, smsId)) ;
		}
		Bundle 							data = new Bundle() ;
		data.putInt("KEY_USER_ID", userId) ;
		data.putInt("KEY_SEQ_ID", seqId) ;
		data.putLong("KEY_SMS_ID", smsId) ;
		return this.sendMessage(2000003, data) ;
	}
	

	
	
	
	public boolean requestSync(int userId){
		// User id 10000 is never synced, and this false cannot be told apart from a failed send.
		if(userId == 10000){
			return false ;
		}
		Bundle 							data = new Bundle() ;
		data.putInt("KEY_USER_ID", userId) ;
		return this.sendMessage(3000011, data) ;
	}
	
	
	
	
	public void disconnect(){
		// The send result is discarded, so the caller cannot tell whether the disconnect request
		// went out.
		this.sendMessage(2000004, null) ;
	}
	
	
	
	
	
	public boolean setAccountType(String account, byte accountType){
		Bundle 							data = new Bundle() ;
		data.putString("KEY_ACCOUNT", account) ;
		data.putByte("KEY_ACCOUNT_TYPE", accountType) ;
		return this.sendMessage(3000013, data) ;
	}
	
	
	
	
	
	public boolean registerAccount(String account, String password, byte accountType){
		Bundle 							data = new Bundle() ;
		data.putString("KEY_ACCOUNT", account) ;
		data.putString("KEY_PASSWORD", password) ;
		data.putShort("KEY_ACCOUNT_TYPE", (short)accountType) ;
		return this.sendMessage(3000015, data) ;
	}
	
	
	
	
	
	public boolean loginWithPassword(String password){
		Bundle 							data = new Bundle() ;
		data.putString("KEY_PASSWORD", password) ;
		data.putBoolean("KEY_ACTIVE_FIRST", false) ;
		// Sends no account, unlike loginAccount, and marks the variant with KEY_ACTIVE_FIRST
		// false.
		return this.sendMessage(3000001, data) ;
	}

	
	
		
	
	public boolean setAccountFlag(String account, byte accountType){
		Bundle 							data = new Bundle() ;
		data.putString("KEY_ACCOUNT", account) ;
		// Unlike setAccountType, the byte goes under KEY_TYPE and with a different code.
		data.putByte("KEY_TYPE", accountType) ;
		return this.sendMessage(3000017, data) ;
	}
	
	
	
	
	public boolean requestAccountList(byte accountType){
		Bundle 							data = new Bundle() ;
		data.putByte("KEY_ACCOUNT_TYPE", accountType) ;
		return this.sendMessage(3000025, data) ;
	}
	
	
	
	
	
	public boolean changePassword(String password){
		Bundle 							data = new Bundle() ;
		data.putString("KEY_PASSWORD", password) ;
		return this.sendMessage(3000027, data) ;
	}
	
	
	
	
	public boolean setAssist(String assist){
		Bundle 							data = new Bundle() ;
		data.putString("KEY_ASSIST", assist) ;
		return this.sendMessage(3000019, data) ;
	}
	
	
	
	
	public boolean bindPhone(String password, String phone){
		Bundle 							data = new Bundle() ;
		data.putString("KEY_PASSWORD", password) ;
		data.putString("KEY_PHONE_NUMBER", phone) ;
		return this.sendMessage(3000021, data) ;
	}
	
	
	
	
	public boolean verifyPhone(String password, String phone, String verifyText){
		Bundle 							data = new Bundle() ;
		data.putString("KEY_PASSWORD", password) ;
		data.putString("KEY_PHONE_NUMBER", phone) ;
		data.putString("KEY_VERIFY_TEXT", verifyText) ;
		return this.sendMessage(3000023, data) ;
	}
	
	
	
	
	public boolean sendUserList(ArrayList<String> userNames, byte type){
		Bundle 							data = new Bundle() ;
		data.putSerializable("KEY_LIST", userNames) ;
		data.putByte("KEY_TYPE", type) ;
		return this.sendMessage(3000029, data) ;
	}
	
	
	
	
	public boolean markSmsFailed(int userId, int seqId, long smsId){
		Bundle 							data = new Bundle() ;
		data.putInt("KEY_USER_ID", userId) ;
		data.putInt("KEY_SEQ_ID", seqId) ;
		data.putLong("KEY_SMS_ID", smsId) ;
		return this.sendMessage(3000032, data) ;
	}
	
	
	
	
	public boolean setSyncMode(byte mode){
		Bundle 							data = new Bundle() ;
		// The mode goes under KEY_ASSIST, the key setAssist uses for a string; only the message
		// code separates them.
		data.putByte("KEY_ASSIST", mode) ;
		return this.sendMessage(2000005, data) ;
	}
	
	
	
	
	public boolean requestContacts(){
		return this.sendMessage(3000045, null) ;
	}
	
	
	
	public boolean requestSession() {
		return this.sendMessage(2000006, null) ;
	}
	
	
	public boolean updateChangeTime(int userId, int changeTime){
		Bundle 							data = new Bundle() ;
		data.putInt("KEY_USER_ID", userId) ;
		data.putInt("KEY_CHANGE_TIME", changeTime) ;
		return this.sendMessage(3000049, data) ;
	}	
	
	
	
	public boolean cancelTask(int taskId){
		Bundle 							data = new Bundle() ;
		data.putInt("KEY_TASK_ID", taskId) ;
		return this.sendMessage(3000051, data) ;
	}
	
	
	public boolean setCallType(int userId, int type){
		Bundle							data = new Bundle() ;
		data.putInt("KEY_USER_ID", userId) ;
		data.putInt("KEY_CALL_TYPE", type) ;
		return this.sendMessage(2000009, data) ;
	}
	
	
	public boolean requestHistory() {
		return this.sendMessage(2000010, null) ;
	}
	
	
	public boolean requestNotices() {
		return this.sendMessage(2000011, null) ;
	}

	
	/***************************组操作*******************************************************************/
	
	/*
	 * 创建群组
	 */
	public boolean createGroup(String groupLogo, String groupName, int ftCount, String groupRemark, int subflag, int joinFlag,
			String uidsAndNames, List<Integer> list) {
		Bundle data = new Bundle();
		// Keys are reused across codes: the logo goes under KEY_USER_NAME, ftCount under
		// KEY_SEQ_ID and the member names JSON under KEY_JSON.
		data.putString("KEY_USER_NAME", groupLogo);
		data.putString("KEY_GROUP_NAME", groupName);
		data.putString("KEY_GROUP_INTRO", groupRemark);
		data.putInt("KEY_SEQ_ID", ftCount);
		data.putInt("KEY_GROUP_STATE", subflag);
		data.putInt("KEY_GROUP_CLASSIFY", joinFlag);
		data.putString("KEY_JSON", uidsAndNames);

		// A null list sends an empty array. Each Integer is unboxed, so a null element throws.
		int len = list == null ? 0 : list.size();
		int[] uids = new int[len];
		for (int i = 0; i < len; i++) {
			uids[i] = list.get(i);
		}
		data.putIntArray("KEY_ARRAY", uids);
		return this.sendMessage(3000059, data);
	}
	
	/*
	 * 加组
	 */
	public boolean joinGroup(int groupId) {
		// The current user's detail must already be loaded, since its name is read without a null
		// check. The same holds for the other group calls that send the login name, except
		// inviteToGroup, which follows circle creation.
		int loginId = LoginUserManager.getInstance().getCurrentUser().getUserId();
		String loginName = UserDetailManager.getInstance().getUserDetail(loginId).getName();
		Bundle data = new Bundle();
		data.putInt("KEY_GROUP_ID", groupId);
		data.putString("KEY_USER_NAME", loginName);
		return this.sendMessage(3000061, data);
	}

	/*
	 * 邀请加组
	 */
	public boolean inviteToGroup(long createTime, int groupId, List<Integer> list) {
		int loginId = LoginUserManager.getInstance().getCurrentUser().getUserId();
		// Looks the detail up twice and sends a null name when it is missing, instead of throwing
		// as the other group calls do.
		String loginName = UserDetailManager.getInstance().getUserDetail(loginId) != null
				? UserDetailManager.getInstance().getUserDetail(loginId).getName() : null;
		Bundle data = new Bundle();
		data.putString("KEY_USER_NAME", loginName);
		data.putInt("KEY_GROUP_ID", groupId);
		int len = list == null ? 0 : list.size();
		int[] uids = new int[len];
		for (int i = 0; i < len; i++) {
			uids[i] = list.get(i);
		}
		data.putIntArray("KEY_ARRAY", uids);
		return this.sendMessage(3000063, data);
	}

	/*
	 * 离开组，退出组，取消组
	 */
	public boolean leaveGroup(int groupId) {
		int loginId = LoginUserManager.getInstance().getCurrentUser().getUserId();
		String loginName = UserDetailManager.getInstance().getUserDetail(loginId).getName();
		Bundle data = new Bundle();
		data.putInt("KEY_GROUP_ID", groupId);
		data.putString("KEY_USER_NAME", loginName);
		return this.sendMessage(3000065, data);
	}

	/*
	 * 我的组-群所有者-解散群
	 */
	public boolean dissolveGroup(int groupId) {
		Bundle data = new Bundle();
		data.putInt("KEY_GROUP_ID", groupId);
		return this.sendMessage(3000067, data);
	}

	/*
	 * 我的组-群所有者-踢成员出群
	 */
	public boolean setGroupMembers(int groupId, int[] cancelUids) {
		Bundle data = new Bundle();
		data.putIntArray("KEY_ARRAY", cancelUids);
		data.putInt("KEY_GROUP_ID", groupId);
		return this.sendMessage(3000069, data);
	}

	/*
	 * 我的组-群所有者和管理者设置组信息
	 */
	public boolean updateGroupInfo(int groupId, String groupInfo) {
		Bundle data = new Bundle();
		data.putInt("KEY_GROUP_ID", groupId);
		data.putString("KEY_GROUP_UPDINFO", groupInfo);
		return this.sendMessage(3000071, data);
	}

	/*
	 * 组聊
	 */
	public boolean sendChatMessage(String groupId, PNMessage msg) {
		Bundle data = new Bundle();
		// The group id travels as a string under KEY_TASK_FLAG, the key the single-user SMS calls
		// use for their task flag.
		data.putString("KEY_TASK_FLAG", groupId);
		data.putSerializable("KEY_PN_MESSAGE", msg);
		return this.sendMessage(3000089, data);
	}

	/*
	 * 组名备注
	 */
	public boolean setGroupRemark(int groupId, String groupRemark) {
		int loginId = LoginUserManager.getInstance().getCurrentUser().getUserId();
		String loginName = UserDetailManager.getInstance().getUserDetail(loginId).getName();
		Bundle data = new Bundle();
		data.putInt("KEY_GROUP_ID", groupId);
		data.putString("KEY_USER_NAME", loginName);
		data.putString("KEY_GROUP_REMARK", groupRemark);
		return this.sendMessage(3000073, data);
	}

	/*
	 * 处理加组的请求，申请加组响应
	 */
	public boolean handleJoinRequest(int gid, List<Integer> list, byte byStatus) {
		int loginId = LoginUserManager.getInstance().getCurrentUser().getUserId();
		String loginName = UserDetailManager.getInstance().getUserDetail(loginId).getName();
		int len = list == null ? 0 : list.size();
		int[] joinlist = new int[len];
		for (int i = 0; i < len; i++) {
			joinlist[i] = list.get(i);
		}
		Bundle data = new Bundle();
		data.putString("KEY_USER_NAME", loginName);
		data.putInt("KEY_GROUP_ID", gid);
		data.putIntArray("KEY_GROUP_JOINLIST", joinlist);
		// Status goes as a byte here, while dealGroupRequest sends an int under the same result
		// key with another code.
		data.putByte("KEY_GROUP_DEALRESULT", byStatus);
		return this.sendMessage(3000075, data);
	}

	/*
	 * 屏蔽群（顶）
	 */
	public boolean setGroupSubflag(int groupId, int subflag) {
		Bundle data = new Bundle();
		data.putInt("KEY_GROUP_ID", groupId);
		data.putInt("KEY_GROUP_SUBFLAG", subflag);
		return this.sendMessage(3000091, data);
	}

	/*
	 * 分享保护（分）
	 */
	public boolean setGroupFlag(int groupId, int flag) {
		Bundle data = new Bundle();
		data.putInt("KEY_GROUP_ID", groupId);
		// Shares KEY_GROUP_SUBFLAG with setGroupSubflag; only the message code tells them apart.
		data.putInt("KEY_GROUP_SUBFLAG", flag);
		return this.sendMessage(3000093, data);
	}

	public boolean dealGroupRequest(int gid, int status) {
		int loginId = LoginUserManager.getInstance().getCurrentUser().getUserId();
		String loginName = UserDetailManager.getInstance().getUserDetail(loginId).getName();
		Bundle data = new Bundle();
		data.putString("KEY_USER_NAME", loginName);
		data.putInt("KEY_GROUP_ID", gid);
		data.putInt("KEY_GROUP_DEALRESULT", status);
		return this.sendMessage(3000085, data);
	}
	
	public boolean requestGroupList() {
		return this.sendMessage(2000012, null);
	}

	public boolean createChatroom(String groupLogo, String groupName, String groupRemark, int masterId, String chatId) {
		Bundle data = new Bundle();
		// Values go under keys unlike their names: the remark under KEY_PASSWORD, masterId under
		// KEY_GROUP_ID and chatId under KEY_GROUP_NAME.
		data.putString("KEY_USER_NAME", groupLogo);
		data.putString("KEY_CHATROOM_NAME", groupName);
		data.putString("KEY_PASSWORD", groupRemark);
		data.putInt("KEY_GROUP_ID", masterId);
		data.putString("KEY_GROUP_NAME", chatId);
		return this.sendMessage(3000079, data);
	}
	
	public boolean bindChatroom(int chatroomId, long baiduGroupId, int subflag, String chatroomName) {
		Bundle data = new Bundle();
		// The chatroom id goes under KEY_USER_ID, subflag under KEY_GROUP_ID and the long id under
		// KEY_CHATROOM_ID.
		data.putInt("KEY_USER_ID", chatroomId);
		data.putLong("KEY_CHATROOM_ID", baiduGroupId);
		data.putInt("KEY_GROUP_ID", subflag);
		data.putString("KEY_GROUP_NAME", chatroomName);
		return this.sendMessage(3000081, data);
	}

	public boolean checkChatroom() {
		// These requests send an empty Bundle rather than the null that requestGroupList and the
		// other no-argument calls send.
		return this.sendMessage(3000083, new Bundle());
	}

	public boolean requestChatroomList() {
		return this.sendMessage(2000013, new Bundle());
	}

	public boolean requestUnread() {
		return this.sendMessage(2000014, new Bundle());
	}
	
	public boolean requestFriendNotices() {
		return this.sendMessage(2000015, new Bundle());
	}

	public boolean removeFriend(int uid) {
		Bundle data = new Bundle();
		data.putInt("KEY_USER_ID", uid);
		return this.sendMessage(3000087, data);
	}

	public boolean requestBlacklist() {
		return this.sendMessage(2000019, new Bundle());
	}

	public boolean acceptFriend(int uid) {
		Bundle data = new Bundle();
		data.putInt("KEY_USER_ID", uid);
		return this.sendMessage(2000020, data);
	}

}
