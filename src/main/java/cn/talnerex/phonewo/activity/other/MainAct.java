/*
 * Entry activity that shows a guide pager with login and register buttons, optionally covered by
 * an intro background while the service client is not ready. launch and launchWithClass call
 * finishAll and pass KEY_RELOGIN and KEY_ASSIST, which decide whether the intro plays and whether
 * initViews starts or binds services. Message 2000 loads the last user. Message 2001 reports a
 * login result that either saves the user and starts data loading, or resets and hides the intro.
 * Messages 2032 and 2034 drive register, login and loading for platforms 4 and 5. loadMainData and
 * hideIntroAnimation share one lock and have a flag each, so each acts at most once.
 */
package cn.talnerex.phonewo.activity.other;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.talnerex.phonewo.AnimRes;
import cn.talnerex.phonewo.DrawableResources;
import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.custom_view.CViewPager;
import cn.talnerex.phonewo.service.ActivityStack;
import cn.talnerex.phonewo.service.LoginUserManager;
import cn.talnerex.phonewo.service.ServerConfig;
import cn.talnerex.phonewo.service.ServiceClient;
import cn.talnerex.phonewo.service.SharedStorageManager;
import cn.talnerex.phonewo.service.ThreadManager;
import cn.talnerex.phonewo.service.share.ResourceReleaser;
import cn.talnerex.phonewo.utils.ViewAnimUtils;

import com.tencent.tauth.Tencent;

public class MainAct extends BaseAct {

    /**
     * Calls ActivityStack's finishAll before starting. relaunch is stored as KEY_RELOGIN and
     * loading as KEY_ASSIST; together they decide in initRootViews whether the intro plays.
     */
    public static void launch(Context context, boolean loading, boolean relaunch) {
        ActivityStack.getInstance().finishAll();
        Intent intent = new Intent(context, MainAct.class);
        intent.putExtra("KEY_RELOGIN", relaunch);
        intent.putExtra("KEY_ASSIST", loading);
        context.startActivity(intent);
    }

    /**
     * A relogin launch that also starts classType right after creation. Because KEY_RELOGIN is
     * true, the intro background stays hidden and initViews starts no services.
     */
    public static void launchWithClass(Context context, Class<?> classType) {
        ActivityStack.getInstance().finishAll();
        Intent intent = new Intent(context, MainAct.class);
        intent.putExtra("KEY_RELOGIN", true);
        intent.putExtra("KEY_ASSIST", false);
        intent.putExtra("KEY_CLASS", classType);
        context.startActivity(intent);
    }

    LinearLayout pointerContainer;
    private CViewPager viewPager;
    /**
     * Read from SDKEY_LAST_LOGIN_USER_ID, where 0 means no remembered user; a failed login resets
     * it to 0.
     */
    int lastLoginUserId;
    View mainContainer;
    private View entryBg;
    long startTime;
    /**
     * Guards loadStarted and introFinished, so loadMainData and hideIntroAnimation each do their
     * work at most once.
     */
    private Object lock;
    private String tencentOpenId;
    private String sinaOpenId;
    private Tencent tencentApi;
    private com.weibo.sdk.android.a.a sinaApi;
    private boolean loadStarted = false;
    private boolean introFinished = false;

    @Override
    protected int getBackgroundResId() {
        return android.R.color.transparent;
    }

