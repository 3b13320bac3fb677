/*
 * Builds an account settings screen from four SettingGroupContainer groups, each backed by a
 * MineListAdapter over its own item list, and fills the items from the current user held by
 * LoginUserManager. onCreate must build the items in initViews12 before refreshAccount runs,
 * because refreshAccount and initViews write into those item fields. Later updates come through
 * handler messages 2037, 2049 and 2058 registered in onCreate: 2037 reports a platform bind result
 * and sets the matching bound flag, while 2049 and 2058 re-read the user. The static
 * pendingUnbindType carries a platform type into the 2037 handling and is reset to -1 there.
 */
package cn.talnerex.phonewo.activity.setting;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import cn.talnerex.phonewo.DrawableResources;
import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.activity.other.BaseAct;
import cn.talnerex.phonewo.activity.setting.item.SimpleSettingItem;
import cn.talnerex.phonewo.adapter.MineListAdapter;
import cn.talnerex.phonewo.base.ItemViewProvider;
import cn.talnerex.phonewo.custom_view.PromptDialog;
import cn.talnerex.phonewo.custom_view.SettingGroupContainer;
import cn.talnerex.phonewo.model.MasterInfo;
import cn.talnerex.phonewo.service.LoginUserManager;
import cn.talnerex.phonewo.service.ServiceClient;
import cn.talnerex.phonewo.service.share.ResourceReleaser;
import cn.talnerex.phonewo.utils.PinyinUtils;

import com.tencent.tauth.Tencent;
import com.weibo.sdk.android.a.a;

import java.util.ArrayList;
import java.util.List;

public class MyAccountAct extends BaseAct {

