/*
 * Click handler for the voice entry on GroupSpaceAct; its onClick receives three state flags along
 * with the view.
 */
package cn.talnerex.phonewo.activity.group.space;

import android.view.View;

import cn.talnerex.phonewo.PNApplication;
import cn.talnerex.phonewo.listeners.ExtendOnClickListener;

class VoiceSessionClickListener extends ExtendOnClickListener {

    private final GroupSpaceAct activity;

    VoiceSessionClickListener(GroupSpaceAct groupSpaceAct) {
        this.activity = groupSpaceAct;
    }

    @Override
    public void onClick(boolean processing, boolean networkAvailable, boolean isInVoiceSession, View v) {
        // Only when processing is true, the network is available and no voice session is active
        // does it record an event and join the voice room; any other combination does nothing.
        if(!isInVoiceSession && networkAvailable && processing) {
            String eventId = "10";
            String eventLabel = "无语音会话-创建次数";
            PNApplication.recordEvent(eventId, eventLabel);
            activity.joinVoiceRoom();
        }
    }
}
