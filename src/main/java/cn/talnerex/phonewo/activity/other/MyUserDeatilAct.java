/*
 * Fragment that shows another user's profile and this user's chat settings for them: private mode,
 * send-state display, friend status and blacklist. The target id comes from the arguments built by
 * newInstance and is checked in onAttach, where the host must implement UserDetailFlagListener.
 * onCreateView builds the views, starts a background blur task, registers message ids, then loads
 * the cached config, the cached detail and the friend state. Server replies come back through
 * handleMessage by msg.what, and most handlers ignore replies whose user id is not userId. A
 * change in the detail token starts a remark update. onDestroy writes showSendState back to the
 * cached config and starts a background task for it.
 */
package cn.talnerex.phonewo.activity.other;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.talnerex.phonewo.DrawableResources;
import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.StringRes;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.custom_view.IconButton;
import cn.talnerex.phonewo.custom_view.PromptDialog;
import cn.talnerex.phonewo.custom_view.SimpleAsyncImageView;
import cn.talnerex.phonewo.custom_view.slidingmenu.SlidingMenuListener;
import cn.talnerex.phonewo.listeners.ExtendOnClickListener;
import cn.talnerex.phonewo.model.UserConfig;
import cn.talnerex.phonewo.model.UserDetail;
import cn.talnerex.phonewo.service.LoginUserManager;
import cn.talnerex.phonewo.service.MessageDispatcher;
import cn.talnerex.phonewo.service.ServiceClient;
import cn.talnerex.phonewo.service.ThreadManager;
import cn.talnerex.phonewo.service.UserConfigManager;
import cn.talnerex.phonewo.service.UserDetailManager;
import cn.talnerex.phonewo.service.UserNameHelper;
import cn.talnerex.phonewo.service.image_loader.AvatarLoadTask;
import cn.talnerex.phonewo.utils.TimeUtils;
import cn.talnerex.phonewo.utils.ViewAnimUtils;

import java.lang.ref.SoftReference;

public class MyUserDeatilAct extends BaseFragment implements SlidingMenuListener {

	UserDetail userDetail;
	int userId;
	/**
	 * isBlacklisted is updated by message 2 and cleared by a successful 2013 reply. showSendState
	 * starts from the config and is saved in onDestroy.
	 */
	boolean isBlacklisted, showSendState;
	private UserDetailViewHolder detailHolder;
	UserConfig userConfig;
	private ToggleButton privateModeToggle, messageStateToggle;
	private RelativeLayout chatBgLayout, chatBubbleLayout, messageSetLayout;
	private View menuView, moreButton;
	private ListView menuList;
	private IconButton addFriendButton;
	UserDetailFlagListener callbacks;
	/**
	 * Token of the last detail that was applied. It stays -1 until loadLocalUserDetail sets it to
	 * the cached detail's token, or to 0 when nothing is cached.
	 */
	private int token = -1;

	@Override
	protected boolean handleMessage(Message msg) {
		// Each id this method handles returns true. Any other id falls through and returns false.
		boolean res = false;
		Bundle data = msg.getData();
		switch (msg.what) {
		case 2002:
			handleUserDetailResult(data);
			res = true;
			break;
		case 2012:
			handleBlacklistResult(data);
			res = true;
			break;
		case 2:
			// In this message the target id travels in arg1 and the Boolean state in obj, not in
			// the data bundle.
			if (msg.arg1 == userId) {
				isBlacklisted = (Boolean) msg.obj;
			}
			res = true;
			break;
		case 2015:
			handleAddFriendResult(data);
			res = true;
			break;
		case 2013:
			int requestUId = data.getInt("KEY_USER_ID");
			if (requestUId == userId) {
				// The loading state is dismissed before either result dialog is shown.
				getBaseAct().dismissLoadingState();
				int status = data.getInt("KEY_RESULT", -1);
				if (status == 0) {
					isBlacklisted = false;
					getBaseAct().showLoadingDialogNow(PromptDialog.iconOk, StringRes2.que_xiao_hei_ming_dang_cheng_gone);
					getBaseAct().postDelayedCheck(2000);
					//取消拉黑的时候，刷新本地名字
					ServiceClient.getInstance().updateUserName(userId, userDetail == null ? "" : userDetail.getName());
				}else {
					getBaseAct().showLoadingDialogNow(PromptDialog.iconFailed, StringRes2.que_xiao_hei_ming_dang_shi_bai);
					getBaseAct().postDelayedCheck(2000);
				}
			}
			res = true;
			break;
		case 2006:
			handleDeleteFriendResult(data);
			res = true;
			break;
		case 2030:
			// Reloads only while the fragment is attached to its activity.
			if (isAdded()) {
				reloadDetail();
			}
			res = true;
			break;
		case 2065:
			// Switches the button to the delete-friend look without checking the user id in the
			// message.
			addFriendButton.setIcon(DrawableResources.ic_my_userdetail_delete_friend_selector);
			addFriendButton.setText(StringRes2.shan_chu_hao_you);
			res = true;
			break;
		}
		return res;
	}

