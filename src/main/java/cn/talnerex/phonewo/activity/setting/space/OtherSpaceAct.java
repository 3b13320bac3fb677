/*
 * Space screen for viewing another user. It fills the header from intent extras, adds bottom call
 * and message buttons, and wires the add-friend, more-menu, blacklist and share actions to
 * separate listener classes. Data arrives asynchronously: the background loader, the friend task
 * and the user config (from cache or from a UserConfigManager listener) report back through
 * handleMessage or updateUserConfig. The profile detail list appears only after three loads have
 * each set a bit in loadFlags (config 1, detail list 2, whisper view 4), and it then stays behind
 * a lock view while intimacy is below 2.
 */
package cn.talnerex.phonewo.activity.setting.space;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.talnerex.phonewo.DimenRes;
import cn.talnerex.phonewo.DrawableResources;
import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.StringRes;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.activity.album.AlbumDetailBaseAct;
import cn.talnerex.phonewo.custom_view.IconButton;
import cn.talnerex.phonewo.custom_view.NonScrollGridView;
import cn.talnerex.phonewo.custom_view.PromptDialog;
import cn.talnerex.phonewo.listeners.ExtendOnClickListener;
import cn.talnerex.phonewo.model.AlbumDetailInfoList;
import cn.talnerex.phonewo.model.HoneyPosted;
import cn.talnerex.phonewo.model.HoneyTask;
import cn.talnerex.phonewo.model.UserConfig;
import cn.talnerex.phonewo.service.SharedStorageManager;
import cn.talnerex.phonewo.service.ThreadManager;
import cn.talnerex.phonewo.service.LoginUserManager;
import cn.talnerex.phonewo.service.MessageDispatcher;
import cn.talnerex.phonewo.service.UserConfigManager;
import cn.talnerex.phonewo.service.ServiceClient;
import cn.talnerex.phonewo.utils.PinyinUtils;
import cn.talnerex.phonewo.utils.ViewAnimUtils;

import java.util.ArrayList;
import java.util.List;

public class OtherSpaceAct extends BaseSpaceAct implements AdapterView.OnItemClickListener{

	private IconButton callButton;
	private IconButton bottomButton;
	
	private ImageView headerButton;
	private View photoView;
	private NonScrollGridView photoGridView;
	
	private View noPhotoView;
	private TextView inviteText;
	
	private View talkView2;
	private TextView talkCountText;
	private ImageView talkImage;
	private TextView talkText;
	
	UserConfig userConfig;
	
	private int loadFlags;
	
	boolean inBlacklist;
	private View profileLockView;
	
	private boolean requestSent=false;
	int fromType = 0;
	
	@Override
	protected void initRootViews(){
		
		// Header setup is skipped when there is no headerHolder. The title takes the KEY_USER_NAME
		// extra only when that extra is not blank; otherwise the existing text stays.
		if(headerHolder!=null){
        	ViewAnimUtils.setVisibilityChanged(headerHolder.imageView2, View.VISIBLE);
        	
        	String userName = getIntent().getStringExtra("KEY_USER_NAME");
        	// Defaults to 0. handleFriendRequestResult compares it with 1 before cancelling task
        	// 1001100.
        	fromType = getIntent().getIntExtra("KEY_FROM_TYPE", 0);
        	
        	if(!PinyinUtils.isBlank(userName))
        		headerHolder.textView.setText(getIntent().getStringExtra("KEY_USER_NAME"));
        	
        	headerHolder.imageView2.setImageResource(DrawableResources.ic_more_selector2);
        	headerHolder.imageView2.setOnClickListener(new OtherSpaceClickListener(this));
        	
        }
		
        headerButton = (ImageView) findViewById(ViewIds.space_header_button);
        // The bottom bar is inflated straight into space_layout so that the call and message
        // buttons exist for the lookups below; without it those lookups would return null.
        getLayoutInflater().inflate(LayoutIds.view_space_bottom, (ViewGroup) findViewById(ViewIds.space_layout));
        callButton = (IconButton) findViewById(ViewIds.icbtn_bottom_call);
        bottomButton = (IconButton) findViewById(ViewIds.icbtn_bottom);
        
        callButton.setOnClickListener(new OtherSpaceCallClickListener(this));
        bottomButton.setOnClickListener(new OtherSpaceMessageClickListener(this));
        
        // The add-friend listener reports through a toast. The button's visibility is later driven
        // by the friend state in updateUserConfig.
        headerButton.setOnClickListener(new OtherSpaceAddFriendClickListener(this).setAlert(ExtendOnClickListener.EAlertType.TOAST, getActivityContext()));
	}
	
	
	@Override
	protected void setContentMinHeight(int contentHeight){
		// Subtracts the bottom bar height from the content height, so a 1200px content height with
		// a 100px bar passes 1100 to the base class.
		super.setContentMinHeight(contentHeight - getResources().getDimensionPixelOffset(DimenRes.bottom_button_height));
	}
	
	
	final void findViews() {
		// Shows a confirmation dialog whose positive button hands off to
		// OtherSpaceBlacklistListener. The negative button has no listener, so it only closes the
		// dialog.
		AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
		dialog.setTitle(StringRes2.jia_ru_hei_ming_dan);
		dialog.setMessage(StringRes2.ni_jiang_bu_zai_jie_sdfdxxtshqchdfdsyltjl);
		dialog.setNegativeButton(StringRes2.qu_xiao, null);
		dialog.setPositiveButton(StringRes2.que_ding, new OtherSpaceBlacklistListener(this));
		dialog.show();
	}
	
