/*
 * Shows and edits the current user's profile: an avatar item in one group and name, gender,
 * birthday and signature items in another, filled from UserDetailManager. Edits come back through
 * onActivityResult and dialog callbacks into the item texts, and collectChanges diffs those texts
 * against userDetail. That diff enables the save button and drives the back-key prompt; once
 * message 2038 reports result 0 it is applied to userDetail, cached, sent through ServiceClient
 * and broadcast. A picked avatar path is only held in avatarPath and is uploaded by a task
 * submitted from onDestroy. Launched with KEY_AVATAR_TOKEN 1, the screen opens the cropper at once
 * and finishes after the pick.
 */
package cn.talnerex.phonewo.activity.setting;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.activity.find.RecentOnlineAct;
import cn.talnerex.phonewo.activity.media.ImageSelectAct;
import cn.talnerex.phonewo.activity.media.MediaUtils;
import cn.talnerex.phonewo.activity.other.BaseAct;
import cn.talnerex.phonewo.activity.other.LayoutHolder;
import cn.talnerex.phonewo.activity.setting.item.AvatarSettingItem;
import cn.talnerex.phonewo.activity.setting.item.SimpleSettingItem;
import cn.talnerex.phonewo.adapter.MineListAdapter;
import cn.talnerex.phonewo.base.ItemViewProvider;
import cn.talnerex.phonewo.custom_view.MaxDatePickerDialog;
import cn.talnerex.phonewo.custom_view.PromptDialog;
import cn.talnerex.phonewo.custom_view.SettingGroupContainer;
import cn.talnerex.phonewo.listeners.ExtendOnClickListener.EAlertType;
import cn.talnerex.phonewo.model.UserDetail;
import cn.talnerex.phonewo.service.LoginUserManager;
import cn.talnerex.phonewo.service.ServiceClient;
import cn.talnerex.phonewo.service.ThreadManager;
import cn.talnerex.phonewo.service.UserDetailManager;
import cn.talnerex.phonewo.service.cache.CacheManager;
import cn.talnerex.phonewo.service.image_loader.AvatarLoadTask;
import cn.talnerex.phonewo.service.image_loader.AvatarLoadTask.DefaultAvatar;
import cn.talnerex.phonewo.utils.ImageUtils;
import cn.talnerex.phonewo.utils.PinyinUtils;
import cn.talnerex.phonewo.utils.TimeUtils;