	private SimpleSettingItem userIdItem, phoneItem, passwordItem;
	SimpleSettingItem sinaItem, tencentItem;
	private int userId;
	MasterInfo masterInfo;
	private SettingGroupContainer accountGroup1, accountGroup2, accountGroup3, accountGroup4;
	private MineListAdapter group1Adapter, group2Adapter, group3Adapter, group4Adapter;
	private List<ItemViewProvider> group1Items, group2Items, group3Items, group4Items;
	private AlertDialog unboundDialog;
	Tencent tencent;
	a weiboApi;
	String sinaToken, tencentToken;
	Dialog passwordVerifyDialog = null;
	/**
	 * Static, so one value is shared by every instance; -1 means no platform, and handleMessage
	 * falls back to it when a 2037 message carries no KEY_TYPE.
	 */
	static int pendingUnbindType = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_mine_account);
		registerMessageIds(new int[]{2037, 2049, 2058});
		// Assumes a logged-in user; a null current user makes getUserId throw here.
		masterInfo = LoginUserManager.getInstance().getCurrentUser();
		userId = masterInfo.getUserId();

		initRootViews();
		initViews12();
		// false so the unbound-phone reminder is not raised on first open.
		refreshAccount(false);
	}

	private void initRootViews() {
		getHeader().textView.setText(StringRes2.wo_de_zhang_hao);
	}

	/**
	 * Re-reads the current user on every call rather than relying on masterInfo. A blank auth key
	 * starts a TMasterInfo table load whose callback receives this activity and that user. It then
	 * picks the password title by whether a password exists, writes the id and phone text, may
	 * raise the phone reminder, and syncs the bound flags through initViews.
	 */
	private void refreshAccount(boolean detach) {
		MasterInfo info = LoginUserManager.getInstance().getCurrentUser();
		if (PinyinUtils.isBlank(info.getAuthKey())) {
			ServiceClient.getInstance().loadTableInto("TMasterInfo", new SaveMasterAccountCallback(this, info));
		}
		if (PinyinUtils.isBlank(LoginUserManager.getInstance().getCurrentUser().getPassword())) {
			passwordItem.setTitleResId(StringRes2.she_zhi_mi_ma);
		} else {
			passwordItem.setTitleResId(StringRes2.xiu_gai_mi_ma);
		}
		userIdItem.setValueText(String.valueOf(userId));
		phoneItem.setValueText(getPhoneDisplay());
		// detach is true only from message 2058 with result 0.
		if (detach) {
			showUnboundDialog(getPhoneDisplay());
		}
		initViews();
	}

	private void initViews() {
		MasterInfo mi = LoginUserManager.getInstance().getCurrentUser();

		// A platform counts as bound exactly when its uid is non-empty; null and "" both give
		// unbound.
		tencentItem.setBound(!TextUtils.isEmpty(mi.getTencentUid()));
		sinaItem.setBound(!TextUtils.isEmpty(mi.getSinaUid()));
	}

	private String getPhoneDisplay() {
		String number = LoginUserManager.getInstance().getCurrentUser().getPhoneNumber();
		// Null, empty or whitespace-only numbers become the wei_bang_ding string, which
		// showUnboundDialog compares against to detect a missing phone.
		String result = number == null || "".equals(number.trim()) ? getString(StringRes2.wei_bang_ding) : number;
		return result;
	}

	private synchronized void showUnboundDialog(String text) {
		// Returns for any real number: a text such as 12345 skips the dialog, while an empty text
		// or the wei_bang_ding fallback goes on.
		if (!TextUtils.isEmpty(text) && !text.equals(getString(StringRes2.wei_bang_ding))) {
			return;
		}
		// Built and shown at most once per activity; once the field is set, later calls show
		// nothing even after the dialog was dismissed.
		if (unboundDialog == null) {
			final AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(getString(StringRes2.ti_shi));
			builder.setMessage(getString(StringRes2.ni_hai_mei_you_bang_dsj));
			builder.setPositiveButton(StringRes2.wo_zhi_dao_le, null);
			unboundDialog = builder.create();
			unboundDialog.setCanceledOnTouchOutside(false);
			unboundDialog.show();
		}
	}

	private void initViews12() {
		accountGroup1 = (SettingGroupContainer) findViewById(ViewIds.account_settings_group_1);
		accountGroup2 = (SettingGroupContainer) findViewById(ViewIds.account_settings_group_2);
		accountGroup3 = (SettingGroupContainer) findViewById(ViewIds.account_settings_group_3);
		// The fourth group is bound to the account_settings_group_5 view id.
		accountGroup4 = (SettingGroupContainer) findViewById(ViewIds.account_settings_group_5);

		// These must run before the adapters below, since they create the lists handed to
		// MineListAdapter.
		initUserIdGroup();
		initPhoneGroup();
		initBindGroup();
		initPasswordGroup();

		group1Adapter = new MineListAdapter(this, group1Items);
		group2Adapter = new MineListAdapter(this, group2Items);
		group3Adapter = new MineListAdapter(this, group3Items);
		group4Adapter = new MineListAdapter(this, group4Items);

		accountGroup1.setAdapter(group1Adapter);
		accountGroup2.setAdapter(group2Adapter);
		accountGroup3.setAdapter(group3Adapter);
		accountGroup4.setAdapter(group4Adapter);
		// Starting value only; initViews later sets the real bound state from the user's uids.
		sinaItem.setValueResId(StringRes2.wei_bang_ding);
		tencentItem.setValueResId(StringRes2.wei_bang_ding);

	}

	private void initUserIdGroup() {
		group1Items = new ArrayList<ItemViewProvider>();
		userIdItem = new NoOpItem(this, StringRes2.feng_wo_hao_2);
		group1Items.add(userIdItem);
	}

	private void initPhoneGroup() {
		group2Items = new ArrayList<ItemViewProvider>();
		phoneItem = new BindPhoneClick(this, StringRes2.bang_ding_shou_ji_hao);
		phoneItem.setClickable(true);
		group2Items.add(phoneItem);
	}

	private void initBindGroup() {
		group3Items = new ArrayList<ItemViewProvider>();
		sinaItem = new SinaBindClick(this, DrawableResources.ic_unbind_sina_head, StringRes2.xin_lang_wei_bo_zh, false);
		sinaItem.setClickable(true);
		group3Items.add(sinaItem);
		tencentItem = new TencentBindClick(this, DrawableResources.ic_unbind_tencent_head, StringRes2.ten_xun_zhang_hao, false);
		tencentItem.setClickable(true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (tencent != null) {
			tencent.onActivityResult(requestCode, resultCode, data);
		}
		if (weiboApi != null) {
			weiboApi.a(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// On every resume, passes the current user's stored password to
		// ServiceClient.changePassword.
		ServiceClient.getInstance().changePassword(LoginUserManager.getInstance().getCurrentUser().getPassword());
	}

	private void initPasswordGroup() {
		group4Items = new ArrayList<ItemViewProvider>();
		passwordItem = new PasswordClick(this, StringRes2.she_zhi_mi_ma);
		passwordItem.setClickable(true);
		group4Items.add(passwordItem);
	}

	@Override
	protected boolean handleMessage(Message msg) {
		boolean rtv = false;

		Bundle data = msg.getData();

		// Read once for all cases; a missing key yields 0, so a 2037 message without it takes the
		// first branch.
		final int result = data.getInt("KEY_RESULT");

		switch (msg.what) {
			case 2037:
				// A missing KEY_TYPE gives -1, which matches no case in the switches below.
				int type = data.getByte("KEY_TYPE", (byte) -1);
				dismissLoadingState();
				// 0 and 1020014 take the same path: type 4 marks tencentItem bound, type 5
				// sinaItem, and any other type only shows the prompt.
				if (result == 0 || result == 1020014) {
					switch (type) {
						case 4:
							ResourceReleaser.getInstance().getPlatform(type).onLoginSucceeded();
							tencentItem.setBound(true);
							break;
						case 5:
							ResourceReleaser.getInstance().getPlatform(type).onLoginSucceeded();
							sinaItem.setBound(true);
							break;
					}

					showLoadingDialogNow(PromptDialog.iconOk, StringRes2.bang_ding_cheng_gong);
					postDelayedRetry();
					pendingUnbindType = -1;
				} else if (result == 1020009) {
					if (type == -1) {
						type = pendingUnbindType;
					}
					String tip = "";
					switch (type) {
						case 5:
							tip = getString(StringRes2.ni_de_xin_lang) + getString(StringRes2.zhang_hao_yi_jing_bei_bd);
							break;
						case 4:
							tip = getString(StringRes2.ni_de_ten_xun) + getString(StringRes2.zhang_hao_yi_jing_bei_bd);
							break;
					}
					if (tencent != null && tencent.isSessionValid()) {// 退出腾讯登录
						tencent.logout(this);
					}
					final AlertDialog.Builder builder = new AlertDialog.Builder(getActivityContext());

					builder.setTitle(StringRes2.ti_shi);
					builder.setMessage(tip);
					builder.setNegativeButton(StringRes2.que_ding, new DismissDialogListener(this));
					builder.setCancelable(true);
					builder.show();
					// Releases the platform for pendingUnbindType, not for the type resolved from
					// the message.
					ResourceReleaser.getInstance().getPlatform(pendingUnbindType).release();
					pendingUnbindType = -1;
				} else {
					ResourceReleaser.getInstance().getPlatform(pendingUnbindType).release();
					showLoadingDialogNow(PromptDialog.iconFailed, StringRes2.bang_ding_shi_bai);
					postDelayedRetry();
					pendingUnbindType = -1;
				}
				rtv = true;
				break;

			case 2049:
				// Refreshes the cached user before rebuilding the item texts from it.
				masterInfo = LoginUserManager.getInstance().getCurrentUser();
				refreshAccount(false);
				rtv = true;
				break;

			case 2058:
				if (result == 0) {
					refreshAccount(true);
				}
				// rtv stays false here, so 2058 is reported as not handled.
				break;
		}
		return rtv;
	}

	/**
	 * Builds a masked single-line field capped at 20 characters. PasswordConfirmListener receives
	 * the EditText to read on confirm, and the shown dialog is kept in passwordVerifyDialog.
	 */
	final void showPasswordVerifyDialog() {
		final EditText editText = new EditText(this);

		editText.setSingleLine(true);
		editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
		InputFilter[] filters = new InputFilter[]{new InputFilter.LengthFilter(20)};
		editText.setFilters(filters);

		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(StringRes2.yang_zheng_yuan_mima);
		builder.setMessage(StringRes2.yang_zheng_mi_ma_ts);
		builder.setView(editText);
		builder.setNegativeButton(StringRes2.qu_xiao, null);
		builder.setPositiveButton(StringRes2.que_ding, new PasswordConfirmListener(this, editText));
		passwordVerifyDialog = builder.show();
	}
}
