/*
 * Login screen with two routes. The form route enables the login button once both fields have text
 * and sends loginAccount with the hashed password; message 2001 then either ends quietly on result
 * 0 or shows an error dialog or a failure prompt. The third-party route authorizes platform 4 or 5
 * through ResourceReleaser. Message 2032 then decides by status whether to register the open id,
 * log in with it, or release the platform and report failure. SDK objects kept from the authorize
 * step receive onActivityResult, and launch can start either route automatically through
 * KEY_LOGIN_TYPE.
 */
package cn.talnerex.phonewo.activity.other;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.talnerex.phonewo.DrawableResources;
import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.custom_view.ClearableEditText;
import cn.talnerex.phonewo.custom_view.PromptDialog;
import cn.talnerex.phonewo.service.ServiceClient;
import cn.talnerex.phonewo.service.SharedStorageManager;
import cn.talnerex.phonewo.service.share.ResourceReleaser;
import cn.talnerex.phonewo.utils.HashUtils;
import cn.talnerex.phonewo.utils.KeyboardUtils;
import cn.talnerex.phonewo.utils.PinyinUtils;
import cn.talnerex.phonewo.utils.ViewAnimUtils;

import com.tencent.tauth.Tencent;

public class LoginAct extends BaseAct {

    /**
     * Carried as an int extra by launch. SINA (1) starts the platform 5 flow and TENCENT (2)
     * starts the platform 4 flow, so these values differ from the platform ids.
     */
    public enum ELoginType {
        NONE(0), SINA(1), TENCENT(2);

        int value;

        private ELoginType(int value) {
            this.value = value;
        }

        public int toValue() {
            return value;
        }
    }

    /**
     * defaultPhone goes into KEY_DEFAULE_TXT unchanged, and the enum travels as its int value.
     */
    public static void launch(Context context, String defaultPhone, ELoginType eLoginType) {
        Intent intent = new Intent();
        intent.setClass(context, LoginAct.class);
        intent.putExtra("KEY_DEFAULE_TXT", defaultPhone);
        intent.putExtra("KEY_LOGIN_TYPE", eLoginType.toValue());
        context.startActivity(intent);
    }

    /***************************************** Views *********************************************************/
    EditText accountInput;
    EditText passwordInput;
    Button loginButton;
    private LinearLayout sinaAccountView;
    private LinearLayout tencentAccountView;
    private RelativeLayout forgetPasswordLayout;
    private ClearableEditText accountView;
    private ClearableEditText passwordView;
    private TextView forgetPasswordTips;

