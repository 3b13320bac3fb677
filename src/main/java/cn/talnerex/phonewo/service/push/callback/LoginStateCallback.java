/*
 * Handles login, session, account and honey replies from the native push layer and turns them into
 * app messages and local state. Most handlers clear a pending expiry task and post a Bundle
 * through PushManager. Longer work, such as table writes, building records from JSON and
 * post-login setup, is handed to ThreadManager or DBManager.loadTable through small helper objects
 * that keep a reference back to this instance. onLoginStateChanged stores the raw login code in
 * loginResult, and handleLoginSuccess reads that field to decide whether to run the post-login
 * sync. Honey updates sent through sendHoneyUpdate are written to the honey table before their
 * message is posted.
 */
package cn.talnerex.phonewo.service.push.callback;

import android.os.Bundle;

import cn.talnerex.phonewo.model.HoneyTask;
import cn.talnerex.phonewo.model.MasterInfo;
import cn.talnerex.phonewo.model.ResultHolder;
import cn.talnerex.phonewo.model.UserHoney;
import cn.talnerex.phonewo.service.AlbumService;
import cn.talnerex.phonewo.service.LoginUserManager;
import cn.talnerex.phonewo.service.SdCardManager;
import cn.talnerex.phonewo.service.SdCardManager.UserDir;
import cn.talnerex.phonewo.service.SharedStorageManager;
import cn.talnerex.phonewo.service.ThreadManager;
import cn.talnerex.phonewo.service.data.db.DBManager;
import cn.talnerex.phonewo.service.http.HttpParamsBuilder;
import cn.talnerex.phonewo.service.push.ConnectionHelper;
import cn.talnerex.phonewo.service.push.ContactSyncManager;
import cn.talnerex.phonewo.service.push.ExpireTaskCtrl;
import cn.talnerex.phonewo.service.push.PushDispatcher;
import cn.talnerex.phonewo.service.push.PushManager;
import cn.talnerex.phonewo.service.push.PushManager2;
import cn.talnerex.phonewo.service.push.command.FriendCommand;
import cn.talnerex.phonewo.service.push.command.GroupCommand2;
import cn.talnerex.phonewo.service.push.command.LoginManager;
import cn.talnerex.phonewo.service.push.command.PushGroupManager;
import cn.talnerex.phonewo.utils.PinyinUtils;

import cn.longmaster.phoneplus.audioadapter.model.AudioAdapterFile;

