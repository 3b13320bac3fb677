/*
 * The Sina version of the unbind screen. initRootViews sets TYPE_WEIBO and fills the username from
 * SinaProfileCache, or else loads the profile, signing in first when the session is not
 * authorized. handleWeiboUserInfo compares the returned id with the user's stored Sina uid. A
 * match posts a task that shows the screen name; a mismatch releases the platform-5 session and
 * posts UnBindSinaConfirmTask. After the user confirms the dialog in initViews, reply 2057 with
 * result 0 releases the session, shows success and finishes the screen.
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
import cn.talnerex.phonewo.service.share.SinaProfileCache;

import com.weibo.sdk.android.a.a;

import java.util.Map;

public class UnBindSinaAct extends UnBindAccountAct {
    private a weiboAuth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The id is registered after super.onCreate, which has already run initRootViews and may
        // have started a profile request.
        registerMessageIds(new int[]{
                2057,
        });
    }

    @Override
    protected void initRootViews() {
        accountType = TYPE_WEIBO;
        // A cached screen name skips both the profile request and the sign-in.
        if (!TextUtils.isEmpty(SinaProfileCache.screenName)) {
            bindAccountUsername.setText(SinaProfileCache.screenName);
        } else {
            showLoadingDialogNow(PromptDialog.iconProgress, StringRes2.zheng_zai_jia_zai);
            // Already signed in with platform 5, the profile is loaded at once; otherwise after a
            // sign-in.
            if (ResourceReleaser.getInstance().isAuthorized(this, 5)) {
                ResourceReleaser.getInstance().requestProfile(5, new UnBindSinaMapCallback(this));
            } else {
                initViews13();
                // Kept so onActivityResult can forward results; it stays null on the signed-in and
                // cached paths.
                weiboAuth = (a) ResourceReleaser.getInstance().getPlatform(5).getApi();
            }
        }
    }

    /**
     * The base class's initViews13 is private, so this method does not override it; the two are
     * separate methods.
     */
    final void initViews13() {
        ResourceReleaser.getInstance().authorize(this, 5, new UnBindSinaLoginCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (weiboAuth != null) {
            weiboAuth.a(requestCode, resultCode, data);
        }
    }

    /**
     * Both keys must be present; if either is missing, only the loading dialog is closed.
     * getSinaUid must be non-null because equals is called on it.
     */
    void handleWeiboUserInfo(Map<String, String> userInfo) {
        dismissLoadingState();
        if (userInfo.containsKey("id") && userInfo.containsKey("screen_name")) {
            MasterInfo master = LoginUserManager.getInstance().getCurrentUser();
            if (master.getSinaUid().equals(userInfo.get("id"))) {
                // The UI work is posted through getMessageHandler rather than done inline in this
                // callback.
                getMessageHandler().post(new SinaScreenNameTask(this, bindAccountUsername, userInfo));
            } else {
                ResourceReleaser.getInstance().getPlatform(5).release();
                getMessageHandler().post(new UnBindSinaConfirmTask(this, this));
            }
        }
    }

    @Override
    protected void initViews() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivityContext());
        builder.setTitle(StringRes2.ti_shi);
        builder.setMessage(StringRes2.que_ding_yao_jie_chu_bdm);
        // The positive button goes to UnBindSinaConfirmListener and the negative button to
        // UnBindSinaFinishListener; a back press just cancels the dialog.
        builder.setPositiveButton(StringRes2.que_ding, new UnBindSinaConfirmListener(this));
        builder.setNegativeButton(StringRes2.qu_xiao, new UnBindSinaFinishListener(this));
        builder.setCancelable(true);
        builder.show();
    }

    @Override
    protected boolean handleMessage(Message msg) {
        Bundle data = msg.getData();
        // A missing KEY_RESULT reads as 0, which counts as success.
        int result = data.getInt("KEY_RESULT");
        switch (msg.what) {
            case 2057:
                dismissLoadingState();
                if (result == 0) {
                    ResourceReleaser.getInstance().getPlatform(5).release();
                    showLoadingDialogNow(PromptDialog.iconOk, StringRes2.jie_chu_bang_ding_cheng_gong);
                    // On success, postDelayedRetry is called and the screen finishes right away,
                    // without waiting.
                    postDelayedRetry();
                    finish();
                } else {
                    showLoadingDialogNow(PromptDialog.iconFailed, StringRes2.jie_chu_bang_ding_shi_bai);
                    postDelayedRetry();
                }
                break;
        }
        return false;
    }

    @Override
    protected void openAddFriends() {
        // Opens the friend list screen; refreshUi hides the add-friends row for TYPE_WEIBO.
        startActivity(new Intent(this, ThirdAccountFriendsAct.class));
    }
}