    @Override
    protected boolean shouldCheckLogin() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setRegisterOnCreate(false);
        super.onCreate(savedInstanceState);
        startTime = System.currentTimeMillis();
        lock = new Object();
        // Only 2032 and 2034 are registered here; 2000 and 2001 are added in initViews.
        registerMessageIds(new int[]{2032, 2034});
        setContentView(LayoutIds.activity_main);
        lastLoginUserId = SharedStorageManager.getInstance().getGlobalStorage()
                .getInt("SDKEY_LAST_LOGIN_USER_ID", 0);
        // ServerConfig is loaded only when a nonzero SDKEY_CONFIG_INFO_TOKEN is stored, and only
        // after the views are set up.
        initRootViews();
        if (SharedStorageManager
                .getInstance()
                .getGlobalStorage()
                .getInt("SDKEY_CONFIG_INFO_TOKEN", 0) != 0) {
            ServerConfig.getInstance().load();
        }
    }

    @Override
    protected boolean hasTouchClose() {
        return false;
    }

    private void initRootViews() {
        mainContainer = findViewById(ViewIds.main_container);
        viewPager = (CViewPager) findViewById(ViewIds.view_pager);
        pointerContainer = (LinearLayout) findViewById(ViewIds.main_ui_pointer);
        entryBg = findViewById(ViewIds.entry_bg);
        entryBg.setOnClickListener(new MainEmptyClickListener(this));
        // The class from launchWithClass is started immediately, before the guide pager is built.
        if (getIntent().hasExtra("KEY_CLASS")) {
            startActivity(new Intent(this, (Class<?>) getIntent().getSerializableExtra(
                    "KEY_CLASS")));
        }
        if (getIntent().getBooleanExtra("KEY_RELOGIN", false)) {
            ViewAnimUtils.setVisibilityChanged(entryBg, View.GONE);
        } else {
            ViewAnimUtils.setVisibilityChanged(entryBg, View.VISIBLE);
        }
        // 初始化viewpager
        PagerAdapter pagerAdapter = new GuidePagerAdapter(this);
        LinearLayout.LayoutParams pointerParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Margins are in pixels, and one params object is shared by all dots.
        pointerParams.leftMargin = 15;
        int pageSize = pagerAdapter.getCount();
        // Adds one dot per adapter page with the first one selected, e.g. a three-page adapter
        // gives three dots with dot 0 selected.
        for (int i = 0; i < pageSize; i++) {
            ImageView pointer = new ImageView(getActivityContext());
            pointer.setImageResource(DrawableResources.app_guide_dot_selector);
            if (i == 0) {
                pointer.setSelected(true);
            }
            pointer.setLayoutParams(pointerParams);
            pointerContainer.addView(pointer);
        }
        viewPager.setAdapter(pagerAdapter);
        viewPager.setTransformer(true, new GuidePageTransformer(this));
        viewPager.setOnPageChangeListener(new MainPageChangeListener(this, pageSize));
        ((Button) findViewById(ViewIds.login))
                .setOnClickListener(new MainLoginClickListener(this));
        ((Button) findViewById(ViewIds.register))
                .setOnClickListener(new MainRegisterClickListener(this));
        // The intro is wanted when the service client is not ready, its data service is not
        // connected, or checking either one throws.
        boolean shouldShowEntryBg = false;
        try {
            if (!ServiceClient.getInstance().isReady()
                    || !ServiceClient.getInstance().getDataService().isConnected()) {
                shouldShowEntryBg = true;
            }
        } catch (Exception e) {
            shouldShowEntryBg = true;
            e.printStackTrace();
        }
        // 展示引导页
        if (shouldShowEntryBg && !getIntent().getBooleanExtra("KEY_RELOGIN", false)
                && getIntent().getBooleanExtra("KEY_ASSIST", true)) {
            // post runs the animation runnable on the UI thread once entryBg is attached, and this
            // branch does not call initViews itself. For example, launch(context, true, false)
            // while disconnected plays the intro, while launch(context, false, false) goes
            // straight to initViews.
            entryBg.post(new MainAnimationRunnable(this));
        } else {
            initViews();
        }
    }

    final void initViews() {
        viewPager.setBackgroundColor(Color.WHITE);
        registerMessageIds(new int[]{2000, 2001});
        // A relogin start neither binds nor starts services. Otherwise a ready client is bound and
        // the last user is loaded; a client that is not ready is started, and message 2000 calls
        // loadUserInfo.
        if (!getIntent().getBooleanExtra("KEY_RELOGIN", false)) {
            if (ServiceClient.getInstance().isReady()) {
                ServiceClient.getInstance().bindServices();
                loadUserInfo();
            } else {
                ServiceClient.getInstance().startServices();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (tencentApi != null) {
            tencentApi.onActivityResult(requestCode, resultCode, data);
        }
        if (sinaApi != null) {
            sinaApi.a(requestCode, resultCode, data);
        }
    }

    private void loadUserInfo() {
        // With no remembered user, MainRefreshRunnable is posted on the message handler after 2000
        // ms; otherwise MainLoadTask is submitted to ThreadManager.
        if (lastLoginUserId == 0) {
            getMessageHandler().postDelayed(new MainRefreshRunnable(this), 2000L);
        } else {
            ThreadManager.getInstance().submit(new MainLoadTask(this, this));
        }
    }

    private void startLoadingData() {
        loadMainData(true);
    }

    /**
     * Double-checked: the unlocked test skips the lock once loading has started, and the locked
     * test stops two callers from both submitting. loadStarted is never cleared here, so
     * MainSplashTask is submitted at most once per instance, with runOnce passed through.
     */
    final void loadMainData(boolean runOnce) {
        if (loadStarted) {
            return;
        }
        synchronized (lock) {
            if (loadStarted) {
                return;
            }
            loadStarted = true;
            ThreadManager.getInstance().submit(new MainSplashTask(this, this, runOnce));
        }
    }

    @Override
    protected boolean handleMessage(Message msg) {
        Bundle bundle = msg.getData();
        switch (msg.what) {
            case 2000:
                loadUserInfo();
                return true;
            case 2001: {
                dismissLoadingState();
                int status = bundle.getInt("KEY_RESULT", -1);
                int userId = bundle.getInt("KEY_USER_ID", 0);
                // On success the id is stored for the next start and set on the current user, and
                // TMasterInfo is loaded into ItemDispatchCallback. A platform 4 or 5 account is
                // told the login succeeded before data loading starts.
                if (status == 0) {
                    // 保存该用户
                    SharedStorageManager.getInstance().getGlobalStorage()
                            .put("SDKEY_LAST_LOGIN_USER_ID", Integer.valueOf(userId));
                    LoginUserManager.getInstance().getCurrentUser().setUserId(userId);
                    ServiceClient.getInstance().loadTableInto("TMasterInfo",
                            new ItemDispatchCallback(MainAct.this, userId));
                    switch (LoginUserManager.getInstance().getCurrentUser().getAccountType()) {
                        case 4:
                            ResourceReleaser.getInstance().getPlatform(4).onLoginSucceeded();
                            break;
                        case 5:
                            ResourceReleaser.getInstance().getPlatform(5).onLoginSucceeded();
                            break;
                    }
                    startLoadingData();
                } else {
                    // The error dialog is skipped while paused, but the platform release and the
                    // reset still run.
                    if (!isPaused()) {
                        showErrorDialog(getActivityContext(), status);
                    }
                    switch (LoginUserManager.getInstance().getCurrentUser().getAccountType()) {
                        case 4:
                            ResourceReleaser.getInstance().getPlatform(4).release();
                            break;
                        case 5:
                            ResourceReleaser.getInstance().getPlatform(5).release();
                            break;
                    }
                    // Clearing the id makes a later loadUserInfo take the delayed-refresh branch.
                    lastLoginUserId = 0;
                    hideIntroAnimation();
                }
                return true;
            }
            case 2032: {
                // Unlike the other cases, a paused activity breaks out and returns false, leaving
                // the message unconsumed.
                if (isPaused()) {
                    break;
                }
                int status = bundle.getInt("KEY_RESULT", -1);
                int accountType = bundle.getInt("KEY_ACCOUNT_TYPE", 2);
                // Status 0 registers the open id for platform 4 or 5 and status 1020009 logs in
                // with it. Any other status only dismisses the loading state, with no prompt.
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
                    dismissLoadingState();
                }
                return true;
            }
            case 2034: {
                int status = bundle.getInt("KEY_RESULT", -1);
                int accountType = bundle.getInt("KEY_ACCOUNT_TYPE", 2);
                // Data loading starts only for status 0 with account type 4 or 5. Status 0 with
                // any other type leaves the loading state shown, and -1000, like every other
                // status, just dismisses it.
                switch (status) {
                    case 0:
                        switch (accountType) {
                            case 5:
                            case 4:
                                dismissLoadingState();
                                loadMainData(true);
                                break;
                        }
                        break;
                    case -1000:
                        dismissLoadingState();
                        break;
                    default:
                        dismissLoadingState();
                        break;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes with a fade-out instead of the default transition and consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(0, android.R.anim.fade_out);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Runs at most once, with the same guard as loadMainData. entryBg is hidden and faded only
     * when this is not a relogin, because a relogin already hid it in initRootViews.
     */
    final void hideIntroAnimation() {
        if (introFinished) {
            return;
        }
        synchronized (lock) {
            if (introFinished) {
                return;
            }
            mainContainer.clearAnimation();
            introFinished = true;
            if (!getIntent().getBooleanExtra("KEY_RELOGIN", false)) {
                ViewAnimUtils.setVisibilityChanged(entryBg, View.GONE);
                Animation fadeOut = AnimationUtils.loadAnimation(getActivityContext(), AnimRes.fade_out_anim);
                entryBg.startAnimation(fadeOut);
            }
        }
    }
}
