/*
 * Lets the user pick one or more report categories against a user, thread or group and submit
 * them. Five row containers toggle five checkboxes, and each checkbox gets a change listener built
 * with its index, 0 to 4. initViews turns reportMask into a comma list of category numbers 1 to 5.
 * The reply comes back as message 2060 and is acted on only when its KEY_TASK_FLAG equals this
 * instance's taskFlag. The static launchers fill different subsets of the intent extras read in
 * onCreate.
 */
package cn.talnerex.phonewo.activity.other;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.custom_view.PromptDialog;
import cn.talnerex.phonewo.listeners.ExtendOnClickListener;
import cn.talnerex.phonewo.utils.PinyinUtils;

public class ReportAct extends BaseAct implements View.OnClickListener {
	private CheckBox pornCheckBox = null;
	private CheckBox tortCheckBox = null;
	private CheckBox sensitiveInfoCheckBox = null;
	private CheckBox reactionaryCheckBox = null;
	private CheckBox othersCheckBox = null;
	
	/**
	 * Read from the intent in onCreate. Absent int extras default to 0, and an absent thread id
	 * stays null.
	 */
	int userId;
	int receiveId;
	String threadId;
	/**
	 * In initViews, bit i (0 to 4) stands for category number i+1.
	 */
	int reportMask;
	int groupId;
	Button submitButton;
	/**
	 * Built from toString() when the instance is constructed, so it differs between instances
	 * whenever their toString values differ.
	 */
	final String taskFlag = "ReportAct"+ toString();
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_report);
		registerMessageIds(new int[]{2060});
		Intent intent = getIntent();
		userId = intent.getIntExtra("KEY_USER_ID", 0);
		threadId = intent.getStringExtra("KEY_THREAD_ID");
		receiveId = intent.getIntExtra("KEY_RECEIVE_ID", 0);
		groupId = intent.getIntExtra("KEY_GROUP_ID", 0);
		initRootViews();
	}
	
	private void initRootViews(){
		getHeader().textView.setText(StringRes2.ju_bao);
		LinearLayout porn = (LinearLayout)findViewById(ViewIds.report_porn_container);
		LinearLayout tort = (LinearLayout)findViewById(ViewIds.report_tort_container);
		LinearLayout sensitiveInfo = (LinearLayout)findViewById(ViewIds.report_sensitive_info_container);
		LinearLayout reactionary = (LinearLayout)findViewById(ViewIds.report_reactionary_container);
		LinearLayout others = (LinearLayout)findViewById(ViewIds.report_others_container);
		
		porn.setOnClickListener(this);
		tort.setOnClickListener(this);
		sensitiveInfo.setOnClickListener(this);
		reactionary.setOnClickListener(this);
		others.setOnClickListener(this);
		
		pornCheckBox = (CheckBox)findViewById(ViewIds.check_box1);
		tortCheckBox = (CheckBox)findViewById(ViewIds.check_box2);
		sensitiveInfoCheckBox = (CheckBox)findViewById(ViewIds.check_box3);
		reactionaryCheckBox = (CheckBox)findViewById(ViewIds.check_box4);
		othersCheckBox = (CheckBox)findViewById(ViewIds.check_box5);
		
		// Each listener gets the index of its checkbox, 0 to 4, in the same order as the rows.
		pornCheckBox.setOnCheckedChangeListener(new ReportCheckChangeListener(this,0));
		tortCheckBox.setOnCheckedChangeListener(new ReportCheckChangeListener(this,1));
		sensitiveInfoCheckBox.setOnCheckedChangeListener(new ReportCheckChangeListener(this,2));
		reactionaryCheckBox.setOnCheckedChangeListener(new ReportCheckChangeListener(this,3));
		othersCheckBox.setOnCheckedChangeListener(new ReportCheckChangeListener(this,4));
		
		submitButton = (Button)findViewById(ViewIds.btn_submit);
		// The submit listener is configured with the DIALOG alert type, and the result of setAlert
		// is what gets attached.
		submitButton.setOnClickListener(new ReportSubmitClickListener(this).setAlert(ExtendOnClickListener.EAlertType.DIALOG, this));
	}
	
	/** Joins the checked report items (bits of reportMask) as a comma separated list. */
	final String initViews(){
		int[] values = new int[]{1,2,3,4,5};
		StringBuilder sb = new StringBuilder();
		int mask = reportMask;
		int shift;
		// The comma flag puts a separator only before the second and later items.
		boolean comma = false;
		// Example: mask 21 (binary 10101) gives "1" at i=0, nothing at i=1, ",3" at i=2, nothing
		// at i=3 and ",5" at i=4, so the result is "1,3,5". A mask of 0 gives an empty string, and
		// bits above 4 are ignored.
		for(int i=0;i<values.length;i++){
			shift = mask >>> i;
			if((shift & 1) != 0){
				if(comma){
					sb.append(",");
				}
				comma = true;
				sb.append(values[i]);
			}
		}
		return sb.toString();
	}

	@Override
	protected boolean handleMessage(Message msg) {
		switch(msg.what){
			case 2060:
				Bundle bundle = msg.getData();
				String flag = bundle.getString("KEY_TASK_FLAG");
				// Replies with another instance's flag, or no flag, fall through and return false.
				if(taskFlag.equals(flag)){
					// A missing result reads as -1 and is treated as failure.
					int reportResult = bundle.getInt("KEY_RESULT", -1);
					if(reportResult==0){
						// Only the success dialog gets ReportDismissListener, so only a successful
						// report acts on dismissal.
						showLoadingDialogNow(PromptDialog.iconOk, StringRes2.ju_bao_cheng_gong)
									.setOnDismissListener(new ReportDismissListener(this));
						postDelayedRetry();
					}else{
						showLoadingDialogNow(PromptDialog.iconFailed, StringRes2.ju_bao_shi_bai);
						postDelayedRetry();
					}
					return true;
				}
				break;
		}
		return false;
	}

	/**
	 * 举报用户
	 * @param userId 被举报人id
	 */
	static public void startReport(Context context, int userId) {
		// Passes a null thread id, so no KEY_THREAD_ID extra is added.
		startReportWithThread(context, userId, null);
	}
	
	/**
	 * @param sourceActivity 源Activity，用于startActivityForResult
	 * @param userId 被举报人id
	 */
	static public void startReportForResult(Activity sourceActivity, int requestCode, int userId, String threadId) {
		// A thread id that PinyinUtils.isBlank rejects is left out, and the activity then reads it
		// as null.
		Intent intent = new Intent(sourceActivity, ReportAct.class);
		intent.putExtra("KEY_USER_ID", userId);
		if (!PinyinUtils.isBlank(threadId))
			intent.putExtra("KEY_THREAD_ID", threadId);
		sourceActivity.startActivityForResult(intent, requestCode);
	}
	
	static public void startReportWithThread(Context context, int userId, String threadId) {
		Intent intent = new Intent(context, ReportAct.class);
		intent.putExtra("KEY_USER_ID", userId);
		if (!PinyinUtils.isBlank(threadId))
			intent.putExtra("KEY_THREAD_ID", threadId);
		context.startActivity(intent);
	}
	
	static public void startReportWithReceiver(Context context, int userId, int receiverId, String threadId) {
		Intent intent = new Intent(context, ReportAct.class);
		intent.putExtra("KEY_USER_ID", userId);
		// The receiver id is stored under KEY_RECEIVE_ID; the other launchers leave it out, so it
		// reads as 0.
		intent.putExtra("KEY_RECEIVE_ID", receiverId);
		if (!PinyinUtils.isBlank(threadId))
			intent.putExtra("KEY_THREAD_ID", threadId);
		context.startActivity(intent);
	}

	/**
	 * Group reports carry no thread id, and the result comes back to sourceActivity under
	 * requestCode.
	 */
	static public void startReportForGroupResult(Activity sourceActivity, int requestCode ,int groupId ,int userId) {
		Intent intent = new Intent(sourceActivity, ReportAct.class);
		intent.putExtra("KEY_GROUP_ID", groupId);
		intent.putExtra("KEY_USER_ID", userId);
		sourceActivity.startActivityForResult(intent, requestCode);
	}

	@Override
	public void onClick(View v) {
		// Tapping a row toggles its checkbox, which fires that box's change listener just as a
		// direct tap would.
		int id = v.getId();
		if (id == ViewIds.report_porn_container) { pornCheckBox.toggle(); }
		else if (id == ViewIds.report_tort_container) { tortCheckBox.toggle(); }
		else if (id == ViewIds.report_sensitive_info_container) { sensitiveInfoCheckBox.toggle(); }
		else if (id == ViewIds.report_reactionary_container) { reactionaryCheckBox.toggle(); }
		else if (id == ViewIds.report_others_container) { othersCheckBox.toggle(); }
		
	}
}