	public static MyUserDeatilAct newInstance(int uid) {
		MyUserDeatilAct fragment = new MyUserDeatilAct();
		Bundle args = new Bundle();
		args.putInt("KEY_USER_ID", uid);
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			callbacks = (UserDetailFlagListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException("Activity must implement UserDetailAct.Callbacks.");
		}
		
		// Defaults to 0 when the argument is missing. Both 0 and the signed-in user's own id
		// finish the host activity.
		userId = getArguments().getInt("KEY_USER_ID", 0);
		if (userId == 0 || userId == LoginUserManager.getInstance().getCurrentUser().getUserId()) {
			//异常情况
			activity.finish();
		}
	}

	@Override
	public void onMenuClosed() {
		// menuView is null until onCreateView has run, so a close before that does nothing.
		if (menuView != null) {
			hideMenu();
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();

		callbacks = null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// initViews must run before the load calls below, because they write to the toggles,
		// addFriendButton and detailHolder.
		View v = inflater.inflate(LayoutIds.activity_my_userdetail, container, false);
		initViews(v);
		loadDetailAsync(v);
		// The message ids are registered before any of the loads below start.
		registerMessages(2002,
				2030,
				2013, 2015,
				2006, 2012,
				2065);
		loadUserConfig();
		loadLocalUserDetail();
		loadUserDetailWithHandler();
		return v;
	}

	private void initViews(View v) {
		detailHolder = createUserInfoHolder((ViewGroup) v.findViewById(ViewIds.view_user_info));
		chatBgLayout = (RelativeLayout) v.findViewById(ViewIds.chat_bg_rl);
		chatBubbleLayout = (RelativeLayout) v.findViewById(ViewIds.chat_bubble_rl);
		messageSetLayout = (RelativeLayout) v.findViewById(ViewIds.message_set_rl);
		privateModeToggle = (ToggleButton) v.findViewById(ViewIds.private_mode_btn);
		messageStateToggle = (ToggleButton) v.findViewById(ViewIds.message_state_btn);
		menuView = v.findViewById(ViewIds.view_menu);
		menuList = (ListView) v.findViewById(ViewIds.menuList);
		moreButton = v.findViewById(ViewIds.ib_more);
		addFriendButton = (IconButton) v.findViewById(ViewIds.ib_add_friend);
		addFriendButton.setOnClickListener(new FriendActionClickListener(this).setAlert(ExtendOnClickListener.EAlertType.TOAST, getActivityContext()));
		moreButton.setOnClickListener(new ChatMoreClickListener(this));
		menuView.setOnClickListener(new RefreshClickListener(this));
		chatBgLayout.setOnClickListener(new ChatBgClickListener(this));
		chatBubbleLayout.setOnClickListener(new BubbleStyleClickListener(this));
		messageSetLayout.setOnClickListener(new MessageSettingClickListener(this));
	}

	private final void loadDetailAsync(View view) {
		// The background task holds the root view only through this SoftReference, so that
		// reference alone does not keep the view from being collected.
		final SoftReference<View> softRef = new SoftReference<View>(view);
		ThreadManager.getInstance().submit(new BackgroundBlurTask(this, softRef));
	}

	private final UserDetailViewHolder createUserInfoHolder(View parent) {
		UserDetailViewHolder holder = new UserDetailViewHolder(this);
		holder.avatarView = (SimpleAsyncImageView) parent.findViewById(ViewIds.saiv_avatar);
		holder.genderIcon = (ImageView) parent.findViewById(ViewIds.iv_icon_sex);
		holder.ageView = (TextView) parent.findViewById(ViewIds.tv_age);
		holder.constellationView = (TextView) parent.findViewById(ViewIds.tv_constellation);
		holder.nameView = (TextView) parent.findViewById(ViewIds.tv_name);
		holder.onlineStateView = (TextView) parent.findViewById(ViewIds.tv_meet_time);
		holder.levelView = (TextView) parent.findViewById(ViewIds.tv_level);

		// Kept hidden until bindUserDetail has a non-null detail to show.
		holder.onlineStateView.setVisibility(View.GONE);

		holder.avatarView.setOnClickListener(new AvatarPreviewClickListener(this, holder));
		return holder;
	}

	
	protected void setUserDetail(UserDetail detail) {
		this.userDetail = detail;
		bindUserDetail(detailHolder, userDetail);
	}

	private final void bindUserDetail(UserDetailViewHolder holder, UserDetail detail) {
		if (detail != null) {
			// This local variable shadows the field, so it carries the id from the detail being
			// bound.
			final int userId = detail.getUserId();
			AvatarLoadTask.loadAvatar(holder.avatarView, userId, AvatarLoadTask.DefaultAvatar.LARGE);
			// Gender 0 gets the male icon. Every other value gets the female icon.
			holder.genderIcon.setImageResource(detail.getGender() == 0 ? DrawableResources.ic_sex_man : DrawableResources.ic_sex_woman);
			holder.nameView.setText(detail.getName());
			UserNameHelper.bindUserName(userId, holder.nameView, detail.getName());

			ViewAnimUtils.setVisibilityChanged(holder.genderIcon,View.VISIBLE);
			ViewAnimUtils.setVisibilityChanged(holder.nameView,View.VISIBLE);
			int age = TimeUtils.getAge(detail.getBirthday());
			// Age and constellation are shown only for ages 1 to 100. An age of 0, or of 120,
			// hides both views.
			if (age > 0 && age <= 100) {
				holder.ageView.setText(getString(StringRes2.sui, age));
				holder.constellationView.setText(TimeUtils.getConstellation(detail.getBirthday()));
				ViewAnimUtils.setVisibilityChanged(holder.ageView,View.VISIBLE);
				ViewAnimUtils.setVisibilityChanged(holder.constellationView,View.VISIBLE);
			} else {
				ViewAnimUtils.setVisibilityChanged(holder.ageView,View.GONE);
				ViewAnimUtils.setVisibilityChanged(holder.constellationView,View.GONE);
			}

			holder.levelView.setText(getResources().getString(StringRes2.deng_ji, detail.getLevel()));
			holder.onlineStateView.setVisibility(View.VISIBLE);
			// When online, the text is the device label plus a network string. For example, device
			// type 1 with net status 0 shows just "Android". Any device type other than 1 shows
			// "iPhone", and net statuses other than 1 and 2 add nothing.
			if (detail.getOnlineStatus() == 1) {
				String deviceType = detail.getDeviceType() == 1 ? "Android" : "iPhone";
				String netType = "";
				if (detail.getNetStatus() == 2) 
					netType = getActivityContext().getString(StringRes2.wifi_zai_xian);
				else if (detail.getNetStatus() == 1) 
					netType = getActivityContext().getString(StringRes2.san_g_zai_xian);
				holder.onlineStateView.setText(deviceType + netType);
			} else {
				holder.onlineStateView.setText(StringRes2.li_xian);
			}
		} else {
			// With no detail, the view goes back to the default avatar and empty texts. The name
			// is set INVISIBLE rather than GONE, so it still keeps its space.
			holder.avatarView.setImageResource(DrawableResources.default_avatar_large);
			ViewAnimUtils.setVisibilityChanged(holder.genderIcon, View.GONE);
			ViewAnimUtils.setVisibilityChanged(holder.ageView, View.GONE);
			ViewAnimUtils.setVisibilityChanged(holder.constellationView, View.GONE);
			ViewAnimUtils.setVisibilityChanged(holder.nameView, View.INVISIBLE);
			holder.constellationView.setText("");
			holder.ageView.setText("");
			holder.nameView.setText("");
		}
	}

	private void handleUserDetailResult(Bundle data) {
		int result = data.getInt("KEY_RESULT", -1);
		// Any result other than 0, including a missing key, leaves the view as it is and the
		// loading state still showing.
		if (result == 0) {
			
			getBaseAct().dismissLoadingState();

			UserDetail detail = (UserDetail) data .getSerializable("KEY_USER_DETAIL");
			if (detail != null && detail.getUserId() == userId) {
				if (callbacks != null) {
					callbacks.onFirstFlagChanged(true);
				}
				// The previous detail is captured before setUserDetail replaces it, so the remark
				// sync gets both old and new. For example, local token 5 and server token 7 call
				// syncUserDetail(old, 5, 7) and then store 7.
				UserDetail old = this.userDetail;
				setUserDetail(detail);
				if (token != detail.getToken()) {
					syncUserDetail(old, token, detail.getToken());
					token = detail.getToken();
				}
			}
		}
	}

	private void loadLocalUserDetail() {
		UserDetail detail = UserDetailManager.getInstance().getUserDetail(userId);
		// A null cached detail is allowed here: bindUserDetail shows the empty state, and the
		// token becomes 0.
		setUserDetail(detail);
		if (callbacks != null) {
			callbacks.onFirstFlagChanged(detail != null);
		}
		token = (detail != null) ? detail.getToken() : 0;
		UserDetailManager.getInstance().fetchUserDetail(userId, 0);
	}

	private void loadUserConfig() {
		final int userId = this.userId;
		UserConfig config = UserConfigManager.getInstance().getCachedConfig(userId);
		// setUserConfig replaces null with a new UserConfig, so userConfig is never null after
		// this call.
		setUserConfig(config);
		if (config == null) {
			// With nothing cached, the config is loaded in the background. Otherwise a listener is
			// added through fetchUserConfig.
			ThreadManager.getInstance().submit(new UserDetailLoadTask2(this, this, userId));
		}else {
			fetchUserConfig(userId, this);
		}
		if (userConfig != null) {
			showSendState = userConfig.isShowSendState();
			// The private-mode state is set before its listener is attached, so this first
			// setChecked does not reach BlockSwitchListener.
			privateModeToggle.setChecked(userConfig.getShortMessageType() == 102);
			privateModeToggle.setOnCheckedChangeListener(new BlockSwitchListener(this));
			messageStateToggle.setOnCheckedChangeListener(new NotifySwitchListener(this));
			messageStateToggle.setChecked(showSendState);
			// A friends state of 0 gives the delete-friend icon and text. Any other value gives
			// add-friend.
			if (userConfig.getFriendsState() == 0) {
				addFriendButton.setIcon(DrawableResources.ic_my_userdetail_delete_friend_selector);
				addFriendButton.setText(StringRes2.shan_chu_hao_you);
			}else {
				addFriendButton.setIcon(DrawableResources.ic_my_userdetail_add_friend_selector);
				addFriendButton.setText(StringRes2.tian_jia_hao_you);
			}
		}
	}

	private void syncUserDetail(UserDetail old, int token1, int token2) {
		final int userId = this.userId;
		// A clone of the newly applied detail is passed to RemarkUpdateTask, together with the
		// previous detail.
		UserDetail curDetail = userDetail.clone();
		ThreadManager.getInstance().submit(new RemarkUpdateTask(this, userId, old, curDetail));
	}

	static void fetchUserConfig(final int userId, MyUserDeatilAct me) {
		UserConfigManager.getInstance().addListener(userId, new DetailConfigCallback(), me);
	}

	protected void setUserConfig(UserConfig config) {
		userConfig = (config == null) ? new UserConfig() : config;
	}

	private void reloadDetail() {
		ThreadManager.getInstance().submit(new UserDetailLoadTask(this, this));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Copied into a final local so the background task gets the value as it is at destroy
		// time.
		final boolean oldState = showSendState;
		UserConfig config = UserConfigManager.getInstance().getCachedConfig(userId);
		if (config != null) {
			// Updating the cached config means a later getCachedConfig for this user sees the
			// latest showSendState.
			config.setShowSendState(showSendState);
		}
		final int userId = this.userId;
		ThreadManager.getInstance().submit(new ShowSendStateTask(this, oldState, userId));
	}

	final void showMenu() {
		int reportFlag = 0;
		String[] menus = null;
		// The menu is picked in this order: blacklisted users get menu_blacklist, friends (state
		// 0) get menu_detail_friend, and everyone else gets menu_report. Only the last sets
		// reportFlag to 1, which reaches the click listener as true.
		if (isBlacklisted) {
			menus = getResources().getStringArray(StringRes.menu_blacklist);
			reportFlag = 0;
		}else {
			if (userConfig != null && userConfig.getFriendsState() == 0) {
				menus = getResources().getStringArray(StringRes.menu_detail_friend);
				reportFlag = 0;
			}else {
				menus = getResources().getStringArray(StringRes.menu_report);
				reportFlag = 1;
			}
		}
		menuList.setAdapter(new MenuTextAdapter(this, menus));
		menuList.setOnItemClickListener(new UserItemClickListener(this, reportFlag == 1));
		ViewAnimUtils.setVisibilityChanged(menuView, View.VISIBLE);
	}

	final void hideMenu() {
		ViewAnimUtils.setVisibilityChanged(menuView, View.GONE);
	}

	private void loadUserDetailWithHandler() {
		final Handler handler = getHandler();
		final int userId = this.userId;
		ThreadManager.getInstance().submit(new FriendStateTask(this, userId, handler));
	}

	final void showDeleteFriendDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(StringRes2.ti_shi);
		builder.setMessage(StringRes2.shan_chu_hao_you_hou_nhcdfdhylbzxsdfbhsdrhtstshqchtdqmdltjl);
		builder.setNegativeButton(StringRes2.qu_xiao, null);
		builder.setPositiveButton(StringRes2.que_ding, new DeleteFriendDialogListener(this));
		builder.show();
	}