	final void initViews14() {
		// A blacklisted user gets menu_in_blacklist. Otherwise friendsState 0 selects
		// menu_is_friend, and a null config or any other state selects menu_not_friend.
		// OtherSpaceMoreMenuListener receives item positions, so the order inside each array
		// matters.
		String[] menu;
		if (inBlacklist) {
			menu = getResources().getStringArray(StringRes.menu_in_blacklist);
		} else {
			if( userConfig != null && userConfig.getFriendsState() == 0){
				menu = getResources().getStringArray(StringRes.menu_is_friend);
			}else{
				menu = getResources().getStringArray(StringRes.menu_not_friend);
			}
		}
		
		showMenuDialog(getString(StringRes2.cao_zuo), menu, new OtherSpaceMoreMenuListener(this));
	}
	
	/**
	 * The dialog can be cancelled and also closes on an outside touch. The returned builder is not
	 * the dialog on screen, so later changes to it do not affect what is shown.
	 */
	private AlertDialog.Builder showMenuDialog(String title,
			String[] items, DialogInterface.OnClickListener listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(OtherSpaceAct.this);
		builder.setTitle(title);
		builder.setItems(items, listener);
		builder.setCancelable(true);
		AlertDialog alertDialog2 = builder.create();
		alertDialog2.setCanceledOnTouchOutside(true);
		alertDialog2.show();
		return builder;
	}
	
	private void bindListeners() {
		// Runs the friend lookup off the UI thread and passes the message handler so the result
		// can be posted back to this screen.
		Handler handler = getMessageHandler();
		int userId = this.userId;
        ThreadManager.getInstance().submit(new OtherSpaceLoadFriendTask(this, userId,handler));
		
	}

	@Override
	protected void initViews() {
		// Both loads finish asynchronously, so code that consumes their results must not assume
		// which one arrives first.
		loadUserConfig();
		bindListeners();
	}
	
	final void loadData() {
		// Confirmation dialog whose positive button runs OtherSpaceReloadListener; cancel only
		// dismisses it.
		AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
		dialog.setTitle(StringRes2.ti_shi);
		dialog.setMessage(StringRes2.qin_mi_du_bu_dao_san_xing_nkyxhwsdfmfshy);
		dialog.setNegativeButton(StringRes2.qu_xiao, null);
		dialog.setPositiveButton(StringRes2.que_ding, new OtherSpaceReloadListener(this));
		dialog.show();
	}

	final void refreshUserDetail() {
		
		// The honey count falls back to -1 when the key is absent. At 50 or more, progress is
		// shown and updateUserName is sent. At -1, a warning is shown, a retry is scheduled and
		// updateChangeTime is called for the logged-in user with 0. Any value from 0 to 49, for
		// example 49, gets a different warning and a retry.
		SharedStorageManager preferenceManager = SharedStorageManager.getInstance();
    	int honeyCount = preferenceManager.getUserStorage().getInt(
    			"SDKEY_MY_HONEY_NUM", -1);
    	
		if (honeyCount >= 50) {
			showLoadingDialogNow(PromptDialog.iconProgress, StringRes2.tian_jia_zhong);
			// 添加好友
			ServiceClient.getInstance().updateUserName(userId, userDetail!=null?userDetail.getName():"");
		} else {
			if(honeyCount == -1){
				showLoadingDialogNow(PromptDialog.iconWarning, StringRes2.huo_qu_feng_mi_shi_bai);
				postDelayedRetry();
				
				ServiceClient.getInstance().updateChangeTime(
					LoginUserManager.getInstance().getCurrentUser().getUserId(), 0);
			}else{
				showLoadingDialogNow(PromptDialog.iconWarning, StringRes2.dang_qian_feng_mi_zhi_bz);
				postDelayedRetry();
			}
			
		}
		
	}
	
