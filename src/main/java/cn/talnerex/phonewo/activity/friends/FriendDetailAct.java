/*
 * Shows one user's profile with call, message, add-friend and options actions. launch puts
 * KEY_DATA (a UserDetail that may be null), KEY_USER_ID and KEY_CHECK (already a friend) into the
 * intent. onCreate uses the TFriend row when the user is not known to be a friend and the
 * TUserDetail row when there is still no detail, then asks UserDetailManager for fresh data.
 * Message 2002 delivers that data, which replaces userDetail only when the user id matches, and
 * then a FriendDetailLoadTask runs. Add and delete results, filtered to this user id, update the
 * friend state and buttons or close the screen.
 */
package cn.talnerex.phonewo.activity.friends;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.talnerex.phonewo.DrawableResources;
import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.activity.other.BaseAct;
import cn.talnerex.phonewo.activity.other.LayoutHolder;
import cn.talnerex.phonewo.custom_view.GuideShade;
import cn.talnerex.phonewo.custom_view.IconButton;
import cn.talnerex.phonewo.custom_view.PromptDialog;
import cn.talnerex.phonewo.custom_view.SimpleAsyncImageView;
import cn.talnerex.phonewo.model.Friend;
import cn.talnerex.phonewo.model.UserDetail;
import cn.talnerex.phonewo.service.ImageHelper;
import cn.talnerex.phonewo.service.LoginUserManager;
import cn.talnerex.phonewo.service.ServiceClient;
import cn.talnerex.phonewo.service.SharedStorageManager;
import cn.talnerex.phonewo.service.ThreadManager;
import cn.talnerex.phonewo.service.UserDetailManager;
import cn.talnerex.phonewo.service.UserNameHelper;
import cn.talnerex.phonewo.service.image_loader.AvatarLoadTask;
import cn.talnerex.phonewo.utils.PinyinUtils;

public class FriendDetailAct extends BaseAct {
	private LayoutHolder titleBar;

	SimpleAsyncImageView avatarView;
	private ImageView onlineIcon;
	private ImageView sexIcon;
	private TextView nameView;
	private TextView phoneplusView;
	private TextView phoneView;
	private TextView signatureView;
	private IconButton freeCallBtn;
	private IconButton freeMessageBtn;
	private RelativeLayout phoneLayout;
	private ImageView unregisteredIcon;

	/**
	 * Set only when the first-time guide is inflated. While it is set, dispatchKeyEvent swallows
	 * the Back key.
	 */
	GuideShade guideShade;

	private String myPhone;
	UserDetail userDetail;
	/**
	 * Starts false and is not set in this class. While it is false, showDetail hides the phone
	 * row.
	 */
	boolean showPhoneInfo = false;

