/*
 * Runs a bottom-sheet share panel over a translucent background. onCreate registers message 2092,
 * fades the activity in and slides the invite layout up over 150 ms. The back key runs
 * hideWithAnimation, which slides the panel down and fades the background, with
 * HideAnimationListener attached to the slide. onActivityResult forwards results to
 * weiboSsoHandler when it is set. A successful 2092 reply that carries a HoneyTask shows a
 * gold-gain prompt.
 */
package cn.talnerex.phonewo.activity.other;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import cn.talnerex.phonewo.AnimRes;
import cn.talnerex.phonewo.DrawableResources;
import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.custom_view.PromptDialog;
import cn.talnerex.phonewo.model.HoneyTask;

public class ShareBaseAct extends BaseAct{
	private View inviteLayout;
	private TextView cancelButton;
	private View bgView;
	public int shareType;
	/**
	 * Null unless assigned, and while it is null onActivityResult forwards nothing.
	 */
	public com.weibo.sdk.android.a.a weiboSsoHandler;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		registerMessageIds(new int[]{2092});
		setContentView(LayoutIds.activity_share_option);
		// Called right after setContentView in onCreate, so the fade applies to this activity's
		// opening transition.
		overridePendingTransition(AnimRes.fade_in_anim, AnimRes.fade_out_anim);
		initRootViews();
		Animation anim = AnimationUtils.loadAnimation(this, AnimRes.slide_in_from_bottom);
		anim.setDuration(150);
		// setAnimation only attaches the slide-in; it runs once the layout is first drawn.
		inviteLayout.setAnimation(anim);
	}

	@Override
	protected boolean hasTouchClose(){
		return false;
	}
	
	@Override
	protected int getBackgroundResId(){
		return DrawableResources.translucent_background;
	}
	
	
	private void initRootViews() {
		bgView = findViewById(ViewIds.bg_view);
		inviteLayout = findViewById(ViewIds.invite_layout);
		cancelButton = (TextView) findViewById(ViewIds.cancel);
		cancelButton.setOnClickListener(new ShareBaseClickListener(this));
		bgView.setOnClickListener(new ShareBaseSecondClickListener(this));
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if(weiboSsoHandler!=null){
			weiboSsoHandler.a(requestCode, resultCode, data);
		}
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// A back key down starts the hide animation and is consumed; every other event, including
		// the back key up, goes to the default dispatch.
		if(event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK){
			hideWithAnimation();
			return true;
		}else{
			return super.dispatchKeyEvent(event);
		}
	}
	
	public void hideWithAnimation(){
		Animation anim = AnimationUtils.loadAnimation(this, AnimRes.slide_out_to_bottom);
		anim.setDuration(150);
		// Fill-after keeps the panel at its end position once the 150 ms slide finishes, so it
		// does not snap back before the listener reacts.
		anim.setFillEnabled(true);
		anim.setFillAfter(true);
		inviteLayout.setAnimation(anim);
		anim.setAnimationListener(new HideAnimationListener(this));
		inviteLayout.startAnimation(anim);
		Animation bgAnim = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
		bgAnim.setFillAfter(true);
		bgView.setAnimation(anim);
		bgView.startAnimation(bgAnim);
	}

	@Override
	protected boolean handleMessage(Message msg) {
		Bundle bundle = msg.getData();
		switch (msg.what) {
		case 2092:
			int error = bundle.getInt("KEY_RESULT", -1);
			// A missing result reads as -1 and shows nothing; a successful reply without a
			// HoneyTask also shows nothing.
			if(error==0){
				HoneyTask honeyTask = (HoneyTask)bundle.getSerializable("KEY_HONEYTASK");
				if(honeyTask!=null){
					// The getHoney value fills the formatting argument of the jia_d_jin_bi string.
					showLoadingDialogText(PromptDialog.iconGainGold,getString(StringRes2.jia_d_jin_bi,honeyTask.getHoney()));
					postDelayedRetry();
				}
			}
			break;
		}
    	// Returns false even after showing the prompt, so the message is never marked as consumed
    	// here.
    	return false;
	}
}
