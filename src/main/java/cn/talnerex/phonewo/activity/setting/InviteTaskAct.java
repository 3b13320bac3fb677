/*
 * A BaseTaskAct screen for task id 1000300 whose detail button gets an
 * InviteTaskWechatClickListener. initRootViews returns the yao_qing_hao_you string and initViews
 * returns View.VISIBLE, where the other task screens here return an empty string and GONE.
 */
package cn.talnerex.phonewo.activity.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.model.HoneyTaskDetail;
import cn.talnerex.phonewo.utils.PinyinUtils;

public class InviteTaskAct extends BaseTaskAct {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getHeader().textView.setText(StringRes2.yao_qing_hao_you);
		// detailButton is used right after super.onCreate, so the base class must have set it by
		// then.
		detailButton.setOnClickListener(new InviteTaskWechatClickListener(this));
	}
	
	@Override
	protected void fillDetail(HoneyTaskDetail model) {
		model.setTaskType(0);
		model.setTaskDetail(getString(StringRes2.cheng_gong_fen_xiang_yao_qing_xxdsjptkhdmrmgptx1_c));
	}
	
	public static void start(Activity context) {
		Intent i = new Intent(context, InviteTaskAct.class);
		i.putExtra("KEY_TASK_ID", 1000300);
		context.startActivity(i);
	}
	
	@Override
	protected String initRootViews() {
		return PinyinUtils.getResString(StringRes2.yao_qing_hao_you);
	}
	@Override
	protected int initViews() {
		return View.VISIBLE;
	}
	
	@Override
	protected void loadTask() {
		taskTypeView.setText(StringRes2.ri_chang_ren_wu);
		// The reward line is jia_d_jin_bi formatted with the number 40.
		taskRewardView.setText(PinyinUtils.getFormattedString(StringRes2.jia_d_jin_bi, new Object[] { 40 }));
		taskIllustrationView.setText(StringRes2.cheng_gong_fen_xiang_yao_qing_xxdsjptkhdmrmgptx1_c);
	}
}
