/*
 * A verification-code screen with a 60-second resend countdown. The countdown is a chain of
 * MSG_COUNTDOWN messages sent to the activity's own message handler; while it runs, the resend
 * button, its layout and the header back button are disabled and the back key is swallowed.
 * Dispatched results 2034 (resend) and 2001 (verify) update the UI, and 2001 is processed only
 * while verifyPending is set. Subclasses supply initVerifyViews and onVerifyError.
 */
package cn.talnerex.phonewo.activity.other;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.custom_view.PromptDialog;
import cn.talnerex.phonewo.utils.ViewAnimUtils;

public abstract class BaseVeifyAct extends BaseAct {
    
     protected abstract void onVerifyError(String msg);
     protected abstract void initVerifyViews();
     private final int RESEND_SECONDS = 60;
     private int countdownSeconds = RESEND_SECONDS;
     private final int MSG_COUNTDOWN = 1;
     
     /**
      * Countdown trace: onCreate shows 60 and queues a tick, then each tick while the count is
      * above zero decrements and re-queues, so the display runs 59 down to 0. The tick that finds
      * 0 resets to 60, clears and hides the timer, re-enables the controls and restores the opaque
      * orange text. Id 2032 is registered but falls to default and returns false.
      */
     @Override
    protected boolean handleMessage(Message msg) {
        final Bundle data = msg.getData();
        boolean ret = true;
        switch (msg.what) {
	        case MSG_COUNTDOWN: 
	            if(countdownSeconds > 0) {
	                countdownSeconds--;
	                startCountdown();
	            } else {
	                countdownSeconds = RESEND_SECONDS;
	                resendTimerText.setText("");
	                resendTimerLayout.setVisibility(View.GONE);
	                resendButton.setEnabled(true);
	                headerViews.button1.setEnabled(true);
	                resendLayout.setEnabled(true);
	                resendButton.setTextColor(0xffff8c00);
	            }
	            break;
            case 2001: {
                    // Results arriving while no verify request is pending are left unhandled;
                    // clearing the flag makes duplicates unhandled too.
                    if (!verifyPending) {
                        ret = false;
                        break;
                    }
                    verifyPending = false;
                    // A missing KEY_RESULT reads as -1 and so takes the generic error path.
                    int result = data.getInt("KEY_RESULT", -1);
                    int userId = data.getInt("KEY_USER_ID", 0);
                    if(result == 1020023){
                     	showLoadingDialogNow(PromptDialog.iconFailed, StringRes2.gai_hao_ma_bei_feng);
                         postDelayedRetry();
                        break;
                     }
                    if(result == 1020024){
                    	showLoadingDialogNow(PromptDialog.iconFailed, StringRes2.ni_de_zhang_hao_you_yyyzwgbfj);
                        postDelayedRetry();
                        break;
                    }
                    // Success needs both a non-zero user id and result 0; it shows nothing here.
                    // Each failure path shows a failure dialog and schedules postDelayedRetry
                    // after 1500 ms.
                    if (userId != 0 && result == 0) {
                        break;
                    }
                    showLoadingDialogNow(PromptDialog.iconFailed, StringRes2.yan_zheng_ma_cuo_wu);
                    postDelayedRetry();
                    break;
                }
            case 2034: {
                int result = msg.getData().getInt("KEY_RESULT", -1);
                switch (result) {
                    // On success, hide the progress bar and restart the countdown from
                    // countdownSeconds (60 after a completed cycle), dimming the resend text with
                    // a 0x66 alpha. Any other result keeps the controls enabled.
                    case 0:
                        resendProgressBar.setVisibility(View.GONE);
                        startCountdown();
                        resendButton.setEnabled(false);
                	      headerViews.button1.setEnabled(false);
                	      resendLayout.setEnabled(false);
                	      resendButton.setTextColor(Color.parseColor("#66E0A902"));
                        break;
                    default:
                        showLoadingDialogNow(PromptDialog.iconFailed, StringRes2.cong_fa_shi_bai);
                        postDelayedRetry();
                        resendProgressBar.setVisibility(View.GONE);
                        break;
                }
                break;
            }
            default:
                ret = false;
        }
        return ret;
    }
    
    @Override
    protected boolean hasTouchClose() {
        return false;
    }
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Returning true consumes the back key while the countdown is running.
    	if(keyCode == KeyEvent.KEYCODE_BACK) {
    		if( !shouldHandleBackKey()) {
    			return true;
    		}
    	}
		return super.onKeyDown(keyCode, event);
	}
    
    @Override
	protected boolean shouldHandleBackKey() {
		// The countdown is idle only when the count has been reset to RESEND_SECONDS, so back is
		// allowed only then.
		return countdownSeconds == RESEND_SECONDS;
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_verify);
        registerMessageIds(new int[] { 2034, 2001, 2032 });
        headerViews = getHeader();
        verifyCodeEditText = (EditText) findViewById(ViewIds.verify_code);
        verifySubmitButton = (Button) findViewById(ViewIds.submit);
        resendButton = (Button) findViewById(ViewIds.verify_code_resend);
        resendTimerText = (TextView) findViewById(ViewIds.verify_code_resend_timer);
        resendProgressBar = (ProgressBar) findViewById(ViewIds.resend_loading_progress);
        resendLayout = (RelativeLayout) findViewById(ViewIds.verify_resend_rl);
        resendTimerLayout = (RelativeLayout) findViewById(ViewIds.verify_resend_timer_rl);
        // Controls start disabled because the countdown is started at the end of onCreate.
        resendLayout.setEnabled(false);
        resendButton.setEnabled(false);
        headerViews.button1.setEnabled(false);

        resendButton.setOnClickListener(new ResendClickListener(this));
        verifySubmitButton.setOnClickListener(new SubmitClickListener(this));
        startCountdown();
        addCodeTextWatcher();
    }
    
    // Shows the remaining seconds and schedules the next countdown tick
    private void startCountdown() {
        resendTimerText.setText("" + countdownSeconds);
        ViewAnimUtils.setVisibilityChanged(resendTimerLayout, View.VISIBLE);
        // Pending ticks are removed in BaseAct.onDestroy through removeCallbacksAndMessages.
        getMessageHandler().sendEmptyMessageDelayed(MSG_COUNTDOWN, 1000L);
    }

    
    private void addCodeTextWatcher() {
        verifyCodeEditText.addTextChangedListener(new InputWatcher(this));
    }
    
    EditText verifyCodeEditText;
    Button verifySubmitButton;
    protected Button resendButton;
    private TextView  resendTimerText;
    protected LayoutHolder headerViews;
    ProgressBar resendProgressBar;
    RelativeLayout resendLayout;
    RelativeLayout resendTimerLayout;
    /**
     * Must be true before a 2001 result arrives for it to be processed; handleMessage resets it.
     */
    boolean verifyPending = false;
}
