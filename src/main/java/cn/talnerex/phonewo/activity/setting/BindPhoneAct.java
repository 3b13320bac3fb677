/*
 * Binds a phone number to the logged-in account as the first step of phone verification; the base
 * class supplies countryCode, phoneNumber and the header. A 2032 reply with result 0 sends the
 * bind request. The bind request's 2050 reply opens BindPhoneVerifyAct with the same number, and a
 * successful 2051 closes this screen. Failures show a failure dialog and a delayed retry.
 */
package cn.talnerex.phonewo.activity.setting;

import android.os.Bundle;
import android.os.Message;

import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.activity.other.BasePhoneVeifyAct;
import cn.talnerex.phonewo.custom_view.PromptDialog;
import cn.talnerex.phonewo.service.LoginUserManager;
import cn.talnerex.phonewo.service.ServiceClient;

public class BindPhoneAct extends BasePhoneVeifyAct
{

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        registerMessageIds( new int[] { 2050, 2051 } );
        headerViews.textView.setText( StringRes2.bang_ding_shou_ji_hao );
    }

    protected void initRootViews()
    {
        // The current user's password is sent along with the country code joined directly to the
        // number, with no separator; for example "86" and "5550100" become "865550100".
        ServiceClient.getInstance().bindPhone(
                LoginUserManager.getInstance().getCurrentUser().getPassword(), countryCode + phoneNumber );
    }

    @Override
    protected boolean handleMessage( Message message )
    {
        Bundle extras = message.getData();
        switch( message.what )
        {
            case 2032:
            {
                int result = extras.getInt( "KEY_RESULT", -1 );
                if( result == 0 )
                {
                    initRootViews();
                }
                else if( result == 1020009 )
                {
                    showLoadingDialogNow( PromptDialog.iconFailed, StringRes2.gai_hao_ma_yi_jing_bei_bang_ding );
                    postDelayedRetry();
                }
                else
                {
                    showLoadingDialogNow( PromptDialog.iconFailed, 0 );
                    postDelayedRetry();
                }
            }
                // Codes 2032, 2050 and 2051 always return true, whatever their result; only other
                // codes fall through to false.
                return true;
            case 2050:
            {
                int result = extras.getInt( "KEY_RESULT", -1 );
                if( result == 0 )
                {
                    dismissLoadingState();
                    // The same country code and number are passed on, so the verify screen can
                    // resend and check against that number.
                    BindPhoneVerifyAct.start( getActivityContext(), countryCode, phoneNumber );
                }
                else
                {
                    showLoadingDialogNow( PromptDialog.iconFailed, 0 );
                    postDelayedRetry();
                }
            }
                return true;
            case 2051:
            {
                int result = extras.getInt( "KEY_RESULT", -1 );
                // For 2051 only success is acted on, and it closes this screen; other results are
                // left as they are here.
                if( result == 0 )
                {
                    finish();
                }
            }
                return true;
            default:
                break;
        }
        return false;
    }

}
