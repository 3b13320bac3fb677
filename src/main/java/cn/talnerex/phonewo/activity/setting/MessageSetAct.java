/*
 * Message-settings screen that fills four SettingGroupContainer views, each from its own list of
 * setting items wrapped in a MineListAdapter: chat appearance, night mode, input options and
 * message notices. Each toggle item starts from a value read from the user's SharedStorageManager
 * storage, using the defaults given in those reads. A separate row opens a confirmation dialog for
 * clearing all messages. onDestroy compares the stored earpiece-playback setting with the value
 * seen on entry to decide whether to stop VoicePlayer.
 */
package cn.talnerex.phonewo.activity.setting;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.activity.other.BaseAct;
import cn.talnerex.phonewo.activity.other.LayoutHolder;
import cn.talnerex.phonewo.activity.setting.item.SimpleSettingItem;
import cn.talnerex.phonewo.activity.setting.item.ToggleSettingItem;
import cn.talnerex.phonewo.adapter.MineListAdapter;
import cn.talnerex.phonewo.base.ItemViewProvider;
import cn.talnerex.phonewo.custom_view.SettingGroupContainer;
import cn.talnerex.phonewo.service.SharedStorageManager;
import cn.talnerex.phonewo.service.VoicePlayer;

import java.util.ArrayList;
import java.util.List;

