/*
 * Places outgoing calls through the UCS SDK for the logged-in user. It obtains and caches a client
 * account, connects, dials, tracks speaker and mute state, times the call and saves it to the call
 * log. callPhone runs the user-facing checks, then dialNow fills in the call fields and dials at
 * once if connected, or marks a pending dial and starts connectIfBound. The account path runs from
 * connectIfBound to fetchClientAccount or connectUcs, and saveAccountAndConnect stores fetched
 * credentials before connecting. Screens learn of results, elapsed time and call end through
 * MessageDispatcher messages, and endCall or clearData tear the state down.
 */
package cn.talnerex.phonewo.service;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import cn.talnerex.phonewo.PNApplication;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.activity.call.CalllandAct;
import cn.talnerex.phonewo.model.CallLog;
import cn.talnerex.phonewo.utils.CallStateUtils;
import cn.talnerex.phonewo.utils.Logger;
import cn.talnerex.phonewo.utils.PinyinUtils;

import com.yzx.api.CallType;
import com.yzx.api.UCSCall;
import com.yzx.api.UCSMessage;
import com.yzx.api.UCSService;

import java.util.Timer;

public class CalllandManager {
	
	/**
	 * Lazily created single instance; the constructor initializes the SDK and adds listeners, so
	 * it must run only once.
	 */
	private static CalllandManager instance = null;
	/**
	 * Static, so at most one duration timer exists; startTimer replaces it and stopTimer cancels
	 * it.
	 */
	private static Timer callTimer = null;
	private static CallDurationTimerTask callTimerTask = null;
	
	/**
	 * Number of the current or last callee, set by dialNow and reset by clearData together with
	 * userId and userName.
	 */
	String tel = "";	
	int userId;
	private String userName;
	private boolean speakerphoneOn = false;
	private boolean micMuted = false;
	private String extraInfo = "";
	
	/**
	 * Client account credentials, cached here and in user storage under SDKEY_CLIENT_NUMBER and
	 * SDKEY_CLIENT_PWD.
	 */
	String clientNumber;
	String clientPwd;
	
	/**
	 * Set by dialNow when the SDK was not connected; pendingNumber keeps the number that was to be
	 * dialed.
	 */
	boolean pendingDial = false;
	String pendingNumber;
	
	/**
	 * Call length read by saveCallLog; stopTimer resets it to 0.
	 */
	int duration = 0;
	
	private Handler mainHandler;
	
	private CalllandManager() {
		// The handler runs on the main looper, so dispatcher messages reach
		// CalllandMessageCallback on the UI thread.
		mainHandler = new Handler(PNApplication.getAppContext().getMainLooper(), new CalllandMessageCallback(this));
		UCSService.init(PNApplication.getAppContext(), true);
		addListeners();
		subscribeMessages();
	}
	
	public static CalllandManager getInstance(){
		if(instance == null){
			instance = new CalllandManager();
		}
		return instance;
	}
	
	public void subscribeMessages(){
		// Subscribes the main-thread handler to these dispatcher message ids.
		MessageDispatcher.getInstance().register(true, mainHandler, new int[] { 2149, 2051, 
				2050, 2049, 
				2154});
	}
	
	private void addListeners(){
		Logger.log("CalllandManager", "添加监听器");
		UCSService.addConnectionListener(new CalllandConnectionListener(this));
		UCSCall.addCallStateListener(new CalllandCallStateListener(this));
		UCSMessage.addMessageListener(new CalllandMessageListener(this));
	}
	
