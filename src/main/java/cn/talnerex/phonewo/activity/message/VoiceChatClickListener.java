/*
 * Starts VoiceChatAct with the value 2 for the chat partner unless clicks come too fast, the call
 * state is 4 or the press was cancelled.
 */
package cn.talnerex.phonewo.activity.message;

import android.view.View;

import cn.talnerex.phonewo.listeners.ExtendOnClickListener;

class VoiceChatClickListener extends ExtendOnClickListener {

    private final SingleMessageDetailAct activity;

    VoiceChatClickListener(SingleMessageDetailAct act) {
        activity = act;
    }

    @Override
    public void onClick(boolean spread, boolean isRecording, boolean isCanceling, View v) {
        // Clicks within 1000 ms of the last accepted one are dropped; e.g. one 400 ms later does
        // nothing and does not reset the time.
        if (System.currentTimeMillis() - activity.lastCallClickTime < 1000) {
            return;
        }
        // The time is stored before the later checks, so a click rejected below still restarts the
        // 1000 ms window.
        activity.lastCallClickTime = System.currentTimeMillis();
        if (activity.callInfo != null && activity.callInfo.getState() == 4) {
            return;
        }
        if (isCanceling) {
            return;
        }
        VoiceChatAct.start(activity.getActivityContext(), 2, activity.userId);
    }

}