import com.pcp.callconvert.CallMgrInterfaceConvert;
import com.pcp.jni.STRU_THIRD_PARTY_FRIEND_STATE_INFO;
import com.pcp.jni.STRU_USER_GRADE_INFO;
import com.pcp.listeners.PCLoginStateListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginStateCallback implements PCLoginStateListener {

	int flag = 0;

	/**
	 * Holds the raw code from the last onLoginStateChanged, kept before 1020005 is mapped to 0.
	 * handleLoginSuccess tests this field rather than its result argument, so a raw 1020005,
	 * though treated as success in onLoginStateChanged, fails that test and skips the sync block.
	 */
	private int loginResult = 0;

	@Override
	public void onActionStateChanged(int result, byte actionID) {
	}

	@Override
	public void onBind3rdAccount(int result, String account, byte thirdPartyID) {
		ExpireTaskCtrl.getInstance().removeTask(Integer.valueOf(3000017));
		Bundle bundle = new Bundle();
		bundle.putInt("KEY_RESULT", result);
		bundle.putString("KEY_ACCOUNT", account);
		bundle.putByte("KEY_TYPE", thirdPartyID);
		PushManager.getInstance().sendMessage(
				3000018, bundle);
	}

	@Override
	public void onBindPhoneStateChanged(int result) {
		ExpireTaskCtrl.getInstance().removeTask(Integer.valueOf(3000021));
		Bundle bundle = new Bundle();
		bundle.putInt("KEY_RESULT", result);
		PushManager.getInstance().sendMessage(
				3000022, bundle);
	}

	@Override
	public void onConfirmBindPhoneStateChanged(int result, String phone_number) {
		ExpireTaskCtrl.getInstance().removeTask(Integer.valueOf(3000023));

		Bundle bundle = new Bundle();
		bundle.putInt("KEY_RESULT", result);
		bundle.putString("KEY_PHONE_NUMBER", phone_number);
		PushManager.getInstance().sendMessage(
				3000024, bundle);

		// Listeners get 3000024 before saveMasterInfo runs, and only a result of 0 saves the
		// number.
		if (result == 0) {
			saveMasterInfo(phone_number);
		}
	}

	private void saveMasterInfo(final String phone_number) {

		final MasterInfo masterInfo = LoginUserManager.getInstance().getCurrentUser();
		// The number is set on the object returned by getCurrentUser, and that same object is then
		// saved by SaveMasterInfoTask.
		masterInfo.setPhoneNumber(phone_number);

		DBManager.getInstance().loadTable("TMasterInfo", new SaveMasterInfoTask(this, masterInfo));

		PushManager.getInstance().sendMessage(1000016, null);

		ThreadManager.getInstance().submit(new MasterInfoCallback(this));

	}

	@Override
	public void onGradeStateChanged(int result, STRU_USER_GRADE_INFO user_grade) {

	}

	@Override
	public void onJoinGradeActivityStateChanged(int result) {
	}

	@Override
	public void onKickoffStateChanged() {

	}

	/**
	 * 登录状态回调
	 */
	@Override
	public void onLoginStateChanged(int result, final String account, final int loginType,
			short loginPlatform, short status, int version,
			int curVersion, int resultExtraArg, byte e2eFlag) {

		this.loginResult = result;
		// 该错误码按成功处理
		if (result == 1020005) {
			result = 0;
		}

		ExpireTaskCtrl.getInstance().removeTask(Integer.valueOf(3000001));

		// On failure, setConfigJson gets zeros in place of the server's version values and e2e
		// flag.
		if (result == 0) {
			PushManager.getInstance().setConfigJson(curVersion, version, e2eFlag);
		} else {
			PushManager.getInstance().setConfigJson(0, 0, (byte) 0);
		}

        // Remaining login handling is submitted to ThreadManager with the remapped result, so a
        // 1020005 code arrives there as 0.
        ThreadManager.getInstance().submit(new GuidePagerAdapter(this, result, account, loginType, loginPlatform, status, version, curVersion, resultExtraArg, e2eFlag));
	}

	final void handleLoginSuccess(final int result, final MasterInfo masterInfo, int resultExtraArg, String phone_number) {
		// The master info is saved, server time requested, directories set up and the user id
		// stored on every call; only the block below depends on loginResult.
		DBManager.getInstance().loadTable(
				"TMasterInfo",
				new MasterInfoSaveCallback(this, masterInfo));

		PushManager.getInstance().getServerTime();

		SdCardManager.initDirs();

		// The last user id goes to the global storage rather than the user storage used elsewhere
		// in this class.
		SharedStorageManager
				.getInstance()
				.getGlobalStorage()
				.put("SDKEY_LAST_LOGIN_USER_ID",
						Integer.valueOf(masterInfo.getUserId()));

		if (loginResult == 0) {
			CallMgrInterfaceConvert.getInstance().getAPNSCallInfo();

			loadAudioAdapter(resultExtraArg);

			// The check reads the phone number stored in masterInfo, but the sync starts with the
			// phone_number argument.
			if (!PinyinUtils.isBlank(masterInfo.getPhoneNumber())) {
				ContactSyncManager.getInstance().startSync(
						phone_number);
			}

			// 获取好友列表
			FriendCommand.getFriendList2();

			// A task cut off by the last session's end left the worker busy.
			PushManager2.getInstance().resetState();

			PushManager.getInstance().getPcpInterface()
					.getSmsCache();

			// 获取群组信息
			syncGroupIds();

			GroupCommand2.getGroupCmdSms(0);
		}
		// This runs whatever loginResult holds, so 3000002 is posted even when the sync block was
		// skipped.
		sendLoginResult(result, masterInfo.getUserId());
	}

	final void sendLoginResult(int result, int userId) {
		Bundle bundle = new Bundle();
		bundle.putInt("KEY_RESULT",result);
		bundle.putInt("KEY_USER_ID", userId);
		PushManager.getInstance().sendMessage(
				3000002,
                bundle);
	}

	private void loadAudioAdapter(int audioToken) {
		// The file name is appended directly to the user root path, with no separator added here.
		String audioAdapterFilePath = SdCardManager
				.getUserDirPath(UserDir.ROOT) + "audio_adapter.dat";
		File audioAdapterFile = new File(audioAdapterFilePath);

		int localAdapterToken = SharedStorageManager.getInstance()
				.getUserStorage()
				.getInt("SDKEY_AUDIO_ADAPTER_TOKEN", 0);

		// The cached file is reused only when its stored token matches the server's and it is a
		// regular file. For example, a stored 0, the default when the key is absent, against a
		// server token of 5 deletes any old file and downloads a new pack.
		if (localAdapterToken == audioToken && audioAdapterFile.exists()
				&& audioAdapterFile.isFile()) {
			initAudioAdapter(audioAdapterFilePath);
		} else {
			if (audioAdapterFile.exists()) {
				audioAdapterFile.delete();
			}
			// The new token travels with AudioTokenCallback; the stored token is not changed here.
			AlbumService.getInstance().downloadClientPack(null, 0,
					new AudioTokenCallback(this,audioToken));
		}
	}

	final boolean initAudioAdapter(String path) {

		boolean result = true;
		FileInputStream source = null;
		try {
			AudioAdapterFile audioAdapterFile = PushManager.getInstance()
					.getCallModel();
			File audioAdapterLocalFile = new File(path);
			source = new FileInputStream(audioAdapterLocalFile);
			// load reads the stream with the current user's auth key; a false return takes the
			// branch that discards the file.
			if (audioAdapterFile
					.load(source,
							LoginUserManager.getInstance().getCurrentUser()
									.getAuthKey())) {
				PushDispatcher.getInstance().reset();
				PushDispatcher.getInstance().setActive(true);
				CallMgrInterfaceConvert
						.getInstance()
						.setJoinChannelParam(
								audioAdapterFile.getChannelInfo().getRoomId(),
								audioAdapterFile.getChannelInfo().getAppId(),
								audioAdapterFile.getChannelInfo().getUserId(),
								audioAdapterFile.getChannelInfo().getToken());
				result = true;
			} else {
				// A rejected file is deleted and the model released, so the next loadAudioAdapter
				// finds no file and downloads again.
				audioAdapterLocalFile.delete();
				audioAdapterFile.release();
				result = false;
			}
		} catch (Exception e) {
			result = false;
			e.printStackTrace();
		} finally {
			if (source != null) {
				try {
					source.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}


	@Override
	public void onOfflineStateChanged(byte flag) {

		// The flag argument is not used: every offline notice resets the session state to 0 and
		// starts probing with the same arguments.
		PushManager.getInstance().resetSessionState((byte) 0);
        ConnectionHelper.getInstance().startProbing(true, false);

	}

	// pcp 会话连接成功时的回调
	@Override
	public void onPesSessionConnected() {

        PushManager.getInstance().setSessionState((byte) -100);

		final MasterInfo masterInfo = LoginUserManager.getInstance().getCurrentUser();
		// A password is restored from the table only for accounts that have an auth key, no
		// password in memory and an account type of 2 or less.
		if (!PinyinUtils.isBlank(masterInfo.getAuthKey())
				&& PinyinUtils.isBlank(masterInfo.getPassword())
				&& masterInfo.getAccountType() <= 2) {

			DBManager.getInstance().loadTable(
					"TMasterInfo",
					new MasterPasswordCallback(this, masterInfo));
		}

		// Logs in on the new session with the current user's auth key.
		LoginManager.relogin();
	}

	@Override
	public void onQuery3rdFriends(int result,
			ArrayList<STRU_THIRD_PARTY_FRIEND_STATE_INFO> array, byte thirdPartyId) {
		ExpireTaskCtrl.getInstance().removeTask(Integer.valueOf(3000029));
		Bundle bundle = new Bundle();
		bundle.putInt("KEY_RESULT", result);
		bundle.putSerializable("KEY_LIST",
				array);
		bundle.putByte("KEY_TYPE", thirdPartyId);
		PushManager.getInstance().sendMessage(
				3000030, bundle);
	}

	@Override
	public void onQueryAccountIDStateChanged(int result, int accountId) {
		ExpireTaskCtrl.getInstance().removeTask(Integer.valueOf(3000041));
		Bundle bundle = new Bundle();
		bundle.putInt("KEY_RESULT", result);
		if (result == 0) {
			// On success the bundle is handed, with the account id, to UserDetailFetchTask instead
			// of being posted here; only failures post 3000042 directly.
			ThreadManager.getInstance().submit(new UserDetailFetchTask(this, accountId, bundle));
		} else {
			PushManager.getInstance().sendMessage(
					3000042, bundle);
		}
	}

	@Override
	public void onQueryAccountInfoStateChanged(int result, String accountInfo) {
		ExpireTaskCtrl.getInstance().removeTask(Integer.valueOf(3000027));
		// The table update is scheduled and 3000028 posted whatever the result is, so accountInfo
		// is handed on even on failure.
		DBManager.getInstance().loadTable("TMasterInfo", new MasterInfoUpdateCallback(this, accountInfo));
		Bundle bundle = new Bundle();
		bundle.putInt("KEY_RESULT", result);
		PushManager.getInstance().sendMessage(
				3000028, bundle);
	}

	@Override
	public void onRecv3rdFriendsDealResult(int userId) {
	}

	@Override
	public void onResetPasswordStateChanged() {
	}

	@Override
	public void onUnbind3rdAccount(int result, byte thirdPartyId) {
		ExpireTaskCtrl.getInstance().removeTask(Integer.valueOf(3000025));

		Bundle bundle = new Bundle();
		bundle.putInt("KEY_RESULT", result);
		// thirdPartyId is stored as an int under KEY_ACCOUNT_TYPE, while onBind3rdAccount stores
		// the same kind of id as a byte under KEY_TYPE.
		bundle.putInt("KEY_ACCOUNT_TYPE", thirdPartyId);
		PushManager.getInstance().sendMessage(
				3000026, bundle);
	}

	@Override
	public void onUpd3rdFriends(int result, int listSize) {
	}

	@Override
	public void onUserPropertyStateChanged(int result, String propertyJson) {
	}

	@Override
	public void onVersionStateChanged(int result, int new_version,
			int result_extra_arg, byte irclient_support_flag) {

		if (result == 0) {
			PushManager.getInstance().setConfigJson(result_extra_arg,
					new_version, irclient_support_flag);
		} else {
			PushManager.getInstance().setConfigJson(0, 0, (byte) 0);
		}

		// 3000046 is posted with a null bundle for both outcomes, and no expiry task is cleared
		// here.
		PushManager.getInstance().sendMessage(
                3000046,
				null);
	}

	@Override
	public void onGetHoneyStateChange(int result, int userId, String json) {
		ExpireTaskCtrl.getInstance().removeTask(Integer.valueOf(3000049));

		Bundle bundle = new Bundle();
		bundle.putInt("KEY_RESULT", result);
		bundle.putInt("KEY_USER_ID", userId);
		// If json does not parse, 3000050 is sent without the honey data.
		if (result == 0) {
			try {
				JSONObject jsonObject = new JSONObject(json);
				final UserHoney userHoney = HttpParamsBuilder.buildUserHoney(
						userId, jsonObject);



				// On success the bundle goes to UserHoneyTask with the parsed honey, and 3000050
				// is not posted here.
				ThreadManager.getInstance().submit(new UserHoneyTask(this, userHoney, bundle));

			} catch (JSONException e) {
				e.printStackTrace();
				PushManager.getInstance().sendMessage(
						3000050, bundle);
			}
		} else {
			PushManager.getInstance().sendMessage(
					3000050, bundle);
		}

	}

	@Override
	public void onHoneyUpdStateChange(int result, int honeyId, String task,
			String honey) {

		// A pushed update concerns the logged-in user.
		int userId = LoginUserManager.getInstance().getCurrentUser().getUserId();
		// The result argument is ignored and no KEY_RESULT is set; a parse error in
		// sendHoneyUpdate posts nothing, because 1000023 is not 3000052.
		Bundle bundle = new Bundle();
		bundle.putInt("KEY_TASK_ID", honeyId);
		bundle.putInt("KEY_USER_ID", userId);

		sendHoneyUpdate(userId, honeyId, task, honey, bundle,
				1000023);
	}


	@Override
	public void onQueryHoneyTaskStateChange(int result, int from,
			int honeyTaskId, String task, String honeyData) {

		ExpireTaskCtrl.getInstance().removeTask(Integer.valueOf(3000047));

		Bundle bundle = new Bundle();
		bundle.putInt("KEY_RESULT", result);
		bundle.putInt("KEY_TASK_ID", honeyTaskId);
		bundle.putInt("KEY_USER_ID", from);

		// The task is built only when honeyData is not blank. A blank value or a parse error posts
		// 3000048 without KEY_HONEYTASK, and result is not checked.
		if (!PinyinUtils.isBlank(honeyData)) {
			try {
				HoneyTask honeyTask = HttpParamsBuilder.buildHoneyTask(
						honeyTaskId, new JSONObject(task), new JSONObject(
								honeyData));

				bundle.putSerializable("KEY_HONEYTASK", honeyTask);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		PushManager.getInstance()
				.sendMessage(3000048, bundle);
	}

	@Override
	public void onTaskHoneyStateChange(int result, int from, int honeyTaskId,
			String task, String honeyData) {
		ExpireTaskCtrl.getInstance().removeTask(Integer.valueOf(3000051));
		Bundle bundle = new Bundle();
		bundle.putInt("KEY_RESULT", result);
		bundle.putInt("KEY_TASK_ID", honeyTaskId);
		bundle.putInt("KEY_USER_ID", from);

		// Only a success goes through sendHoneyUpdate; a failure posts the bare bundle straight
		// away under the same 3000052.
		if (result == 0) {
			sendHoneyUpdate(from, honeyTaskId, task, honeyData, bundle,
					3000052);
		} else {
			PushManager.getInstance().sendMessage(
                    3000052, bundle);
		}
	}

	/**
	 * userId goes to buildUserHoney, and the honey JSON feeds both builders. A parse error in
	 * either string means no message is sent, except a 3000052 reply, which is sent without the
	 * objects.
	 */
	private void sendHoneyUpdate(int userId, int honeyId, String task,
			String honey, Bundle bundle, final int msgIdRespGetHoneyStateReport) {
		// Both strings are parsed and both objects built before anything is submitted, so a bad
		// task string also stops the honey write.
		try {
			final JSONObject honeyObj = new JSONObject(honey);
			final JSONObject taskObj = new JSONObject(task);
			final UserHoney userHoney = HttpParamsBuilder.buildUserHoney(
					userId, honeyObj);
			final HoneyTask honeyTask = HttpParamsBuilder.buildHoneyTask(
					honeyId, taskObj, honeyObj);

			ThreadManager.getInstance().submit(new HoneyUpdateRunnable(this, userHoney, bundle, honeyTask,msgIdRespGetHoneyStateReport));

		} catch (JSONException e) {
			e.printStackTrace();
			if (msgIdRespGetHoneyStateReport == 3000052) {
				PushManager.getInstance().sendMessage(3000052, bundle);
			}
		}
	}

	private void syncGroupIds() {
		ResultHolder result = new ResultHolder();
		// groupIds is read right after loadTable returns, so the list is seen here only if
		// GroupIdsCallback has already run by then; otherwise it stays null and nothing is synced.
		DBManager.getInstance().loadTable("TGroupInfo", new GroupIdsCallback(this, result));

		@SuppressWarnings("unchecked")
		ArrayList<Integer> group_ids = (ArrayList<Integer>) result.groupIds;
		if (group_ids != null && group_ids.size() != 0) {
			// get group id singn
			int group_singn = 0;
			for (int i = 0; i < group_ids.size(); ++i) {
				group_singn += group_ids.get(i);
			}
			SharedStorageManager
					.getInstance()
					.getUserStorage()
					.put("SDKEY_ALL_GROUP_ID_SINGN",
							Integer.valueOf(group_singn));

			for (int i = 0; i < group_ids.size(); ++i) {
				PushGroupManager.syncGroup(group_ids.get(i), 0L);
			}
		}
	}

}
