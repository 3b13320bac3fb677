/*
 * Acts as the Handler.Callback for incoming service messages. handleMessage first offers each
 * message to handleInternal. If handleInternal does not claim it, handleMessage looks up msg.what
 * in the static codeMap and forwards the mapped event code, with the message data, to the
 * service-level MessageDispatcher. handleInternal either does side work (notifications, cache
 * eviction, stored values) and returns true to stop there, or breaks and returns false so the
 * codeMap event still fires. Call-state messages go through handleCallState, which keeps
 * lastCallState across messages to detect entry into state 4 and then submits a CallLogRecorder.
 */
package cn.talnerex.phonewo.listeners;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.util.SparseIntArray;

import cn.talnerex.phonewo.PNApplication;
import cn.talnerex.phonewo.custom_view.bubble.TracelessTimerManager;
import cn.talnerex.phonewo.model.CallInfo;
import cn.talnerex.phonewo.model.CallLog;
import cn.talnerex.phonewo.model.Friend;
import cn.talnerex.phonewo.model.GroupCommand;
import cn.talnerex.phonewo.model.HoneyTask;
import cn.talnerex.phonewo.model.PNMessage;
import cn.talnerex.phonewo.model.UserDetail;
import cn.talnerex.phonewo.model.UserHoney;
import cn.talnerex.phonewo.service.CalllandManager;
import cn.talnerex.phonewo.service.DotTipSettings;
import cn.talnerex.phonewo.service.ImageHelper;
import cn.talnerex.phonewo.service.LoginUserManager;
import cn.talnerex.phonewo.service.NotificationHelper;
import cn.talnerex.phonewo.service.SdCardManager;
import cn.talnerex.phonewo.service.ServerConfig;
import cn.talnerex.phonewo.service.ActivityStack;
import cn.talnerex.phonewo.service.ServiceClient;
import cn.talnerex.phonewo.service.SharedStorageManager;
import cn.talnerex.phonewo.service.ThreadManager;
import cn.talnerex.phonewo.service.UserConfigManager;
import cn.talnerex.phonewo.service.UserDetailManager;
import cn.talnerex.phonewo.service.cache.CacheManager;
import cn.talnerex.phonewo.service.cache.ImageCache;
import cn.talnerex.phonewo.service.cache.SizedCache;
import cn.talnerex.phonewo.utils.TimeUtils;

/**
 * 处理Message消息，未在此处理的消息按映射表转换为事件编号后分发
 */
public class MessageDispatcher implements Handler.Callback {

	/**
	 * This is the previous call state seen by handleCallState. It starts at 0 and is written only
	 * there, and it is compared with each new state so that one call log is recorded per entry
	 * into state 4.
	 */
	private int lastCallState = 0;
	
	/**
	 * Maps message codes to event codes for messages that handleInternal leaves unclaimed. A code
	 * missing from this map makes handleMessage return false. Every case in handleInternal that
	 * breaks has an entry here.
	 */
	private static final SparseIntArray codeMap = new SparseIntArray();

