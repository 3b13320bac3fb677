/*
 * Builds the settings screen from three SettingGroupContainer groups, each fed by a
 * MineListAdapter over a list of clickable items, plus a logout view. onCreate builds the items,
 * then starts a background cache-size scan and marks the update entry red when ClientInfo reports
 * a newer version. handleMessage shows the scanned cache size (what 1), opens the account switcher
 * (2025), and runs the update check in two steps: 2077 starts it and 2079 reports it, matched by
 * the task flag SettingAct.
 */
package cn.talnerex.phonewo.activity.setting;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;

import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.activity.other.BaseAct;
import cn.talnerex.phonewo.activity.other.MainAct;
import cn.talnerex.phonewo.activity.other.SwitchAccountAct;
import cn.talnerex.phonewo.activity.setting.item.SimpleSettingItem;
import cn.talnerex.phonewo.adapter.MineListAdapter;
import cn.talnerex.phonewo.base.ItemViewProvider;
import cn.talnerex.phonewo.custom_view.PromptDialog;
import cn.talnerex.phonewo.custom_view.SettingGroupContainer;
import cn.talnerex.phonewo.service.ClientInfo;
import cn.talnerex.phonewo.service.SdCardManager;
import cn.talnerex.phonewo.service.SdCardManager.GlobalDir;
import cn.talnerex.phonewo.service.ServiceClient;
import cn.talnerex.phonewo.service.ThreadManager;
import cn.talnerex.phonewo.utils.PinyinUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 我的-- 设置
 *
 */
public class SettingAct extends BaseAct {

    private SimpleSettingItem checkUpdateItem;
    private SimpleSettingItem clearCacheItem;
    private SimpleSettingItem aboutItem;
    private SettingGroupContainer group1;
    private SettingGroupContainer group2;
    private SettingGroupContainer group3;

    private MineListAdapter adapter1;
    private MineListAdapter adapter2;
    private MineListAdapter adapter3;
    private List<ItemViewProvider> list1;

    private List<ItemViewProvider> list2;

    private List<ItemViewProvider> list3;

    private SimpleSettingItem notifyItem;
    private SimpleSettingItem infoItem;

