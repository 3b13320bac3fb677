/*
 * Runs a join attempt for a voice session without a layout of its own. It shows a loading dialog
 * and calls the service's dissolveGroup for the group. It then either binds the current user to
 * the chatroom, shows a notice dialog, or finishes with a toast. Messages 2115, 2126 and 2127
 * drive each step. Each exit shown here goes through the overridden finish, which also clears the
 * static active flag that startJoin checks.
 */
package cn.talnerex.phonewo.activity.chatroom;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.activity.other.BaseAct;
import cn.talnerex.phonewo.custom_view.PromptDialog;
import cn.talnerex.phonewo.service.LoginUserManager;
import cn.talnerex.phonewo.service.ServiceClient;
import cn.talnerex.phonewo.utils.CallStateUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatroomJoinAct extends BaseAct {
	
	/**
	 * True from onCreate until finish; while it is set, startJoin ignores requests.
	 */
	private static boolean active = false;
	private int chatroomId;
	private int groupId;
	private String groupName;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		registerMessageIds(new int[]{
        	2115,
        	2126,
			2127,
		});
		
		overridePendingTransition(0, 0);
		// The extras come from startJoin and must be present.
		Bundle data = getIntent().getExtras();
		chatroomId = data.getInt("KEY_CHATROOM_ID");
		groupId = data.getInt("KEY_GROUP_ID");
		groupName = data.getString("KEY_GROUP_NAME");
		// 检查群是否存在
		ServiceClient.getInstance().dissolveGroup(groupId);
		// The loading dialog stays up until a failing 2126, any 2127 or finish dismisses it.
		showLoadingDialogText(PromptDialog.iconProgress, "");
		
		active = true;
	}
	
	@Override
	protected boolean handleMessage(Message msg) {
		boolean processed = false;
		switch (msg.what) {
		case 2115: 
			try {
				Bundle data = msg.getData();
				int result = data.getInt("KEY_RESULT");
				String strGroupInfo = data.getString("KEY_GROUP_INFO");
				// Result 0 carries the group as a JSON string. optInt returns 0 when "gms" is
				// missing, so a missing state shows the notice dialog, just as any value other
				// than 3 does.
				if (result == 0) {
					// 检查群组状态
					JSONObject groupInfoJson = new JSONObject(strGroupInfo);
					int groupState = groupInfoJson.optInt("gms");
					
					if (groupState == 3) {
						ServiceClient.getInstance().bindChatroom(LoginUserManager.getInstance().getCurrentUser().getUserId(), chatroomId, groupId, groupName);
					} else {
						initRootViews();
					}

				} else {
					showToastRes(StringRes2.jia_ru_shi_bai);
					finish();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			processed = true;
			break;
		case 2126:
			// Result 0 keeps waiting; any other result closes the screen with a toast.
			switch (msg.getData().getInt("KEY_RESULT")) {
			case 0:
				break;
			case 1100000:
				dismissLoadingState();
				showToastRes(StringRes2.dang_qian_yu_yin_hui_hygb);
				finish();
				break;
			
			default: 
				dismissLoadingState();
				showToastRes(StringRes2.jia_ru_shi_bai);
				finish();
				break;
			}
			processed = true;
			break;
		case 2127: 
			// Loading is dismissed for every 2127 result. This includes 1110001, which shows the
			// notice dialog instead of finishing; the dialog's button calls finish later.
			dismissLoadingState();
			switch (msg.getData().getInt("KEY_RESULT")) {
			case 0: 
				ChatroomHallAct.start(ChatroomJoinAct.this, false);
				finish();
				break;
			case 18:
				showToastRes(StringRes2.gai_yu_yin_hui_hua_ym);
				finish();
				break;
			case 21:
				showToastRes(StringRes2.ni_yi_bei_ti_chu_fj);
				finish();
				break;
			case 1110001:
				initRootViews();
				break;
			default:
				showToastRes(StringRes2.jia_ru_shi_bai);
				finish();
				break;
			}
			processed = true;
			break;
		}
		
		return processed;
	}


	// 显示语音会话提示框
	private void initRootViews() {
		// The dialog's only button finishes this activity through JoinDismissDialogListener.
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setMessage(StringRes2.yu_yin_hui_hua_lian_jsx);
		dialog.setTitle(StringRes2.ti_shi);
		dialog.setPositiveButton(StringRes2.wo_zhi_dao_le, new JoinDismissDialogListener(this));
		dialog.create().show();
	}
	
	
	
	@Override
	public void finish() {
		// Each close path in this class ends here, so the loading dialog and the active flag are
		// reset. The zero transition keeps the exit unanimated.
		dismissLoadingState();
		active = false;
		super.finish();
		overridePendingTransition(0, 0);
	}
	
	
	public static void startJoin(Context context, int chatroomId, int groupId, String groupName) {
		// The caller's context is used. FLAG_ACTIVITY_NEW_TASK is set regardless, so a
		// non-activity context also works.
		if (CallStateUtils.isInCall() || active) {
			return;
		}
		Intent intent = new Intent();
		intent.setClass(context, ChatroomJoinAct.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("KEY_CHATROOM_ID", chatroomId);
		intent.putExtra("KEY_GROUP_ID", groupId);
		intent.putExtra("KEY_GROUP_NAME", groupName);
		context.startActivity(intent);
	}
	

	
}