	private boolean isFriend = false;
	private IconButton addFriendBtn;
	int userId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_friend_detail);

		// Null when the screen was opened through start(Context, int).
		userDetail = (UserDetail) getIntent().getExtras().get("KEY_DATA");

		userId = getIntent().getIntExtra("KEY_USER_ID", 0);
		isFriend = getIntent().getBooleanExtra("KEY_CHECK", false);
		myPhone = LoginUserManager.getInstance().getCurrentUser().getPhoneNumber();
		titleBar = getHeader();
		titleBar.textView.setText(StringRes2.xiang_xi_zi_liao);
		titleBar.imageView2.setVisibility(View.VISIBLE);
		titleBar.imageView2.setImageResource(DrawableResources.ic_detail_info_more_normal);
		initViews3();
		registerMessageIds(2002, 2015, 2006, 2065);

		// A positive friend type marks the user as a friend. userDetail takes the TFriend row
		// whatever it is, so a null row leads to the TUserDetail lookup below.
		if (!isFriend) {
			Friend f = (Friend) ServiceClient.getInstance().loadTable("TFriend", new FriendDetailQuery(this))
					.getCurrentValue();
			if (f != null) {
				if (f.getFriendType() > 0) {
					isFriend = true;
				}
			}
			userDetail = f;
		}
		if (userDetail == null) {
			userDetail = (UserDetail) ServiceClient.getInstance().loadTable("TUserDetail", new UserDetailQuery(this))
					.getCurrentValue();
		}

		// With no cached detail, a progress prompt is shown and the fetch passes token 0.
		// Otherwise the cached detail is drawn at once and its token is passed.
		if (userDetail == null) {
			showLoadingDialogNow(PromptDialog.iconProgress, 0);
			UserDetailManager.getInstance().fetchUserDetail(userId, 0);
		} else {
			showDetail(userDetail);
			UserDetailManager.getInstance().fetchUserDetail(userId, userDetail.getToken());
		}

		// initViews3 has already run above, which showDetail and these listeners need because they
		// use the views it finds.
		bindListeners();
		initViews();
	}

	/**
	 * The flag in user storage is written before the guide is inflated, so the guide shows only
	 * once per user. targetIds and targets pair up by index.
	 */
	private void initViews() {
		if (!SharedStorageManager.getInstance().getUserStorage()
				.getBoolean("SDKEY_GUIDE_FRIEND_DETAIL", false)) {

			SharedStorageManager.getInstance().getUserStorage()
					.put("SDKEY_GUIDE_FRIEND_DETAIL", Boolean.valueOf(true));

			ViewStub stub = ((ViewStub) findViewById(ViewIds.viewStub_guide));
			guideShade = (GuideShade) stub.inflate();
			guideShade.findViewById(ViewIds.guide_btn).setOnClickListener(
					new FriendDetailRemoveViewClickListener(this));

			int[] targetIds = { ViewIds.guide_target_online, ViewIds.guide_target_right_top_btn,
					ViewIds.guide_target_center, ViewIds.guide_target_bottom };
			View[] targets = { onlineIcon, titleBar.imageView2, phoneView, freeCallBtn };
			guideShade.setGuideTargets(targetIds, targets);
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& guideShade != null) {
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * Message 2002 is handled but still returns false. The other known ids return true and unknown
	 * ids return false.
	 */
	@Override
	protected boolean handleMessage(Message msg) {
		boolean isHandled = true;
		Bundle data = msg.getData();

		switch (msg.what) {
		case 2002: {
			// 好友信息加载好了

			dismissLoadingState();
			onDetailLoaded(data);
			isHandled = false;
			break;
		}
		case 2015: {
			// 加好友返回 显示添加好友状态
			onAddFriendResult(data);
			break;
		}
		case 2006: {
			// 删除好友返回
			onDeleteFriendResult(data);
			break;
		}
		case 2065: {
			isFriend = true;
			titleBar.imageView2.setVisibility(View.VISIBLE);
			addFriendBtn.setVisibility(View.GONE);
			break;
		}
		default: {
			isHandled = false;
			break;
		}
		}

		return isHandled;
	}

	private void initViews3() {
		avatarView = (SimpleAsyncImageView) findViewById(ViewIds.user_head_image);
		onlineIcon = (ImageView) findViewById(ViewIds.wifi_or_3g_online);
		sexIcon = (ImageView) findViewById(ViewIds.sex);
		nameView = (TextView) findViewById(ViewIds.user_name);
		phoneplusView = (TextView) findViewById(ViewIds.phoneplus_number);
		phoneView = (TextView) findViewById(ViewIds.phone_number);
		signatureView = (TextView) findViewById(ViewIds.signiture);
		freeCallBtn = (IconButton) findViewById(ViewIds.free_call);
		freeMessageBtn = (IconButton) findViewById(ViewIds.free_message);
		addFriendBtn = (IconButton) findViewById(ViewIds.add_friend);
		phoneLayout = (RelativeLayout) findViewById(ViewIds.phone_rl);
		unregisteredIcon = (ImageView) findViewById(ViewIds.phone_icon_unregistered);
		// On the user's own profile, the call/message row and the add-friend button are hidden.
		if (userId == LoginUserManager.getInstance().getCurrentUser().getUserId()) {
			View layout = findViewById(ViewIds.call_or_message_layout);
			layout.setVisibility(View.GONE);
			addFriendBtn.setVisibility(View.GONE);
		}
	}

	/**
	 * A gender other than 0 or 1 leaves the sex icon unchanged. The name is bound with the userId
	 * field, not the model's id.
	 */
	synchronized void showDetail(UserDetail userModel) {
		if (userModel.getGender() == 1) {
			sexIcon.setImageResource(DrawableResources.ic_sex_woman);
		} else if (userModel.getGender() == 0) {
			sexIcon.setImageResource(DrawableResources.ic_sex_man);
		}
		AvatarLoadTask.loadAvatar(avatarView, userModel.getUserId(), AvatarLoadTask.DefaultAvatar.NORMAL);
		UserNameHelper.bindUserName(userId, nameView, userModel.getName());
		phoneplusView.setText(getString(StringRes2.feng_jia_hao, userModel.getUserId()));
		// The phone row needs both showPhoneInfo and a non-blank own phone number. The guide is
		// re-laid out after the row's visibility changes because the phone view is one of its
		// targets.
		if (!showPhoneInfo || PinyinUtils.isBlank(myPhone)) {
			phoneLayout.setVisibility(View.GONE);
			if (guideShade != null) {
				guideShade.refreshLayout();
			}
		} else {
			phoneLayout.setVisibility(View.VISIBLE);
			if (guideShade != null) {
				guideShade.refreshLayout();
			}
			phoneView.setText(userModel.getTel());
			if (userModel.getProductId() == 3)
				unregisteredIcon.setImageResource(DrawableResources.ic_feng_wo_sign);
			else
				unregisteredIcon.setImageResource(DrawableResources.ic_register_friend);
		}
		Log.i("signiture", "signiture:  " + userModel.getSignature());
		signatureView.setText(userModel.getSignature());
		if (isFriend) {
			titleBar.imageView2.setVisibility(View.VISIBLE);
			addFriendBtn.setVisibility(View.GONE);
		} else {
			titleBar.imageView2.setVisibility(View.GONE);
			if (userId == LoginUserManager.getInstance().getCurrentUser().getUserId())
				addFriendBtn.setVisibility(View.GONE);
			else
				addFriendBtn.setVisibility(View.VISIBLE);
		}

		// The online icon shows only for online status 1 with net status 1, 2 or 3, each with its
		// own image. Any other combination hides it.
		if (userModel.getOnlineStatus() == 1) {
			onlineIcon.setVisibility(View.VISIBLE);
			if (userModel.getNetStatus() == 1) {
				onlineIcon.setImageResource(DrawableResources.ic_3g_online);
			} else if (userModel.getNetStatus() == 2) {
				onlineIcon.setImageResource(DrawableResources.ic_wifi_online);
			} else if (userModel.getNetStatus() == 3) {
				onlineIcon.setImageResource(DrawableResources.ic_push_online);
			} else {
				onlineIcon.setVisibility(View.GONE);
			}
		} else {
			onlineIcon.setVisibility(View.GONE);
		}

	}

	private void bindListeners() {
		freeCallBtn.setOnClickListener(new FriendDetailRefreshClickListener(this));
		freeMessageBtn.setOnClickListener(new FriendDetailMessageClickListener(this));
		avatarView.setOnClickListener(new FriendDetailAvatarClickListener(this));
		titleBar.imageView2.setOnClickListener(new FriendDetailActionClickListener(this));
		addFriendBtn.setOnClickListener(new FriendDetailAddClickListener(this));
		phoneLayout.setOnClickListener(new FriendDetailReloadClickListener(this));

	}

	/**
	 * A non-zero result keeps the current detail. A detail for another user id is ignored. The
	 * load task runs whenever some detail is present, including after a failed result.
	 */
	private void onDetailLoaded(Bundle data) {
		int result = data.getInt("KEY_RESULT", -1);
		if (result == 0) {
			dismissLoadingState();
			UserDetail detail = (UserDetail) data.getSerializable("KEY_USER_DETAIL");
			if (detail != null) {
				if (detail.getUserId() == userId) {
					userDetail = detail;
				}
			}
		}
		if (userDetail != null) {
			ThreadManager.getInstance().submit(new FriendDetailLoadTask(this, this));
		}
	}

	public static void start(Context context, int userId) {
		launch(context, null, userId, false);
	}

	/**
	 * Reads the id from userModel, so userModel must be non-null here.
	 */
	public static void start(Context context, UserDetail userModel, boolean isFriend) {
		launch(context, userModel, userModel.getUserId(), isFriend);
	}

	private static void launch(Context context, UserDetail userModel, int userId,
			boolean isFriend) {
		Intent i = new Intent();
		i.putExtra("KEY_DATA", userModel);
		i.putExtra("KEY_USER_ID", userId);
		i.putExtra("KEY_CHECK", isFriend);
		i.setClass(context, FriendDetailAct.class);
		context.startActivity(i);
	}

	/**
	 * The listener receives the tapped index: 0 for the first string and 1 for the second.
	 */
	final void showOptionsDialog() {
		CharSequence items[] = new CharSequence[2];
		items[0] = getActivityContext().getString(StringRes2.xiu_gai_bei_zhu_ming);
		items[1] = getActivityContext().getString(StringRes2.shan_chu_hao_you);

		AlertDialog.Builder b = new AlertDialog.Builder(getActivityContext());
		b.setTitle(getActivityContext().getString(StringRes2.cao_zuo));
		b.setItems(items, new FriendDetailDialogClickListener(this));
		b.create();
		b.show();
	}

	/**
	 * Results for other user ids are ignored. Either of the two accepted codes counts as success.
	 * Friend type 0 shows the request-sent prompt and keeps the user a non-friend, while any other
	 * type makes the user a friend and swaps the add button for the options button.
	 */
	private void onAddFriendResult(Bundle data) {
		int userId = data.getInt("KEY_USER_ID", 0);
		if (userId == this.userId) {
			int result = data.getInt("KEY_RESULT", -1);
			int type = data.getInt("KEY_FRIEND_TYPE");
			if (result == 0 || result == 1040003) {
				if (type == 0) {
					showLoadingDialog(PromptDialog.iconOk, StringRes2.hao_you_qing_qiu_yi_fa_cong);
				} else {
					showLoadingDialog(PromptDialog.iconOk, StringRes2.tian_jia_cheng_gong);
					isFriend = true;
					titleBar.imageView2.setVisibility(View.VISIBLE);
					addFriendBtn.setVisibility(View.GONE);
				}
			} else {
				showLoadingDialog(PromptDialog.iconFailed, StringRes2.tian_jia_shi_bai);
			}
			postDelayedRetry();
		}
	}

	/**
	 * A successful delete shows the prompt and then finishes the screen. A failure only shows the
	 * prompt.
	 */
	private void onDeleteFriendResult(Bundle data) {
		int userId = data.getInt("KEY_USER_ID", 0);
		if (userId == this.userId) {
			int result = data.getInt("KEY_RESULT", -1);
			if (result == 0) {
				showLoadingDialogNow(PromptDialog.iconOk, StringRes2.shan_chu_cheng_gong);
				postDelayedRetry();
				finish();
			} else {
				showLoadingDialogNow(PromptDialog.iconFailed, StringRes2.shan_chu_shi_bai);
				postDelayedRetry();
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 1 returning RESULT_OK with data re-binds the name, using the current text as the
		// fallback. Every other result goes to the superclass.
		if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
			UserNameHelper.bindUserName(userId, nameView, nameView.getText().toString());
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Hands the friend flag, phone visibility, user id and current detail to
	 * ImageHelper.startVoiceOrCall.
	 */
	public void initRootViews() {
		ImageHelper.startVoiceOrCall(getActivityContext(), isFriend, showPhoneInfo, userId,
				userDetail);
	}

}