	private void handleAddFriendResult(Bundle data) {
		int operatedUserId = data.getInt("KEY_USER_ID", 0);
		if (operatedUserId == userId) {
			int result = data.getInt("KEY_RESULT", -1);
			int state = data.getInt("KEY_FRIEND_TYPE");
			// Both 0 and 1040003 count as success. State 0 then shows a request-sent prompt, and
			// any other state switches the button to delete-friend.
			if (result == 0 || result == 1040003) {
				if (state == 0) {
					getBaseAct().showLoadingDialog(PromptDialog.iconOk, StringRes2.hao_you_qing_qiu_yi_fa_cong);
				}else {
					addFriendButton.setIcon(DrawableResources.ic_my_userdetail_delete_friend_selector);
					addFriendButton.setText(StringRes2.shan_chu_hao_you);
					getBaseAct().showLoadingDialog(PromptDialog.iconOk, StringRes2.tian_jia_cheng_gong);
				}
			}else {
				getBaseAct().showLoadingDialog(PromptDialog.iconFailed, StringRes2.tian_jia_shi_bai);
			}
			getBaseAct().postDelayedRetry();
		}
	}

	private void handleDeleteFriendResult(Bundle data ) {
		int operatedUserId = data.getInt("KEY_USER_ID", 0);
		if (operatedUserId == userId) {
			BaseAct act = getBaseAct();
			int result = data.getInt("KEY_RESULT", -1);
			if (result == 0) {
				act.showLoadingDialogNow(PromptDialog.iconOk, StringRes2.shan_chu_cheng_gong);
				act.postDelayedRetry();
			}else {
				act.showLoadingDialogNow(PromptDialog.iconFailed, StringRes2.shan_chu_shi_bai);
				act.postDelayedRetry();
			}
		}
	}