	/**
	 * 连接
	 */
	public void connectIfBound(){
		Logger.log("CalllandManager", "ClientNumber: " + clientNumber);
		// This local tel is the logged-in user's bound number, not the field that holds the
		// callee.
		String tel = LoginUserManager.getInstance().getCurrentUser().getPhoneNumber();
		
		// A user with no bound number who still holds a client account has that account released
		// instead of connected.
		if(TextUtils.isEmpty(tel) && !TextUtils.isEmpty(clientNumber)){
			Logger.log("CalllandManager", "发现没有绑定手机号,client内容不为空,断开连接 && 释放帐号");
			releaseClientAccount();
			return;
		}
		
		if(!TextUtils.isEmpty(tel)){
			Logger.log("CalllandManager", "连接云之讯....");
			// Credentials are reread from user storage on each connect, so values saved by
			// saveAccountAndConnect take effect.
			clientNumber = SharedStorageManager.getInstance().getUserStorage().getString("SDKEY_CLIENT_NUMBER", "");
			clientPwd = SharedStorageManager.getInstance().getUserStorage().getString("SDKEY_CLIENT_PWD", "");
			if(TextUtils.isEmpty(clientNumber)){
				Logger.log("CalllandManager", "连接云之讯时候发现client为空__查询");
				fetchClientAccount();
			}
			else{
				connectUcs();
			}
		}
		else{
			Logger.log("CalllandManager", "没有绑定手机号");
		}
	}
	
	/**
	 * Stops a second account request while one is in flight; connectUcs and clearData clear it.
	 */
	private boolean connecting;
	/**
	 * 获取帐号
	 */
	final void fetchClientAccount(){
		
		if(connecting)
			return;
		connecting = true;
		
		// The request goes out only when no client number is known.
		if(TextUtils.isEmpty(clientNumber)){
			AlbumService.executeRequest(new LoginResultCallback(this));
		}
	}
	
	final void releaseClientAccount(){
		AlbumService.executeRequest(new LogoutCallback(this));
	}
	
	/**
	 * 保存帐号 && 连接服务器
	 * @param number
	 * @param password
	 */
	final void saveAccountAndConnect(String number, String password){
		clientNumber = number;
		clientPwd = password;
		// Persisting first lets later connectIfBound and dialNow calls load the same account
		// without another request.
		SharedStorageManager.getInstance().getUserStorage().put("SDKEY_CLIENT_NUMBER", (Object) clientNumber);
		SharedStorageManager.getInstance().getUserStorage().put("SDKEY_CLIENT_PWD", (Object) clientPwd);
		connectUcs();
	}
	
	private void connectUcs(){
		connecting = false;
		UCSService.connect("YOUR_ACCOUNT_SID", "YOUR_ACCOUNT_TOKEN", clientNumber, clientPwd);
	}
	
	/**
	 * 是否开启了扬声器
	 * @return
	 */
	public boolean isSpeakerOn(){
		// Refreshes the cached flag from the SDK, so toggleSpeakerphone flips the real state.
		speakerphoneOn = UCSCall.isSpeakerphoneOn();
		return speakerphoneOn;
	}
	
	/**
	 * 切换扬声器
	 */
	public void toggleSpeakerphone(){
		// Flips the cached value, which isSpeakerOn and dialNow bring in line with the SDK.
		speakerphoneOn = !speakerphoneOn;
		UCSCall.setSpeakerphone(speakerphoneOn);
	}
	
	/**
	 * 麦克风是否静音
	 * @return
	 */
	public boolean isMicMuted(){
		// Same pattern as isSpeakerOn, applied to the microphone mute flag.
		micMuted = UCSCall.isMicMute();
		return micMuted;
	}
	
	/**
	 * 切换静音
	 */
	public void toggleMic(){
		micMuted = !micMuted;
		UCSCall.setMicMute(micMuted);
	}
	
	/**
	 * 设置额外信息
	 * @param extra
	 */
	public void setExtraInfo(String extra){
		extraInfo = extra;
	}
	
	/**
	 * 获取电话号码
	 * @return
	 */
	public String getTel(){
		return tel;
	}
	
	/**
	 * 获取用户名
	 * @return
	 */
	public String getUserName(){
		return userName;
	}
	
	/**
	 * 获取用户ID
	 * @return
	 */
	public int getUserId(){
		return userId;
	}
	
	public enum CallPageType{
		RUN_SHOW, //通话中、可以看到界面
		RUN_PEND, //已经发出命令、在后台运行中
		NOT_RUN
	}
	
	/**
	 * NOT_RUN means no call; endCall and isCallActive test against it, and dialNow sets RUN_SHOW.
	 */
	private CallPageType callPageType = CallPageType.NOT_RUN;
	public void markPendingCall(){
		callPageType = CallPageType.RUN_PEND;
	}
	
