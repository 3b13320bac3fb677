/*
 * Receives friend, blacklist and intimacy events from PCFriendStateListener. Quick replies are
 * answered on the calling thread: the result, user id and three list tokens are packed into a
 * Bundle and posted through PushManager.sendMessage. Work that touches storage is submitted to
 * ThreadManager as task objects that receive this handler and the same data. Reply callbacks first
 * remove their ExpireTaskCtrl entry, and tokens are kept in user storage under SDKEY_* keys.
 */
package cn.talnerex.phonewo.service.push.callback;

import android.os.Bundle;

import cn.talnerex.phonewo.service.SharedStorageManager;
import cn.talnerex.phonewo.service.ThreadManager;
import cn.talnerex.phonewo.service.push.ExpireTaskCtrl;
import cn.talnerex.phonewo.service.push.FriendTokenManager;
import cn.talnerex.phonewo.service.push.NewFriendDao;
import cn.talnerex.phonewo.service.push.PushManager;
import cn.talnerex.phonewo.service.push.UserConfigManager;
import cn.talnerex.phonewo.service.push.command.FriendCommand;

import com.pcp.jni.STRU_FRIEND_EX_INFO;
import com.pcp.jni.STRU_FRIEND_INFO;
import com.pcp.jni.STRU_FRIEND_ONLINE_INFO;
import com.pcp.jni.STRU_FRIEND_SINGLE_STATE_INFO;
import com.pcp.listeners.PCFriendStateListener;

import java.util.ArrayList;

/**
 * 好友响应回调
 */
public class FriendStateHandler implements PCFriendStateListener {
	@Override
	public void onFriendChgStateChanged(final ArrayList<STRU_FRIEND_EX_INFO> pFriendChgNotifyExInfoList,
			final byte pFriendListToken,
			final byte pBlackListToken,
			final byte pStrangerListToken) {
        // A null or empty change list is dropped before any work is queued.
        if (pFriendChgNotifyExInfoList == null || pFriendChgNotifyExInfoList.size() == 0) return;

        ThreadManager.getInstance().submit(new FriendChangeTask(this,
                pFriendChgNotifyExInfoList, pFriendListToken, pBlackListToken, pStrangerListToken));
	}

	@Override
	public void onFriendOnlineStateChanged(final ArrayList<STRU_FRIEND_ONLINE_INFO> pFriendOnlineInfoList) {
        if (pFriendOnlineInfoList == null || pFriendOnlineInfoList.size() == 0) return;
        ThreadManager.getInstance().submit(new OnlineStatusUpdater(this, pFriendOnlineInfoList));
	}

	@Override
	public void onFriendSingleStateChanged(final ArrayList<STRU_FRIEND_SINGLE_STATE_INFO> pFriendSingleStateInfoList) {
        // Unlike the other list callbacks, this one queues the updater without a null or empty
        // check.
        ThreadManager.getInstance().submit(new SingleStateUpdater(this, pFriendSingleStateInfoList));
	}

	@Override
	public void onGetFriendList(final int pResult,
			final ArrayList<STRU_FRIEND_EX_INFO> pFriendList,
			String pFriendListToken,
			String pMessageToken
	) {
        // Any nonzero result drops the reply. On success a null list counts as size 0, and both
        // tasks still run with it.
        if (pResult != 0) return;
        final int size = pFriendList == null ? 0 : pFriendList.size();
        ThreadManager.getInstance().submit(new FriendDataCleanupTask(this, size, pFriendList));
        // Both tasks receive the same list; their relative timing is up to ThreadManager.
        ThreadManager.getInstance().submit(new FriendListSyncTask(this, pFriendList, size));
	}

	@Override
	public void onFriendListStateChanged(final int pResult, final ArrayList<STRU_FRIEND_INFO> pFriendList) {

	}

	@Override
	public void onFriendTokenStateChanged(int pResult, byte pFriendListToken, byte pBlackListToken, byte pStrangerListToken) {
		int oldToken = SharedStorageManager.getInstance().getUserStorage().getInt("SDKEY_FRIEND_TOKEN", 0);
		// The server token always goes to the NEW key; SDKEY_FRIEND_TOKEN is not written in this
		// method.
		SharedStorageManager.getInstance().getUserStorage().put("SDKEY_NEW_FRIEND_TOKEN", Integer.valueOf(pFriendListToken));
		// A stored 0 counts as never synced. Example: stored 5 and server 5 reloads the local
		// cache, while stored 5 and server 6, or stored 0, requests the full list. Byte widening
		// keeps the sign, so a stored -3 matches a server byte of -3.
		if (oldToken != 0 && oldToken == pFriendListToken) {
			FriendTokenManager.getInstance().clear();
			FriendTokenManager.getInstance().load();
		} else { // 服务器的token和本地的不一样，本地需要更新
			FriendCommand.getFriendList2();
		}
		oldToken = SharedStorageManager.getInstance().getUserStorage().getInt("SDKEY_BLACKLIST_TOKEN", 0);
		SharedStorageManager.getInstance().getUserStorage()
				.put("SDKEY_NEW_BLACKLIST_TOKEN", Integer.valueOf(pBlackListToken));
	}

