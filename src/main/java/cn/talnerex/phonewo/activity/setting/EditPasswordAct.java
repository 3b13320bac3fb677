/*
 * A screen for setting or changing the login password. start packs three flags into the intent,
 * and initRootViews reads them back into fields to pick the title and to hide the header controls
 * and the tip. Both text fields share one watcher that drives the OK button's enabled state.
 * validatePasswords returns true only when both entries are non-blank, equal and accepted by
 * PinyinUtils.isValidAccount. handleMessage handles reply 2043; on success it stores password on
 * the current user, reloads TMasterInfo and dispatches 2049. In forget-password mode the back key
 * and touch close are blocked.
 */
package cn.talnerex.phonewo.activity.setting;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.activity.other.BaseAct;
import cn.talnerex.phonewo.activity.other.LayoutHolder;
import cn.talnerex.phonewo.custom_view.PromptDialog;
import cn.talnerex.phonewo.listeners.ExtendOnClickListener.EAlertType;
import cn.talnerex.phonewo.service.LoginUserManager;
import cn.talnerex.phonewo.service.MessageDispatcher;
import cn.talnerex.phonewo.service.ServiceClient;
import cn.talnerex.phonewo.utils.PinyinUtils;

public class EditPasswordAct extends BaseAct implements TextWatcher {
	EditText inputPassword;
	EditText confirmPassword;
	/**
	 * Not assigned in this class, yet handleMessage copies it to the current user on success, so
	 * it must be set before reply 2043 arrives.
	 */
	String password;
	boolean resetPassword = false;
	/**
	 * When true the user cannot leave by the back key or touch close, and initRootViews hides the
	 * header button and image.
	 */
	boolean forgetPassword = false;
	boolean showSetPwdTip = false;
	private Button okButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_mine_edit_password);
		// Only message 2043 is registered, matching the single case in handleMessage.
		registerMessageIds(new int[] { 
				2043 });
		// Must run after setContentView, because it looks up views in that layout.
		initRootViews();
	}
	
	public static void start(Context context, boolean resetPassword, boolean showSetPwdTip, boolean forgetPassword) {
		Intent i = new Intent(context, EditPasswordAct.class);
		i.putExtra("KEY_SHOW_SET_PWD_TIP", showSetPwdTip);
		i.putExtra("KEY_RESET_PASSWORD", resetPassword);
		i.putExtra("KEY_FORGET_PASSWORD", forgetPassword);
		context.startActivity(i);
	}
	
	@Override
	protected boolean hasTouchClose() {
		// Reads the intent directly rather than the field, so the answer is right even before
		// initRootViews has copied the flag.
		return ! getIntent().getBooleanExtra("KEY_FORGET_PASSWORD", false);
	};
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consuming the back key keeps a forget-password user on this screen; all other keys reach
		// the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && forgetPassword) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void initRootViews() {
		resetPassword = getIntent().getBooleanExtra("KEY_RESET_PASSWORD", false);
		forgetPassword = getIntent().getBooleanExtra("KEY_FORGET_PASSWORD", false);
		showSetPwdTip = getIntent().getBooleanExtra("KEY_SHOW_SET_PWD_TIP", false);
		LayoutHolder holder = getHeader();
		if (resetPassword) {
			holder.textView.setText(StringRes2.xiu_gai_mi_ma);
		} else {
			holder.textView.setText(StringRes2.she_zhi_mi_ma);
		}
		if (forgetPassword) {
			holder.button1.setVisibility(View.GONE);
			holder.imageView1.setVisibility(View.GONE);
		}
		
		TextView tv = (TextView) findViewById(ViewIds.bind_phone_set_password);
		if (! showSetPwdTip) {
			tv.setVisibility(View.GONE);
		} else {
			tv.setVisibility(View.VISIBLE);
		}
		
		inputPassword = (EditText) findViewById(ViewIds.edit_password_ui_et_input_password);
		confirmPassword = (EditText) findViewById(ViewIds.edit_password_ui_et_confirm_password);
		okButton = (Button) findViewById(ViewIds.edit_password_ui_btn_ok);
		okButton.setOnClickListener(new EditPasswordClickListener(this).setAlert(
				EAlertType.TOAST, getActivityContext()));
		inputPassword.addTextChangedListener(this);
		confirmPassword.addTextChangedListener(this);
	}

	/**
	 * Checks run in order: blank, then mismatch, then PinyinUtils.isValidAccount. Only the first
	 * failing rule shows an alert. For example, "abc" and "abd" show the mismatch alert and return
	 * false without reaching the account check.
	 */
	boolean validatePasswords(String firstTry, String secondTry) {
		boolean validated = false;
		if(PinyinUtils.isBlank(firstTry) 
				|| PinyinUtils.isBlank(secondTry)){
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(getString(StringRes2.ti_shi));
			builder.setMessage(getString(StringRes2.mi_ma_bu_neng_kong));
			builder.setNegativeButton(getString(StringRes2.que_ding), null);
			builder.create().show();
		} else {
			if(!firstTry.equals(secondTry)){
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(getString(StringRes2.ti_shi));
				builder.setMessage(getString(StringRes2.mi_ma_shu_ru_bu_yi_zhi));
				builder.setNegativeButton(getString(StringRes2.que_ding), null);
				builder.create().show();
			} else {
				if(!PinyinUtils.isValidAccount(firstTry)){
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setTitle(getString(StringRes2.ti_shi));
					builder.setMessage(getString(StringRes2.deng_lu_mi_ma_chang_du_xian_zhi_qsyzs));
					builder.setNegativeButton(getString(StringRes2.que_ding), null);
					builder.create().show();
				} else {
					validated = true;
				}
			}
		}
		return validated;
	}
	
	@Override
	protected boolean handleMessage(Message msg) {
		Bundle b = msg.getData();
		boolean handled = false;
		switch (msg.what) {
		case 2043:
			// A missing KEY_RESULT defaults to -1 and is treated as failure.
			if (b.getInt("KEY_RESULT", -1) == 0) {
				if (resetPassword) {
					showLoadingDialogNow(PromptDialog.iconOk, StringRes2.cong_zhi_mi_ma_cheng_gone);
				} else {
					showLoadingDialogNow(PromptDialog.iconOk, StringRes2.mi_ma_she_zhi_cheng_gone);
				}
				// The stored password on the current user changes only after the server reports
				// success.
				LoginUserManager.getInstance().getCurrentUser().setPassword(password);
				ServiceClient.getInstance().loadTableInto("TMasterInfo", new PasswordSaveCallback(this));
				MessageDispatcher.getInstance().dispatch(2049);
				getLoadingDialog().setOnDismissListener(new EditPasswordDismissListener(this));
			} else {
				if (resetPassword) {
					showLoadingDialogNow(PromptDialog.iconFailed, StringRes2.cong_zhi_mi_ma_shi_bai);
				} else {
					showLoadingDialogNow(PromptDialog.iconFailed, StringRes2.mi_ma_she_zhi_shi_bai);
				}
			}
			// A retry is posted for both success and failure.
			postDelayedRetry();
			handled = true;
			break;
		}
		
		// Any other message id returns false, so the caller sees it as unhandled.
		return handled;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Runs after edits in either field, since both share this watcher. The button is enabled
		// only while both fields are non-blank; equality and format are left to validatePasswords.
		if(PinyinUtils.isBlank(inputPassword.getText().toString()) 
				|| PinyinUtils.isBlank(confirmPassword.getText().toString())){
			okButton.setEnabled(false);
		} else {
			okButton.setEnabled(true);
		}
	}
}