	public void hangUp(){
		UCSCall.hangUp("");
	}
	
	public void sendDtmf(Context context, int number, EditText editText){
		UCSCall.sendDTMF(context, number, editText);
	}
	
	public String queryCallDetail(){
		String detail = "";
		try {
			// Looks up details for the current callee through the remote data service; a
			// RemoteException gives "".
			detail = ServiceClient.getInstance().getDataService().getCallDetail(tel);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return detail;
	}
	
	public void endCall(){
		// Setting NOT_RUN first makes the body run once per call, so a repeated endCall does
		// nothing.
		if(callPageType != CallPageType.NOT_RUN){
			
			callPageType = CallPageType.NOT_RUN;
			
			notifyCallEnded();
			
			// Must run before stopTimer, which zeroes duration; swapping the two would log every
			// call with length 0.
			saveCallLog();

			stopTimer();
			
			// Drops any dial that was waiting for a connection.
			pendingDial = false;
		}
	}
	
	private void saveCallLog(){
		
		final CallLog callLog = new CallLog();
		
		callLog.setUserId(userId);
		callLog.setName(userName);
		callLog.setDirection(2);//1接收 2拨打
		callLog.setDuration(duration);
		// The date comes from the server clock, not the device clock.
		callLog.setDate(ServiceClient.getInstance().getServerTime());
		callLog.setTel(tel);
		callLog.setSortKey(PinyinUtils.getSortKey(userName));
		
		// The log is written by a ThreadManager task, not on the calling thread.
		ThreadManager.getInstance().submit(new CallLogSaveTask(this, callLog));
	}
	
	/**
	 * Sends a call result code under KEY_RESULT to dispatcher subscribers.
	 */
	void notifyCallResult(int result){
		Bundle bndl = new Bundle();
		bndl.putInt("KEY_RESULT", result);
		MessageDispatcher.getInstance().dispatch(2146, bndl);
	}
	
	public boolean isCallActive(){
		return callPageType != CallPageType.NOT_RUN;
	}
	
	/**
	 * Sends the elapsed-time text under KEY_TIME to dispatcher subscribers.
	 */
	final void notifyCallTime(String time){
		Bundle bndl = new Bundle();
		bndl.putString("KEY_TIME", time);
		MessageDispatcher.getInstance().dispatch(2136, bndl);
	}
	
	private void notifyCallEnded(){
		Bundle bndl = new Bundle();
		MessageDispatcher.getInstance().dispatch(2128, bndl);
	}
	
	public void startTimer() {
		// Cancels any running timer first, so repeated calls never leave two timers or a stale
		// count.
		stopTimer();
		callTimer = new Timer();
		callTimerTask = new CallDurationTimerTask(this);
		// Fires every 900 ms, the first time after 900 ms.
		callTimer.schedule(callTimerTask, 900, 900);
	}
	
	private void stopTimer(){
		if (callTimerTask != null) {
			callTimerTask.cancel();
			callTimerTask = null;
		}
		if (callTimer != null) {
			callTimer.cancel();
			callTimer = null;
		}
		duration = 0;
	}
	
	public void clearData() {
		
		// Ends any call and disconnects the SDK before wiping the account, then returns every
		// field to its empty state.
		UCSCall.hangUp("");
		
		if(UCSService.isConnected()){
			Logger.log("CalllandManager", "uninit from clearData");
			UCSService.uninit(PNApplication.getAppContext());
		}
		
		notifyCallEnded();
		
		stopTimer();
		
		// -1 means there is no callee.
		userId = -1;
		userName = "";
		tel = "";
		speakerphoneOn = false;
		micMuted = false;
		extraInfo = "";
		clientNumber = "";
		clientPwd = "";
		pendingDial = false;
		pendingNumber = "";
		connecting = false;
		callPageType = CallPageType.NOT_RUN;
	}
	
	public void callPhone(int userId, String tel, String userName, Context context){
		
		// Removes every "+86" so the callee and the user's own number compare in the same form.
		tel = tel.replace("+86", "");
		
		if(TextUtils.isEmpty(LoginUserManager.getInstance().getCurrentUser().getPhoneNumber())){
			Logger.log("CalllandManager", "没有绑定电话号码,不能呼叫");
			Toast.makeText(context, StringRes2.ni_hai_mei_you_bang_ddhhmbnjxwlhj, Toast.LENGTH_SHORT).show();
			return;
		}
		
		// Refuses to dial while the device is already in a call.
		if(CallStateUtils.isInCall()){
        	Toast.makeText(context, StringRes2.ni_zheng_zai_yu_liao_bu_yxly, Toast.LENGTH_SHORT).show();
            return;
        }
		
		String yourTel = LoginUserManager.getInstance().getCurrentUser().getPhoneNumber();
        if(!TextUtils.isEmpty(yourTel)){
            yourTel = yourTel.replace("+86", "");
            // Both numbers have lost "+86" by now, so "+86123" and "123" count as the same number.
            if(yourTel.equals(tel)){
            	Toast.makeText(context, StringRes2.bu_neng_bo_da_ben_jhm, Toast.LENGTH_SHORT).show();
            	return;
            }
        }
        
        // Only lengths 7 and 8 are refused with a toast, for example "12345678"; shorter and
        // longer numbers go on.
        if (tel.length() > 6 && tel.length() < 9) {
        	Toast.makeText(context, StringRes2.bo_da_gu_hua_qing_jqh, Toast.LENGTH_SHORT).show();
			return;
		}
        
        // Final copies for DialOnClickListener, which dials with them when the warning is
        // confirmed.
        final int userId_ = userId;
        final String tel_ = tel;
        final String userName_ = userName;
        final Context context_ = context;
        
        // A balance of 0 blocks the call. Below 20, including negative values (-1 while the balance
        // is not known yet), shows a warning whose OK button dials. 20 or more dials at once.
        int myHoney = SharedStorageManager.getInstance().getUserStorage().getInt("SDKEY_MY_HONEY_NUM", -1);
        if(myHoney == 0){

        	AlertDialog.Builder builder = new AlertDialog.Builder(context);
        	builder.setMessage(StringRes2.nin_de_yu_e_yi_bz);
        	builder.setTitle(StringRes2.ti_shi);
        	// With a zero balance the dialog only closes, and no call follows.
        	builder.setPositiveButton(StringRes2.que_ding, new EmptyDialogClickListener(this));
        	builder.create().show();
        	
        	return;
        }
        else if(myHoney < 20){
        	
        	AlertDialog.Builder builder = new AlertDialog.Builder(context);
        	builder.setMessage(StringRes2.nin_de_yu_e_yi_bz20_jb);
        	builder.setTitle(StringRes2.ti_shi);
        	builder.setPositiveButton(StringRes2.que_ding, new DialOnClickListener(this, userId_, tel_, userName_, context_));
        	builder.create().show();
        	
        	return;
        }
        
        dialNow(userId, tel, userName, context);
	}
	
	final void dialNow(int userId, String tel, String userName, Context context){
		
		// The fields are set before dialing so that saveCallLog and the call screen see this call.
		this.tel = tel;
		this.userId = userId;
		this.userName = userName;
		speakerphoneOn = false;
		micMuted = false;
		duration = 0;
		
		// Loads credentials from storage when none are cached, for example right after clearData.
		if(TextUtils.isEmpty(clientNumber)){
			clientNumber = SharedStorageManager.getInstance().getUserStorage().getString("SDKEY_CLIENT_NUMBER", "");
			clientPwd = SharedStorageManager.getInstance().getUserStorage().getString("SDKEY_CLIENT_PWD", "");
		}
		
		// Pushes the reset states to the SDK so each new call starts with the speaker off and the
		// microphone unmuted.
		UCSCall.setMicMute(micMuted);
		UCSCall.setSpeakerphone(speakerphoneOn);
		
		// Marked as running before the screen starts, so isCallActive is already true while it
		// opens.
		callPageType = CallPageType.RUN_SHOW;
		
		CalllandAct.start();
		
		if(UCSService.isConnected()){
			UCSCall.dial(context, CallType.DIRECT, this.tel);
		}
		else{
			// With no connection, the number is kept as pending and connectIfBound starts the
			// account and connect path.
			pendingDial = true;
			pendingNumber = tel;
			connectIfBound();
		}
	}

}
