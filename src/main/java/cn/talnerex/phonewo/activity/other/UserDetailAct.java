/*
 * Shows one other user's profile inside a host activity: avatar, name, age and level, one lockable
 * row per PrivacyLevel, an intimacy bar, and an action menu for friend, blacklist and report
 * actions. onCreateView builds the views first, because loadUserConfig and loadUserDetail bind
 * cached data straight into them; fresh data then comes back through background tasks and through
 * the numeric message codes registered here, which handleMessage sends to the matching on...Result
 * method. userId, userDetail, userConfig, token, seqId and isBlacklisted are shared by the click,
 * dialog and message paths. Failures show a failed prompt, and most paths then call
 * postDelayedRetry or postDelayedCheck.
 */
package cn.talnerex.phonewo.activity.other;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.talnerex.phonewo.R;
import cn.talnerex.phonewo.activity.message.SingleMessageDetailAct;
import cn.talnerex.phonewo.custom_view.PromptDialog;
import cn.talnerex.phonewo.custom_view.SimpleAsyncImageView;
import cn.talnerex.phonewo.custom_view.slidingmenu.SlidingMenuListener;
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
import cn.talnerex.phonewo.service.image_loader.AvatarLoadTask.DefaultAvatar;
import cn.talnerex.phonewo.utils.PinyinUtils;
import cn.talnerex.phonewo.utils.TimeUtils;
import cn.talnerex.phonewo.utils.ViewAnimUtils;

import java.lang.ref.SoftReference;

public class UserDetailAct extends BaseFragment implements View.OnClickListener, SlidingMenuListener {

	private ListView menuList;
	private View menuView;
	private View forgetButton;
	private View moreButton;
	private ViewGroup container;

	/**
	 * One controller per PrivacyLevel constant, in the constant order. Index 2 is read by
	 * setUserConfig for the friend state, and index 3 by refreshLoginTime for the last login time.
	 */
	LockController[] limitItems;

	private ItemsVisibilityHelper intimacyBar;

	private UserDetail userDetail;

	private View.OnClickListener clickListener = new UserDetailClickListener(this);

	int userId;

	UserConfig userConfig;

	boolean isBlacklisted;

	/**
	 * Starts at -1 and is replaced in loadUserDetail by the cached detail's token, or by 0 when
	 * nothing is cached. onUserDetailLoaded compares it with each fresh detail's token to decide
	 * whether to run syncUserDetail.
	 */
	private int token = -1;

	/**
	 * Sequence id of the pending clear-relation request sent by deleteFriend. 0 means none is
	 * pending. onSequenceResult accepts only a reply carrying this id, then resets it.
	 */
	int seqId;

	UserDetailViewHolder2 userInfoHolder;

	/**
	 * Not set anywhere in this class. onDestroy writes its value into the cached config and
	 * submits a task to save it.
	 */
	boolean showSendState;