	static {
		codeMap.put(3000002, 2001);
		codeMap.put(1000016, 2049);
		codeMap.put(3000006, 2005);
		codeMap.put(3000034, 2006);
		codeMap.put(1000002, 2008);
		codeMap.put(1000003, 2016);
		codeMap.put(1000004, 2017);
		codeMap.put(3000008, 2010);
		codeMap.put(3000036, 2011);
		codeMap.put(3000038, 2012);
		codeMap.put(3000040, 2013);
		codeMap.put(3000044, 2015);
		codeMap.put(1000005, 2018);
		codeMap.put(1000007, 2020);
		codeMap.put(1000008, 2021);
		codeMap.put(1000009, 2022);
		codeMap.put(3000014, 2032);
		codeMap.put(3000016, 2034);
		codeMap.put(3000018, 2037);
		codeMap.put(3000020, 2038);
		codeMap.put(3000022, 2050);
		codeMap.put(3000024, 2051);
		codeMap.put(1000013, 2045);
		codeMap.put(1000014, 2055);
		codeMap.put(3000026, 2057);
		codeMap.put(3000028, 2058);
		codeMap.put(3000030, 2061);
		codeMap.put(3000031, 2065);
		codeMap.put(3000046, 2077);
		codeMap.put(1000021, 2084);
		codeMap.put(1000022, 2086);
		codeMap.put(1000023, 2089);
		codeMap.put(3000048, 2091);
		codeMap.put(3000052, 2092);
		codeMap.put(3000050, 2090);
		codeMap.put(1000024, 2098);
		codeMap.put(3000054, 2099);
		codeMap.put(3000058, 2100);
		codeMap.put(3000060, 2111);
		codeMap.put(3000062, 2112);
		codeMap.put(3000066, 2114);
		codeMap.put(3000068, 2115);
		codeMap.put(3000070, 2116);
		codeMap.put(3000072, 2117);
		codeMap.put(3000074, 2118);
		codeMap.put(3000076, 2119);
		codeMap.put(3000078, 2120);
		codeMap.put(3000092, 2147);
		codeMap.put(3000094, 2148);
		codeMap.put(3000080, 2125);
		codeMap.put(3000082, 2126);
		codeMap.put(1000029, 2127);
		codeMap.put(3000084, 2128);
		codeMap.put(1000030, 2129);
		codeMap.put(1000031, 2130);
		codeMap.put(1000032, 2131);
		codeMap.put(1000033, 2132);
		codeMap.put(1000034, 2133);
		codeMap.put(1000035, 2134);
		codeMap.put(1000036, 2136);
		codeMap.put(1000037, 2135);
		codeMap.put(1000026, 2121);
		codeMap.put(3000086, 2123);
		codeMap.put(3000090, 2124);
		codeMap.put(1000039, 2137);
		codeMap.put(1000028, 2138);
		codeMap.put(3000088, 2141);
		codeMap.put(1000040, 2143);
		codeMap.put(2000018, 2144);
		codeMap.put(1000041, 2149);
		codeMap.put(1000042, 2151);
		codeMap.put(1000043, 2152);
		codeMap.put(1000044, 2154);
		codeMap.put(1000045, 2155);
	}
	