	private void handleBlacklistResult(Bundle data) {
		int operatedUserId = data.getInt("KEY_USER_ID", 0);
		if (operatedUserId == userId) {
			int result = data.getInt("KEY_RESULT", -1);
			if (result == 0) {
				// Message 2004 is dispatched only when blacklisting succeeds.
				MessageDispatcher.getInstance().dispatch(2004);
				
				getBaseAct().showLoadingDialogNow(PromptDialog.iconOk, StringRes2.jia_ru_hei_ming_dan_cheng_gong).setOnDismissListener(new DialogDismissListener2(this));
			}else {
				getBaseAct().showLoadingDialogNow(PromptDialog.iconFailed, StringRes2.jia_ru_hei_ming_dan_shi_bai);
			}
			getBaseAct().postDelayedRetry();
		}
	}

	public void setPrivateModeChecked(boolean checked) {
		// The toggle is set to the opposite of the argument, so passing true unchecks private
		// mode.
		privateModeToggle.setChecked(!checked);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 1 with RESULT_OK and non-null data re-binds the name from the text
		// already on screen. Every other result goes to the superclass.
		if(requestCode == 1 && resultCode == Activity.RESULT_OK && data != null){
			UserNameHelper.bindUserName(userId, detailHolder.nameView, detailHolder.nameView.getText().toString());
		}else{
		
		super.onActivityResult(requestCode, resultCode, data);
		}
	}
}
