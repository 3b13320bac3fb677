/*
 * Opens a message screen to the viewed user with the StringRes2.shang_chuan_si_fang_zhao_ghdzxzjb
 * text. It also dispatches a Message with what 4 that carries the same text through
 * MessageDispatcher.
 */
package cn.talnerex.phonewo.activity.setting.space;

import android.os.Message;
import android.view.View;

import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.activity.message.SingleMessageDetailAct;
import cn.talnerex.phonewo.service.MessageDispatcher;

class OtherSpaceShareClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        SingleMessageDetailAct.start(activity, activity.userId, activity.getString(StringRes2.shang_chuan_si_fang_zhao_ghdzxzjb));
        // Message.obtain takes a message from the pool, and its obj gets the string resolved a
        // second time.
        Message msg = Message.obtain();
        msg.what = 4;
        msg.obj = activity.getString(StringRes2.shang_chuan_si_fang_zhao_ghdzxzjb);
        MessageDispatcher.getInstance().dispatch(msg);
    }

    OtherSpaceShareClickListener(OtherSpaceAct act) {
        activity = act;
    }

    final OtherSpaceAct activity;
}
