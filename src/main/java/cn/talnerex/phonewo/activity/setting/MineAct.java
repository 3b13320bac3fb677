/*
 * Fragment for the personal page, showing the user's profile, account-binding icons, gold count,
 * dot tips and a daily sign-in button. onCreateView registers the message ids handled here,
 * inflates and wires the layout once and reuses it, queues an upload task and shows the page
 * guide. onResume refreshes the password, starts loading honey data and posts MineRefreshRunnable.
 * handleMessage updates views at once while visible; while paused it records pending work as bits
 * in refreshFlags, read through isFlagSet. Sign-in state is a yyyyMMdd server-date string stored
 * under SDKEY_DAILY_QUEST.
 */
package cn.talnerex.phonewo.activity.setting;

import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.ColorRes;
import cn.talnerex.phonewo.DrawableResources;
import cn.talnerex.phonewo.service.SharedStorageManager;
import cn.talnerex.phonewo.service.ThreadManager;
import cn.talnerex.phonewo.service.LoginUserManager;
import cn.talnerex.phonewo.service.ServiceClient;
import cn.talnerex.phonewo.service.MessageDispatcher;
import cn.talnerex.phonewo.service.UserDetailManager;
import cn.talnerex.phonewo.service.AlbumService;
import cn.talnerex.phonewo.service.upload.UploadService;
import cn.talnerex.phonewo.service.DotTipSettings;
import cn.talnerex.phonewo.utils.ViewAnimUtils;
import cn.talnerex.phonewo.utils.GuideUtils;
import cn.talnerex.phonewo.activity.other.BaseFragment;
import cn.talnerex.phonewo.activity.other.LayoutHolder;
import cn.talnerex.phonewo.custom_view.PromptDialog;
import cn.talnerex.phonewo.custom_view.SimpleAsyncImageView;
import cn.talnerex.phonewo.listeners.ExtendOnClickListener;
import cn.talnerex.phonewo.model.HoneyTask;
import cn.talnerex.phonewo.model.MasterInfo;
import cn.talnerex.phonewo.model.UserHoney;
import cn.talnerex.phonewo.service.image_loader.AvatarLoadTask;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class MineAct extends BaseFragment {
	private SimpleAsyncImageView avatarView;
	private TextView nameText;
	private TextView numberText;
	private ImageView phoneBindIcon;
	private ImageView qqBindIcon;
	private ImageView sinaBindIcon;
	ImageView newIcon;
	private View rootView;

	private TextView signText;
	private View signLayout;
	private ImageView honeyTipIcon;
	private ImageView goldTipIcon;
	private TextView goldText;
	/**
	 * Starts at 0, is set in onCreate and can be replaced by a successful 2001 message; the
	 * profile number, name and avatar are all shown for this id.
	 */
	int userId = 0;

	private int maxNameLength = 7;   // 显示的用户名称的限制长度


	/**
	 * updateGold leaves the gold text unchanged while this is null.
	 */
	UserHoney userHoney;

	// 所有刷新标记
	int refreshFlags = 1048575;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		userId = LoginUserManager.getInstance().getCurrentUser().getUserId();
		// A current-user id of 0 falls back to the last logged-in id kept in global storage.
		if (userId == 0)
			userId = SharedStorageManager.getInstance().getGlobalStorage().getInt("SDKEY_LAST_LOGIN_USER_ID");
	}

	/**
	 * Called from onCreateView, so registration is requested each time the view is created.
	 */
	private final void registerMineMessages () {
		 registerMessages(2027, 2001, 2036, 2003, 2048, 2067, 2049, 2058, 2091, 2095, 2092);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		registerMineMessages();
		// The inflated view is kept in rootView, so a later call returns the same hierarchy and
		// initViews does not run again.
		if (rootView == null) {
			rootView = inflater
					.inflate(LayoutIds.activity_mine, container, false);
			initViews(rootView);
		}

		// The same upload task is queued again when message 2027 or 2067 arrives.
		UploadService.getInstance().addTask(true, 65537, AlbumService.buildChannelUrl(null, new int[]{4, 5}), null, null);
		GuideUtils.showGuide(getBaseAct(), "SDKEY_GUIDE_MINE", LayoutIds.guide_mine, new int[]{ViewIds.guide_target},
				new View[]{signText});

        return detachView(rootView);
	}

	@Override
	public void onResume() {
        //刷新一下密码
        ServiceClient.getInstance().changePassword(LoginUserManager.getInstance().getCurrentUser().getPassword());
		// Honey loading is handed to ThreadManager, and MineRefreshRunnable is posted to
		// MessageDispatcher's handler rather than run inline.
		refreshHoney(userId);
		MessageDispatcher.getHandler().post(new MineRefreshRunnable(this));
		super.onResume();
	}
	
	/**
	 * True only when every bit of flag is set: with refreshFlags 0x9, isFlagSet(0x8) is true but
	 * isFlagSet(0x18) is false. The initial value 1048575 has the twenty low bits set, so 1, 8 and
	 * 0x10 all test true until they are cleared.
	 */
	boolean isFlagSet(int flag) {
		return (refreshFlags & flag) == flag;
	}

	private void initViews(View rootView) {
		LayoutHolder headerHolder = getBaseAct().initHeader(rootView);
		headerHolder.button1.setVisibility(View.GONE);
		headerHolder.textView.setText(StringRes2.wo_de);

		phoneBindIcon = (ImageView) rootView
				.findViewById(ViewIds.bind_phone_state);
		qqBindIcon = (ImageView) rootView.findViewById(ViewIds.bind_qq_state);
		// The QQ icon is hidden here, though updateBindStates still sets its background.
		ViewAnimUtils.setVisibilityChanged(qqBindIcon, View.GONE);
		sinaBindIcon = (ImageView) rootView
				.findViewById(ViewIds.bind_sina_state);

		RelativeLayout profileLayout = (RelativeLayout) rootView.findViewById(ViewIds.mine_profile_layout);
		avatarView = (SimpleAsyncImageView)rootView.findViewById(ViewIds.mine_profile_item_avatar);
		nameText = (TextView) rootView.findViewById(ViewIds.mine_profile_data_name);
		numberText = (TextView) rootView.findViewById(ViewIds.mine_profile_data_number);

		// 点的小图标
		newIcon = (ImageView) rootView.findViewById(ViewIds.setting_new_icon);
		// Dot-tip flag 16 drives newIcon and flag 32 drives goldTipIcon, here and again when
		// message 2095 arrives.
		if (DotTipSettings.hasFlag(16)) {
			newIcon.setVisibility(View.VISIBLE);
		}

		profileLayout.setOnClickListener(new MineProfileClick(this));

		honeyTipIcon = (ImageView) rootView.findViewById(ViewIds.get_honey_tip);
		goldText = (TextView)rootView.findViewById(ViewIds.mine_profile_gold);

		signText = (TextView) rootView.findViewById(ViewIds.mine_sign);
		signLayout = ViewAnimUtils.findView(rootView, ViewIds.sign_layout);
		signLayout.setOnClickListener(new SignInClick(this).setAlert(ExtendOnClickListener.EAlertType.TOAST, getActivityContext()));

		try {
			// getServerTime is multiplied by 1000 into the milliseconds SimpleDateFormat.format
			// takes. If the remote call fails, the whole sign-in setup is skipped and these views
			// stay as inflated.
			long timeMillis = ServiceClient.getInstance().getDataService().getServerTime()*1000L;
			SimpleDateFormat sf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
			String format = sf.format(timeMillis);
			//>>----  今天还未签到时可以签到
			boolean canSign = !format.equals(SharedStorageManager.getInstance().getUserStorage().getString("SDKEY_DAILY_QUEST", ""));
			// Sign-in is allowed whenever the stored date string differs from today's, including
			// when no date has been stored yet.
			signText.setEnabled(canSign);
			signLayout.setEnabled(canSign);
			if (canSign) {
				signText.setText(StringRes2.qian_dao);
				signText.setTextColor(getResources().getColor(ColorRes.color_ffffffff));
			} else {
				signText.setText(StringRes2.yi_qian_dao);
				signText.setTextColor(getResources().getColor(ColorRes.color_99ffffff));
			}
			// While sign-in is available, the honey tip is shown and the voice tip reset; once the
			// user has signed in, both are cleared.
			if (canSign) {
				honeyTipIcon.setVisibility(View.VISIBLE);
				DotTipSettings.resetVoiceTip();
			} else {
				honeyTipIcon.setVisibility(View.GONE);
				DotTipSettings.clearVoiceTip();
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		honeyTipIcon = (ImageView) rootView.findViewById(ViewIds.get_honey_tip);
		goldTipIcon = (ImageView) rootView.findViewById(ViewIds.gold_tip);

		//>>----  初始化新便签
		 int visibility = DotTipSettings.hasFlag(32) ? View.VISIBLE : View.INVISIBLE;
		ViewAnimUtils.setVisibilityChanged(goldTipIcon, visibility);

		rootView.findViewById(ViewIds.account).setOnClickListener(new MyAccountClick(this));
		rootView.findViewById(ViewIds.make_gold).setOnClickListener(new CoinsClick(this));
		rootView.findViewById(ViewIds.setting).setOnClickListener(new SettingClick(this));
	}

	final void updateBindStates() {
		MasterInfo userInfo = LoginUserManager.getInstance().getCurrentUser();
		String phoneNumber = userInfo.getPhoneNumber();
		String sinaUid = userInfo.getSinaUid();
		String qqOpenid = userInfo.getTencentUid();

		// TextUtils.isEmpty treats null and empty alike, so a missing phone number, Sina uid or
		// Tencent uid shows the unbound icon.
		if (TextUtils.isEmpty(phoneNumber)) {
			phoneBindIcon.setBackgroundResource(DrawableResources.phone_no_bind);
		} else {
			phoneBindIcon.setBackgroundResource(DrawableResources.phone_bind);
		}

		if (TextUtils.isEmpty(sinaUid)) {
			sinaBindIcon.setBackgroundResource(DrawableResources.sina_no_bind);
		} else {
			sinaBindIcon.setBackgroundResource(DrawableResources.sina_bind);
		}

		if (TextUtils.isEmpty(qqOpenid)) {
			qqBindIcon.setBackgroundResource(DrawableResources.qq_no_bind);
		} else {
			qqBindIcon.setBackgroundResource(DrawableResources.qq_bind);
		}
	}

	final void updateProfile() {
		numberText.setText(getString(StringRes2.feng_wo_hao, userId));
		// 更改显示的用户名称，设置好了长度的限制
		String userName = UserDetailManager.getInstance().getUserDetail(userId).getName();
		// Names longer than maxNameLength keep their first seven characters plus "...", so
		// "abcdefghij" shows as "abcdefg..."; a name of exactly seven characters is shown whole.
		if ( userName.length() > maxNameLength){
			String substring = userName.substring(0, maxNameLength);
			StringBuffer userNameSubTail = new StringBuffer().append(substring).append("...");
			nameText.setText(userNameSubTail.toString());
		}else {
			nameText.setText(userName);
		}
		avatarView.setImageLoadTask(new AvatarLoadTask(userId, AvatarLoadTask.getDefaultAvatarRes(userId, AvatarLoadTask.DefaultAvatar.LARGE), 2.1474836E9F));
	}

	private void refreshHoney(int userId) {
		ThreadManager.getInstance().submit(new LoadUserHoneyTask(this,this));
	}

	final void updateGold() {
		if (userHoney != null) {
			goldText.setText(getString(StringRes2.ge_jin_bi, userHoney.getHoney()));
		}
	}

	@Override
	protected boolean handleMessage(Message msg) {
		Bundle dataBundle = msg.getData();
		switch (msg.what) {
		case 2001:
			// A missing KEY_RESULT defaults to -1, so the new id is adopted and the profile
			// refreshed only for an explicit 0 together with a nonzero user id.
			int result = dataBundle.getInt("KEY_RESULT", -1);
			int id = dataBundle.getInt("KEY_USER_ID", 0);
			if (id != 0 && result == 0) {
				userId = id;
				// While paused, bit 1 is recorded instead of touching views, leaving the profile
				// update for later.
				if (isPaused()) {
					refreshFlags |= 1;
				} else {
					updateProfile();
				}
			}
			return true;

		case 2003:
			int changedUserId = dataBundle.getInt("KEY_USER_ID");
			// Only changes to the logged-in user's own details affect this page; other ids are
			// ignored, but the message is still reported as handled.
			if (changedUserId == LoginUserManager.getInstance().getCurrentUser().getUserId()) {
				if (isPaused()) {
					refreshFlags |= 1;
				} else {
					updateProfile();
				}
			}
			return true;

		case 2027:
		case 2067:
			// Falls through to the final return false, like every case here that ends with break.
			UploadService.getInstance().addTask(true, 65537, AlbumService.buildChannelUrl(null, new int[]{4, 5}), null, null);
			break;

		case 2036:
			int arg = dataBundle.getInt("KEY_FLAG");
			// Every KEY_FLAG value returns true, but only 257 refetches the details and refreshes
			// the profile.
			switch (arg) {
			case 257:
				// The uploaded avatar is on the server's profile now: fetch it, avatar and token.
				UserDetailManager.getInstance().fetchUserDetail(userId, 0);
				if (isPaused()) {
					refreshFlags |= 1;
				} else {
					updateProfile();
				}
				return true;

			default:
				return true;
			}

		case 2048:
			// Nothing happens while the fragment is visible; only a paused fragment records bit 8.
			if (isPaused()) {
				refreshFlags |= 8;
			}
			break;
		case 2049:
		case 2058:
			if (isPaused()) {
				// Bit 0x10 defers the binding icons while paused; otherwise they are redrawn from
				// the current user at once.
				refreshFlags |= 0x10;
			} else {
				updateBindStates();
			}
			break;
		case 2092:
			// Only this task id is processed; others fall to return false. A result of 0 is a
			// successful sign-in, and 1020027 is also stored as signed but shows the warning
			// dialog instead of the gold dialog. Any other value, such as -1 when KEY_RESULT is
			// missing, shows the failure dialog and a retry.
			if (dataBundle.getInt("KEY_TASK_ID", 0)==1000100) {
				getBaseAct().dismissLoadingState();
				int result1 = dataBundle.getInt("KEY_RESULT", -1);
				if (result1 != 0 && result1 != 1020027) {
					getBaseAct().showLoadingDialogNow(PromptDialog.iconFailed, StringRes2.qian_dao_shi_bai);
					getBaseAct().postDelayedRetry();
					break;
				}
				//>>----  签到成功, 时间存入 SharedStorageManager, 界面改成已签到
				try {
					long timeMillis = ServiceClient.getInstance().getDataService().getServerTime()*1000L;
					SimpleDateFormat sf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
					String format = sf.format(timeMillis);
					// Storing today's date makes a later initViews find canSign false until the
					// server date changes.
					SharedStorageManager.getInstance().getUserStorage().put("SDKEY_DAILY_QUEST", format);
					signText.setEnabled(false);
					signLayout.setEnabled(false);
					signText.setText(StringRes2.yi_qian_dao);
					signText.setTextColor(getResources().getColor(ColorRes.color_99ffffff));
					honeyTipIcon.setVisibility(View.GONE);
					DotTipSettings.clearVoiceTipSecondary();
				} catch (RemoteException e) {
					e.printStackTrace();
				}

				//>>----  如果签到成功更新界面
				if (result1 == 0) {
					HoneyTask honeyTask = (HoneyTask) dataBundle.getSerializable("KEY_HONEYTASK");
					UserHoney userHoney = (UserHoney) dataBundle.getSerializable("KEY_USERHONEY");
					if (userHoney != null) {
						goldText.setText(getString(StringRes2.ge_jin_bi, userHoney.getHoney()));
					}
					// The dialog text is filled with the day count and honey from KEY_HONEYTASK,
					// and postDelayedCheck is given 2500.
					getBaseAct().showLoadingDialogText(PromptDialog.iconGainGold, getString(StringRes2.lian_xu_qian_dao_di_drhddjb, honeyTask.getDays(), honeyTask.getHoney()));
					getBaseAct().postDelayedCheck(2500);
					break;
				}
				getBaseAct().showLoadingDialogNow(PromptDialog.iconWarning, StringRes2.nin_jin_tian_yi_jing_qgdl);
				getBaseAct().postDelayedRetry();
			}
			break;
		case 2095:
			// These views are null until initViews runs, so this message can arrive before the
			// layout exists without failing.
			if (goldTipIcon != null) {
				boolean update = DotTipSettings.hasFlag(32);
				int visibility = update ? View.VISIBLE : View.INVISIBLE;
				ViewAnimUtils.setVisibilityChanged(goldTipIcon, visibility);
			}
			if (newIcon != null) {
				boolean update = DotTipSettings.hasFlag(16);
				int visibility = update ? View.VISIBLE : View.INVISIBLE;
				ViewAnimUtils.setVisibilityChanged(newIcon, visibility);
			}
			return true;
		default:
			break;
		}

		return false;
	}
	
}