	/**
	 * Returns true when handleInternal claimed the message or when a mapped event was dispatched.
	 */
	@Override
	public boolean handleMessage(Message msg) {		

		if(handleInternal(msg) == false){			
			// The default of -1 marks a missing key; every mapped value is non-negative. Example:
			// 3000034 maps to 2006, so after handleInternal evicts the friend entry and breaks,
			// 2006 is dispatched with the bundle.
			int eventCode = codeMap.get(msg.what, -1);
			if (eventCode >= 0){
				cn.talnerex.phonewo.service.MessageDispatcher.getInstance().dispatch(eventCode, msg.getData());
			}else{
				// Returning false lets the Handler process the message itself.
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Returns true when the message is fully handled here. A break, or a code that no case
	 * matches, reaches the final return false, and handleMessage then dispatches through codeMap.
	 */
	private boolean handleInternal(Message message){
		Bundle bundle = message.getData();
		switch(message.what){
			// A group command: notified here, then codeMap dispatches 2137.
			case 1000039:{
				GroupCommand command = (GroupCommand) bundle.getSerializable("KEY_GROUP_COMMAND");
				PNMessage item = (PNMessage) bundle.getSerializable("KEY_GROUP_PNMESSAGE");
				NotificationHelper.getInstance().notifyGroupCommand(command, item);
				break;
				}
			// A missing KEY_RING counts as true, so the notification is shown. Event 2007 is
			// dispatched directly because 1000001 has no codeMap entry.
			case 1000001:{
				PNMessage item = (PNMessage) bundle.getSerializable("KEY_PN_MESSAGE");
	            if (bundle.getBoolean("KEY_RING", true))
	                NotificationHelper.getInstance().notifyNewMessage(item);
	
	            if (!ActivityStack.getInstance().hasVisibleActivity()) {
	                ImageHelper.initForXiaomi();
	            }
	            cn.talnerex.phonewo.service.MessageDispatcher.getInstance().dispatch(2007, bundle);	
	            return true;
	            }
			// KEY_USER_ID defaults to 0 when it is absent. codeMap then dispatches 2018.
			case 1000005:{
				PNMessage item = (PNMessage) bundle.getSerializable("KEY_PN_MESSAGE");
	            int userId = bundle.getInt("KEY_USER_ID");
	            NotificationHelper.getInstance().notifyStrangerMessage(item, userId);
	            break;
				}
			// Evicts each listed user id from both the user-detail cache and the friend cache. If
			// KEY_ARRAY is missing, nothing is evicted, and codeMap dispatches 2020 either way.
			case 1000007:{
				int friends[] = bundle.getIntArray("KEY_ARRAY");
				if (friends != null) {
					SizedCache<Integer, UserDetail> userDetailCache = CacheManager.getInstance().getUserDetailCache();
					SizedCache<Integer, Friend> friendCache = CacheManager.getInstance().getFriendCache();
					for (int i = 0; i < friends.length; i++){
						userDetailCache.remove(friends[i]);
						friendCache.remove(friends[i]);
					}					
				}
				break;
				}
			// Event 2063 is dispatched before the item is inspected. The timer stops only for an
			// item in state 7 that matches TracelessTimerManager's play key. The item must be
			// present, or getState throws.
			case 1000017:{
				cn.talnerex.phonewo.service.MessageDispatcher.getInstance().dispatch(2063, bundle);
				PNMessage item = (PNMessage) bundle.getSerializable("KEY_PN_MESSAGE");
				if (item.getState() == 7 && TracelessTimerManager.getInstance().isEqualPlayKey(item)) {
					TracelessTimerManager.getInstance().StopRecycleMsg();
				}
				return true;
				}
			// Drops the cached avatar bitmap of each user and dispatches 2003, but only when the
			// array is present; the message is claimed either way.
			case 1000018:{
				int userIds[] = message.getData().getIntArray("KEY_INT_ARRAY");
				if (userIds != null) {
					ImageCache cache = CacheManager.getInstance().getBitmapCache();
					for (int i = 0; i < userIds.length; i++){
						cache.remove(SdCardManager.getAvatarPath(userIds[i]));
					}
					cn.talnerex.phonewo.service.MessageDispatcher.getInstance().dispatch(2003);
				}
				return true;
				}
			case 1000020:
				ServerConfig.getInstance().load();
				return true;
			// Task id 1000900 triggers a refetch of the current user's detail, and any nonzero
			// honey resets the SMS tip. All three codes then share the result check below, and
			// codeMap dispatches 2089, 2092 or 2090.
			case 1000023:
			case 3000052:{
				HoneyTask task = (HoneyTask)bundle.getSerializable("KEY_HONEYTASK");
				if (task != null && task.getTaskId() == 1000900) {
					UserDetailManager.getInstance().fetchUserDetail(LoginUserManager.getInstance().getCurrentUser().getUserId(), 0);
				}
				if (task != null && task.getHoney() != 0) {
					DotTipSettings.resetSmsTip();
				}
			}
			// 不break，继续执行下一个case
			case 3000050:{
				// The honey count is stored only when the result is 0, which is also the default
				// when KEY_RESULT is absent. Returning false when ActivityStack has no instance
				// skips the store, but handleMessage still dispatches through codeMap.
				if (bundle.getInt("KEY_RESULT", 0) == 0) {
					if (ActivityStack.isInstanceNull()) {
						return false;
					}
					UserHoney userHoney = (UserHoney) bundle.getSerializable("KEY_USERHONEY");
					if (userHoney != null) {
						SharedStorageManager.getInstance().getUserStorage()
						.put("SDKEY_MY_HONEY_NUM", Integer.valueOf(userHoney.getHoney()));
					}
				}
				break;
				}
			case 1000024:{	
				try {
					// Call state is processed only when the user is neither in a voice room nor in
					// a phone call; otherwise the voice call is hung up. Either way codeMap then
					// dispatches 2098.
					if (!ServiceClient.getInstance().getDataService().isInChatroom()
							&& !CalllandManager.getInstance().isCallActive()) {
						handleCallState(message, bundle);
					} else {
						ServiceClient.getInstance().requestNotices();
					}
				} catch (RemoteException e) {
					e.printStackTrace();
				}
				break;
				}
			case 1000010:
				SharedStorageManager.getInstance().reload();
				return true;
			case 1000011:
				cn.talnerex.phonewo.service.MessageDispatcher.getInstance().dispatch(2024, bundle);	
				return true;
			// A KEY_USER_ID of -1, which is also the default when the key is missing, clears the
			// whole user-config cache. Any other id evicts only that user. Event 2030 follows in
			// both cases.
			case 1000012:{
				int userId = bundle.getInt("KEY_USER_ID", -1);
				if (userId != -1) {
					UserConfigManager.getInstance().removeFromCache(userId);
				} else {
					UserConfigManager.getInstance().clearCache();
				}
				cn.talnerex.phonewo.service.MessageDispatcher.getInstance().dispatch(2030, bundle);	
				return true;
				}
			// Loads TMasterInfo into MasterInfoUpdateCallback to refresh the current user, then
			// breaks so codeMap dispatches 2049.
			case 1000016:{
				ServiceClient.getInstance().loadTableInto("TMasterInfo", new MasterInfoUpdateCallback(this));
				break;
			}
			// No side work is needed here; the break lets codeMap dispatch 2001.
			case 3000002:
				break;
			// On result 0 with a nonzero user id, the new detail's token is compared with the
			// cached one. When no cached entry exists or the tokens differ, the avatar bitmaps and
			// files are dropped before the new detail is cached. An exception after the detail is
			// read is printed, and that detail is still cached below.
			case 3000004:{
				int result = bundle.getInt("KEY_RESULT", -1);
				int userId = bundle.getInt("KEY_USER_ID", 0);
				UserDetail detail = null;
				if (result == 0 && userId != 0) {
					try{
						SizedCache<Integer, UserDetail> userDetailCache = CacheManager.getInstance().getUserDetailCache();
						UserDetail cachedDetail = userDetailCache.get(userId);
						detail = (UserDetail) bundle.getSerializable("KEY_USER_DETAIL");
						if (cachedDetail == null || cachedDetail.getToken() != detail.getToken()) {
							ImageCache cache = CacheManager.getInstance().getBitmapCache();
							cache.remove(SdCardManager.getAvatarLargePath(userId));
							cache.remove(SdCardManager.getAvatarPath(userId));
							SdCardManager.deleteAvatarFiles(userId);
						}
					}catch(Exception e){
						e.printStackTrace();
					}
					if (detail != null) {
						CacheManager.getInstance().getUserDetailCache().put(userId, detail);
					}
				}
				// Listeners are notified even on failure, with a null detail. Event 2002 is sent
				// directly because 3000004 has no codeMap entry.
				UserDetailManager.getInstance().notifyDetail(result, userId, detail);
				cn.talnerex.phonewo.service.MessageDispatcher.getInstance().dispatch(2002, bundle);	
				return true;
				}
			// Dispatches 2025 without data; 3000010 has no codeMap entry.
			case 3000010:
				cn.talnerex.phonewo.service.MessageDispatcher.getInstance().dispatch(2025, null);	
			    return true; 
			// Both values default to 0 when they are missing from the bundle.
			case 3000012:{
				int intimacyId = bundle.getInt("KEY_INTIMACY_ID");
				int errorCode = bundle.getInt("KEY_RESULT");
				UserConfigManager.getInstance().dispatchListeners(errorCode, intimacyId);		
				return true;
				}
			// Only result 0 evicts the friend entry; the default of -1 counts as failure. codeMap
			// then dispatches 2006.
			case 3000034:{
				int result = bundle.getInt("KEY_RESULT", -1);
				if (result == 0) {
					CacheManager.getInstance().getFriendCache().remove(bundle.getInt("KEY_USER_ID"));
				}
				break;
				}
			// Evicts the user's string-cache entry; codeMap then dispatches 2012.
			case 3000038:{
				int userId = message.getData().getInt("KEY_USER_ID");
				CacheManager.getInstance().getStringCache().remove(userId);				
				break;
				}
			// Event 2014 is dispatched first. On result 0, the returned detail is cached under its
			// own user id, and any exception, such as a missing detail, is caught and ignored.
			case 3000042:{
				cn.talnerex.phonewo.service.MessageDispatcher.getInstance().dispatch(2014, bundle);	
				int result = bundle.getInt("KEY_RESULT", -1);
				if (result == 0) {
					try{
						UserDetail detail2 = (UserDetail)bundle.getSerializable("KEY_USER_DETAIL");
						SizedCache<Integer, UserDetail> userDetailCache = CacheManager.getInstance().getUserDetailCache();
						userDetailCache.put(detail2.getUserId(), detail2);
					}catch(Exception e){
						
					}
				}
				return true;
				}
				// On result 0, this sends 2135 in addition to the 2099 that codeMap dispatches
				// after the break.
				case 3000054:{
					int result = bundle.getInt("KEY_RESULT", -1);
					if (result == 0) {
						cn.talnerex.phonewo.service.MessageDispatcher.getInstance().dispatch(2135);	
					}
					break;
				}
				
				// Hands the bundle to a MessageDataTask on ThreadManager and claims the message.
				case 3000064:	{	
					ThreadManager.getInstance().submit(new MessageDataTask(this, bundle));	
					return true;
				}
		}
		return false;
	}
	
	/**
	 * State 3 adds KEY_TIME, formatted from the duration, and sends 2136. States 0 and 4 send
	 * 2128. State 7 broadcasts the call info with the action cn.talnerex.phonewo.CALL. Other
	 * states dispatch nothing. KEY_CALL_INFO must be present, or getState throws.
	 */
	private void handleCallState(Message message, Bundle bundle){
		final CallInfo callInfo = (CallInfo) bundle.getSerializable("KEY_CALL_INFO");
		byte newState = callInfo.getState();
		switch(newState){
        case 3:
        	bundle.putString("KEY_TIME", TimeUtils.formatDuration(callInfo.getDuration()));
            cn.talnerex.phonewo.service.MessageDispatcher.getInstance().dispatch(2136, bundle);
            break;
        case 0:
        case 4:
        	cn.talnerex.phonewo.service.MessageDispatcher.getInstance().dispatch(2128);
        	break;
        case 7:{
        		Intent intent = new Intent();
        		intent.putExtra("KEY_CALL_INFO", callInfo);        		
        		intent.setAction("cn.talnerex.phonewo.CALL");
				PNApplication.getAppContext().sendBroadcast(intent);
        	}
        	break;
		}
		
		// A call log is written only on a change into state 4, so repeated state-4 messages record
		// a single entry. The duration is kept only when the previous state was 3; it is divided
		// by 1000 and truncated, so 65400 becomes 65.
		if (lastCallState != newState && newState == 4) {
			final CallLog callLog = new CallLog();
			callLog.setUserId(callInfo.getUserId());
			// A direction of 1 stays 1; any other value is stored as 0.
			callLog.setDirection(callInfo.getDirection() == 1 ? 1 : 0);
			callLog.setDate(ServiceClient.getInstance().getServerTime());
			if (lastCallState == 3) {
				callLog.setDuration((int) (callInfo.getDuration() / 1000));
			}
			// The recorder runs database lookups and may wait for a user-detail fetch, so it runs
			// as a submitted task rather than inline here.
			ThreadManager.getInstance().submit(new CallLogRecorder(this, callLog));
		}
		// Updated after the check, so the next message is compared against this state.
		lastCallState = newState;			
	}	
		
}
