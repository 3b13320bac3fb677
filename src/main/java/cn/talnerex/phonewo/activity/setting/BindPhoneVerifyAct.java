/*
 * Second step of phone binding: it checks the code for the number passed in by start and can
 * resend the code. onVerifyError sends verifyPhone with the password, the joined number and the
 * entered code, and the reply comes back as 2051. A resend calls initVerifyViews to repeat the
 * bind request, whose 2050 reply is relabelled 2034 and handed to the superclass. On success a
 * dialog is shown, and its dismiss listener takes the next step.
 */
package cn.talnerex.phonewo.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.activity.other.BaseVeifyAct;
import cn.talnerex.phonewo.custom_view.PromptDialog;
import cn.talnerex.phonewo.service.LoginUserManager;
import cn.talnerex.phonewo.service.ServiceClient;

public class BindPhoneVerifyAct extends BaseVeifyAct
{
    private String countryCode;
    private String phoneNumber;

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        // 2051 answers the code, 2050 a resent bind request. Messages not handled below go to the
        // superclass handler.
        registerMessageIds( new int[] { 2051, 2050 } );
        // These fields feed initVerifyViews; onVerifyError reads the same two extras again
        // straight from the intent.
        countryCode = getIntent().getStringExtra( "KEY_COUNTRY_CODE" );
        phoneNumber = getIntent().getStringExtra( "KEY_PHONE_NUMBER" );
        // 设置标题
        headerViews.textView.setText( StringRes2.bang_ding_shou_ji_hao );
    }

    public static void start( Context context, String countryCode, String phoneNumber )
    {
        Intent intent = new Intent( context, BindPhoneVerifyAct.class );
        intent.putExtra( "KEY_PHONE_NUMBER", phoneNumber );
        intent.putExtra( "KEY_COUNTRY_CODE", countryCode );
        context.startActivity( intent );
    }

    @Override
    protected void onVerifyError( String errorCode )
    {
        // A progress dialog is shown first. The incoming string is passed as verifyPhone's third
        // argument, after the password and the number joined with no separator.
        showLoadingDialogNow( PromptDialog.iconProgress, 0 );
        ServiceClient.getInstance().verifyPhone(
                LoginUserManager.getInstance().getCurrentUser().getPassword(),
                getIntent().getStringExtra( "KEY_COUNTRY_CODE" )
                        + getIntent().getStringExtra( "KEY_PHONE_NUMBER" ), errorCode );
    }

    @Override
    protected boolean handleMessage( Message message )
    {
        boolean isThisPageMessage = false;
        Bundle extras = message.getData();
        switch( message.what )
        {
            case 2051:
            {
                int result = extras.getInt( "KEY_RESULT", -1 );
                if( result == 0 )
                {
                    showLoadingDialogNow( PromptDialog.iconOk, StringRes2.bang_ding_cheng_gong );
                    // On success, BindPhoneVerifyDismissListener runs when the dialog closes;
                    // postDelayedRetry is called on both branches.
                    getLoadingDialog().setOnDismissListener( new BindPhoneVerifyDismissListener( BindPhoneVerifyAct.this ) );
                    postDelayedRetry();
                }
                else
                {
                    showLoadingDialogNow( PromptDialog.iconFailed, StringRes2.yan_zheng_ma_cuo_wu );
                    postDelayedRetry();
                }
            }
                isThisPageMessage = true;
                break;

            case 2050:
            {
                // A resent bind request answers as a resent registration code does.
                Message resent = Message.obtain( message );
                // Message.obtain makes a copy, so changing what affects only the copy, which keeps
                // the same data bundle contents.
                resent.what = 2034;
                return super.handleMessage( resent );
            }
            default:
                break;
        }
        if( isThisPageMessage )
        {
            return true;
        }
        else
        {
            // Codes this page doesn't handle, and the relabelled resend reply, are left to
            // BaseVeifyAct's handler.
            return super.handleMessage( message );
        }
    }

    @Override
    protected void initVerifyViews()
    {
        // Resends the code: the bind request again, with the password and the joined number.
        ServiceClient.getInstance().bindPhone(
                LoginUserManager.getInstance().getCurrentUser().getPassword(), countryCode + phoneNumber );
    }
}
