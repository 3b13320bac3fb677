package cn.talnerex.phonewo.activity.message;

import android.view.View;

import cn.talnerex.phonewo.service.ServiceClient;

/**
 * Refuses the incoming voice call: requestNotices sends 2000011, the hang-up request.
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