	private boolean handleFriendRequestResult(Bundle data){
		// Returns true only when the bundle's user id matches this screen, and results 0 and
		// 1040003 both count as success. Request type 0 shows the request-sent dialog and cancels
		// task 1001100 only when intimacy is under 3, requestSent is still false and fromType is
		// not 1. Any other type shows success and hides the add-friend button.
		int result = data.getInt("KEY_RESULT", -1);
		int requestType = data.getInt("KEY_FRIEND_TYPE");
		if(userId == data.getInt("KEY_USER_ID")){
			if (result == 0 || result == 1040003) {
				if(requestType == 0){
					showLoadingDialogNow(PromptDialog.iconOk, StringRes2.hao_you_qing_qiu_yi_fa_cong);
					if( userConfig!=null &&userConfig.getIntimacy()<3 && !requestSent && fromType != 1){
						ServiceClient.getInstance().cancelTask(1001100);
					}
				}else{
					showLoadingDialogNow(PromptDialog.iconOk, StringRes2.tian_jia_cheng_gong);
					ViewAnimUtils.setVisibilityChanged(headerButton, View.GONE);
				}
				
				postDelayedRetry();
	    	} else {
	    		showLoadingDialogNow(PromptDialog.iconFailed, StringRes2.tian_jia_shi_bai);
				postDelayedRetry();
	    	}
			return true;
		}
		return false;
	}
	
	private void handleBlacklistResult(Bundle data) {
		// Results for other users are ignored. On success, message 2004 is dispatched and
		// OtherSpaceDismissListener is attached to the status dialog, so its action runs when that
		// dialog closes. Both outcomes schedule postDelayedRetry.
		int userId = data.getInt("KEY_USER_ID", 0);

		if (userId == this.userId) {
			if (data.getInt("KEY_RESULT", -1) == 0) { 
				MessageDispatcher.getInstance().dispatch(2004);
				showLoadingDialogNow(PromptDialog.iconOk, StringRes2.jia_ru_hei_ming_dan_cheng_gong)
						.setOnDismissListener(new OtherSpaceDismissListener(this));
			} else {
				showLoadingDialogNow(PromptDialog.iconFailed, StringRes2.jia_ru_hei_ming_dan_shi_bai);
			}
			postDelayedRetry();
		}

	}
	
	private void loadUserConfig() {
		int userId = this.userId;
		UserConfigManager sm = UserConfigManager.getInstance();
		// updateUserConfig runs first with the cached value, which may be null, so the UI gets a
		// default state at once. On a cache miss, UserConfigLoadTask loads in the background; on a
		// hit, OtherSpaceConfigCallback is registered for later updates.
		UserConfig config = sm.getCachedConfig(userId);

		updateUserConfig(config);
		if (config == null) {
			ThreadManager.getInstance().submit(new UserConfigLoadTask(this, this, userId));
		} else {
			fetchUserConfig(userId, this);
		}
	}
	
	protected void updateUserConfig(UserConfig config) {
		// A null config is replaced by an empty UserConfig, so userConfig is non-null after this
		// runs, and the add-friend button is hidden. friendsState 0 also hides the button; any
		// other state shows it.
		if (config == null) {
			config = new UserConfig();
			ViewAnimUtils.setVisibilityChanged(headerButton, View.GONE);
		} else {
			if (config.getFriendsState() == 0) {
				ViewAnimUtils.setVisibilityChanged(headerButton, View.GONE);
			} else {
				ViewAnimUtils.setVisibilityChanged(headerButton, View.VISIBLE);
			}
		}
		userConfig = config;
		setPhotoNumText(1);
	}
	
	@Override
	protected void showDetailList(ListView detailListView, List<ProfileItem> details) {
		// Sets load bit 2 only after the base class has filled the list.
		super.showDetailList(detailListView, details);
		setPhotoNumText(2);
	}

