/*
 * Shows the bound phone number and handles the reply to an unbind request. The header's close icon
 * and the unbind row get listener objects that hold this activity. When message 2050 arrives with
 * result 0, the screen clears the phone number on the in-memory user, reloads TMasterInfo through
 * ServiceClient, dispatches 2049 and finishes; any other result shows a failure dialog and calls
 * postDelayedRetry.
 */
package cn.talnerex.phonewo.activity.setting;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.activity.other.BaseAct;
import cn.talnerex.phonewo.activity.other.LayoutHolder;
import cn.talnerex.phonewo.custom_view.PromptDialog;
import cn.talnerex.phonewo.service.LoginUserManager;
import cn.talnerex.phonewo.service.MessageDispatcher;
import cn.talnerex.phonewo.service.ServiceClient;

public class UnBindPhoneAct extends BaseAct {
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_unbind_phone);
		registerMessageIds(new int[]{
				2050
		});
		LayoutHolder header = getHeader();
		header.textView.setText(StringRes2.bang_ding_shou_ji_hao);
		TextView tv = (TextView) findViewById(ViewIds.alreadybind_text_username_tips);
		tv.setText(getString(StringRes2.bang_ding_shou_ji_hao));
		TextView tv1 = (TextView) findViewById(ViewIds.alreadybind_text_username);
		// The number is read once, at creation, so the text view does not follow later changes.
		String username = LoginUserManager.getInstance().getCurrentUser().getPhoneNumber();
		tv1.setText(username);
		if (header != null) {
			header.imageView1.setOnClickListener(new UnBindPhoneCloseListener(this));
		}
		View view = findViewById(ViewIds.alreadybind_text_unbindRl);
		view.setOnClickListener(new UnBindPhoneClickListener(this));
	}

	@Override
	protected boolean handleMessage(Message msg) {
		boolean handled = false;
		Bundle data = msg.getData();
		switch (msg.what) {
		case 2050:
			// The default of -1 makes a missing result count as failure; the Sina and Tencent
			// screens default to 0 instead.
			int result = data.getInt("KEY_RESULT", -1);
			if (result == 0) {
				// The number is cleared before the dispatch, so the current user object already
				// holds the empty number when 2049 is sent.
				LoginUserManager.getInstance().getCurrentUser().setPhoneNumber("");
				ServiceClient.getInstance().loadTableInto("TMasterInfo", new UnBindPhoneDatabaseCallback(this));
				MessageDispatcher.getInstance().dispatch(2049);
				finish();
			} else {
				showLoadingDialogNow(PromptDialog.iconFailed, StringRes2.jie_chu_bang_ding_shi_bai);
				postDelayedRetry();
			}
			handled = true;
			break;
		}
		return handled;
	}
	
	
	/**
	 * Builds a notice dialog that does not close on an outside touch; its single button has a null
	 * listener, so a tap only dismisses it.
	 */
	final void initViews() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(StringRes2.cao_zuo));
		builder.setMessage(getString(StringRes2.zhi_shao_yi_bang_ding_yz));
		builder.setPositiveButton(StringRes2.wo_zhi_dao_le, null);
		AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
	
	
}
