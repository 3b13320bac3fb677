/*
 * A task screen built on BaseTaskAct for task id 1000100. start launches it with that id, the
 * overrides supply the header, detail model and task texts, and handleMessage reacts to message
 * 2092 carrying the claim result. Results 0 and 1020027 both disable and recolour the detail
 * button. Each outcome shows its own prompt dialog and then schedules a delayed retry.
 */
package cn.talnerex.phonewo.activity.setting;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.custom_view.PromptDialog;
import cn.talnerex.phonewo.model.HoneyTask;
import cn.talnerex.phonewo.model.HoneyTaskDetail;

public class DailyHoneyTask extends BaseTaskAct {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getHeader().textView.setText(StringRes2.mei_ri_qian_dao);
		bindViews();
	}
	
	/**
	 * Has no body, so calling it from onCreate has no effect.
	 */
	private void bindViews() {
		
	}
	@Override
	protected void fillDetail(HoneyTaskDetail model) {
		model.setTaskType(0);
		model.setTaskDetail(getString(StringRes2.yong_hu_mei_ri_ke_qdyc));
	}
	
	public static void start(Activity context) {
		Intent i = new Intent(context, DailyHoneyTask.class);
		// handleMessage ignores any 2092 reply whose KEY_TASK_ID differs from this value, so the
		// two numbers must stay equal.
		i.putExtra("KEY_TASK_ID", 1000100);
		context.startActivity(i);
	}
	
	@Override
	protected String initRootViews() {
		return "";
	}
	@Override
	protected int initViews() {
		return View.GONE;
	}
	@Override
	protected boolean handleMessage(Message msg) {
		Bundle b = msg.getData();
		final int result = b.getInt("KEY_RESULT", -1);
		
		switch (msg.what) {
		case 2092:
			// Replies for other task ids skip the loading-state dismissal and go straight to the
			// superclass.
			if (b.getInt("KEY_TASK_ID", 0) != 1000100) {
				break;
			}
			dismissLoadingState();
			
			// Both success and 1020027 leave the button disabled, so the claim cannot be triggered
			// again from this screen.
			if (result == 0 || result == 1020027) {
				detailButton.setEnabled(false);
				detailButton.setText(StringRes2.yi_cai_mi);
				detailButton.setTextColor(Color.parseColor("#fcdfa5"));
			}

			if (result == 0) {
				HoneyTask ht = (HoneyTask)b.getSerializable("KEY_HONEYTASK");
				// On success the honey amount from the returned HoneyTask is formatted into the
				// message text.
				showLoadingDialogText(PromptDialog.iconGainGold, getString(StringRes2.gong_xi_ni_cai_dao_dfmfxgpy, ht.getHoney()));
				postDelayedRetry();
			} else if (result == 1020027) {
				showLoadingDialogNow(PromptDialog.iconWarning, StringRes2.ni_jing_tian_yi_jing_cai_guo_mi_l);
				postDelayedRetry();
			} else {
				showLoadingDialogNow(PromptDialog.iconFailed, StringRes2.cai_mi_shi_bai);
				postDelayedRetry();
			}
			break;
		}
		
		// Even a handled 2092 is passed on, so the superclass result decides the return value.
		return super.handleMessage(msg);
	}
	@Override
	protected void loadTask() {
		taskTypeView.setText(StringRes2.ri_chang_ren_wu);
		taskRewardView.setText(StringRes2.jia_60_120_jin_bi);
		taskIllustrationView.setText(StringRes2.mei_ri_ke_qian_dao_yclxqdkhdgdjb);
	}
}