	@Override
	public void onUpdFriendStateChanged(int pResult, int pFriendId, byte pFriendListToken, byte pBlackListToken, byte pStrangerListToken) {
		ExpireTaskCtrl.getInstance().removeTask(Integer.valueOf(3000005));

		if (pResult == 0) {
			// Only a successful update records the token as both current and new; message 3000006
			// is posted either way.
			SharedStorageManager.getInstance().getUserStorage().put("SDKEY_FRIEND_TOKEN", Integer.valueOf(pFriendListToken));
			SharedStorageManager.getInstance().getUserStorage().put("SDKEY_NEW_FRIEND_TOKEN", Integer.valueOf(pFriendListToken));
		}

		Bundle data = new Bundle();
		data.putInt("KEY_RESULT", pResult);
		data.putInt("KEY_USER_ID", pFriendId);
		data.putByte("KEY_TOKEN_FRIEND_LIST", pFriendListToken);
		data.putByte("KEY_TOKEN_BLACK_LIST", pBlackListToken);
		data.putByte("KEY_TOKEN_STRANGER_LIST", pStrangerListToken);
		PushManager.getInstance().sendMessage(3000006, data);
	}

	@Override
	public void onDelFriendStateChanged(int pResult, int pFriendId, byte pFriendListToken, byte pBlackListToken, byte pStrangerListToken) {
		ExpireTaskCtrl.getInstance().removeTask(Integer.valueOf(3000033));

		Bundle data = new Bundle();
		data.putInt("KEY_USER_ID", pFriendId);
		data.putByte("KEY_TOKEN_FRIEND_LIST", pFriendListToken);
		data.putByte("KEY_TOKEN_BLACK_LIST", pBlackListToken);
		data.putByte("KEY_TOKEN_STRANGER_LIST", pStrangerListToken);

		// 1020003 is answered at once as 3000034 with the result included. Any other result,
		// success or not, goes to FriendDeleteTask, which gets pResult separately because data has
		// no KEY_RESULT yet.
		if (pResult == 1020003){
			data.putInt("KEY_RESULT", pResult);
			PushManager.getInstance().sendMessage(3000034, data);
		} else {
            ThreadManager.getInstance().submit(new FriendDeleteTask(this, pFriendId, pFriendListToken, pResult, data));
		}

	}

	@Override
	public void onAddFriendStateChanged(int pResult, int pFriendId, byte pFriendListToken, byte pBlackListToken, byte pStrangerListToken) {
	}

	@Override
	public void onAddFriend(int pResult, int pFriendId, byte pDirectionType, byte pFriendListToken, byte pBlackListToken, byte pStrangerListToken) {
		ExpireTaskCtrl.getInstance().removeTask(Integer.valueOf(3000043));

		Bundle data = new Bundle();
		data.putInt("KEY_RESULT", pResult);
		data.putInt("KEY_USER_ID", pFriendId);
		data.putByte("KEY_TOKEN_FRIEND_LIST", pFriendListToken);
		data.putByte("KEY_TOKEN_BLACK_LIST", pBlackListToken);
		data.putByte("KEY_TOKEN_STRANGER_LIST", pStrangerListToken);
		data.putInt("KEY_FRIEND_TYPE", pDirectionType);

		// Success queues FriendAddTask with the prepared Bundle; any failure is reported here as
		// 3000044.
		if (pResult == 0) {
			ThreadManager.getInstance().submit(new FriendAddTask(this, pDirectionType, pFriendId, pFriendListToken, data));
		} else {
			PushManager.getInstance().sendMessage(3000044, data);
		}

		// This check is separate from the one above, so for 1040003 the failure message is sent
		// and the states are also updated. A direction above 0 sets friend state 0, while 0 or a
		// negative byte sets 1. The new-friend entry is always set to 1.
		if (pResult == 1040003) {
			UserConfigManager.getInstance()
					.updateFriendsState(pFriendId, pDirectionType > 0 ? 0 : 1);
			NewFriendDao.updateNewFriendState(pFriendId, 1);
		}
	}

