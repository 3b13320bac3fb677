/*
 * Screen that shows the signed-in user's gold balance, name and avatar, and links to the daily
 * honey task and invite task screens. onCreate takes a UserHoney from the launch Intent, or builds
 * an empty one for the current user when none was passed, and calls updateChangeTime either way.
 * It then builds the views, so goldCountView exists before any message reaches handleMessage.
 * Message 2090 puts a new balance on screen when it is for this user. Message 2092 with result 0
 * and a task starts a HoneyLoadTask in the background.
 */
package cn.talnerex.phonewo.activity.other;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.activity.setting.DailyHoneyTask;
import cn.talnerex.phonewo.activity.setting.InviteTaskAct;
import cn.talnerex.phonewo.custom_view.SimpleAsyncImageView;
import cn.talnerex.phonewo.model.HoneyTask;
import cn.talnerex.phonewo.model.UserHoney;
import cn.talnerex.phonewo.service.DotTipSettings;
import cn.talnerex.phonewo.service.LoginUserManager;
import cn.talnerex.phonewo.service.ServiceClient;
import cn.talnerex.phonewo.service.ThreadManager;
import cn.talnerex.phonewo.service.UserDetailManager;
import cn.talnerex.phonewo.service.image_loader.AvatarLoadTask;
import cn.talnerex.phonewo.utils.GuideUtils;
import cn.talnerex.phonewo.utils.ViewAnimUtils;

public class MyHoney extends BaseAct implements View.OnClickListener {

	
	private LayoutHolder titleBar;
	private RelativeLayout detailLayout, dayOneHoneyLayout, shareTopicLayout;
	private SimpleAsyncImageView avatarView;
	private TextView nameView;
	TextView goldCountView;
	private UserHoney honey;
	private int maxNameLength = 8;
	int userId;
	ImageView redTipView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered before the views are created, so handleMessage depends on initRootViews
		// having run by the time a message is delivered.
		registerMessageIds(new int[]{2090, 2092});
		setContentView(LayoutIds.activity_my_honey);
		honey = (UserHoney) getIntent().getSerializableExtra("KEY_USERHONEY");
		// With no extra, the change time is sent as 0 and a blank UserHoney is kept for the
		// current user, so honey is never null after this block.
		if(honey != null){
			ServiceClient.getInstance().updateChangeTime(honey.getUserId(), (int) honey.getChangeTime());
		}else{
			int uid = LoginUserManager.getInstance().getCurrentUser().getUserId();
			ServiceClient.getInstance().updateChangeTime(uid, 0);
			honey = new UserHoney(uid);
		}
		initRootViews();
		
	}

	@Override
	public void onAttachedToWindow () {
		// Uses detailLayout as the guide target, so it depends on initRootViews having already run
		// from onCreate.
		GuideUtils.showGuide(this, "SDKEY_GUIDE_GET_GOLD",
				LayoutIds.guide_my_honey, 
				new int[] {ViewIds.guide_target}, 
				new View[] {detailLayout});
	}

	private void initRootViews() {
		titleBar = getHeader();
		titleBar.textView.setText(StringRes2.zhuan_jin_bi);
		titleBar.button1.setOnClickListener(new HoneyCloseListener(this));
		titleBar.button3.setVisibility(View.GONE);
		
		dayOneHoneyLayout = (RelativeLayout) findViewById(ViewIds.day_one_honey_rl);
		shareTopicLayout = (RelativeLayout) findViewById(ViewIds.share_topic_rl);
		
		nameView = (TextView) findViewById(ViewIds.my_honey_name);
		avatarView = (SimpleAsyncImageView) findViewById(ViewIds.my_honey_avatar);
		userId = LoginUserManager.getInstance().getCurrentUser().getUserId();
		goldCountView = (TextView) findViewById(ViewIds.gold_count);
		redTipView = (ImageView) findViewById(ViewIds.detail_red_tip);
		detailLayout = (RelativeLayout) findViewById(ViewIds.my_honey_detail_rl);
		
		String name = UserDetailManager.getInstance().getUserDetail(userId).getName();
		// Names longer than maxNameLength are cut and given "...": a 10-character name becomes its
		// first 8 characters plus "...", 11 in all, while an 8-character name is shown as it is.
		if(name.length() > maxNameLength){
			String reName = name.substring(0, maxNameLength);
			StringBuffer sb = new StringBuffer();
			sb.append(reName).append("...");
			nameView.setText(sb.toString());
		}else{
			nameView.setText(name);
		}
		if(honey != null){
			goldCountView.setText(String.valueOf(honey.getHoney()));
		}
		avatarView.setImageLoadTask(new AvatarLoadTask(userId, AvatarLoadTask.getDefaultAvatarRes(userId, AvatarLoadTask.DefaultAvatar.LARGE), 2.1474836E9F));

		dayOneHoneyLayout.setOnClickListener(this);
		shareTopicLayout.setOnClickListener(this);

		// The red dot next to the detail row is shown only while DotTipSettings reports flag 32.
		ViewAnimUtils.setVisibilityChanged(redTipView,
				DotTipSettings.hasFlag(32) ?
						View.VISIBLE : View.GONE);
		detailLayout.setOnClickListener(new HoneyDetailClickListener(this));
	}
	
	public static void start(Context context, UserHoney honey) {
		Intent intent = new Intent();
		intent.putExtra("KEY_USERHONEY", honey);
		intent.setClass(context, MyHoney.class);
		context.startActivity(intent);
	}
	
	@Override
	protected boolean handleMessage(Message msg) {
		Bundle data = msg.getData();
		// The user id is read before the switch, so both cases can use it, though only 2090
		// compares it with userId.
		int requestUserId = data.getInt("KEY_USER_ID");
		switch (msg.what) {
		case 2090:
			if (requestUserId == userId) {
				UserHoney honey = (UserHoney) data.getSerializable("KEY_USERHONEY");
				if (honey != null) {
					goldCountView.setText(String.valueOf(honey.getHoney()));
				}
			}
			break;
		case 2092:
			// A missing KEY_RESULT defaults to -1, which counts as failure, so a reload runs only
			// when the bundle holds 0 and a HoneyTask.
			int result = data.getInt("KEY_RESULT", -1);
			if (result == 0) {
				HoneyTask task = (HoneyTask) data.getSerializable("KEY_HONEYTASK");
				if (task != null) {
					ThreadManager.getInstance().submit(new HoneyLoadTask(this, this));
				}
			}
			break;
		default:
			break;
		}
		// Returns false for every message, handled or not.
		return false;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == ViewIds.day_one_honey_rl) {
			DailyHoneyTask.start(this);
		}else if (v.getId() == ViewIds.share_topic_rl) {
			InviteTaskAct.start(this);
		}
	}
	
}