	private void loadRelation() {
		// Triggered by message 2030 to reload the relation on a worker thread.
		ThreadManager.getInstance().submit(new UserConfigUiTask(this, this));
	}
	
	private static void fetchUserConfig(final int userId, OtherSpaceAct act) {
		UserConfigManager sm = UserConfigManager.getInstance();
		// The method is static and receives the activity explicitly; the callback gets the
		// activity back as its target argument instead of holding a reference to it.
		sm.addListener(userId, new OtherSpaceConfigCallback(), act);
	}

	@Override
	protected void prepareHeader() {
		int userId = this.userId;
		// The background image and the blog list are loaded by TZoneBackgroundLoader on the thread
		// pool, not on the UI thread.
		ThreadManager.getInstance().submit(new TZoneBackgroundLoader(this, this, userId));
	}
	
	@Override
	protected int getTargetUserId() {
        // Falls back to the logged-in user's id when no KEY_USER_ID extra was passed.
        return getIntent().getIntExtra("KEY_USER_ID", LoginUserManager.getInstance().getCurrentUser().getUserId());
	}

	@Override
	protected boolean handleMessage(Message msg) {
		Bundle data = msg.getData();
		// Every case handled here returns true; unknown codes go to the base class, and its answer
		// is returned.
		boolean handled = true;
		switch (msg.what) {
		case 1:
			// Only messages for this user update inBlacklist. msg.obj is cast to Boolean and
			// unboxed.
			if (msg.arg1 == userId) {
				inBlacklist = (Boolean) msg.obj;
			}
			break;
		case 2012:
			handleBlacklistResult(data);
			break;
		case 2013:
			// On a successful result for this user, inBlacklist clears, the contact is re-added
			// through updateUserName, and requestSent is set so that a later friend-request result
			// skips cancelling task 1001100. Both outcomes post a check after 2000 ms.
			if (data.getInt("KEY_USER_ID") == userId) {
				dismissLoadingState();
				int result = data.getInt("KEY_RESULT", -1);
				if (result == 0) {
					inBlacklist = false;
					showLoadingDialogNow(PromptDialog.iconOk, StringRes2.que_xiao_hei_ming_dang_cheng_gone);
					postDelayedCheck(2000);
					// 联系人放入好友列表
					ServiceClient.getInstance().updateUserName(userId, userDetail == null ? "" : userDetail.getName());
					requestSent = true;
				} else {
					showLoadingDialogNow(PromptDialog.iconFailed, StringRes2.que_xiao_hei_ming_dang_shi_bai);
					postDelayedCheck(2000);
				}
			}
			break;
		case 2015:
			handleFriendRequestResult(data);
			break;
		case 2030:
			loadRelation();
			break;
		case 2092:
			// When task 1001100 reports result 0, OtherSpaceShowHintTask is posted after 1500 ms.
			// A missing task object or any other id is ignored.
			HoneyTask ht = (HoneyTask) data.getSerializable("KEY_HONEYTASK");
			int result = data.getInt("KEY_RESULT");
			if(ht!= null && ht.getTaskId() == 1001100 && result == 0){
				Runnable runnable = new OtherSpaceShowHintTask(this);
				getMessageHandler().postDelayed(runnable, 1500);
			}
			break;
		default:
			handled = super.handleMessage(msg);
			break;
		}
		return handled;
	}
	
	@Override
	protected View createPhotoView(ViewGroup parent, List<HoneyPosted> photoList) {
		// The photo section is inflated once and cached in photoView; later calls only switch
		// visibility and the adapter. A null or empty list shows noPhotoView and leaves the
		// previous grid adapter in place.
		View container = photoView;
		if(container == null){
			container = getLayoutInflater().inflate(LayoutIds.view_space_photo, parent, false);
			photoView = container;
			photoGridView = (NonScrollGridView) container.findViewById(ViewIds.photo_grid_view);
			noPhotoView = container.findViewById(ViewIds.space_no_photo);
			inviteText = (TextView) container.findViewById(ViewIds.space_invite);
			photoGridView.setOnItemClickListener(this);
			inviteText.setOnClickListener(new OtherSpaceShareClickListener(this));
		}
		
		if(photoList != null && photoList.size() > 0){
			ViewAnimUtils.setVisibilityChanged(photoGridView, View.VISIBLE);
			ViewAnimUtils.setVisibilityChanged(noPhotoView, View.GONE);
			photoGridView.setAdapter(new PhotoGridAdapter(photoList));
		}else{
			ViewAnimUtils.setVisibilityChanged(photoGridView, View.GONE);
			ViewAnimUtils.setVisibilityChanged(noPhotoView, View.VISIBLE);
		}
		
		
		return container;
	}
	
