/*
 * Setting row on MessageSetAct that opens BubbleStyleSetAct on tap. The explicit Intent is built
 * from the owning activity's context, not from the Context passed to onClick.
 */
package cn.talnerex.phonewo.activity.setting;

import android.content.Context;
import android.content.Intent;

import cn.talnerex.phonewo.activity.setting.item.SimpleSettingItem;

class BubbleStyleClick extends SimpleSettingItem {

    final MessageSetAct activity;

    BubbleStyleClick(MessageSetAct activity, int titleRes) {
        super(titleRes);
        this.activity = activity;
    }

    @Override
    public void onClick(Context context) {
        activity.startActivity(new Intent(activity.getActivityContext(), BubbleStyleSetAct.class));
    }
}
