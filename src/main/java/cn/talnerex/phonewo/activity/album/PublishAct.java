/*
 * Screen for publishing one photo to the user's album. On create it opens the image picker at once
 * with a limit of 1. A picked image is resolved to a file path and handed to ImagePublishTask on
 * ThreadManager. The ok button, enabled only once an attachment exists, goes through
 * SubmitClickListener. That listener uploads the attachment (reply 2026) or publishes directly
 * (reply 2027). Both replies are matched by requestTag. A successful publish returns RESULT_OK.
 * The 2002 reply keeps starLevel current, and a starLevel of 0 blocks publishing.
 */
package cn.talnerex.phonewo.activity.album;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.activity.media.ImageSelectAct;
import cn.talnerex.phonewo.activity.media.MediaUtils;
import cn.talnerex.phonewo.activity.other.BaseAct;
import cn.talnerex.phonewo.custom_view.PromptDialog;
import cn.talnerex.phonewo.model.SecreatAttach;
import cn.talnerex.phonewo.model.UserDetail;
import cn.talnerex.phonewo.service.AlbumService;
import cn.talnerex.phonewo.service.LoginUserManager;
import cn.talnerex.phonewo.service.ThreadManager;
import cn.talnerex.phonewo.service.UserDetailManager;
import cn.talnerex.phonewo.utils.PinyinUtils;
import cn.talnerex.phonewo.utils.TimeUtils2;

public class PublishAct extends BaseAct {
	
	/**
	 * Passed as the third argument to ImageSelectAct.startAlbumWithLimit.
	 */
	private final int mode = 1;
	
	private View overlay;
	
	ImageView imageView;
	
	private ImageButton okButton,cancelButton;
	
	private int userId;
	
	float locationAccuracy;
	
	/**
	 * Stays 0 until a UserDetail for this user is known. SubmitClickListener refuses to publish
	 * while it is 0.
	 */
	int starLevel = 0;
	
	/**
	 * Set to the uploaded attachment's name once the upload succeeds, and cleared after the post
	 * is published. While it is non-blank, SubmitClickListener skips the upload and only submits
	 * the post.
	 */
	String imagePath;
	
	/**
	 * A fresh tag is made on each submit tap. It is the only tag whose 2026 and 2027 replies this
	 * screen accepts.
	 */
	String requestTag;
	
