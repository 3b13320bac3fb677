/*
 * Edits the remark shown for one user and returns it to the caller. start puts the user id in the
 * intent. Setup reads the current remark through UserNameHelper, fills a field capped at 20
 * characters with no spaces or line breaks, and opens the keyboard. Saving an unchanged remark
 * just finishes, while a changed one is sent through ServiceClient. Message 2005 then either
 * caches and returns the new remark or shows a failure prompt. Back goes through confirmExit, so
 * an unsaved edit is not dropped without asking.
 */
package cn.talnerex.phonewo.activity.friends;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.activity.other.BaseAct;
import cn.talnerex.phonewo.activity.other.LayoutHolder;
import cn.talnerex.phonewo.custom_view.PromptDialog;
import cn.talnerex.phonewo.model.UserDetail;
import cn.talnerex.phonewo.service.ServiceClient;
import cn.talnerex.phonewo.service.UserDetailManager;
import cn.talnerex.phonewo.service.UserNameHelper;
import cn.talnerex.phonewo.utils.KeyboardUtils;

public class RemarkEditAct extends BaseAct implements InputFilter {

	private EditText editText;
	private int userId;
	private String originalRemark;
	TextView counterView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_remark_edit);
		registerMessageIds(new int[] { 2005 });
		initViews();
		initViews5();
	}

	private final void initViews() {

		userId = getIntent().getIntExtra("KEY_USER_ID", 0);

		// A missing user id reads as 0 and closes the screen.
		if (userId == 0)
			finish();

		originalRemark = UserNameHelper.getUserName(userId);
		if (originalRemark == null) {
			originalRemark = "";
		}
	}

	private final void initViews5() {

		LayoutHolder holder = getHeader();
		holder.textView.setText(StringRes2.xiu_gai_bei_zhu_ming);
		holder.button1.setOnClickListener(new RemarkEditSaveClick(this));

		counterView = (TextView) findViewById(ViewIds.tv_counter);
		counterView.setText("0/20");

		editText = (EditText) findViewById(ViewIds.edit_text);
		// Filters run in array order, so spaces and line breaks are stripped before the
		// 20-character cap applies: pasting "a b\nc" inserts "abc" and counts 3.
		editText.setFilters(new InputFilter[] { this, new LengthFilter(20) });
		// The watcher is added before setText below, so it also sees the initial remark.
		editText.addTextChangedListener(new RemarkTextWatcher(this));
		editText.setOnEditorActionListener(new RemarkEditorActionListener(this));

		editText.setText(originalRemark);
		editText.setSelection(originalRemark.length());
		KeyboardUtils.showKeyboard(this, editText, 50L);

		UserDetail detail = UserDetailManager.getInstance().getUserDetail(userId);
		if (detail != null)
			editText.setHint(detail.getName());
	}

	@Override
	public CharSequence filter(CharSequence c, int start, int end, Spanned s, int dstart, int dend) {

		if (TextUtils.indexOf(c, ' ') >= 0 || TextUtils.indexOf(c, '\n') >= 0) {
			return c.toString().replace(" ", "").replace("\n", "");
		}

		return c;
	}

	private final boolean isRemarkChanged() {
		// Compares with the remark read at start, so retyping the same text counts as unchanged.
		return !editText.getText().toString().equals(originalRemark);
	}

	public void onClear(View v) {
		editText.setText("");
	}

	public void onDone(View v) {

		KeyboardUtils.hideKeyboard(this);

		if (isRemarkChanged()) {
			initRootViews();
		} else {
			// Result code 1 equals RESULT_FIRST_USER, distinct from both RESULT_OK and
			// RESULT_CANCELED, so callers can tell this case apart.
			setResult(1);
			finish();
		}
	}

	public void initRootViews() {
		final String remark = editText.getText().toString();
		// The 2005 branch of handleMessage dismisses this progress dialog.
		ServiceClient.getInstance().updateRemark(userId, remark);
		showLoadingDialog(PromptDialog.iconProgress, StringRes2.xiu_gai_zhong);
	}

	final void confirmExit() {

		// With no change, leaving cancels at once; otherwise a dialog offers fang_qi and bao_cun,
		// each with its own click class.
		if (isRemarkChanged()) {
			KeyboardUtils.hideKeyboard(this);

			AlertDialog.Builder adb = new AlertDialog.Builder(this);
			adb.setTitle(StringRes2.ti_shi);
			adb.setMessage(StringRes2.bei_zhu_ming_yi_xiu_gsfbc);
			adb.setNegativeButton(StringRes2.fang_qi, new RemarkDialogConfirmClick(this));
			adb.setPositiveButton(StringRes2.bao_cun, new RemarkDialogCancelClick(this));
			adb.show();
		} else {
			cancelEdit();
		}
	}

	final void cancelEdit() {
		setResult(RESULT_CANCELED);
		finish();
	}

	@Override
	protected void onPause() {
		KeyboardUtils.hideKeyboard(this);
		super.onPause();
	}

	@Override
	public void onBackPressed() {
		confirmExit();
	}

	@Override
	protected boolean handleMessage(Message msg) {

		if (msg.what == 2005) {

			Bundle d = msg.getData();
			dismissLoadingState();

			// KEY_RESULT defaults to -1, so a missing code is a failure; on failure the screen
			// stays open for another try.
			if (d.getInt("KEY_RESULT", -1) == 0) {
				// Reads the field again rather than a saved copy, so the cached and returned
				// remark is whatever the field holds now.
				String remark = editText.getText().toString();
				UserNameHelper.cacheUserName(userId, remark);
				returnResult(remark);
			} else {
				showLoadingDialog(PromptDialog.iconFailed, StringRes2.xiu_gai_ming_cheng_shi_b);
				postDelayedRetry();
			}

			return true;
		}

		return false;
	}

	private final void returnResult(String remark) {
		Intent intent = new Intent();
		intent.putExtra("KEY_REMARK", remark);
		setResult(RESULT_OK, intent);
		finish();
	}

	public static void start(Activity context, int requestCode, int userId, String remark) {
		Intent intent = new Intent(context, RemarkEditAct.class);
		intent.putExtra("KEY_USER_ID", userId);
		intent.putExtra("KEY_REMARK", remark);
		context.startActivityForResult(intent, requestCode);
	}

	/**
	 * Fragment overload, so the result arrives in the fragment's onActivityResult rather than the
	 * activity's.
	 */
	public static void start(Fragment fragment, int requestCode, int userId, String remark) {
		Intent intent = new Intent(fragment.getActivity(), RemarkEditAct.class);
		intent.putExtra("KEY_USER_ID", userId);
		intent.putExtra("KEY_REMARK", remark);
		fragment.startActivityForResult(intent, requestCode);
	}
}
