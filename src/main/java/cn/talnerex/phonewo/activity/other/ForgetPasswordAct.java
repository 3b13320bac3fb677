/*
 * Password-recovery screen built on the inherited phone-verification form of BasePhoneVeifyAct.
 * launch prefills the number, and initViews relabels the form and hides the agreement row. Message
 * 2032 with result 1020009 calls initRootViews, which sends registerAccount for the entered number
 * with type byte 2; result 0 or any other result shows a failure prompt and schedules a retry.
 * Message 2034 with result 0 opens RegisterVerifyAct for the same country code and number, and
 * other results fail the same way.
 */
package cn.talnerex.phonewo.activity.other;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.custom_view.PromptDialog;
import cn.talnerex.phonewo.service.ServiceClient;
import cn.talnerex.phonewo.utils.PinyinUtils;

public class ForgetPasswordAct extends BasePhoneVeifyAct {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate runs; message id 2034 is registered explicitly afterwards.
        setRegisterOnCreate(false);
        super.onCreate(savedInstanceState);
        registerMessageIds(new int[]{2034});
        initViews();
    }

    /**
     * A prefilled number longer than three characters loses its first three characters, e.g.
     * "0012345" becomes "2345". Null, blank or shorter values are passed through unchanged.
     */
    public static void launch(Context context, String defaultPhone) {
        Intent intent = new Intent();
        intent.setClass(context, ForgetPasswordAct.class);
        if (!PinyinUtils.isBlank(defaultPhone) && defaultPhone.length() > 3) {
            defaultPhone = defaultPhone.substring(3, defaultPhone.length());
        }
        intent.putExtra("KEY_DEFAULE_TXT", defaultPhone);
        context.startActivity(intent);
    }

    private void initViews() {
        // phoneEditText, agreementLayout and registerPhoneTips are inherited form fields; here
        // they are relabelled and the agreement row is hidden.
        phoneEditText.setText(getIntent().getStringExtra("KEY_DEFAULE_TXT"));
        getHeader().textView.setText(StringRes2.zhao_hui_mi_ma);
        phoneEditText.setHint(StringRes2.qing_shu_ru_ni_bang_ding_dsjhm);
        agreementLayout.setVisibility(View.GONE);
        registerPhoneTips.setText(StringRes2.dian_ji_ji_xu_fa_song_yzm);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        Bundle bundle = msg.getData();
        switch (msg.what) {
            case 2034:
                dismissLoadingState();
                // The loading state is dismissed in every case. While paused, the message is left
                // unconsumed by returning false, and no dialog or navigation happens.
                if (!isPaused()) {
                    switch (bundle.getInt("KEY_RESULT", -1)) {
                        case 0:
                            // Passes the inherited countryCode and phoneNumber fields, with true
                            // as the last argument.
                            RegisterVerifyAct.start(getActivityContext(), countryCode, phoneNumber, true);
                            break;
                        default:
                            // 获取验证码失败
                            showLoadingDialogNow(PromptDialog.iconFailed, StringRes2.shou_ji_yan_zheng_ma_huo_qu_shi_bai);
                            postDelayedRetry();
                            break;
                    }
                    return true;
                }
                return false;
            case 2032:
                switch (bundle.getInt("KEY_RESULT", -1)) {
                    // Result 1020009 continues the flow through initRootViews; result 0 and every
                    // other result end in a failure prompt and postDelayedRetry.
                    case 1020009: {
                        initRootViews();
                        break;
                    }
                    case 0:
                        // 该号码未绑定
                        showLoadingDialogNow(PromptDialog.iconFailed, StringRes2.gai_hao_ma_wei_bang_ding);
                        postDelayedRetry();
                        break;
                    default:
                        // 获取验证码失败
                        showLoadingDialogNow(PromptDialog.iconFailed, StringRes2.shou_ji_yan_zheng_ma_huo_qu_shi_bai);
                        postDelayedRetry();
                        break;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Concatenates the country code and number, e.g. "86" and "1234" give "861234", and sends them
     * with "-1" as the second argument and type byte 2.
     */
    protected void initRootViews() {
        ServiceClient.getInstance().registerAccount(countryCode + phoneNumber, "-1", (byte) 2);
    }


}
