/*
 * Shows the full text of an over-length message stored in a file. start passes the file path, and
 * initRootViews sets up the header and finds detailText. initViews then shows a progress dialog
 * and submits an OverLengthTextTask for that path to ThreadManager.
 */
package cn.talnerex.phonewo.activity.other;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.TextView;

import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.custom_view.PromptDialog;
import cn.talnerex.phonewo.service.ThreadManager;

public class SmsOverLengthTextDetailAct extends BaseAct{
	TextView detailText;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_sms_over_length_text_detail);
        initRootViews();
        // Runs after initRootViews so detailText is already found before the task is submitted.
        initViews();
    }
	
	@Override
	protected boolean handleMessage(Message msg) {
		return false;
	}
	
	private void initRootViews(){
		LayoutHolder header = getHeader();
		
		header.button1.setOnClickListener(new OverLengthCloseClickListener(this));
		header.textView.setText(StringRes2.wen_ben_xiang_qing);
		detailText = (TextView)findViewById(ViewIds.detail_txt);
		
	}
	
	private void initViews(){
		showLoadingDialog(PromptDialog.iconProgress, 0);
		// A missing extra gives a null path, which is handed to the task unchanged.
		String filePath = getIntent().getStringExtra("KEY_FILE_PATH");
		ThreadManager.getInstance().submit(new OverLengthTextTask(this, filePath));
	}
	
	/**
	 * 启动显示
	 * 
	 * @param context 调度Activity
	 * @param filePath 需要显示的文件地址
	 */
	public static void start(Context context, String filePath) {
		Intent intent = new Intent();
		intent.putExtra("KEY_FILE_PATH", filePath);
		intent.setClass(context, SmsOverLengthTextDetailAct.class);
		context.startActivity(intent);
	}
}
