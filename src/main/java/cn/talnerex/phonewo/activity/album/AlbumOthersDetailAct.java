/*
 * Photo pager for another user's album. A bottom bar shows the owner's avatar, name, gender icon
 * and charisma rating, plus like, chat and share actions. On create it first inflates the bottom
 * bar, then fills it from the intent and a cached UserDetail; if nothing is cached, it fetches the
 * detail and applies the 2002 reply. The like icon and count follow the current page through
 * bindPhotos and onPositionChanged. The post shown when a result returns is used to open the
 * report screen, or, after a report succeeds, to refetch the thread before finishing.
 */
package cn.talnerex.phonewo.activity.album;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.talnerex.phonewo.DrawableResources;
import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.activity.other.ReportAct;
import cn.talnerex.phonewo.adapter.AlbumAdapter;
import cn.talnerex.phonewo.custom_view.SimpleAsyncImageView;
import cn.talnerex.phonewo.listeners.ExtendOnClickListener;
import cn.talnerex.phonewo.model.HoneyPosted;
import cn.talnerex.phonewo.model.UserDetail;
import cn.talnerex.phonewo.service.AlbumService;
import cn.talnerex.phonewo.service.MessageDispatcher;
import cn.talnerex.phonewo.service.UserNameHelper;
import cn.talnerex.phonewo.service.UserDetailManager;
import cn.talnerex.phonewo.service.image_loader.AvatarLoadTask;
import cn.talnerex.phonewo.service.image_loader.AvatarLoadTask.DefaultAvatar;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoViewAttacher;

public class AlbumOthersDetailAct extends AlbumDetailBaseAct {
	
	/**
	 * Indexed by the KEY_USER_GENDER extra: 0 gives the man icon and 1 the woman icon.
	 */
	private static final int[] genderIcons = {DrawableResources.ic_sex_man2, DrawableResources.ic_sex_woman2};
	
	private AlbumAdapter adapter;
	
	private RelativeLayout likeLayout;
	
	/**
	 * likeIcon and likeText are package-visible because LikeClickListener updates them directly
	 * when a like is made.
	 */
	ImageView likeIcon;
	
	private TextView chatButton, nameView;
	
	private SimpleAsyncImageView avatarView;
	
	private RatingBar charismaBar;
	
	TextView likeText;
	