	UserDetailCallbacks userCallbacks;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}


	final void notifyCallbackCollapse() {
		if (userCallbacks != null) {
			userCallbacks.onRefresh();
		}
	}

	@Override
	public void onMenuClosed() {
		if (menuView != null) {
			hideMenu();
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			userCallbacks = (UserDetailCallbacks) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException("Activity must implement UserDetailAct.Callbacks.");
		}
		userId = getArguments().getInt("KEY_USER_ID", 0);
		if (userId == 0 || userId == LoginUserManager.getInstance().getCurrentUser().getUserId()) {
			activity.finish();
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Cleared so later message or task callbacks cannot reach a detached activity. Every use
		// of userCallbacks checks for null.
		userCallbacks = null;
	}

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 记录后台状态
        final boolean state = this.showSendState;
        // The cached config is updated at once so later readers see the new value. Saving it
        // happens on a worker thread. The fields are copied into locals so the task gets the
        // values as they are now.
        final UserConfig config = UserConfigManager.getInstance().getCachedConfig(userId);
        if (null != config) {
            config.setShowSendState(showSendState);
        }
        final int userId = this.userId;
        ThreadManager.getInstance().submit(new SaveShowSendStateTask(this, state, userId));
    }

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_user_detail, container, false);
		preloadUserInfo(rootView);
		initViews(inflater, rootView);
		registerMessageCodes();
		loadUserConfig();
		loadUserDetail();
		
		requestUserStatus();
		return rootView;
	}

	private final void preloadUserInfo(View rootView) {
		// The root view is held through a SoftReference, so the background task does not keep the
		// view alive on its own.
		SoftReference<View> weakRef = new SoftReference<View>(rootView);
		LoadBackgroundTask task = new LoadBackgroundTask(this, weakRef);
        ThreadManager.getInstance().submit(task);
	}

	private void loadUserConfig() {
		// A cached config is bound at once; a null one makes setUserConfig show defaults. With no
		// cached config a load task is submitted; with one, a listener is registered through
		// requestUserConfig instead.
		final int userId = this.userId;
		UserConfig config = UserConfigManager.getInstance().getCachedConfig(userId);
		this.setUserConfig(config);
		if (config == null) {
			final UserDetailLoadTask3 task = new UserDetailLoadTask3(this, this, userId);
			ThreadManager.getInstance().submit(task);
		} else {
			requestUserConfig(userId, this);
		}
	}

	private void loadUserDetail() {
		final int userId = this.userId;
		// The cached detail is bound at once, and the callback learns whether one existed. A fetch
		// is then always requested, and its result comes back as message 2002.
		UserDetail detail = UserDetailManager.getInstance().getUserDetail(userId);
		this.setUserDetail(detail);
		if (userCallbacks != null) {
			userCallbacks.onFriendChanged(detail != null);
		}
		token = detail == null ? 0 : detail.getToken();
		UserDetailManager.getInstance().fetchUserDetail(userId, 0);
	}

	private void requestUserStatus() {
		final Handler handler = this.getHandler();
		final int userId = this.userId;

		final Runnable task = new FriendLoadTask(this, userId, handler);
		ThreadManager.getInstance().submit(task);
	}

	static void requestUserConfig(int userId, UserDetailAct listener) {
		UserConfigManager.getInstance().addListener(userId, new UserConfigListener(), listener);
	}

	private void registerMessageCodes() {
		// Each code is registered by its own call. handleMessage handles all of these, plus codes
		// 1 and 2.
		registerMessages(new int[] { 2002 });
		registerMessages(new int[] { 2013 });
		registerMessages(new int[] { 2006 });
		registerMessages(new int[] { 2015 });
		registerMessages(new int[] { 2012 });
		registerMessages(new int[] { 2030 });
		registerMessages(new int[] { 2055 });
		registerMessages(new int[] { 2003 });
		registerMessages(new int[] { 2105 });
	}

	private final void initViews(LayoutInflater inflater, View rootView) {

		forgetButton = (View) rootView.findViewById(R.id.ib_forget);
		forgetButton.setOnClickListener(this);

		moreButton = (View) rootView.findViewById(R.id.ib_more);
		moreButton.setOnClickListener(this);

		menuView =  rootView.findViewById(R.id.view_menu);
		menuList = (ListView) rootView.findViewById(R.id.menuList);
		menuView.setOnClickListener(this);

		userInfoHolder = createUserInfoHolder((ViewGroup) rootView.findViewById(R.id.view_user_info));

		container = (ViewGroup) rootView.findViewById(R.id.container);
		inflateLimitItems(inflater, container);

		intimacyBar = new ItemsVisibilityHelper(this);
		intimacyBar.bindItems();
	}

	private void inflateLimitItems(LayoutInflater inflater, ViewGroup container) {
		// One row is inflated for each PrivacyLevel constant, showing its icon, title and numeric
		// level. Each row is wrapped in a LockController and added to the container in enum order.
		final PrivacyLevel[] levels = PrivacyLevel.values();

		limitItems = new LockController[levels.length];

		for (int i = 0; i < levels.length; i++) {
			View child = inflater.inflate(R.layout.view_limits, container, false);
			final PrivacyLevel level = levels[i];
			final ItemViews views = new ItemViews(child);
			views.icon.setImageResource(level.icon);
			views.titleText.setText(level.title);
			views.levelText.setText(String.valueOf(level.level));
			final LockController controller = new LockController(views);
			limitItems[i] = controller;
			container.addView(child);
		}
	}

	private void showMenu() {
		// The blacklisted state wins first. Otherwise friendsState 0 picks the menu_detail_friend
		// array. Anything else, including a null config, picks menu_report, and only in that case
		// is isFriend passed as true to the item click listener.
		final String[] arrays;
		final boolean isFriend;
		if (isBlacklisted) {
			arrays = getResources().getStringArray(R.array.menu_blacklist);
			isFriend = false;
		} else if (userConfig != null && userConfig.getFriendsState() == 0) {
			arrays = getResources().getStringArray(R.array.menu_detail_friend);
			isFriend = false;
		} else {
			arrays = getResources().getStringArray(R.array.menu_report);
			isFriend = true;
		}

		menuList.setAdapter(new MenuAdapter(this, arrays));
		menuList.setOnItemClickListener(new ActionMenuItemClickListener(this, isFriend));
		ViewAnimUtils.setVisibilityChanged(menuView, View.VISIBLE);
	}


	void hideMenu() {
		ViewAnimUtils.setVisibilityChanged(menuView, View.GONE);
	}

	final void showBlacklistDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(R.string.jia_ru_hei_ming_dan);
		builder.setMessage(R.string.ni_jiang_bu_zai_jie_sdfdxxtshqchdfdsyltjl);
		builder.setNegativeButton(R.string.qu_xiao, null);
		builder.setPositiveButton(R.string.que_ding, new AddBlacklistClickListener(this));
		builder.show();
	}


	final void showDeleteFriendDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(R.string.ti_shi);
		builder.setMessage(R.string.shan_chu_hao_you_hou_nhcdfdhylbzxsdfbhsdrhtstshqchtdqmdltjl);
		builder.setNegativeButton(R.string.qu_xiao, null);
		builder.setPositiveButton(R.string.que_ding,  new DeleteFriendClickListener(this));
		builder.show();
	}

	private final UserDetailViewHolder2 createUserInfoHolder(View rootView) {
		final UserDetailViewHolder2 holder = new UserDetailViewHolder2(this);
		holder.avatar = (SimpleAsyncImageView) rootView.findViewById(R.id.saiv_avatar);
		holder.genderIcon = (ImageView) rootView.findViewById(R.id.iv_icon_sex);
		holder.nameText = (TextView) rootView.findViewById(R.id.tv_age);
		holder.signText = (TextView) rootView.findViewById(R.id.tv_constellation);
		holder.infoText = (TextView) rootView.findViewById(R.id.tv_name);
		holder.remarkText = (TextView) rootView.findViewById(R.id.tv_meet_time);
		holder.levelText = (TextView) rootView.findViewById(R.id.tv_level);

		holder.remarkText.setVisibility(View.GONE);

		holder.avatar.setOnClickListener(new OnOpenFriendDetailClickListener(this));
		return holder;
	}

	/**
	 * For a null detail, every field is reset to a placeholder. The name view is set INVISIBLE
	 * instead of GONE, so it keeps its layout space.
	 */
	private final void bindUserInfo(final UserDetailViewHolder2 holder, UserDetail detail) {

		if (detail != null) {
			AvatarLoadTask.loadAvatar(holder.avatar, detail.getUserId(), DefaultAvatar.LARGE);
			// Gender 0 shows the man icon, and any other value shows the woman icon.
			holder.genderIcon.setImageResource(detail.getGender() == 0 ? R.drawable.ic_sex_man : R.drawable.ic_sex_woman);
			holder.infoText.setText(detail.getName());
			String phone = detail.getTel();
			Handler handler = this.getHandler();
			// With a phone number, the name is resolved by ConfigLoaderTask on a worker thread,
			// and the handler receives the result, which handleMessage case 1 binds. Without one,
			// the name is bound directly.
			if (!PinyinUtils.isBlank(phone)) {
				ThreadManager.getInstance().submit(new ConfigLoaderTask(this, phone, handler));
			} else {
				UserNameHelper.bindUserName(detail.getUserId(), holder.infoText, detail.getName());
			}
			ViewAnimUtils.setVisibilityChanged(holder.genderIcon, View.VISIBLE);
			ViewAnimUtils.setVisibilityChanged(holder.infoText, View.VISIBLE);
			final int age = TimeUtils.getAge(detail.getBirthday());

			// Only ages 1 to 100 are shown. An age of 0, for example, hides both the age and the
			// constellation views.
			if (age > 0 && age <= 100) {
				holder.nameText.setText(this.getString(R.string.sui, age));
				holder.signText.setText(cn.talnerex.phonewo.utils.TimeUtils.getConstellation(detail.getBirthday()));
			} else {
				// invalid age
				ViewAnimUtils.setVisibilityChanged(holder.nameText, View.GONE);
				ViewAnimUtils.setVisibilityChanged(holder.signText, View.GONE);
			}
			holder.levelText.setText(getResources().getString(R.string.deng_ji, detail.getLevel()));
		} else {
			holder.avatar.setImageResource(R.drawable.default_avatar_large);
			ViewAnimUtils.setVisibilityChanged(holder.genderIcon, View.GONE);
			ViewAnimUtils.setVisibilityChanged(holder.nameText, View.GONE);
			ViewAnimUtils.setVisibilityChanged(holder.signText, View.GONE);
			ViewAnimUtils.setVisibilityChanged(holder.infoText, View.INVISIBLE);
			
			holder.signText.setText("");
			holder.nameText.setText("");
			holder.infoText.setText("");
		}
	}
	
	/**
	 * Stores the detail first, because refreshLoginTime reads the userDetail field and not the
	 * argument.
	 */
	protected void setUserDetail(UserDetail d) {
		userDetail= d;
		this.bindUserInfo(userInfoHolder, d);
		refreshLoginTime();
	}

	final void refreshLoginTime() {
		// Runs only when a fourth row exists and is locked. A null detail gives time 0, which
		// formatLoginTimeAgo renders as its minutes text with 1.
		if (limitItems.length >= 4 && limitItems[3].isLocked()) {
			long time = userDetail != null ? userDetail.getLoginTime() : 0;
			limitItems[3].getViews().contentText.setText(formatLoginTimeAgo(time));
		} 
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// limitItems is null until onCreateView has run initViews, so the guard stops
		// refreshLoginTime from dereferencing it.
		if (limitItems != null) {
			refreshLoginTime();
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 with RESULT_OK and data rebinds the displayed name. Every other result
		// goes to the superclass.
		if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
			UserNameHelper.bindUserName(userId, userInfoHolder.infoText, userInfoHolder.infoText.getText().toString());
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	protected void setUserConfig(UserConfig e) {
		// A null config is replaced by a new UserConfig, so defaults are shown. Negative intimacy
		// is clamped, for example -5 becomes level 0.
		if (e == null) {
			e = new UserConfig();
		}
		int intimacy = e.getIntimacy();
		int level = intimacy < 0 ? 0 : intimacy;
		this.userConfig = e;
		this.intimacyBar.applyLevel(level);
		userInfoHolder.remarkText.setText(this.getString(R.string.xiang_shi, this.formatMeetTime(e.getMeetTime())));
		// The forget button is enabled when a meet time is recorded or friendsState is 0.
		forgetButton.setEnabled(e.getMeetTime() > 0 || e.getFriendsState() == 0);

		if (this.limitItems != null && limitItems.length >= 3 && limitItems[2].isLocked()) {
			updateFriendState(limitItems[2].getViews(), e);
		}
	}

	@Override
	public void onClick(View v) {
		// Every click on the views registered in initViews is forwarded to clickListener.
		clickListener.onClick(v);
	}

	public void onClick(boolean success, boolean timeout, boolean isLight, View v) {
		// Nothing happens when isLight is true. The forget action opens the dialog only when
		// success and timeout are both true; otherwise it shows the failed prompt and schedules a
		// retry.
		if (!isLight) {
			switch (v.getId()) {
			case R.id.ib_forget:
				if (success && timeout) {
					showForgetDialog();
				} else {
					getBaseAct().showLoadingDialogNow(PromptDialog.iconFailed, R.string.qing_chu_guan_xi_shi_b);
					getBaseAct().postDelayedRetry();
				}
				break;
			case R.id.view_menu:
				hideMenu();
				break;
			case R.id.ib_more:
				showMenu();
				break;
			}
		}
	}

	private final void showForgetDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(R.string.ti_shi);
		builder.setMessage(R.string.yi_wang_ta_qin_mi_du_hg0ltjljcsfsjzqc);
		builder.setNegativeButton(R.string.qu_xiao, null);
		builder.setPositiveButton(R.string.que_ding, new ClearRelationClickListener(this));
		builder.show();
	}

	void deleteFriend() {
		// seqId is reset first. If getting a new id throws RemoteException or returns 0, no notice
		// is sent, and the failure prompt and retry follow.
		seqId = 0;
		try {
			seqId = ServiceClient.getInstance().getDataService().nextSeqId();
		}catch (RemoteException ignore) {	
		}
		boolean success = seqId != 0 ? ServiceClient.getInstance().sendSmsNotice(userId, seqId) : false; 
		if (!success) {
			getBaseAct().showLoadingDialogNow(PromptDialog.iconFailed, R.string.qing_chu_guan_xi_shi_b);	
			getBaseAct().postDelayedRetry();
		}
	}

	final void addToFriends() {
		// update friend name
		ServiceClient.getInstance().updateUserName(userDetail.getUserId(), userDetail.getName());
		// The progress dialog can be dismissed with back or by touching outside it.
		PromptDialog dialog = getBaseAct().showLoadingDialogNow(PromptDialog.iconProgress, R.string.tian_jia_zhong);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
	}

	@Override
	protected boolean handleMessage(Message msg) {
		Bundle data = msg.getData();
		switch (msg.what) {
		case 1: {
			final String name = (String) msg.obj;
			// A blank name from msg.obj falls back to the loaded detail's name.
			final String newName = PinyinUtils.isBlank(name) ? userDetail.getName() : name;
			UserNameHelper.bindUserName(userId, userInfoHolder.infoText, newName);
			return true;
		}
		case 2:
			// Applied only when arg1 matches this user. msg.obj is unboxed as a Boolean.
			if (msg.arg1 == userId) {
				final boolean blacklisted = (Boolean) msg.obj;
				isBlacklisted = blacklisted;
			}
			return true;
		case 2002:
			onUserDetailLoaded(data);
			return true;
		case 2003:
		case 2105:
			// The avatar is reloaded only when the message names this user.
			if (data.getInt("KEY_USER_ID") ==userId) {
                AvatarLoadTask.loadAvatar(userInfoHolder.avatar, userId, DefaultAvatar.LARGE);
			}
			return true;
		case 2006:
			onDeleteFriendResult(data);
			return true;
		case 2012:
			onBlacklistAddResult(data);
			return true;
		case 2013:
			// Clearing isBlacklisted makes the next showMenu pick one of the non-blacklist menus.
			// The name update sends an empty string when no detail is loaded.
			if (data.getInt("KEY_USER_ID") == userId) {
				this.getBaseAct().dismissLoadingState();
				if (data.getInt("KEY_RESULT", -1) == 0) {
					isBlacklisted = false;
					this.getBaseAct().showLoadingDialogNow(PromptDialog.iconOk, R.string.que_xiao_hei_ming_dang_cheng_gone);
					this.getBaseAct().postDelayedCheck(2000);
					// update user name
					ServiceClient.getInstance().updateUserName(userId, userDetail == null ? "" : userDetail.getName());
				} else {
					this.getBaseAct().showLoadingDialogNow(PromptDialog.iconFailed, R.string.que_xiao_hei_ming_dang_shi_bai);
					this.getBaseAct().postDelayedCheck(2000);
				}
			}
			return true;
		case 2015:
			onAddFriendResult(data);
			return true;
		case 2030:
			// Skipped when the fragment is not attached to an activity, so no load task starts for
			// a detached screen.
			if (isAdded()) {
				this.refreshUserDetail();
			}
			return true;
		case 2055:
			onSequenceResult(data);
			return true;
		}
		// Any code not listed above is reported as not handled.
		return false;
	}

	private void onSequenceResult(Bundle data) {
		// The default of -101 keeps a message without KEY_SEQ_ID from matching the 0 that marks no
		// pending request. Resetting seqId on a match makes duplicate replies ignored.
		int seq = data.getInt("KEY_SEQ_ID", -101);
		if (seq == seqId) {
			seqId = 0;
			if (data.getInt("KEY_RESULT", -1) == 0) {
				this.getBaseAct().dismissLoadingState();
				((SingleMessageDetailAct) this.getActivity()).onRelationCleared();
			}else{
				this.getBaseAct().showLoadingDialogNow(PromptDialog.iconFailed, R.string.qing_chu_guan_xi_shi_b);
				this.getBaseAct().postDelayedRetry();
			}
		}
	}

	private void onAddFriendResult(Bundle data) {
		if (data.getInt("KEY_USER_ID", 0) == userId) {
			final int code = data.getInt("KEY_RESULT", -1);
			final int friendType = data.getInt("KEY_FRIEND_TYPE");
            // Result 1040003 is handled like 0. friendType 0 shows the request-sent text, and any
            // other type shows the added text.
            if (code == 0 || code == 1040003) {
				if (friendType == 0){// 等待对方验证
					getBaseAct().showLoadingDialogNow(PromptDialog.iconOk, R.string.hao_you_qing_qiu_yi_fa_cong);
				} else {
					getBaseAct().showLoadingDialogNow(PromptDialog.iconOk, R.string.tian_jia_cheng_gong);
				}
			} else {
				getBaseAct().showLoadingDialogNow(PromptDialog.iconFailed, R.string.tian_jia_shi_bai);
			}
			this.getBaseAct().postDelayedRetry();
		}
	}

	private void refreshUserDetail() {
		final UserConfigLoadTask task = new UserConfigLoadTask(this, this); 
		ThreadManager.getInstance().submit(task);
	}

	private void onUserDetailLoaded(Bundle data) {
		int result = data.getInt("KEY_RESULT", -1);
		if (result == 0) {
			this.getBaseAct().dismissLoadingState();
			UserDetail detail = (UserDetail) data.getSerializable("KEY_USER_DETAIL");
			// A detail for another user, or a null one, is ignored. The previous detail is kept in
			// old before setUserDetail replaces it, so the save task can receive both.
			if (detail != null && detail.getUserId() == userId) {
				if (userCallbacks != null) {
					userCallbacks.onFriendChanged(true);
				}
				final UserDetail old = userDetail;
				setUserDetail(detail);
				if (token != detail.getToken()) {
					syncUserDetail(old, token, detail.getToken());
					token = detail.getToken();
				}
			}
		}
	}

	private void syncUserDetail(final UserDetail old, final int token, final int newToken) {
		final int userId = this.userId;
		// create
		final UserDetail newDetail = userDetail.clone();
		SaveUserDetailTask task = new SaveUserDetailTask(this, userId, old, newDetail);
		ThreadManager.getInstance().submit(task);
	}

	private void onDeleteFriendResult(Bundle data) {
		if (data.getInt("KEY_USER_ID", 0) ==userId) {
			// A successful delete goes straight on to deleteFriend. That sends the clear-relation
			// request, whose reply arrives as message 2055.
			if (data.getInt("KEY_RESULT", -1) == 0) {
				deleteFriend();
			} else {
				getBaseAct().showLoadingDialogNow(PromptDialog.iconFailed, R.string.shan_chu_shi_bai);
				getBaseAct().postDelayedRetry();
			}
		}
	}

	private void onBlacklistAddResult(Bundle data) {
		if (data.getInt("KEY_USER_ID", 0) == userId) {
			boolean result = data.getInt("KEY_RESULT", -1) == 0;
			if (result) {
				// On success, code 2004 is dispatched to other listeners, and the OK dialog gets a
				// dismiss listener.
				MessageDispatcher.getInstance().dispatch(2004);
				getBaseAct().showLoadingDialogNow(PromptDialog.iconOk, R.string.jia_ru_hei_ming_dan_cheng_gong).setOnDismissListener(new OnDismissReleaseListener(this));
			} else {
				getBaseAct().showLoadingDialogNow(PromptDialog.iconFailed, R.string.jia_ru_hei_ming_dan_shi_bai);
			}
			getBaseAct().postDelayedRetry();
		}
	}

	private String formatLoginTimeAgo(long time) {

		int day = 0, hour = 0, minute = 0;

		long sub = 0;

		try {
			// If getTimeSince throws, sub stays 0.
			sub = TimeUtils.getTimeSince(time);
		} catch (Exception ignore) {			
		}

		// For example, sub = 5,400,000 ms (90 minutes) gives day 0, hour 1, minute 30 and the
		// hours text with 1. One or two days show the days text with 1; three or more show it with
		// 3. A non-positive sub leaves all three at 0, which yields the minutes text with 1.
		if (sub > 0) {
			day = (int) (sub /(24 * 60 * 60 * 1000));
			hour = (int) (sub % (24 * 60 * 60 * 1000) / (60 * 60 * 1000));
			minute = (int) (sub % (60 * 60 * 1000) / (60 * 1000));
		}

		String result = null;

		if (day > 0) {
			if (day < 3) {
				result = getString(R.string.tian_qian, 1);
			} else {
				result = getString(R.string.tian_qian, 3);
			}
		} else if (hour > 0) {
			result = getString(R.string.xiao_shi_qian, hour);
		} else {
			result = getString(R.string.fen_zhong_qian, minute != 0 ? minute : 1);
		}

		return result;
	}

	private final String formatMeetTime(long time) {
		long sub = 0;
		// An exception yields an empty string. A negative sub gives the within-an-hour text.
		try {
			sub = TimeUtils.getTimeSince(time);	
		}catch (Exception e) {
			return "";
		}
		String text = "";

		if (sub >= 0) {
			// For example, 26 hours is 93,600,000 ms, which gives day 1 and hour 2 and the
			// day-and-hour text. 30 minutes gives day 0 and hour 0 and the within-an-hour text.
			int day = (int) (sub / (24 * 60 * 60 * 1000));
			int hour = (int) (sub % (24 * 60 * 60 * 1000) / (60 * 60 * 1000));

			if (day <= 0) {
				if (hour > 0) {
					text = getString(R.string.xiao_shi, hour);
				} else {
					text = getString(R.string.yi_xiao_shi_nei);
				}
			} else {
				if (hour > 0) {
					text = getString(R.string.tian_xiao_shi, day, hour);
				} else {
					text = getString(R.string.tian, day);
				}
			}
		} else {
			text = getString(R.string.yi_xiao_shi_nei);
		}
		return text;
	}

	private void updateFriendState(ItemViews item, UserConfig config) {
		// friendsState 0 shows the ok icon and hides the more button. Any other state hides the
		// icon and shows the button, with a refresh click listener attached.
		final boolean is = config.getFriendsState() == 0;
		if (is) {
			ViewAnimUtils.setVisibilityChanged(item.stateIcon, View.VISIBLE);
			ViewAnimUtils.setVisibilityChanged(item.moreButton, View.GONE);
            item.stateIcon.setImageResource(R.drawable.ic_ok);
		} else {
			ViewAnimUtils.setVisibilityChanged(item.stateIcon, View.GONE);
			ViewAnimUtils.setVisibilityChanged(item.moreButton, View.VISIBLE);
			item.moreButton.setOnClickListener(new OnRefreshClickListener(this));
		}
	}
}
