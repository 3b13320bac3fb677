/*
 * Receives contact-module events from PCContactsStateListener and turns them into local database
 * updates, contact-sync steps and PushManager messages. A user-change list runs through a chain of
 * DBManager table tasks that share one ResultHolder. Property-cache lists go to a ThreadManager
 * worker, and batch-upload replies drive ContactSyncManager. Several callbacks have empty bodies.
 */
package cn.talnerex.phonewo.service.push.callback;

import android.os.Bundle;
import android.text.TextUtils;

import cn.talnerex.phonewo.model.MasterInfo;
import cn.talnerex.phonewo.model.ResultHolder;
import cn.talnerex.phonewo.model.UserDetail;
import cn.talnerex.phonewo.service.LoginUserManager;
import cn.talnerex.phonewo.service.ThreadManager;
import cn.talnerex.phonewo.service.data.db.DBManager;
import cn.talnerex.phonewo.service.push.ContactSyncManager;
import cn.talnerex.phonewo.service.push.ExpireTaskCtrl;
import cn.talnerex.phonewo.service.push.PesUserDetailManager;
import cn.talnerex.phonewo.service.push.PushManager;
import cn.talnerex.phonewo.service.push.command.ContactsCommand;

import com.pcp.jni.STRU_CONTACTS_ONLINE_INFO;
import com.pcp.jni.STRU_CONTACTS_ONLINE_MINI_INFO;
import com.pcp.jni.STRU_CONTACTS_PROPERTY_INFO;
import com.pcp.listeners.PCContactsStateListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 通讯模块回调
 */
public class ContactsStateHandler implements PCContactsStateListener {

	@Override
	public void onUpAvatarStateChanged(int result) {

	}

	@Override
	public void onUpdSignatureStateChanged(int result) {
	}

	@Override
	public void onPhonePlusUserChgList(final ArrayList<STRU_CONTACTS_ONLINE_INFO> contactUserList, final int token) {
		final MasterInfo info = LoginUserManager.getInstance().getCurrentUser();
		// The token is set on the in-memory user first so that MasterInfoWriteTask persists it.
		// holder.count then receives the value that update returned.
		info.setToken(token);

		final ResultHolder holder = new ResultHolder();
		DBManager.getInstance().loadTable("TMasterInfo", new MasterInfoWriteTask(this, holder, info));
		DBManager.getInstance().loadTable("TPNContact", new ContactsDbTask(this, contactUserList));
		DBManager.getInstance().loadTable("TFriend", new FriendMapLoadTask(this, holder));

        // The map is read from holder after FriendMapLoadTask's loadTable call, so
        // NewFriendSyncTask gets whatever map that task has set by then. A null map makes
        // NewFriendInsertCallback insert nothing.
        final HashMap friendMap = (HashMap) holder.friendMap;
		final long timeStamp = PushManager.getInstance().getServerTime();
		DBManager.getInstance().loadTable("TNewFriend", new NewFriendSyncTask(this, contactUserList, friendMap, timeStamp));
		PushManager.getInstance().sendMessage(1000045, null);

		// Only a positive count from the TMasterInfo update posts message 1000016 and calls
		// syncUserChangeReply with the token.
		if (holder.count > 0) {
			PushManager.getInstance().sendMessage(1000016, null);
			ContactsCommand.syncUserChangeReply(token);
		}
	}

	@Override
	public void onContactsPropertyCacheList(final ArrayList<STRU_CONTACTS_PROPERTY_INFO> contactList) {
        // Null or empty lists are ignored, so ContactIdsTask never broadcasts an empty id array.
        if (contactList != null && contactList.size() != 0) {
            ThreadManager.getInstance().submit(new ContactIdsTask(this, contactList));
        }
	}

	@Override
	public void onContactsUpdateExState(int result, short serviceNo, String key) {
		// A reply whose serviceNo differs from the current batch index resets the sync instead of
		// continuing it.
		if (serviceNo != ContactSyncManager.getInstance().getBatchIndex()) {
			ContactSyncManager.getInstance().resetSync();
			return;
		}
		// A nonzero result calls uploadBatch(true, false). Success with a null or empty key calls
		// uploadBatch(false, false), and success with a key goes to onSyncConfirmed.
		if (result != 0) {
			ContactSyncManager.getInstance().uploadBatch(true, false);
		} else {
			if (TextUtils.isEmpty(key)) {
				ContactSyncManager.getInstance().uploadBatch(false, false);
			} else {
				// 得到key后继续同步
				ContactSyncManager.getInstance().onSyncConfirmed(key);
			}
		}
	}

	@Override
	public void onPhonePlusUserOnlineStateChanged(ArrayList<STRU_CONTACTS_ONLINE_MINI_INFO> pUserList) {

	}

	@Override
	public void onSetPropertyStateChanged(int pResult) {
		ExpireTaskCtrl.getInstance().removeTask(Integer.valueOf(3000019));
		Bundle data = new Bundle();
		data.putInt("KEY_RESULT", pResult);
		PushManager.getInstance().sendMessage(3000020, data);
	}

	@Override
	public void onQueryPropertyStateChanged(int queryID, int builderType,
			String jsonObj) {
		UserDetail pesUserDetailInfo = new UserDetail();
		pesUserDetailInfo.jsonToModel(builderType, jsonObj);
		PesUserDetailManager.getInstance().onUserDetailQueried(queryID, builderType, pesUserDetailInfo);
	}

	@Override
	public void onContactsUpdateState(int pResult, String address) {
		// 更新通讯录结果
	}

	@Override
	public void onInviteContactsStateChanged(int pResult, short totalCount) {

	}

}
