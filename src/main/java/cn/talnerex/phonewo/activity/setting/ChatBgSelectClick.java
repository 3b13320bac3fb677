/*
 * Setting row on MessageSetAct that opens the chat background picker through
 * ChatBgSelectAct.startDefault. It uses the owning activity's context rather than the Context
 * argument.
 */
package cn.talnerex.phonewo.activity.setting;

import android.content.Context;

import cn.talnerex.phonewo.activity.other.bg_select.ChatBgSelectAct;
import cn.talnerex.phonewo.activity.setting.item.SimpleSettingItem;

class ChatBgSelectClick extends SimpleSettingItem {

    final MessageSetAct activity;

    ChatBgSelectClick(MessageSetAct activity, int titleRes) {
        super(titleRes);
        this.activity = activity;
    }

    @Override
    public void onClick(Context context) {
        ChatBgSelectAct.startDefault(activity.getActivityContext());
    }
}