    /***************************************** Assists *********************************************************/
    String tencentOpenId;
    /**
     * When message 2032 arrives, these are read as the account id for registerAccount or
     * loginAccount, with type byte 4 or 5.
     */
    String sinaOpenId;
    /**
     * Each SDK object is set only by its matching loginWith method and is kept so that
     * onActivityResult can forward results to it.
     */
    private com.tencent.tauth.Tencent tencentApi;
    private com.weibo.sdk.android.a.a sinaApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate runs; message ids 2001 and 2032 are registered explicitly once
        // the layout is set.
        setRegisterOnCreate(false);
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_login);
        registerMessageIds(new int[]{2001, 2032});
        setTouchCloseOnTouch(true);
        initViews();
    }

    private void initViews() {
        LayoutHolder holder = getHeader();
        holder.textView.setText(StringRes2.deng_lu);
        holder.button3.setVisibility(View.VISIBLE);
        holder.button3.setText(StringRes2.bang_zhu);
        holder.button3.setOnClickListener(new LoginNetworkClickListener(this));
        forgetPasswordLayout = (RelativeLayout) findViewById(ViewIds.forget_password_tips_layout);
        accountView = (ClearableEditText) findViewById(ViewIds.account_edit_view);
        passwordView = (ClearableEditText) findViewById(ViewIds.account_password_view);
        loginButton = (Button) findViewById(ViewIds.login);
        forgetPasswordTips = (TextView) findViewById(ViewIds.forget_password_tips);
        accountInput = accountView.getHolder().editText;
        passwordInput = passwordView.getHolder().editText;
        // The account hint depends on whether phone-number login is supported.
        if (KeyboardUtils.isPhoneLoginSupported()) {
            accountInput.setHint(StringRes2.qing_shu_ru_feng_mi_hao_sjh);
        } else {
            accountInput.setHint(StringRes2.qing_shu_ru_mi_mh);
        }
        loginButton.setOnClickListener(new LoginClickListener(this));
        LoginForgetPasswordListener forgetPasswordListener = new LoginForgetPasswordListener(this);
        forgetPasswordLayout.setOnClickListener(forgetPasswordListener);
        forgetPasswordTips.setOnClickListener(forgetPasswordListener);
        sinaAccountView = (LinearLayout) findViewById(ViewIds.sina_account);
        tencentAccountView = (LinearLayout) findViewById(ViewIds.tencent_account);
        // 隐藏腾讯登录入口
        ViewAnimUtils.setVisibilityChanged(tencentAccountView, View.GONE);
        sinaAccountView.setBackgroundResource(DrawableResources.bg_mine_item_selector);
        sinaAccountView.setOnClickListener(new LoginPasswordToggleListener(this));
        tencentAccountView.setOnClickListener(new LoginFalseClickListener(this));
        // 获取默认value
        if (!PinyinUtils.isBlank(getIntent().getStringExtra("KEY_DEFAULE_TXT"))) {
            accountInput.setText(getIntent().getStringExtra("KEY_DEFAULE_TXT"));
        } else {
            // With no prefilled value, the account falls back to the stored
            // SDKEY_USER_EXIT_LOGIN_USER_ID. A value of 0 means none; otherwise it is shown in
            // decimal, e.g. 10086 becomes "10086".
            int userId = SharedStorageManager
                    .getInstance()
                    .getGlobalStorage()
                    .getInt("SDKEY_USER_EXIT_LOGIN_USER_ID", 0);
            if (userId != 0) {
                accountInput.setText(userId + "");
            }
        }
        // A missing extra reads as NONE (0), which starts no third-party login.
        int type = getIntent().getIntExtra("KEY_LOGIN_TYPE", ELoginType.NONE.toValue());
        if (type == ELoginType.SINA.toValue()) {
            loginWithSina(true);
        } else if (type == ELoginType.TENCENT.toValue()) {
            loginWithTencent(true);
        }
        // Watchers are attached last, so the prefilled text set above does not pass through
        // AccountTextWatcher.
        addTextWatchers();
    }

    /**
     * Both fields are trimmed, so leading and trailing spaces never reach the service. Only
     * HashUtils.hash of the password is sent, and KeyboardUtils.getAccountType derives the type
     * byte from the account text.
     */
    public void initRootViews() {
        showLoadingDialogNow(PromptDialog.iconProgress, StringRes2.deng_lu_zhong);
        String account = accountInput.getText().toString().trim();
        String password = passwordInput.getText().toString().trim();
        ServiceClient.getInstance().loginAccount(account, HashUtils.hash(password), KeyboardUtils.getAccountType(account));
    }

    /**
     * Shows the progress dialog, then authorizes platform 4 with LoginVerifyCallback. The API
     * object is fetched after authorize so that onActivityResult can forward results to it.
     */
    public void loginWithTencent(boolean noCache) {
        showLoadingDialogNow(PromptDialog.iconProgress, StringRes2.deng_lu_zhong);
        ResourceReleaser releaser = ResourceReleaser.getInstance();
        releaser.authorize(this, 4, new LoginVerifyCallback(this, releaser, noCache));
        tencentApi = (Tencent) ResourceReleaser.getInstance().getPlatform(4).getApi();
    }

    /**
     * Same sequence as loginWithTencent, but for platform 5 with LoginIdVerifyCallback.
     */
    void loginWithSina(boolean noCache) {
        showLoadingDialogNow(PromptDialog.iconProgress, StringRes2.deng_lu_zhong);
        ResourceReleaser releaser = ResourceReleaser.getInstance();
        releaser.authorize(this, 5, new LoginIdVerifyCallback(this, releaser, noCache));
        sinaApi = (com.weibo.sdk.android.a.a) ResourceReleaser.getInstance().getPlatform(5).getApi();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each SDK object is non-null only after its login was started in this instance, so
        // results go only to a flow that was begun.
        if (tencentApi != null) {
            tencentApi.onActivityResult(requestCode, resultCode, data);
        }
        if (sinaApi != null) {
            sinaApi.a(requestCode, resultCode, data);
        }
    }

    /**
     * 更新登录按钮
     */
    final void updateLoginButton() {
        // The button is enabled only when both trimmed fields are non-empty; a password made only
        // of spaces counts as empty.
        String account = accountInput.getText().toString().trim();
        String password = passwordInput.getText().toString().trim();
        if (account.length() == 0 || password.length() == 0) {
            loginButton.setEnabled(false);
        } else {
            loginButton.setEnabled(true);
        }
    }

    private void addTextWatchers() {
        accountInput.addTextChangedListener(new AccountTextWatcher(this));
        // The two fields share the AccountTextWatcher type but get different key listeners.
        accountInput.setOnKeyListener(new LoginFocusKeyListener(this));
        passwordInput.addTextChangedListener(new AccountTextWatcher(this));
        passwordInput.setOnKeyListener(new LoginEnterKeyListener(this));
    }

    @Override
    protected boolean handleMessage(Message msg) {
        Bundle bundle = msg.getData();
        // Read once for message 2001; the 2032 branch reads the same key again as status.
        int result = bundle.getInt("KEY_RESULT", -1);
        switch (msg.what) {
            case 2001: {
                dismissLoadingState();
                switch (result) {
                    // Result 0 only dismisses the loading state here. Results 1020023 and 1020024
                    // get showErrorDialogCancelable with the code, and every other code gets the
                    // invalid-account prompt plus a delayed retry.
                    case 0:
                        break;
                    case 1020023:
                    case 1020024:
                        showErrorDialogCancelable(getActivityContext(), result, false);
                        break;
                    default:
                        // 验证失败，显示错误对话框
                        showLoadingDialogNow(PromptDialog.iconFailed, StringRes2.wu_xiao_de_zhang_hao_mi_ma);
                        postDelayedRetry();
                        break;
                }
                return true;
            }
            case 2032: {
                // While paused, the message is consumed and ignored.
                if (isPaused()) {
                    return true;
                }
                int status = bundle.getInt("KEY_RESULT", -1);
                // KEY_ACCOUNT_TYPE defaults to 2, which matches no case, so with status 0 or
                // 1020009 no call is made.
                int accountType = bundle.getInt("KEY_ACCOUNT_TYPE", 2);
                // Status 0 registers the platform's open id and status 1020009 logs in with it,
                // both with an empty second argument. Any other status releases the platform,
                // dismisses loading and shows the failure prompt.
                if (status == 0) {
                    switch (accountType) {
                        case 4:
                            ServiceClient.getInstance().registerAccount(tencentOpenId, "", (byte) 4);
                            break;
                        case 5:
                            ServiceClient.getInstance().registerAccount(sinaOpenId, "", (byte) 5);
                            break;
                    }
                } else if (status == 1020009) {
                    switch (accountType) {
                        case 4:
                            ServiceClient.getInstance().loginAccount(tencentOpenId, "", (byte) 4);
                            break;
                        case 5:
                            ServiceClient.getInstance().loginAccount(sinaOpenId, "", (byte) 5);
                            break;
                    }
                } else {
                    switch (accountType) {
                        case 4:
                            ResourceReleaser.getInstance().getPlatform(4).release();
                            break;
                        case 5:
                            ResourceReleaser.getInstance().getPlatform(5).release();
                            break;
                    }
                    dismissLoadingState();
                    showLoadingDialogNow(PromptDialog.iconFailed, StringRes2.wu_xiao_de_zhang_hao_mi_ma);
                    postDelayedRetry();
                }
                return true;
            }
        }
        return false;
    }
}