	@Override
	public void onAddBlackListStateChanged(int pResult, int pUserId, byte pFriendListToken, byte pBlackListToken, byte pStrangerListToken) {
		ExpireTaskCtrl.getInstance().removeTask(Integer.valueOf(3000037));

		Bundle data = new Bundle();
		data.putInt("KEY_USER_ID", pUserId);
		data.putByte("KEY_TOKEN_FRIEND_LIST", pFriendListToken);
		data.putByte("KEY_TOKEN_BLACK_LIST", pBlackListToken);
		data.putByte("KEY_TOKEN_STRANGER_LIST", pStrangerListToken);

		// Both branches end in message 3000038. On failure it is sent here with the server result;
		// on success BlackListRemoveTask sends it with its own 0 or -1.
		if (pResult == 0) {
            ThreadManager.getInstance().submit(new BlackListRemoveTask(this, pUserId, data, pBlackListToken));
		} else {
			data.putInt("KEY_RESULT", pResult);
			PushManager.getInstance().sendMessage(3000038, data);
		}
	}

	@Override
	public void onDelBlackListStateChanged(int pResult, int pUserId, byte pFriendListToken, byte pBlackListToken, byte pStrangerListToken) {
		ExpireTaskCtrl.getInstance().removeTask(Integer.valueOf(3000039));

		Bundle data = new Bundle();
		data.putInt("KEY_USER_ID", pUserId);
		data.putByte("KEY_TOKEN_FRIEND_LIST", pFriendListToken);
		data.putByte("KEY_TOKEN_BLACK_LIST", pBlackListToken);
		data.putByte("KEY_TOKEN_STRANGER_LIST", pStrangerListToken);

		if (pResult == 0) {
            // Same split as adding: success goes to BlackListDeleteTask with the Bundle, and
            // failure posts 3000040 here.
            ThreadManager.getInstance().submit(new BlackListDeleteTask(this, pUserId, pBlackListToken, data));
		} else {
			data.putInt("KEY_RESULT", pResult);
			PushManager.getInstance().sendMessage(3000040, data);
		}

	}

	@Override
	public void onBlackListStateChanged(int pResult, ArrayList<Integer> pUserIdList) {
		Bundle data = new Bundle();
		data.putInt("KEY_RESULT", pResult);
		if (pResult == 0) {
			// A successful reply always carries a list, which is empty when the server sent null.
			// Only a non-empty list queues BlackListLoadTask, so a successful empty reply posts no
			// message from this method.
			data.putSerializable("KEY_DATA_LIST", pUserIdList == null ? new ArrayList<Integer>(0) : pUserIdList);
			if (pUserIdList != null && pUserIdList.size() > 0) {
				ThreadManager.getInstance().submit(new BlackListLoadTask(this, pUserIdList, data));
			}
		} else {
			PushManager.getInstance().sendMessage(3000036, data);
		}
	}

	@Override
	public void onQueryBeFriendStateChanged(int pResult, int pFriendId) {

	}

	@Override
	public void onSendBeFriendRqStateChanged(int pResult, int pFriendId) {

	}

	@Override
	public void onBeAddedFriendStateChanged(final int pFriendId, final String pConfessionHeader) {
        ThreadManager.getInstance().submit(new BeAddedFriendTask(this, pFriendId, pConfessionHeader));
	}

	@Override
	public void onStrangerListStateChanged(int pResult, ArrayList<Integer> pUserIdList) {

	}

	@Override
	public void onAddTwoWayFriend(int pResult, int pFriendId) {

	}

	@Override
	public void onDelStrangerStateChanged(int pResult, int pFriendId, byte pFriendListToken, byte pBlackListToken, byte pStrangerListToken) {

	}

	@Override
	public void onGetIntimacyInfoStateChange(int pResult, int pUserId, int pIntimacyId, String pContent) {
		// The expiry key joins the user id and the intimacy id with an underscore; user 42 with
		// intimacy 7 gives "42_7".
		ExpireTaskCtrl.getInstance().removeTask(pUserId + "_" + pIntimacyId);

		if (pResult == 0) {
			dispatchIntimacyUpdate(pResult, pUserId, pIntimacyId, pContent);
		}

		Bundle data = new Bundle();
		data.putInt("KEY_RESULT", pResult);
		data.putInt("KEY_USER_ID", pUserId);
		data.putInt("KEY_INTIMACY_ID", pIntimacyId);
		data.putString("KEY_EXTRA_DATA", pContent);
		// This message is posted for every result; only success also dispatches the update.
		PushManager.getInstance().sendMessage(3000012, data);
	}

	@Override
	public void onIntimacyUpdStateChange(int pUserId, final int pIntimacyId, String pContent) {
		// Pushed updates carry no result code, so 0 is passed.
		dispatchIntimacyUpdate(0, pUserId, pIntimacyId, pContent);
	}

	/**
	 * Only content and intimacyId reach IntimacyUpdateTask; result and userId are accepted but not
	 * used here.
	 */
	public static void dispatchIntimacyUpdate(final int result, final int userId, final int intimacyId, final String content) {
        ThreadManager.getInstance().submit(new IntimacyUpdateTask(content, intimacyId));
	}
}