import com.tinkling.support.graphics.RoundedDrawable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonalProfileAct extends BaseAct {
	private LayoutHolder titleBar;
	/**
	 * While false, a successful save attaches FinishOnDismissListener so closing the loading
	 * dialog finishes the screen.
	 */
	boolean dismissHandled = false;
	private SettingGroupContainer basicGroup, detailGroup;
	private MineListAdapter basicAdapter, detailAdapter;
	private List<ItemViewProvider> basicItems, detailItems;
	private AvatarSettingItem avatarItem;
	SimpleSettingItem nameItem, genderItem, birthdayItem, signatureItem;
	private int userId = 0;
	UserDetail userDetail;
	String avatarPath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_mine_profile);

		registerMessageIds(new int[]{2038});

		userId = LoginUserManager.getInstance().getCurrentUser().getUserId();

		initRootViews();
		initViews();
		loadUserDetail();

		// Token 1 opens the 500x500 cropper with request code 1 right away; onActivityResult then
		// finishes the screen instead of showing a preview.
		if (getIntent().getIntExtra("KEY_AVATAR_TOKEN", 0) == 1) {
			ImageSelectAct.startCropWithSize(PersonalProfileAct.this, 1, 500, 500, true);
		}
	}

	private void initRootViews() {
		titleBar = getHeader();
		titleBar.textView.setText(StringRes2.ge_ren_zi_liao);
		titleBar.button3.setVisibility(View.VISIBLE);
		titleBar.button3.setText(StringRes2.bao_cun);
		// The save button reports through a toast alert bound to this activity's context.
		titleBar.button3.setOnClickListener(new PersonalProfileSaveClick(this).setAlert(EAlertType.TOAST, getActivityContext()));
		titleBar.button1.setOnClickListener(new ProfileBackClickListener(this));
	}

	@Override
	protected boolean hasTouchClose() {
		return false;
	}

	private static void launchProfile(Context context, boolean creating, int token) {
		Intent i = new Intent(context, PersonalProfileAct.class);
		i.putExtra("KEY_FLAG", creating);
		i.putExtra("KEY_AVATAR_TOKEN", token);
		context.startActivity(i);
	}

	/**
	 * 启动个人资料页面，avatarToken 为 1 时直接打开头像选择。
	 */
	public static void start(Context context, int avatarToken) {
		// Always launches with creating set to false under KEY_FLAG.
		launchProfile(context, false, avatarToken);
	}

	private void initViews() {
		basicGroup = (SettingGroupContainer) findViewById(ViewIds.mine_profile_setting_group1);
		detailGroup = (SettingGroupContainer) findViewById(ViewIds.mine_profile_setting_group2);

		initBasicItems();
		initDetailItems();

		basicAdapter = new MineListAdapter(this, basicItems);
		detailAdapter = new MineListAdapter(this, detailItems);

		basicGroup.setAdapter(basicAdapter);
		detailGroup.setAdapter(detailAdapter);

	}

	private void loadUserDetail() {
		avatarItem.getAvatarImage().setImageLoadTask(new AvatarLoadTask(userId, AvatarLoadTask.getDefaultAvatarRes(userId, DefaultAvatar.LARGE), (float) Integer.MAX_VALUE));
		// A null detail leaves every text item blank, and collectChanges then returns an empty
		// map, so the save button stays disabled.
		userDetail = UserDetailManager.getInstance().getUserDetail(userId);

		if (userDetail != null) {
			nameItem.setValueText(userDetail.getName());
			signatureItem.setValueText(userDetail.getSignature());

			int g = userDetail.getGender();
			// -1 leaves gender blank; 0 and 1 map to the nan and nv labels, and other values also
			// leave it blank.
			if (g != -1) {
				if (g == 0) {
					genderItem.setValueResId(StringRes2.nan);
				} else if (g == 1) {
					genderItem.setValueResId(StringRes2.nv);
				}
			}
			// Birthday is stored as an int; 0, negative values and 19000101 are treated as unset.
			// The parts parseDate returns are zero-padded, e.g. 1990, 2, 15 display as 1990-02-15.
			if (userDetail.getBirthday() > 0 && userDetail.getBirthday() != 19000101) {
				int[] array = TimeUtils.parseDate(String.valueOf(userDetail.getBirthday()));
				birthdayItem.setValueText(String.format("%04d-%02d-%02d", array[0], array[1], array[2]));
			}
		}
	}

	private void initBasicItems() {
		basicItems = new ArrayList<ItemViewProvider>();
		avatarItem = new AvatarItem(this, StringRes2.tou_xiang);
		avatarItem.setClickable(true);

		basicItems.add(avatarItem);
	}

	private void initDetailItems() {
		detailItems = new ArrayList<ItemViewProvider>();
		nameItem = new NicknameItem(this, StringRes2.ni_cheng);
		nameItem.setClickable(true);
		detailItems.add(nameItem);
		genderItem = new ProfileActionItem(this, StringRes2.xing_bie);
		genderItem.setClickable(true);
		detailItems.add(genderItem);
		birthdayItem = new ProfileActionItemTwo(this, StringRes2.sheng_ri);
		birthdayItem.setClickable(true);
		detailItems.add(birthdayItem);

		signatureItem = new SignatureItem(this, StringRes2.ge_xing_qian_ming);
		signatureItem.setClickable(true);
		detailItems.add(signatureItem);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 1:
				// Request code 1 is the cropper result; null data means nothing was picked.
				if (data != null) {
					Uri uri = data.getData();
					String path = MediaUtils.getPathFromUri(this, uri);
					// In token mode a non-blank path is kept for the onDestroy upload,
					// RecentOnlineAct.startIfAvatarSet is called and the screen finishes; a blank
					// path finishes without a transition animation.
					if (getIntent().getIntExtra("KEY_AVATAR_TOKEN", 0) == 1) {
						if (!PinyinUtils.isBlank(path)) {
							avatarPath = path;
							RecentOnlineAct.startIfAvatarSet(this.getActivityContext(), false);
							finish();
						} else {
							finish();
							overridePendingTransition(0, 0);
						}
						break;
					}
					// In normal mode the picked image is decoded for a rounded preview only; an
					// undecodable file leaves the old image but still keeps the path for upload.
					if (!PinyinUtils.isBlank(path)) {
						avatarPath = path;
						Bitmap bitmap = ImageUtils.decodeBitmap(avatarPath);
						if (bitmap != null) {
							RoundedDrawable drawable = RoundedDrawable.fromBitmap(bitmap);
							drawable.setCornerRadius(Integer.MAX_VALUE);
							avatarItem.getAvatarImage().setImageDrawable(drawable);
						}
					}
				} else {
					// A pick with no data only matters in token mode, where it closes the screen.
					if (getIntent().getIntExtra("KEY_AVATAR_TOKEN", 0) == 1) {
						finish();
						overridePendingTransition(0, 0);
					}
				}
				break;
			// Both request codes read the "new_value" extra; a null data intent changes nothing.
			case 10:
				if (data != null) {
					nameItem.setValueText(data.getExtras().getString("new_value"));
				}
				break;
			case 11:
				if (data != null) {
					signatureItem.setValueText(data.getExtras().getString("new_value"));
				}
				break;
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Re-evaluates the diff whenever focus returns, such as after a picker or dialog closes,
		// which keeps the save button in step with the item texts.
		if (hasFocus)
			updateSaveButton();
	}

	/**
	 * Returns only fields whose item text differs from userDetail; an empty map means nothing to
	 * save. Name and signature are compared untrimmed but stored trimmed, so trailing spaces alone
	 * still count as a change.
	 */
	final Map<String, Object> collectChanges() {
		Map<String, Object> changes = new HashMap<String, Object>();
		if (userDetail == null) {
			return changes;
		}

		if (!nameItem.getValueText().equals(userDetail.getName())) {
			changes.put("name", nameItem.getValueText().trim());
		}
		if (!signatureItem.getValueText().equals(userDetail.getSignature())) {
			changes.put("signature", signatureItem.getValueText().trim());
		}
		// Any non-empty gender text other than the two labels maps to 0; e.g. the nv label with
		// stored gender 0 adds gender 1.
		if (!genderItem.getValueText().equals("")) {
			int gender = genderItem.getValueText().equals(getString(StringRes2.nan)) ? 0
					: genderItem.getValueText().equals(getString(StringRes2.nv)) ? 1 : 0;
			if (gender != userDetail.getGender()) {
				changes.put("gender", gender);
			}
		}
		// Strips non-digits, so 1990-02-15 becomes 19900215 and is compared with the stored int as
		// text. If Integer.valueOf fails, for example on too many digits for an int, the exception
		// is swallowed and birthday is left out.
		String temp1 = birthdayItem.getValueText().trim().replaceAll("[^\\d]", "");
		if (!PinyinUtils.isBlank(temp1)) {
			if (!temp1.equals(String.valueOf(userDetail.getBirthday()))) {
				try {
					changes.put("birthday", Integer.valueOf(birthdayItem.getValueText().trim().replaceAll("[^\\d]", "")));
				} catch (Exception e) {
				}
			}
		}
		return changes;
	}

	/**
	 * Applies the diff to userDetail in place, stores it in the user-detail cache under its user
	 * id, starts a TUserDetail table load with ProfileSaveCallback, and broadcasts the updated
	 * detail. An empty diff does nothing.
	 */
	private void saveChanges() {
		Map<String, Object> changes = collectChanges();
		if (!changes.isEmpty()) {
			if (changes.containsKey("name")) {
				userDetail.setName(String.valueOf(changes.get("name")));
			}
			if (changes.containsKey("gender")) {
				// The casts hold because collectChanges puts gender and birthday as Integer
				// values.
				userDetail.setGender((Integer) changes.get("gender"));
			}
			if (changes.containsKey("address")) {
				userDetail.setAddress(String.valueOf(changes.get("address")));
			}
			if (changes.containsKey("birthday")) {
				userDetail.setBirthday((Integer) changes.get("birthday"));
			}
			if (changes.containsKey("signature")) {
				userDetail.setSignature(String.valueOf(changes.get("signature")));
			}

			CacheManager.getInstance().getUserDetailCache().put(userDetail.getUserId(), userDetail);

			ServiceClient.getInstance().loadTableInto("TUserDetail", new ProfileSaveCallback(this));

			UserDetailManager.broadcastDetail(userDetail);
		}
	}

	final boolean hasChanges() {
		return !collectChanges().isEmpty();
	}

	final void updateSaveButton() {
		titleBar.button3.setEnabled(hasChanges());
	}

	/**
	 * pick upload avatar
	 */
	final void pickAvatar() {
		// Same cropper and request code as token mode, but onActivityResult shows a preview
		// instead of finishing.
		ImageSelectAct.startCropWithSize(this, 1, 500, 500, true);
	}

	/**
	 * pick gender
	 */
	final void pickGender() {
		String genderText = getString(StringRes2.xing_bie);
		String maleText = getString(StringRes2.nan);
		String femaleText = getString(StringRes2.nv);

		// GenderSelectionCallback gets both label strings so it can map the chosen option back to
		// one of them.
		showGenderChoices(genderText, maleText, femaleText, new GenderSelectionCallback(this, maleText, femaleText));
	}

	/**
	 * pick user birthday
	 */
	final void pickBirthday() {
		int[] array = TimeUtils.parseDate(birthdayItem.getValueText().trim());
		int birthday = array[0] * 10000 + array[1] * 100 + array[2];
		if (birthday == 0) {
			array[0] = 1990;
			array[1] = 1;
			array[2] = 1;
		}
		showBirthdayPicker();
	}

	/**
	 * Defaults to 1 January 1990 unless the item text has at least 10 characters, a full
	 * yyyy-MM-dd value. The month is passed 0-based, so 1990-02-15 opens at month index 1.
	 */
	private void showBirthdayPicker() {
		int[] calendarParts = {1990, 1, 1};
		String birthdayText = String.valueOf(birthdayItem.getValueText());
		if (birthdayText.length() >= 10) {
			calendarParts = TimeUtils.parseDate(birthdayText);
		}

		MaxDatePickerDialog dialog = new MaxDatePickerDialog(this, new AgeDatePickListener(this), calendarParts[0],
				calendarParts[1] - 1, calendarParts[2]);
		dialog.setClampToMax(true);
		dialog.setTitle(getString(StringRes2.she_zhi) + getString(StringRes2.sheng_ri));
		dialog.show();
	}

	private void showGenderChoices(String title, String male, String female, GenderCallback callback) {
		final String[] options = new String[]{male, female};
		showOptionsDialog(title, options, new GenderChoiceListener(this, callback));
	}

	/**
	 * Creates and shows a dialog from the builder, then returns the builder rather than the dialog
	 * that is showing.
	 */
	private AlertDialog.Builder showOptionsDialog(String title, String[] options, DialogInterface.OnClickListener listener) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title);
		builder.setItems(options, listener);
		builder.setCancelable(true);

		final AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();

		return builder;
	}

	@Override
	protected boolean handleMessage(Message msg) {

		boolean rtv = false;
		Bundle data = msg.getData();
		switch (msg.what) {
			case 2038:

				// A missing KEY_RESULT counts as failure here, since the default is -1. Only on
				// success is the diff applied and sent, so a failed save keeps the edits on
				// screen.
				if (data.getInt("KEY_RESULT", -1) == 0) {
					saveChanges();

					showLoadingDialogNow(PromptDialog.iconOk, StringRes2.bao_cun_cheng_gong);
					if (!dismissHandled) {
						getLoadingDialog().setOnDismissListener(new FinishOnDismissListener(this));
					}

					postDelayedRetry();
				} else {
					showLoadingDialogNow(PromptDialog.iconFailed, StringRes2.bao_cun_shi_bai);

					postDelayedRetry();
				}

				rtv = true;
				break;
		}

		return rtv;
	}

	public enum Gender {MALE, FEMALE}

	@Override
	protected void onDestroy() {
		// Only a picked, non-blank avatar path triggers the upload.
		if (!PinyinUtils.isBlank(avatarPath)) {
			// The avatar upload is deferred to destruction and submitted to ThreadManager. It
			// uses the userId field.
			ThreadManager.getInstance().submit(new AvatarUploadTask(this, userId, avatarPath));
		}
		super.onDestroy();
	}

	final void confirmDiscard() {

		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(StringRes2.ti_shi));
		builder.setMessage(getString(StringRes2.yi_jing_xiu_gai_sfbc));
		// Confirm saves through ProfileSaveClickListener; cancel finishes without saving.
		builder.setPositiveButton(StringRes2.que_ding, new ProfileSaveClickListener(this));

		builder.setNegativeButton(StringRes2.qu_xiao, new FinishClickListener(this));

		AlertDialog dialog = builder.create();
		// Touching outside does not close it, so one of the two buttons must be chosen.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		// With unsaved changes the back key asks first, otherwise it finishes. The back key is
		// consumed here without calling super.onKeyDown.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (hasChanges()) {
				confirmDiscard();
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