    private SimpleSettingItem feedbackItem;
    /**
     * Cleared on both update-check outcomes in handleMessage; nothing here sets it true.
     */
    boolean updating = false;
    /**
     * Target passed to MainAct.launchWithClass when message 2025 arrives.
     */
    Class<?> switchAccountClass = SwitchAccountAct.class;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_mine_setting);
        registerMessageIds(new int[]{2077, 2079});

        initViews();
        // Must precede scanCache and checkVersionUpdate, which write to clearCacheItem and
        // checkUpdateItem created here.
        initGroups();

        scanCache();
        checkVersionUpdate();
    }

    private void initViews() {
        getHeader().textView.setText(StringRes2.she_zhi);

        findViewById(ViewIds.settings_logout).setOnClickListener(new SettingLockClickListener(this));
    }

    private void initGroups() {
        group1 = (SettingGroupContainer) findViewById(ViewIds.settings_group_1);
        group2 = (SettingGroupContainer) findViewById(ViewIds.settings_group_2);
        group3 = (SettingGroupContainer) findViewById(ViewIds.settings_group_3);
        initGroup1Items();
        initGroup2Items();
        initGroup3Items();
        adapter1 = new MineListAdapter(this, list1);
        adapter2 = new MineListAdapter(this, list2);
        adapter3 = new MineListAdapter(this, list3);

        group1.setAdapter(adapter1);
        group2.setAdapter(adapter2);
        group3.setAdapter(adapter3);

        // Shows the installed version name next to the check-update entry.
        checkUpdateItem.setValueText(ClientInfo.getClientVersionName());
    }

    /**
     * Example: installed 12 and latest 13 retitle the entry to the new-version text plus
     * ClientInfo.formatVersion("", 13), in red; equal or higher installed versions leave the title
     * unchanged.
     */
    private void checkVersionUpdate() {
        int serverVersion = ClientInfo.getLatestVersion();
        int localVersion = ClientInfo.getClientVersion();
        if (localVersion < serverVersion) {
            checkUpdateItem.setTitleText(getString(StringRes2.fa_xian_xin_ban_ben) + ClientInfo.formatVersion("", serverVersion));
            checkUpdateItem.setTitleColor(Color.RED);
        }
    }

    private void initGroup1Items() {
        list1 = new ArrayList<ItemViewProvider>();
        notifyItem = new RingtoneItem(this, StringRes2.xiao_xi_ti_xing);
        notifyItem.setClickable(true);

        list1.add(notifyItem);
        infoItem = new OpenMessageSetAction(this, StringRes2.xin_xi_she_zhi);
        infoItem.setClickable(true);
        list1.add(infoItem);
    }

    private void initGroup2Items() {
        list2 = new ArrayList<ItemViewProvider>();
        feedbackItem = new OpenAssistantMessageAction(this, StringRes2.yi_jian_fan_kui);
        feedbackItem.setClickable(true);

        list2.add(feedbackItem);
    }

    private void initGroup3Items() {
        list3 = new ArrayList<ItemViewProvider>();
        checkUpdateItem = new CheckUpdateAction(this, StringRes2.jian_cha_geng_xin);
        checkUpdateItem.setClickable(true);
        list3.add(checkUpdateItem);
        clearCacheItem = new SettingItemAction(this, StringRes2.qing_chu_huan_cun);
        clearCacheItem.setClickable(true);

        list3.add(clearCacheItem);
        aboutItem = new OpenAboutPhoneAction(this, StringRes2.guan_yu_feng_wo);
        aboutItem.setClickable(true);

        list3.add(aboutItem);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        boolean result = false;
        Bundle data = msg.getData();
        switch(msg.what) {

            // msg.obj must be the formatted size String; result stays false for this case.
            case 1:
                String sizeString = (String) msg.obj;
                clearCacheItem.setValueText(sizeString);

                break;
            case 2025:
                // Skipped while paused, but the message still counts as handled.
                if(!isPaused()){
                    MainAct.launchWithClass(SettingAct.this, switchAccountClass);
                }
                result = true;
                break;
            // If no download is running, the update check starts tagged "SettingAct" so the later
            // 2079 reply is recognized. A missing KEY_LATEST_CLIENT_VERSION reads as 0, which counts as
            // already up to date. A newer version does nothing here and leaves the loading state
            // for 2079.
            case 2077:
                if(!ClientInfo.isUpdating()){
                    ClientInfo.checkUpdate("SettingAct");
                    try {
                        String versionInfo = ServiceClient.getInstance().getDataService().getClientConfig();

                        if(!PinyinUtils.isBlank(versionInfo)){
                            JSONObject jb=  new JSONObject(versionInfo);
                            int versionCode = jb.optInt("KEY_LATEST_CLIENT_VERSION", 0);

                            if(ClientInfo.getClientVersion() >= versionCode){
                                updating = false;
                                dismissLoadingState();
                                showLoadingDialog(PromptDialog.iconOk, StringRes2.dang_qian_yi_shi_zui_xbb);
                                postDelayedRetry();
                            }
                        }
                    } catch (Exception e) {
                    }
                }else{
                    dismissLoadingState();
                    showToastRes(StringRes2.zheng_zai_xia_zai_zhong);
                }
                break;
            case 2079:
                // A reply with another task flag, or none, is ignored, so only the check started
                // under the SettingAct flag closes this screen's loading state.
                String sb =data.getString("KEY_TASK_FLAG");
                if("SettingAct".equals(sb)){
                    dismissLoadingState();
                    updating = false;
                    // Posts ShowAssistantVersionTask with the reply bundle; runOnUiThread runs it
                    // at once when already on the UI thread.
                    runOnUiThread(new ShowAssistantVersionTask(this,data));
                }
                break;
        }

        // True only for 2025; every other case, including the update messages it acts on, returns
        // false.
        return result;
    }

    /**
     * Shows the scanning text first, then measures on a ThreadManager worker so the UI thread is
     * not blocked.
     */
    final void scanCache() {
        clearCacheItem.setValueResId(StringRes2.sao_miao_zhong);
        ThreadManager.getInstance().submit(new CacheSizeTask(SettingAct.this, this));
    }

    /**
     * Lists the direct entries of the IMAGES directory without recursing, so subdirectories appear
     * as single entries. Returns null when listFiles does, as for a missing directory, and an
     * empty list for an empty directory.
     */
    public static ArrayList<File> initRootViews(){
        ArrayList<File> filesList= new ArrayList<File>();  //保存文件
        String path= SdCardManager.getGlobalDirPath(GlobalDir.IMAGES);
        File dir= new File(path);
        File[] files=dir.listFiles();
        if (files == null){
            filesList = null;
        } else {
            for(File file:files){
                filesList.add(file);
            }
        }
        return filesList;
    }


    /**
     * Not dismissable by touching outside; the negative button only closes it and the positive one
     * goes to LogoutConfirmListener.
     */
    final void showLogoutDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(StringRes2.ti_shi));
        builder.setMessage(getString(StringRes2.tui_chu_deng_lu_xinxi));
        builder.setPositiveButton(StringRes2.que_ding,
                new LogoutConfirmListener(SettingAct.this));
        builder.setNegativeButton(StringRes2.qu_xiao, null);

        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * The positive button goes to ClearCacheConfirmListener and the negative one to
     * PasswordEditClickListener; touching outside does not close it.
     */
    final void showPasswordDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(StringRes2.ti_shi));
        builder.setMessage(getString(StringRes2.mei_you_she_zhi_mi_ma));
        builder.setPositiveButton(StringRes2.que_ding,new ClearCacheConfirmListener(SettingAct.this));
        builder.setNegativeButton(StringRes2.she_zhi_mi_ma,
                new PasswordEditClickListener(SettingAct.this));

        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Confirmation goes to SettingActionClickListener; cancel only closes the dialog.
     */
    final void showClearCacheDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(StringRes2.ti_shi));
        builder.setMessage(getString(StringRes2.shi_fuo_queding_qingchu_huan_cun));
        builder.setPositiveButton(StringRes2.que_ding,
                new SettingActionClickListener(SettingAct.this));
        builder.setNegativeButton(StringRes2.qu_xiao, null);

        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * The progress dialog is shown before ClearImagesTask is submitted, so it is visible while the
     * worker runs.
     */
    final void clearCache() {
        showLoadingDialogNow(PromptDialog.iconProgress, StringRes2.qing_chu_zhong);
        ThreadManager.getInstance().submit(new ClearImagesTask(this, this));
    }
}
