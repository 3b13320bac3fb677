/*
 * Click handler in GroupSpaceAct that records an analytics event and joins the voice room, but
 * only when the click is enabled, initialised and not flagged noClick.
 */
package cn.talnerex.phonewo.activity.group.space;

import android.view.View;

import cn.talnerex.phonewo.PNApplication;
import cn.talnerex.phonewo.listeners.ExtendOnClickListener;

class SpaceVoiceClickListener extends ExtendOnClickListener {
    
    final GroupSpaceAct activity;
    
    SpaceVoiceClickListener(GroupSpaceAct activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(boolean enabled, boolean init, boolean noClick, View v) {
        if(noClick || !enabled || !init) {
            return;
        }
        PNApplication.recordEvent("10", "下方-创建语音会话次数");
        activity.joinVoiceRoom();
    }
}