public class MessageSetAct extends BaseAct implements View.OnClickListener {
    // 设置项容器
    private SettingGroupContainer settingGroup1;
    private SettingGroupContainer settingGroup2;
    private SettingGroupContainer settingGroup3;
    private SettingGroupContainer settingGroup4;
    private MineListAdapter adapter1;
    private MineListAdapter adapter2;
    private MineListAdapter adapter3;
    private MineListAdapter adapter4;
    // Item(Setting)列表
    private List<ItemViewProvider> chatItems;
    private List<ItemViewProvider> nightItems;
    private List<ItemViewProvider> inputItems;
    private List<ItemViewProvider> noticeItems;
    private SimpleSettingItem chatBackgroundItem;
    private SimpleSettingItem bubbleStyleItem;
    private ToggleSettingItem nightModeItem;
    private ToggleSettingItem enterToSendItem;
    private ToggleSettingItem voicePlayItem;
    private ToggleSettingItem defaultMsgTypeItem;
    private ToggleSettingItem tracelessItem;
    /**
     * Earpiece-playback setting as read when the screen was built; onDestroy compares it with the
     * stored value to detect a change made while the screen was open.
     */
    private boolean receiverPlayVoice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_mine_set_msg);
        initRootViews();
        initViews();
    }

    private void initRootViews() {
        LayoutHolder holder = getHeader();
        holder.textView.setText(StringRes2.xin_xi_she_zhi);

        RelativeLayout clearAllMsg = (RelativeLayout)findViewById(ViewIds.clear_all_msg_button);
        clearAllMsg.setOnClickListener(this);
    }

    private void initViews() {
        settingGroup1 = (SettingGroupContainer)findViewById(ViewIds.settings_group_1);
        settingGroup2 = (SettingGroupContainer)findViewById(ViewIds.settings_group_2);
        settingGroup3 = (SettingGroupContainer)findViewById(ViewIds.settings_group_3);
        settingGroup4 = (SettingGroupContainer)findViewById(ViewIds.settings_group_4);

        // The four lists must be built before the adapters below, because each adapter is given
        // its list and would otherwise receive null.
        initChatItems();
        initNightItems();
        initInputItems();
        initNoticeItems();

        // Adapters 1 to 4 go to settings_group_1 to settings_group_4, so the groups show chat,
        // night, input and notice items in that order.
        adapter1 = new MineListAdapter(this,chatItems);
        adapter2 = new MineListAdapter(this,nightItems);
        adapter3 = new MineListAdapter(this,inputItems);
        adapter4 = new MineListAdapter(this,noticeItems);

        settingGroup1.setAdapter(adapter1);
        settingGroup2.setAdapter(adapter2);
        settingGroup3.setAdapter(adapter3);
        settingGroup4.setAdapter(adapter4);
    }

    // 聊天设置 ---- 设置聊天界面属性
    private void initChatItems() {
        chatItems = new ArrayList<ItemViewProvider>();
        // 1.聊天背景
        chatBackgroundItem = new ChatBgSelectClick(this,StringRes2.liao_tian_bei_jing);
        chatBackgroundItem.setClickable(true);
        chatItems.add(chatBackgroundItem);
        // 2.气泡样式
        bubbleStyleItem = new BubbleStyleClick(this,StringRes2.qi_pao_yang_shi);
        bubbleStyleItem.setClickable(true);
        chatItems.add(bubbleStyleItem);
    }
    // 夜间模式 ---- 是否开启夜间模式
    private void initNightItems() {
        nightItems = new ArrayList<ItemViewProvider>();
        // 夜间模式
        boolean nightMode = SharedStorageManager.getInstance().getUserStorage() .getBoolean("SDKEY_IS_NIGHT_MODE", false);
        nightModeItem = new NightModeCheckListener(this, StringRes2.ye_jian_mo_shi, nightMode);
        nightModeItem.setClickable(true);
        nightItems.add(nightModeItem);
    }

    // 输入设置
    private void initInputItems() {
        inputItems = new ArrayList<ItemViewProvider>();
        // 1.Enter键发送消息设置(默认值为false)
        boolean enterToSend = SharedStorageManager.getInstance().getUserStorage().getBoolean(
                "SDKEY_ENTER_TO_SEND", false);
        enterToSendItem = new EnterToSendListener(this, StringRes2.jian_pan_enter_jian_fsxx, enterToSend);
        enterToSendItem.setClickable(true);
        inputItems.add(enterToSendItem);
        // 2.使用听筒播放语音消息设置(默认值为false)
        receiverPlayVoice = SharedStorageManager.getInstance().getUserStorage().getBoolean(
                "SDKEY_RECEIVER_PLAY_VOICE", false);
        // The value read here is also kept in receiverPlayVoice for the comparison in onDestroy.
        voicePlayItem = new ReceiverPlayVoiceListener(this,StringRes2.shi_yong_ting_tong_bfyy,receiverPlayVoice);
        voicePlayItem.setClickable(true);
        inputItems.add(voicePlayItem);
    }

    // 消息通知
    private void initNoticeItems() {
        noticeItems = new ArrayList<ItemViewProvider>();
        // 1.短消息类型设置(默认值为101)
        int type = SharedStorageManager.getInstance().getUserStorage().getInt(
                "SDKEY_SHORT_MESSAGE_TYPE", 101);
        // The stored type is an int but the toggle is boolean. Only 102 checks it, so the default
        // 101, or any other value such as 103, shows it unchecked.
        boolean checkType = false;
        if (type == 102)
            checkType = true;
        defaultMsgTypeItem = new ShortMessageTypeListener(this, StringRes2.mo_ren_wu_hen_msfsxx, checkType);
        defaultMsgTypeItem.setClickable(true);
        noticeItems.add(defaultMsgTypeItem);

        // 2.保留无痕信息记录设置(默认值为false)
        boolean leaveLog = SharedStorageManager.getInstance().getUserStorage().getBoolean(
                "SDKEY_SAVE_TRACELESS_MESSAGE", false);
        tracelessItem = new TracelessMessageListener(this, StringRes2.bao_liu_wu_hen_xxjl, leaveLog);
        tracelessItem.setClickable(true);
        noticeItems.add(tracelessItem);
    }

    /**
     * No dispatched message is handled here; every one returns false.
     */
    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void onClick(View v) {
        // Only the clear-all row registers this activity as its click listener, so any other id is
        // ignored.
        int id = v.getId();
        if (id == ViewIds.clear_all_msg_button) {
            showClearAllDialog();
        }
    }

    private void showClearAllDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle(getString(StringRes2.ti_shi));
        dialogBuilder.setMessage(getString(StringRes2.que_ding_all_clear));
        dialogBuilder.setPositiveButton(StringRes2.que_ding, new ClearMessageDialogListener(this));
        // With a null negative listener, Cancel just closes the dialog; the clearing is left to
        // ClearMessageDialogListener on the positive button.
        dialogBuilder.setNegativeButton(StringRes2.qu_xiao, null);
        AlertDialog deleteAvaterDialog = dialogBuilder.create();
        // Touches outside the dialog do not dismiss it, so the user has to pick one of the two
        // buttons or press back.
        deleteAvaterDialog.setCanceledOnTouchOutside(false);
        deleteAvaterDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //听筒播放设置改变时停止播放
        boolean bReceiverPlay = SharedStorageManager.getInstance().getUserStorage().getBoolean("SDKEY_RECEIVER_PLAY_VOICE",false);
        // The toggle may have changed the stored value while the screen was open. Playback stops
        // only when the stored value differs from the one read on entry, for example false on
        // entry and true now.
        if (receiverPlayVoice != bReceiverPlay) {
            VoicePlayer.getInstance().stop();
        }
    }
}
