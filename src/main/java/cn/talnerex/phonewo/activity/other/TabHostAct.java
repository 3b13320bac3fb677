/*
 * Runs the app's main screen: a FragmentTabHost with five tabs (call, contacts, group, message,
 * mine), each paired with a TabHostButton that is stored in tabButtons under its fragment class's
 * simple name. onCreate registers a contacts observer and, when started with KEY_CHECK, verifies
 * the logged-in user. That check may send the user to login, profile completion or password setup
 * and finish this activity. Otherwise it builds the tabs once, selects one, routes the launch
 * intent and starts background counts. handleMessage reacts to numbered app messages by updating
 * tab tips, switching tabs or showing update and honey feedback. While the activity is paused it
 * stores tab switches and update versions so that onResume can apply them.
 */
package cn.talnerex.phonewo.activity.other;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.support.v4.app.FragmentTabHost;
import android.widget.TabHost;

import cn.talnerex.phonewo.PNApplication;
import cn.talnerex.phonewo.DrawableResources;
import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.activity.call.CallFragment;
import cn.talnerex.phonewo.activity.friends.FriendAct;
import cn.talnerex.phonewo.activity.group.GroupAct;
import cn.talnerex.phonewo.activity.group.GroupApplyListUI;
import cn.talnerex.phonewo.activity.message.AssistantMessageDetailAct;
import cn.talnerex.phonewo.activity.message.MessageAct;
import cn.talnerex.phonewo.activity.message.SingleMessageDetailAct;
import cn.talnerex.phonewo.activity.setting.EditPasswordAct;
import cn.talnerex.phonewo.activity.setting.MineAct;
import cn.talnerex.phonewo.custom_view.Dialpad;
import cn.talnerex.phonewo.custom_view.TabHostButton;
import cn.talnerex.phonewo.model.HoneyTask;
import cn.talnerex.phonewo.model.MasterInfo;
import cn.talnerex.phonewo.model.UserHoney;
import cn.talnerex.phonewo.model.Version;
import cn.talnerex.phonewo.service.CalllandManager;
import cn.talnerex.phonewo.service.ClientInfo;
import cn.talnerex.phonewo.service.DotTipSettings;
import cn.talnerex.phonewo.service.LoginUserManager;
import cn.talnerex.phonewo.service.NotificationHelper;
import cn.talnerex.phonewo.service.ServerConfig;
import cn.talnerex.phonewo.service.ServiceClient;
import cn.talnerex.phonewo.service.SharedStorageManager;
import cn.talnerex.phonewo.service.ThreadManager;
import cn.talnerex.phonewo.service.ActivityStack;
import cn.talnerex.phonewo.service.UserDetailManager;
import cn.talnerex.phonewo.service.upload.UploadService;
import cn.talnerex.phonewo.service.image_loader.AvatarLoadTask;
import cn.talnerex.phonewo.service.push.receiver.ContentChangeObserver;
import cn.talnerex.phonewo.utils.KeyboardUtils;
import cn.talnerex.phonewo.utils.PinyinUtils;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class TabHostAct extends BaseAct {

    /**
     * 标签列表
     */
    Map<Object, TabHostButton> tabButtons = new HashMap<Object, TabHostButton>();
    /**
     * 包含标签页的控件
     */
    private FragmentTabHost tabHost;

    /**
     * 待选的标签页
     */
    private int pendingTabIndex = 0;

    /**
     * 是否已经暂停
     */
    private boolean paused2 = false;

    /**
     * Set when a checked start finds the data service not yet connected; a later successful-login
     * message 2001 clears it and runs the profile and update checks that initViews skipped.
     */
    private boolean waitingForLogin = false;

    String lastTabTag = "";

    /**
     * Wall-clock milliseconds of the last refreshTaskStatus submission; starting at 0 makes the
     * first call go through.
     */
    private long lastTaskRefreshTime = 0;

    long lastActiveTime = 0;

    /**
     * 关闭时间
     */
    private long lastBackPressTime;

    /**
     * Lets the honey-change tip reset happen at most once: message 2090 clears it the first time
     * the reported honey differs from myHoneyNum.
     */
    private boolean honeyNotified = true;

    /**
     * Honey count read from user storage in checkMasterProfile, -1 when nothing is stored; it
     * stays 0 until that method loads it.
     */
    private int myHoneyNum;

    /**
     * Update version received by message 2079 while paused; onResume shows it and clears this
     * field.
     */
    private Version pendingVersion;

    /**
     * 拨号面板
     */
    Dialpad dialpad;
    /**
     * 小助手对话框
     */
    AlertDialog assistDialog;

    AlertDialog progressDialog;

    TabHostButton currentTabButton;

    /**
     * Registered on the application context in onCreate, so only the unregister in onDestroy stops
     * it from receiving changes after this activity is gone.
     */
    private ContentChangeObserver contactObserver;

    @Override
    protected boolean hasTouchClose() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The returned instance is discarded; the call only makes sure the singleton is obtained
        // before the layout is built.
        CalllandManager.getInstance();
        setContentView(LayoutIds.activity_tab_host);
        dialpad = (Dialpad) findViewById2(ViewIds.dialpad);
        // init must follow findViewById2, which in turn needs setContentView to have inflated the
        // dialpad.
        dialpad.init();
        contactObserver = new ContentChangeObserver(PNApplication.getAppContext());
        // Passing true also notifies for descendant URIs, so a change to any individual contact
        // reaches the observer.
        PNApplication.getAppContext().getContentResolver().registerContentObserver(
                ContactsContract.Contacts.CONTENT_URI, true, contactObserver);
        Intent i = getIntent();
        // A false result means initViews has already redirected and finished the activity, so the
        // intent is not routed onto a closing host.
        if (initViews()) {
            handleIntent(i);
        }
        checkDailyQuest();
    }

    /**
     * Returns false when it has finished the activity (no auth key, or checkMasterProfile
     * redirected); otherwise it builds the tabs once, selects the default tab and starts the
     * update, unread, notice and mine-tip refreshes.
     */
    private boolean initViews() {
        // KEY_CHECK comes from startWithCheck; when it is false, all user checks are skipped and
        // uploads, the update check and notifications start directly.
        if (getIntent().getBooleanExtra("KEY_CHECK", false)) {
            boolean serviceReady = false;
            try {
                // Any exception while reaching the data service leaves serviceReady false, which
                // defers the profile work to message 2001.
                serviceReady = ServiceClient.getInstance().getDataService().isConnected();
            } catch (Exception e) {

            }
            MasterInfo currentUser = LoginUserManager.getInstance().getCurrentUser();
            if (PinyinUtils.isBlank(currentUser.getAuthKey())) {
                ServiceClient.getInstance().loadTableInto("TMasterInfo", new TabHostLoginCallback(this, currentUser));
            }
            // The key is tested again after the load request; if it is still blank, the user goes
            // back to MainAct with a fade and this activity finishes.
            if (PinyinUtils.isBlank(currentUser.getAuthKey())) {
                MainAct.launch(getActivityContext(), true, false);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                finish();
                return false;
            }
            if (serviceReady) {
                if (!checkMasterProfile()) {
                    return false;
                }
                if (!ClientInfo.isUpdating()) {
                    ClientInfo.checkUpdate("TabHostAct");
                }
                UploadService.getInstance().start();
            } else {
                // Without a connected service, checkMasterProfile and the update check wait for
                // message 2001 to report a login.
                waitingForLogin = true;
            }
        } else {
            if (!ClientInfo.isUpdating()) {
                ClientInfo.checkUpdate("TabHostAct");
            }
            UploadService.getInstance().start();
            NotificationHelper.getInstance().setEnabled(true);
        }
        // tabHost is null only before setupTabs, so message registration and tab creation happen
        // once.
        if (tabHost == null) {
            // handleMessage's numbered cases pair with this list; a new case there needs its code
            // registered here.
            registerMessageIds(2001, 2025, 2062, 2045, 2007, 2064, 2018, 2008, 2022, 2006, 2068, 2059, 2072, 2079,
                    2089, 2091, 2092, 2090, 2095, 2102, 2106);
            setupTabs();
        }
        // Starts on the server-configured tab; handleIntent may switch tabs again using KEY_INDEX.
        selectTab(getDefaultTabIndex());
        checkClientUpdate();
        refreshUnreadCount();
        refreshNotices();
        updateMineTip();
        return true;
    }

    /**
     * Sets the call-tab tip from the client config JSON: it is reset when the latest version is
     * newer and needsWizard accepts the policy, and cleared otherwise. Example: latest 12,
     * installed 10, accepted policy gives resetCallTip; latest 10 gives clearCallTip. A blank
     * config or an update in progress leaves the tip untouched, and errors are swallowed.
     */
    private void checkClientUpdate() {
        try {
            final String s = ServiceClient.getInstance().getDataService().getClientConfig();
            if (!PinyinUtils.isBlank(s)) {
                if (!ClientInfo.isUpdating()) {
                    JSONObject jo = new JSONObject(s);
                    // Missing keys read as 0 through optInt, so a config without
                    // KEY_LATEST_CLIENT_VERSION compares as version 0.
                    int policy = jo.optInt("KEY_NEED_WIZARD", 0);
                    boolean isNewVersion = jo.optInt("KEY_LATEST_CLIENT_VERSION", 0) > ClientInfo.getClientVersion();
                    if (isNewVersion && ClientInfo.needsWizard((byte) policy)) {
                        DotTipSettings.resetCallTip();
                    } else {
                        DotTipSettings.clearCallTip();
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Closes every other activity in the stack, selects the tab from KEY_INDEX (default tab if
     * absent), resumes a VersionManager download if flagged, then opens a detail screen chosen by
     * KEY_FUNCTION.
     */
    private void handleIntent(Intent i) {
        Bundle bundle = i.getExtras();
        // A launch intent without extras gets an empty Bundle, so every lookup below takes its
        // default: the default tab, no task flag, and function -1, which opens nothing.
        if (bundle == null) {
            bundle = new Bundle();
        }
        ActivityStack.getInstance().finishAllButTop();
        selectTab(bundle.getInt("KEY_INDEX", getDefaultTabIndex()));
        if ("VersionManager".equals(bundle.getString("KEY_TASK_FLAG"))) {
            ClientInfo.resumeUpdate(this);
        }
        switch (bundle.getInt("KEY_FUNCTION", -1)) {
            case 0:
                int contactId = bundle.getInt("KEY_INT_ID");
                // ID 10000 opens AssistantMessageDetailAct instead of a single conversation
                // screen.
                if (contactId == 10000) {
                    AssistantMessageDetailAct.start(getActivityContext());
                } else {
                    SingleMessageDetailAct.start(getActivityContext(), contactId, bundle.getString("KEY_GROUP_ID"), "");
                }
                break;
            case 1:
                GroupApplyListUI.start(getActivityContext(), bundle.getInt("KEY_GROUP_ID", 0));
                break;
        }
    }

    /**
     * Returns false after redirecting and finishing when the user has an auth key but either no
     * name in the user details (goes to CompleteUserDetailAct) or, for account types up to 2, no
     * password (goes to EditPasswordAct). In every other case it enables notifications and returns
     * true, and exceptions during the check are printed and fall through to true.
     */
    private boolean checkMasterProfile() {
        MasterInfo masterInfo = LoginUserManager.getInstance().getCurrentUser();
        if (PinyinUtils.isBlank(masterInfo.getAuthKey())) {
            ServiceClient.getInstance().loadTableInto("TMasterInfo", new TabHostLoginCallback(this, masterInfo));
        }
        if (masterInfo != null && masterInfo.getUserId() != 0) {
            // Caches the stored honey count for the change check in message 2090; -1 disables that
            // check.
            myHoneyNum = SharedStorageManager.getInstance().getUserStorage().getInt("SDKEY_MY_HONEY_NUM", -1);
            ServiceClient.getInstance().updateChangeTime(masterInfo.getUserId(), 0);
        }
        try {
            if (!PinyinUtils.isBlank(masterInfo.getAuthKey())) {
                if (PinyinUtils.isBlank(
                        UserDetailManager.getInstance().getUserDetail(masterInfo.getUserId()).getName())) {
                    Intent i = new Intent(this, CompleteUserDetailAct.class);
                    // Account types above 2 are flagged as third-party here, and the same
                    // threshold exempts them from the password requirement below.
                    i.putExtra("KEY_IS_THIRD_ACCOUNT", masterInfo.getAccountType() > 2);
                    startActivity(i);
                    // Disabling the transition right after startActivity makes the redirect appear
                    // without animation.
                    overridePendingTransition(0, 0);
                    finish();
                    return false;
                }
                if (masterInfo.getAccountType() <= 2 &&
                        PinyinUtils.isBlank(LoginUserManager.getInstance().getCurrentUser().getPassword())) {
                    EditPasswordAct.start(this, true, false, true);
                    overridePendingTransition(0, 0);
                    finish();
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 开启通知服务
        NotificationHelper.getInstance().setEnabled(true);
        return true;
    }

    private void updateMessageTip(int val) {
        TabHostButton button = findTabButton(MessageAct.class);
        if (button != null) {
            button.setTip(val);
        }
    }

    private void refreshUnreadCount() {
        // The task gets the activity's message handler so that its result can come back through
        // handleMessage.
        ThreadManager.getInstance().submit(new MessageItemTask(this, getMessageHandler()));
    }

    public Dialpad getDialpad() {
        return dialpad;
    }

    final boolean hasPhoneNumber() {
        MasterInfo masterInfo = LoginUserManager.getInstance().getCurrentUser();
        return !PinyinUtils.isBlank(masterInfo.getPhoneNumber());
    }

    /**
     * 初始化底部导航栏
     */
    private void setupTabs() {
        tabHost = (FragmentTabHost) findViewById(ViewIds.tab_host);
        // FragmentTabHost needs setup with the fragment manager and the content container before
        // any addTab call.
        tabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);
        tabHost.setOnTabChangedListener(new TabChangeListener(this));
        // The order of these calls fixes the tab indices (call 0, contacts 1, group 2, message 3,
        // mine 4), which are the values used by KEY_INDEX, message 2062 and getTabDefault.
        addTab(new TabEntry(this, ViewIds.call, StringRes2.tong_hua,
                DrawableResources.ic_keypad_selector, CallFragment.class, new CallBlockClickListener(this)));
        addTab(new TabEntry(this, ViewIds.friends, StringRes2.lian_xi_ren,
                DrawableResources.ic_tab_friend_selector, FriendAct.class, new ContactBlockClickListener(this)));
        addTab(new TabEntry(this, ViewIds.group, StringRes2.yu_liao_quan,
                DrawableResources.ic_tab_find_selector, GroupAct.class, new GroupChatBlockClickListener(this)));
        addTab(new TabEntry(this, ViewIds.message, StringRes2.xin_xi,
                DrawableResources.ic_tab_message_selector, MessageAct.class, new TabHostMessageClickListener(this)));
        addTab(new TabEntry(this, ViewIds.mine, StringRes2.wo_de,
                DrawableResources.ic_tab_mine_selector, MineAct.class, new TabHostMyBoardClickListener(this),
                new TabHostLongClickListener(this)));
        // Counting used pendingTabIndex from 0 to 5; resetting it to -1 means no pending
        // selection, so onResume does not switch tabs.
        pendingTabIndex = -1;
    }

    /**
     * Throttled to one submission per 120,000 ms: calls at t and t+60 s submit once, and a call at
     * t+121 s submits again.
     */
    final void refreshTaskStatus() {
        if (System.currentTimeMillis() - lastTaskRefreshTime > 2 * 60 * 1000) {
            ThreadManager.getInstance().submit(new TabHostLastAccountTask(this));
            lastTaskRefreshTime = System.currentTimeMillis();
        }
    }

    /**
     * Returns null for classes never passed to addTab, and for every class before setupTabs has
     * run.
     */
    private TabHostButton findTabButton(Class<?> clz) {
        return tabButtons.get(clz.getSimpleName());
    }

    /**
     * 添加新的标签页
     *
     * @param entry 标签页内容
     */
    private void addTab(TabEntry entry) {
        final TabHostButton v = (TabHostButton) findViewById(entry.viewId);
        v.setContent(entry.textRes, entry.iconRes);
        // The post-increment gives each button its position (0 for the first addTab, 1 for the
        // next), matching the FragmentTabHost index because tabs are added to tabHost in the same
        // order.
        v.setOnClickListener(new TabClickListener(this, pendingTabIndex++, entry.clickHandler));
        if (entry.longClickListener != null) {
            v.setOnLongClickListener(entry.longClickListener);
        }
        // The same simple name becomes the tab tag below, so button keys and tab tags coincide.
        tabButtons.put(entry.fragmentClass.getSimpleName(), v);

        final String id = entry.fragmentClass.getSimpleName();
        TabHost.TabSpec tabSpec = tabHost.newTabSpec(id).setIndicator(id);
        tabHost.addTab(tabSpec, entry.fragmentClass, null);
    }

    /**
     * A null context is ignored; withCheck becomes the KEY_CHECK extra read by initViews.
     */
    public static final void startWithCheck(Context context, boolean withCheck) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, TabHostAct.class);
        intent.putExtra("KEY_CHECK", withCheck);
        context.startActivity(intent);
    }

    public static final void start(Context context) {
        startWithCheck(context, false);
    }

    @Override
    protected void onDestroy() {
        if (contactObserver != null) {
            PNApplication.getAppContext().getContentResolver().unregisterContentObserver(contactObserver);
            contactObserver = null;
        }
        super.onDestroy();
    }

    /**
     * 上次统计时间
     */
    private long lastStatsTime = 0;

    @Override
    protected void onResume() {
        // Cleared before super.onResume so isPaused already reports false for anything triggered
        // from there.
        paused2 = false;
        super.onResume();
        // lastStatsTime starts at 0, so the first resume makes the call; later resumes within
        // 3,600,000 ms skip it.
        if (System.currentTimeMillis() - lastStatsTime > 1000 * 60 * 60) {
            lastStatsTime = System.currentTimeMillis();
            com.baidu.a.a.c.a(PNApplication.getAppContext(), 0, KeyboardUtils.getChannel());
        }
        // Applies a tab index that message 2062 stored while the activity was paused.
        if (pendingTabIndex != -1) {
            selectTab(pendingTabIndex);
            pendingTabIndex = -1;
        }
        if (pendingVersion != null) {
            // The stored version stays pending while the assistant dialog is showing; otherwise a
            // clone is shown and the field cleared, so it appears once.
            if (assistDialog != null && (assistDialog == null || assistDialog.isShowing())) {

            } else {
                ClientInfo.showUpdateDialog(getActivityContext(), pendingVersion.clone());
                pendingVersion = null;
            }
        } else if (ClientInfo.isUpdating() && ClientInfo.isForceUpdate()) {
            // While a forced update is downloading, each resume shows a toast and sends the task
            // back to the background.
            showToastRes(StringRes2.zheng_zai_xia_zai_zhong);
            moveTaskToBack(true);
        }
        try {
            ServiceClient.getInstance().getDataService().refresh();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        paused2 = true;
        super.onPause();
    }

    /**
     * handleMessage uses this flag to defer or drop UI work that arrives between onPause and
     * onResume.
     */
    @Override
    public boolean isPaused() {
        return paused2;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private int getDefaultTabIndex() {
        return ServerConfig.getInstance().getTabDefault();
    }

    /**
     * Negative indices are ignored, which lets -1 mean "no selection"; tabHost must already exist,
     * so this requires setupTabs to have run.
     */
    void selectTab(int tab) {
        if (tab >= 0) {
            lastTabTag = tabHost.getCurrentTabTag();
            tabHost.setCurrentTab(tab);
            tabHost.invalidate();
        }
    }

    /**
     * 刷新信息数量
     */
    private void refreshNotices() {
        ThreadManager.getInstance().submit(new FriendCountTask(this, getMessageHandler()));
    }

    /**
     * Returns true when a message is handled. Codes 2007 and 2045 (the latter only for MessageAct)
     * leave the switch and refresh the unread count when no message session is open; every other
     * case returns directly.
     */
    @Override
    protected boolean handleMessage(Message msg) {
        Bundle bundle = msg.getData();
        switch (msg.what) {
            // Codes 1 and 2 carry a count in arg1 for the message and contacts tab tips.
            case 1: {
                TabHostButton button = findTabButton(MessageAct.class);
                if (button != null) {
                    button.setTip(msg.arg1);
                }
                return true;
            }
            case 2: {
                TabHostButton button = findTabButton(FriendAct.class);
                if (button != null) {
                    button.setTip(msg.arg1);
                }
                return true;
            }
            case 2001: {
                int userId = bundle.getInt("KEY_USER_ID", 0);
                int result = bundle.getInt("KEY_RESULT", -1);
                // Only a successful login counts: a nonzero user ID with result 0.
                if (userId != 0 && result == 0) {
                    UploadService.getInstance().start();
                    if (waitingForLogin) {
                        // Cleared first, so only the first login message after a deferred check
                        // runs the profile work.
                        waitingForLogin = false;   // 已经有用户登录
                        LoginUserManager.getInstance().getCurrentUser().setUserId(userId);
                        ServiceClient.getInstance().loadTableInto("TMasterInfo", new MasterInfoLoadCallback(this, userId));
                        // When checkMasterProfile redirects, it returns false and the update
                        // checks are skipped.
                        if (checkMasterProfile() && !ClientInfo.isUpdating()) {
                            ClientInfo.checkUpdate("TabHostAct");
                            checkClientUpdate();
                        }
                    }
                }
                return true;
            }
            case 2006:
            case 2008:
            case 2022:
                refreshNotices();
                refreshNotices();
                return true;
            case 2007:
                break;
            case 2018:
            case 2059:
                refreshNotices();
                return true;
            case 2045:
                // For any other KEY_CLASS this returns false and skips the unread refresh.
                if (!MessageAct.class.equals(msg.getData().get("KEY_CLASS"))) {
                    return false;
                }
                break;
            case 2062:
                // While paused, the index is stored for onResume instead; a missing KEY_INDEX
                // means tab 0, the call tab.
                if (!isPaused()) {
                    selectTab(bundle.getInt("KEY_INDEX", 0));
                } else {
                    pendingTabIndex = bundle.getInt("KEY_INDEX", 0);
                }
                return true;
            case 2064:
                updateMessageTip(msg.arg1);
                return true;
            case 2068:
                refreshNotices();
                return true;
            case 2072:
                refreshUnreadCount();
                return false;
            case 2079:
                // Handles only update results tagged "TabHostAct", the tag this class passes to
                // ClientInfo.checkUpdate.
                if ("TabHostAct".equals(bundle.getString("KEY_TASK_FLAG"))) {
                    if (isPaused()) {
                        // While paused, the Version waits for onResume; otherwise the assistant
                        // dialog is posted to the UI thread and any stored version is dropped.
                        pendingVersion = (Version) bundle.getSerializable("KEY_ASSIST");
                    } else {
                        pendingVersion = null;
                        runOnUiThread(new ShowAssistDialogTask(this, bundle));
                    }
                }
                return true;
            case 2089:
                // Only honey tasks for the logged-in user are handled; while paused they are
                // consumed without an animation.
                if (bundle.getInt("KEY_USER_ID") == LoginUserManager.getInstance().getCurrentUser().getUserId()) {
                    if (isPaused()) {
                        return true;
                    }
                    showHoneyTask(bundle);
                    return true;
                }
                return false;
            case 2090:
                if (isPaused()) {
                    return true;
                }
                if (bundle.getInt("KEY_USER_ID") == LoginUserManager.getInstance().getCurrentUser().getUserId()) {
                    UserHoney h = (UserHoney) bundle.getSerializable("KEY_USERHONEY");
                    if (h == null) {
                        return false;
                    }
                    // Example: a cached 30 and a reported 35 with honeyNotified true resets the
                    // SMS tip and clears the flag, so a later change to 40 resets nothing.
                    if (myHoneyNum != -1 && h.getHoney() != myHoneyNum && honeyNotified) {
                        honeyNotified = false;
                        DotTipSettings.resetSmsTip();
                    }
                    showHoneyTask(bundle);
                    return true;
                }
                return false;
            case 2092:
                if (isPaused()) {
                    return true;
                }
                showHoneyTask(bundle);
                return true;
            case 2095:
                updateMineTip();
                return true;
            case 2102:
                moveTaskToBack(true);
                return true;
            default:
                return false;
        }
        // Reached only by 2007 and a matching 2045.
        if (PinyinUtils.isBlank(MessageAct.getCurrentSessionId())) {
            refreshUnreadCount();
        }
        return true;
    }

    /**
     * Animates only a completed task with nonzero honey: progress 3 of 3 worth 5 honey shows +5,
     * while 2 of 3 or a null task shows nothing.
     */
    private void showHoneyTask(Bundle bundle) {
        HoneyTask honeyTask = (HoneyTask) bundle.getSerializable("KEY_HONEYTASK");
        boolean isFinished = honeyTask != null &&
                honeyTask.getCurrentProgress() == honeyTask.getProgress();
        int honey = isFinished ? honeyTask.getHoney() : 0;
        TabHostButton button = findTabButton(MineAct.class);
        if (honey != 0) {
            // Needs the mine tab button, which exists only after setupTabs.
            button.showHoneyAnimation(this, honey);
        }
    }

    private void checkDailyQuest() {
        try {

            long l = ServiceClient.getInstance().getDataService().getServerTime();
            // Server time arrives in seconds and is scaled to milliseconds for SimpleDateFormat.
            l *= 1000;
            String todayQuestFlag = new SimpleDateFormat("yyyyMMdd", Locale.getDefault())
                    .format(l);
            String quest = SharedStorageManager.getInstance().getUserStorage().getString(
                    "SDKEY_DAILY_QUEST", "");
            // A stored flag that is unset or from another day resets the voice tip; one matching
            // today's yyyyMMdd clears it. Only RemoteException is caught.
            if (!todayQuestFlag.equals(quest)) {
                DotTipSettings.resetVoiceTip();
            } else {
                DotTipSettings.clearVoiceTip();
            }

        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新最后一项标签上的提示
     */
    private void updateMineTip() {
        // There are three states: no flags gives no number and no dot; any of flags 16, 32 or 64
        // gives only a dot, taking priority over the count; any other flags show getTipCount as a
        // number.
        TabHostButton mineTab = findTabButton(MineAct.class);
        if (!DotTipSettings.hasAnyFlag()) {
            mineTab.setTip(0);
            mineTab.setDotVisibily(false);
        } else if (DotTipSettings.hasAnyFlagOf(16, 32, 64)) {
            mineTab.setTip(0);
            mineTab.setDotVisibily(true);
        } else {
            mineTab.setTip(DotTipSettings.getTipCount());
            mineTab.setDotVisibily(false);
        }
    }

    public void setGroupDotVisible(boolean visible) {
        TabHostButton mineTab = findTabButton(GroupAct.class);

        // Requires setupTabs to have run, because findTabButton returns null before that.
        mineTab.setDotVisibily(visible);
    }

    @Override
    public void onBackPressed() {
        // uptimeMillis is unaffected by wall-clock changes. Example: a press at 10,000 ms toasts;
        // a press at 12,000 ms backgrounds the task; a press at 14,000 ms instead toasts again and
        // restarts the window.
        long tick = SystemClock.uptimeMillis();
        if (tick - lastBackPressTime > 3000) {
            lastBackPressTime = tick;
            showToastRes(StringRes2.zai_ci_dian_ji_tui_c);
        } else {
            // The task moves to the background instead of finishing, so this activity stays alive;
            // pending avatar loads are cancelled.
            moveTaskToBack(true);
            AvatarLoadTask.cancelAll();
        }
    }

}
