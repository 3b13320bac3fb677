/*
 * Handles the verification step after registration or a password reset. start packs the country
 * code, phone number and forget-password flag into the intent, and initViews reads them back and
 * picks the header title. initVerifyViews re-sends the registration request, with "-1" as the
 * second argument in forget-password mode and an empty string otherwise. onVerifyError hashes the
 * entered code and submits it through loginWithPassword while a progress dialog shows.
 */
package cn.talnerex.phonewo.activity.other;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.custom_view.PromptDialog;
import cn.talnerex.phonewo.service.ServiceClient;
import cn.talnerex.phonewo.utils.HashUtils;

public class RegisterVerifyAct extends BaseVeifyAct {
    private String countryCode;
    private String phoneNumber;
    private boolean forgetPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The flag is set before super.onCreate, the same order RegisterAct uses.
        setRegisterOnCreate(false);
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        // A missing extra leaves the field null, and the concatenation in initVerifyViews then
        // contains "null".
        countryCode = getIntent().getStringExtra("KEY_COUNTRY_CODE");
        phoneNumber = getIntent().getStringExtra("KEY_PHONE_NUMBER");
        forgetPassword = getIntent().getBooleanExtra("KEY_FORGET_PASSWORD", false);

        // The title shows password recovery when forgetPassword is true and registration
        // otherwise.
        if (forgetPassword)
            headerViews.textView.setText(StringRes2.zhao_hui_mi_ma);
        else
            headerViews.textView.setText(StringRes2.zhu_ce);
    }

    /**
     * No FLAG_ACTIVITY_NEW_TASK is added, so the context should be an Activity.
     */
    public static void start(Context context, String countryCode, String phoneNumber, boolean forgetPassword) {
        Intent intent = new Intent(context, RegisterVerifyAct.class);
        intent.putExtra("KEY_PHONE_NUMBER", phoneNumber);
        intent.putExtra("KEY_COUNTRY_CODE", countryCode);
        intent.putExtra("KEY_FORGET_PASSWORD", forgetPassword);
        context.startActivity(intent);
    }

    @Override
    protected void onVerifyError(String code) {
        // Only the hash of the entered code is passed on to the service.
        String codeHashed = HashUtils.hash(code);
        showLoadingDialogNow(PromptDialog.iconProgress, StringRes2.yan_zheng_zhong);
        ServiceClient.getInstance().loginWithPassword(codeHashed);
    }


    @Override
    protected void initVerifyViews() {
        ServiceClient.getInstance().registerAccount(countryCode + phoneNumber
                , forgetPassword ? "-1" : "", (byte) 2);
    }
}
