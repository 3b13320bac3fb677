package cn.talnerex.phonewo.activity.message;

import android.view.View;

import cn.talnerex.phonewo.service.ServiceClient;

/**
 * Stops audio playback through ServiceClient, whichever view was clicked.
 */
class StopPlaybackClickListener implements View.OnClickListener {

    private final SingleMessageDetailAct activity;

    StopPlaybackClickListener(SingleMessageDetailAct act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        ServiceClient.getInstance().requestNotices();
    }
}