	@Override
	protected View createWhisperView(ViewGroup parent,
			List<HoneyPosted> talkList, String symbol, int talkTotalCount) {
		// Inflated once and cached in talkView2. A count below 0 leaves the count text unchanged;
		// 0 makes it unclickable and any positive count makes it clickable.
		View container = talkView2;
		if(container == null){
			container = getLayoutInflater().inflate(LayoutIds.view_space_private_talk, parent, false);
			talkView2 = container;
			talkImage = (ImageView) container.findViewById(ViewIds.talk_image);
			talkText = (TextView) container.findViewById(ViewIds.talk_text);
			talkCountText = (TextView) container.findViewById(ViewIds.space_talk_num);
			talkCountText.setOnClickListener(new OtherSpaceTalkClickListener(this));
		}
		
		if(talkTotalCount >= 0){
			if(talkTotalCount>0){
				talkCountText.setClickable(true);
			}else{
				talkCountText.setClickable(false);
			}
			talkCountText.setText(getString(StringRes2.dong_tai_d, talkTotalCount));
		}
		
		if(talkList != null && talkList.size()>0){
			// Only the first post is previewed. talkLayout from the base class is shown or hidden
			// as a whole, and the click listener on talkView2 is replaced for each new first post.
			HoneyPosted posted = talkList.get(0);
			ViewAnimUtils.setVisibilityChanged(talkLayout, View.VISIBLE);
			loadPostedThumb(talkImage, posted);
			talkText.setText(posted.getContent());
			talkView2.setOnClickListener(new OtherSpacePostClickListener(this, posted));
		}else{
			ViewAnimUtils.setVisibilityChanged(talkLayout, View.GONE);
		}
		
		// Load bit 4 is set whether or not there were any posts.
		setPhotoNumText(4);
		return container;
	}

	private void setPhotoNumText(int flag){
		// Bits only accumulate and are never cleared here. For example, config (1) plus detail
		// list (2) gives 3, and the whisper view (4) brings the value to 7, which is what
		// adjustContentHeight waits for.
		loadFlags |= flag;
		adjustContentHeight(loadFlags);
	}
	
	protected void adjustContentHeight(int firedFlags) {
		// Needs all three bits and a config; otherwise the whole detail section is hidden.
		// Negative intimacy counts as 0, so -3 shows the lock. The lock view is inflated and added
		// only once. Intimacy 0 or 1 shows the lock and hides the list; 2 or more shows the list.
		if ((firedFlags & 7) == 7 && userConfig != null) {
			int intimacy = userConfig.getIntimacy();
			if (intimacy < 0) {
				intimacy = 0;
			}
			if (profileLockView == null) {
				profileLockView = getLayoutInflater().inflate(LayoutIds.view_space_profile_lock, detailListLayout, false);
				detailListLayout.addView(profileLockView);
			}
			if (intimacy < 2) {
				ViewAnimUtils.setVisibilityChanged(profileLockView, View.VISIBLE);
				ViewAnimUtils.setVisibilityChanged(detailListView, View.GONE);
			} else {
				ViewAnimUtils.setVisibilityChanged(profileLockView, View.GONE);
				ViewAnimUtils.setVisibilityChanged(detailListView, View.VISIBLE);
			}
			ViewAnimUtils.setVisibilityChanged(detailListLayout, View.VISIBLE);
		} else {
			ViewAnimUtils.setVisibilityChanged(detailListLayout, View.GONE);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Opens album detail at the tapped position with the loaded photos, the paging symbol and
		// the total count. photos must be an ArrayList for the cast to succeed. A missing
		// userDetail passes an empty name and gender 0.
		AlbumDetailInfoList albumInfo = new AlbumDetailInfoList();
		albumInfo.setList((ArrayList<HoneyPosted>)photos);
		albumInfo.setSymbol(photoSymbol);
		albumInfo.setCount(photoCount);
		AlbumDetailBaseAct.startDetailWithData(this, 0, userId, userDetail == null?"":userDetail.getName(),
				userDetail == null?0:userDetail.getGender(), albumInfo, position, 1);
		
	}
	
}
