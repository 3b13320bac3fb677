/*
 * A BaseTaskAct screen that only supplies texts: the header title, a detail model with task type
 * 1, and the type, reward and illustration strings. initRootViews returns an empty string and
 * initViews returns View.GONE.
 */
package cn.talnerex.phonewo.activity.setting;

import android.os.Bundle;
import android.view.View;

import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.model.HoneyTaskDetail;

public class IntimacyTask extends BaseTaskAct {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getHeader().textView.setText(StringRes2.qin_mi_du_ren_wu);
	}
	
	@Override
	protected void fillDetail(HoneyTaskDetail model) {
		model.setTaskType(1);
		model.setTaskDetail(getString(StringRes2.tong_guo_liao_tian_ti_gao_hqtyh));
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
	protected void loadTask() {
		taskTypeView.setText(StringRes2.mu_biao_ren_wu);
		taskRewardView.setText(StringRes2.jia_ling_dao_liang_bai_feng_mi);
		// The illustration reuses the same string given to the detail model in fillDetail.
		taskIllustrationView.setText(StringRes2.tong_guo_liao_tian_ti_gao_hqtyh);
	}
}
