/*
 * Starts phone-number registration and reacts to two service results. Message 2032 is the
 * registration result, and 2034 leads on to the code verification screen; only 2034 is registered
 * here. setRegisterOnCreate(false) is called before super.onCreate so the flag is already in place
 * during base setup. handleMessage branches on KEY_RESULT and ignores results that arrive while
 * the screen is paused.
 */
package cn.talnerex.phonewo.activity.other;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import cn.talnerex.phonewo.DrawableResources;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.custom_view.PromptDialog;
import cn.talnerex.phonewo.service.ServiceClient;
import cn.talnerex.phonewo.utils.ViewAnimUtils;

public class RegisterAct extends BasePhoneVeifyAct {
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the value is in place while the base class initializes.
        setRegisterOnCreate(false);
        super.onCreate(savedInstanceState);
        registerMessageIds(new int[]{2034});
        initViews();

        // The listener sits on the decor view, so it covers touches anywhere in the window.
        getWindow().getDecorView().setOnTouchListener(new RegisterTouchListener(this));
    }

    private void initViews() {
        thirdLoginLayout.setVisibility(View.VISIBLE);
        // Hides the Tencent row, leaving the Sina row as the visible third-party option; that row
        // then gets the item selector background.
        ViewAnimUtils.setVisibilityChanged(tencentAccountLayout, View.GONE);
        sinaAccountLayout.setBackgroundResource(DrawableResources.bg_mine_item_selector);
        headerViews.textView.setText(StringRes2.zhu_ce);
        headerViews.button3.setVisibility(View.VISIBLE);
        headerViews.button3.setText(StringRes2.bang_zhu);

        sinaAccountLayout.setOnClickListener(new SinaLoginClickListener(this));
        tencentAccountLayout.setOnClickListener(new TencentLoginClickListener(this));
        headerViews.button3.setOnClickListener(new RegisterAgreementClickListener(this));
    }

    @Override
    protected boolean handleMessage(Message msg) {
        Bundle extras = msg.getData();
    	boolean result = true;
    	switch (msg.what) {
            case 2032:
                // A missing KEY_RESULT reads as -1 and falls to the default failure branch.
                int error = extras.getInt("KEY_RESULT", -1);
                // The message counts as handled but is otherwise ignored while paused, so no
                // dialog or navigation starts from a screen in the background.
                if (isPaused()) return true;
                switch (error) {
                    case 0:
                        initRootViews();
                        break;
                    // Error 1020009 shows a toast and hands the number to LoginAct. This screen
                    // then finishes, so back does not return here.
                    case 1020009:
                        showToastRes(StringRes2.gai_shou_ji_hao_ma_yjzcqzjdl);
                        LoginAct.launch(this, phoneNumber, LoginAct.ELoginType.NONE);
                        finish();
                        break;
                    default:
                        // Any other code, for example -1, shows the failure icon with the
                        // registration-failed text and then calls postDelayedRetry.
                        showLoadingDialogNow(PromptDialog.iconFailed, StringRes2.zhu_ce_shi_bai);
                        postDelayedRetry();
                }
                break;
            case 2034:
                error = extras.getInt("KEY_RESULT", -1);
                if (isPaused()) return true;
                switch (error) {
                    case 0:
                        dismissLoadingState();
                        // On success the loading state is cleared and the verification screen
                        // opens with forgetPassword false, so it titles itself for registration.
                        RegisterVerifyAct.start(getActivityContext(), countryCode, phoneNumber, false);
                        break;
                    default:
                        showLoadingDialogNow(PromptDialog.iconFailed, StringRes2.zhu_ce_shi_bai);
                        postDelayedRetry();
                }
                break;

    	default:
    		// Unknown message ids return false, marking them as not handled here.
    		result = false;
    		break;
		}
    	return result;
	}
    
    protected void initRootViews() {
        // The account name is the country code followed by the phone number, both inherited
        // fields; for example "86" and "13800000000" give "8613800000000".
        ServiceClient.getInstance().registerAccount(countryCode + phoneNumber, "", (byte) 2);
    }
}