	private UserDetail userDetail;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 2002 carries the user detail replies requested by loadUserInfo.
		registerMessageIds(new int[]{2002});
		// initRootViews must run before loadUserInfo, because loadUserInfo uses the views that
		// initBottomView looks up.
		initRootViews();
		loadUserInfo();
	}

	@Override
	protected void bindPhotos(ViewPager viewPager, ArrayList<HoneyPosted> postList) {
		if(this.adapter == null){
			adapter = new AlbumAdapter(getActivityContext(), postList);
			viewPager.setAdapter(adapter);
		}else{
			adapter.notifyDataSetChanged();
		}
		// The like state is refreshed only when the pager's index still falls inside postList.
		int currentPosition = viewPager.getCurrentItem();
		if(currentPosition < postList.size()){
			HoneyPosted post = postList.get(currentPosition);
			updateLikeState(post);
		}
	}
	
	private void updateLikeState(HoneyPosted post){
		if (post.isCommended()) {
			likeIcon.setImageResource(DrawableResources.ic_priase_comment_selected);
		} else {
			likeIcon.setImageResource(DrawableResources.ic_zan);
		}
		// A count below 1 shows the plain "zan" label instead of a number. For example, 0 shows
		// the label and 3 shows "3".
		String likeDesc = post.getCommendNum() < 1 ? getBaseContext()
				.getString(StringRes2.zan) : String.valueOf(post.getCommendNum());

		likeText.setText(likeDesc);
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The post is read before the request code is checked. It is null when postList no longer
		// holds the current page.
		int currentPosition = viewPager.getCurrentItem();
		HoneyPosted honeyPosted = currentPosition < postList.size() ? postList.get(currentPosition) : null;
		switch(requestCode){
		// For request code 1, result code 3 opens ReportAct for the shown post with request code
		// 2. That result then returns through case 2.
		case 1:
			switch(resultCode){
			case 3:
				if (honeyPosted != null)
					ReportAct.startReportForResult(AlbumOthersDetailAct.this, 2, honeyPosted.getUserID(), honeyPosted.getThreadID());
				break;
			}
			break;
		case 2:
			// After a successful report, message 2110 is broadcast and the thread detail is
			// fetched again before this screen closes.
			if (Activity.RESULT_OK == resultCode) {
				Message msg = Message.obtain();
				msg.what = 2110;
				MessageDispatcher.getInstance().dispatch(msg);
				if (honeyPosted != null)
					AlbumService.getInstance().fetchThreadDetail(honeyPosted.getThreadID(), honeyPosted.getThreadID(), honeyPosted.getUserID(), 1, honeyPosted.getGroupId());
				finish();
			} else {
				super.onActivityResult(requestCode, resultCode, data);
			}
			break;
		default:
			super.onActivityResult(requestCode, resultCode, data);
			break;
		}
	}
	
	@Override
	protected boolean handleMessage(Message msg) {
		Bundle data = msg.getData();
		switch(msg.what){
		case 2002:{
			// The reply's KEY_USER_ID is compared with this page's userId. Only a successful reply
			// for that same user updates the rating.
			int type = data.getInt("KEY_USER_ID");
			int code = data.getInt("KEY_RESULT");
			if(type == userId && code == 0){
				userDetail = (UserDetail) data.getSerializable("KEY_USER_DETAIL");
				if(userDetail != null){
					charismaBar.setRating(userDetail.getStarLevel());
				}
			}
		}break;
		}
		return super.handleMessage(msg);
	}
	
	
	private void initRootViews(){
		titleBar.imageView2.setOnClickListener(new ShareClickListener(this));
		// The inflated bar is added into the base class's bottomView container.
		bottomView.addView(initBottomView());
	}
	
	private View initBottomView(){
		View bottomView = View.inflate(this, LayoutIds.view_album_detail_others_bottom, null);
		avatarView = (SimpleAsyncImageView) bottomView.findViewById(ViewIds.head);
		charismaBar = (RatingBar) bottomView.findViewById(ViewIds.charisma);
		likeText = (TextView) bottomView.findViewById(ViewIds.zan);
		likeLayout = (RelativeLayout) bottomView.findViewById(ViewIds.zan_rl);
		likeIcon = (ImageView) bottomView.findViewById(ViewIds.zan_icon);
		chatButton = (TextView) bottomView.findViewById(ViewIds.chat);
		nameView = (TextView) bottomView.findViewById(ViewIds.name);
		return bottomView;
	}
	
	private void loadUserInfo(){
		AvatarLoadTask.loadAvatar(avatarView, userId, DefaultAvatar.NORMAL);
		UserNameHelper.bindUserName(userId, nameView, userName);
		setGenderDrawable(getIntent().getIntExtra("KEY_USER_GENDER", 0));
		// A cached detail sets the rating at once. Otherwise fetchUserDetail is called, and the
		// rating is set when the 2002 reply arrives.
		userDetail = UserDetailManager.getInstance().getUserDetail(userId);
		if(userDetail != null){
			charismaBar.setRating(userDetail.getStarLevel());
		}else{
			UserDetailManager.getInstance().fetchUserDetail(userId, 0);
		}
		chatButton.setOnClickListener(new ChatClickListener(this));
		// The like listener is set to report through a toast. LikeClickListener itself only
		// returns when the user is offline or not logged in.
		likeLayout.setOnClickListener(new LikeClickListener(this).setAlert(ExtendOnClickListener.EAlertType.TOAST, getActivityContext()));
		avatarView.setOnClickListener(new AvatarClickListener(this));
		nameView.setOnClickListener(new NameClickListener(this));
	}
	
	private void setGenderDrawable(int gender){
		int icon = 0;
		// Any gender other than 0 or 1 leaves icon at 0, and 0 means no left drawable is shown.
		if(gender == 0 || gender == 1){
			icon = genderIcons[gender];
		}
		nameView.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
	}
	

	@Override
	protected void onPositionChanged(int position) {
		// Each page change updates the like state and the attacher for the new post before the
		// base class handles the position.
		HoneyPosted post = postList.get(position);
		updateLikeState(post);
		photoAttacher = (PhotoViewAttacher) adapter.getAttachers().get(position);
		super.onPositionChanged(position);
	}
}