	/**
	 * Null until an image is ready. It enables the ok button and decides whether cancelling the
	 * picker closes the screen.
	 */
	SecreatAttach attachment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_publish);
		// 2026 is the upload reply, 2027 the publish reply and 2002 the user detail reply.
		registerMessageIds(new int[]{2026, 2027, 2002});
		// The views must be looked up before initViews wires them and sets the ok button's state.
		initRootViews();
		initViews();
		loadUserInfo();
		ImageSelectAct.startAlbumWithLimit(this,
				1, mode);
	}
	
	private void initRootViews(){
		imageView = (ImageView) findViewById(ViewIds.image_view);
		okButton = (ImageButton) findViewById(ViewIds.btn_ok);
		cancelButton = (ImageButton) findViewById(ViewIds.btn_cancel);
	}
	
	private void initViews(){
		okButton.setOnClickListener(new SubmitClickListener(this));
		cancelButton.setOnClickListener(new CancelClickListener(this));
		// A View reads no android:enabled from its layout (only a TextView does), so the ok
		// button's first state, disabled with no attachment yet, is set here.
		updateOkButtonState();
	}
	
	private void loadUserInfo(){
		// The cached detail, if any, is applied at once. The fetch refreshes it, and its 2002
		// reply is checked against this userId.
		userId = LoginUserManager.getInstance().getCurrentUser().getUserId();
		applyStarLevel(UserDetailManager.getInstance().getUserDetail(userId));
		UserDetailManager.getInstance().fetchUserDetail(userId, 0);
	}
	
	private void applyStarLevel(UserDetail userDetail){
		if (userDetail != null) {
			starLevel = userDetail.getStarLevel();
		}
	}
	
	@Override
	public void onBackPressed() {
		if(overlay == null){
			super.onBackPressed();
		}
	}
	
	public static void start(Context context, boolean justFinish){
		Intent intent = new Intent(context,PublishAct.class);
		// When this is false, a successful publish also opens AlbumListAct. startForResult sets no
		// extra, so the value read back defaults to true.
		intent.putExtra("KEY_JUST_FINISH", justFinish);
		context.startActivity(intent);
	}
	
	public static void startForResult(Activity activity,int requestCode){
		activity.startActivityForResult(new Intent(activity, PublishAct.class),
				requestCode);
	}
	
	@Override
	protected boolean hasTouchClose() {
		return false;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch(requestCode){
		case 1:
			if(Activity.RESULT_OK == resultCode){
				// The picked content Uri is turned into a file path. A blank path does nothing and
				// leaves the screen open.
				String filePath = MediaUtils.getPathFromUri(this, data.getData());
				if(!PinyinUtils.isBlank(filePath)){
					showLoadingDialogNow(PromptDialog.iconProgress, 0);
					ThreadManager.getInstance()
						.submit(new ImagePublishTask(this , this, filePath));
				}
			}else{
				// If the picker is cancelled before any attachment exists, the screen closes with
				// no transition animation. With an attachment already present, it stays open.
				if(attachment == null){
					finish();
					overridePendingTransition(0, 0);
				}
			}
			break;
		default:
			super.onActivityResult(requestCode, resultCode, data);
			break;
		}
	}
	
	final void updateOkButtonState(){
		try {
			// The ok button is enabled only when an attachment exists.
			if(attachment == null){
				okButton.setEnabled(false);
			}else{
				okButton.setEnabled(true);
			}
		} catch (Exception e) {
			okButton.setEnabled(false);
			e.printStackTrace();
		}
	}
	
	final void submitPost(){
		// The only per-post values are requestTag, the attachment, the formatted current time and
		// locationAccuracy. The other arguments are fixed.
		String secretTime = TimeUtils2.format(TimeUtils2.now());
		AlbumService.getInstance()
		.submitSecretTask(requestTag, -1, 6, "", attachment,
				secretTime, "", locationAccuracy, "", 11000022,"",0);
	}
	
	@Override
	protected boolean handleMessage(Message msg) {
		Bundle data = msg.getData();
		// A reply without KEY_RESULT reads as -1, which is handled as a failure.
		int errCode = data.getInt("KEY_RESULT",-1);
		boolean consumed = false;
		// Upload and publish replies to other screens carry another task flag.
		if ((msg.what == 2026 || msg.what == 2027) && !TextUtils.equals(requestTag, data.getString("KEY_TASK_FLAG"))) {
			return false;
		}
		switch(msg.what){
		case 2002:{
			int code = data.getInt("KEY_RESULT", -1);
			if(code == 0){
				UserDetail userDetail = (UserDetail) data
						.getSerializable("KEY_USER_DETAIL");
				// Only the logged-in user's detail updates starLevel.
				if(userDetail.getUserId() == userId){
					applyStarLevel(userDetail);
				}
			}
			consumed = true;
		}break;
		case 2026:{
			switch(errCode){
			case 0:
				// After a successful upload, the attachment and its name are kept and the post is
				// published at once. A later retry therefore skips the upload.
				attachment = (SecreatAttach) data.getSerializable("KEY_EXTRA_DATA");
				imagePath = attachment.getAttachName();
				submitPost();
				break;
			default:
				showLoadingDialogNow(PromptDialog.iconFailed, StringRes2.fa_bu_shi_bai);
				postDelayedRetry();
				break;
			}
			consumed = true;
		}break;
		case 2027:{
			switch(errCode){
				case 0:
					{
						// imagePath is cleared so that nothing carries over to another publish.
						imagePath = null;
						dismissLoadingState();
						setResult(Activity.RESULT_OK);
						finish();
						// The extra defaults to true, so by default the screen only closes.
						boolean justFinish = getIntent().getBooleanExtra("KEY_JUST_FINISH", true);
						if (!justFinish) {
							AlbumListAct.startActivity2(getActivityContext());
						}
					}
					break;
				case -1003:{
				    dismissLoadingState();
				    String message = data.getString("KEY_CONTENT");
				    AlertDialog.Builder builder = new AlertDialog.Builder(this);
				    builder.setTitle(StringRes2.ti_shi);
				    builder.setMessage(message);
				    builder.setPositiveButton(StringRes2.wo_zhi_dao_le,null);
				    AlertDialog dialog = builder.create();
				    dialog.show();
				    // falls through to the generic failure handling
				}
				default:
					dismissLoadingState();
					showLoadingDialog(PromptDialog.iconFailed, StringRes2.fa_bu_shi_bai_dian_jcx);
					postDelayedRetry();
					break;
			}
			consumed = true;
		}break;}
		// Only messages this screen consumes return true. Other ids return false, and replies
		// carrying another task flag have already returned false above.
		return consumed;
	}
}
