/*
 * The Tencent version of the unbind screen. initRootViews sets TYPE_TENCENT and fills the username
 * from TencentProfileCache, or else loads the profile, signing in first when platform 4 is not
 * authorized. handleTencentUserInfo compares the returned uid with the stored Tencent uid. A match
 * posts a task that shows the name; a mismatch releases the platform-4 session and posts
 * UnBindTencentConfirmTask. Reply 2057 with result 0 releases the session, briefly shows success
 * and finishes the screen.
 */
package cn.talnerex.phonewo.activity.setting;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.custom_view.PromptDialog;
import cn.talnerex.phonewo.model.MasterInfo;
import cn.talnerex.phonewo.service.LoginUserManager;
import cn.talnerex.phonewo.service.share.ResourceReleaser;
import cn.talnerex.phonewo.service.share.TencentProfileCache;

import com.tencent.tauth.Tencent;

import java.util.Map;

public class UnBindTencentAct extends UnBindAccountAct {
    private Tencent tencentApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The id is registered after super.onCreate, which has already run initRootViews.
        registerMessageIds(new int[]{
                2057
        });
    }

    @Override
    protected void initRootViews() {
        accountType = TYPE_TENCENT;
        if (!TextUtils.isEmpty(TencentProfileCache.screenName)) {
            bindAccountUsername.setText(TencentProfileCache.screenName);
        } else {
            showLoadingDialogNow(PromptDialog.iconProgress, StringRes2.zheng_zai_jia_zai);
            // Already signed in with platform 4, the profile is loaded at once; otherwise after a
            // sign-in.
            if (ResourceReleaser.getInstance().isAuthorized(this, 4)) {
                ResourceReleaser.getInstance().requestProfile(4, new UnBindTencentMapCallback(this));
            } else {
                initViews13();
                // Kept for onActivityResult; it stays null on the signed-in and cached paths.
                tencentApi = (Tencent) ResourceReleaser.getInstance().getPlatform(4).getApi();
            }
        }
    }

    /**
     * This method does not override the base class's private initViews13; it only starts the
     * Tencent sign-in with UnBindTencentLoginCallback.
     */
    final void initViews13() {
        ResourceReleaser.getInstance().authorize(this, 4, new UnBindTencentLoginCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The null check is needed because tencentApi is assigned only on the sign-in path.
        if (tencentApi != null) {
            tencentApi.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Both "uid" and "name" must be present, or only the loading dialog is closed.
     */
    void handleTencentUserInfo(Map<String, String> userInfo) {
        dismissLoadingState();
        if (userInfo.containsKey("uid") && userInfo.containsKey("name")) {
            MasterInfo master = LoginUserManager.getInstance().getCurrentUser();
            // equals is called on the map value, so a null stored Tencent uid gives a mismatch
            // rather than an exception.
            if (userInfo.get("uid").equals(master.getTencentUid())) {
                getMessageHandler().post(new TencentScreenNameTask(this, bindAccountUsername, userInfo));
            } else {
                ResourceReleaser.getInstance().getPlatform(4).release();
                getMessageHandler().post(new UnBindTencentConfirmTask(this));
            }
        }
    }

    @Override
    protected void initViews() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivityContext());
        builder.setTitle(StringRes2.ti_shi);
        builder.setMessage(StringRes2.que_ding_yao_jie_chu_bdm);
        // The positive button goes to UnBindConfirmListener and the negative button to
        // UnBindCancelListener.
        builder.setPositiveButton(StringRes2.que_ding, new UnBindConfirmListener(this));
        builder.setNegativeButton(StringRes2.qu_xiao, new UnBindCancelListener(this));
        builder.setCancelable(true);
        builder.show();
    }

    @Override
    protected boolean handleMessage(Message msg) {
        Bundle data = msg.getData();
        int result = data.getInt("KEY_RESULT");
        switch (msg.what) {
            case 2057:
                dismissLoadingState();
                // In both branches the result dialog is dismissed right after it is shown, whereas
                // the Sina screen calls postDelayedRetry at this point.
                if (result == 0) {
                    ResourceReleaser.getInstance().getPlatform(4).release();
                    showLoadingDialogNow(PromptDialog.iconOk, StringRes2.jie_chu_bang_ding_cheng_gong);
                    dismissLoadingState();
                    finish();
                } else {
                    showLoadingDialogNow(PromptDialog.iconFailed, StringRes2.jie_chu_bang_ding_shi_bai);
                    dismissLoadingState();
                }
                break;
        }
        return false;
    }

    /**
     * Does nothing; refreshUi hides the add-friends row for TYPE_TENCENT.
     */
    @Override
    protected void openAddFriends() {
    }

}
