/*
 * Shows the message-alert settings as two single-item groups: a toggle for new-message
 * notifications and an entry for the notification sound. onCreate builds the item lists and
 * adapters, then sets the toggle from the user storage flag SDKEY_NEW_MESSAGE_NOTIFICATION, which
 * defaults to true. A sound pick comes back through onActivityResult, which sets the system
 * default notification sound and reloads AudioRouter's ringtone.
 */
package cn.talnerex.phonewo.activity.setting;

import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;

import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.activity.other.BaseAct;
import cn.talnerex.phonewo.activity.setting.item.SimpleSettingItem;
import cn.talnerex.phonewo.activity.setting.item.ToggleSettingItem;
import cn.talnerex.phonewo.adapter.MineListAdapter;
import cn.talnerex.phonewo.base.ItemViewProvider;
import cn.talnerex.phonewo.custom_view.SettingGroupContainer;
import cn.talnerex.phonewo.service.AudioRouter;
import cn.talnerex.phonewo.service.SharedStorageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息提醒设置
 *
 */
public class RingtoneSetAct extends BaseAct {
    private SettingGroupContainer group1;
    private SettingGroupContainer group3;

    private MineListAdapter adapter1;
    private MineListAdapter adapter3;
    private List<ItemViewProvider> list1;
    private List<ItemViewProvider> list3;
    private SimpleSettingItem ringtoneItem;
    ToggleSettingItem messageNotifyItem;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_mine_set_ringtone);
        initRootViews();

        initViews();
        // Must follow initViews, which creates messageNotifyItem.
        updateNotificationSwitch();
    }

    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }

    private void initRootViews() {
        getHeader().textView.setText(StringRes2.xiao_xi_ti_xing);
    }

    private void initViews() {
        group1 = (SettingGroupContainer) findViewById(ViewIds.settings_group_1);
        group3 = (SettingGroupContainer) findViewById(ViewIds.settings_group_3);
        initGroup1();
        initGroup3();
        adapter1 = new MineListAdapter(this, list1);
        adapter3 = new MineListAdapter(this, list3);

        group1.setAdapter(adapter1);
        group3.setAdapter(adapter3);

    }

    private void initGroup1() {
        list1 = new ArrayList<ItemViewProvider>();
        // updateNotificationSwitch sets this item's checked state from storage after construction,
        // so the stored flag decides what is shown.
        messageNotifyItem = new RingtoneSwitchItem(this,
                StringRes2.xin_xiao_xi_tong_z, true);
        messageNotifyItem.setClickListener(new RingtoneSaveClickListener(this));

        messageNotifyItem.setClickable(true);
        list1.add(messageNotifyItem);

    }

    /**
     * Reads storage on each call; a missing key counts as enabled.
     */
    final void updateNotificationSwitch() {
        boolean flag = SharedStorageManager.getInstance().getUserStorage()
                .getBoolean("SDKEY_NEW_MESSAGE_NOTIFICATION", true);
        if (flag) {
            messageNotifyItem.setChecked(true);
        } else {
            messageNotifyItem.setChecked(false);
        }
    }

    private void initGroup3() {
        list3 = new ArrayList<ItemViewProvider>();
        ringtoneItem = new RingtoneSelectItem(this,
                StringRes2.xin_xi_ling_sheng);
        ringtoneItem.setClickable(true);
        list3.add(ringtoneItem);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK result carrying a non-null EXTRA_RINGTONE_PICKED_URI is applied; a null
        // URI, which the ringtone picker returns when silence is chosen, changes nothing.
        if (resultCode == RESULT_OK) {
            Uri ringtone = data
                    .getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
            if (ringtone != null) {
                switch (requestCode) {
                    // Only request code 1 is handled; results for other codes are dropped.
                    case 1:
                        // Any exception from writing the system default, such as a refused
                        // settings write, shows the failure toast instead and skips the
                        // AudioRouter reload.
                        try {
                            RingtoneManager.setActualDefaultRingtoneUri(
                                    RingtoneSetAct.this,
                                    RingtoneManager.TYPE_NOTIFICATION, ringtone);
                            showToastRes(StringRes2.xin_xi_ling_yin_she_zcg);
                            AudioRouter.getInstance().reloadRingtone();
                        } catch (Exception e) {
                            showToastRes(StringRes2.xin_xi_ling_yin_she_zsb);
                        }
                        break;
                }
            }
        }
    }
}
