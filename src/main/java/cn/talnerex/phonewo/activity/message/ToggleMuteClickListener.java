/*
 * Toggles mute on the call through the data service, using the pause button's selected state as
 * the on-screen mute mark.
 */
package cn.talnerex.phonewo.activity.message;

import android.os.RemoteException;
import android.view.View;

import cn.talnerex.phonewo.service.ServiceClient;

class ToggleMuteClickListener implements View.OnClickListener {

    final VoiceChatAct activity;

    ToggleMuteClickListener(VoiceChatAct act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        boolean isMute = false;
        try {
            isMute = ServiceClient.getInstance()
                    .getDataService().isMute();
        } catch (RemoteException e1) {
            e1.printStackTrace();
        }
        // It unmutes only when the button shows muted and the service reports mute. Otherwise it
        // asks for mute, including when the query fails and isMute stays false.
        if (activity.pauseButton.isSelected() && isMute) {
            try {
                if (ServiceClient.getInstance()
                        .getDataService().setMute(false)) {
                    // The button changes only when the service reports the change succeeded.
                    activity.pauseButton.setSelected(false);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            try {
                if (ServiceClient.getInstance()
                        .getDataService().setMute(true)) {
                    activity.pauseButton.setSelected(true);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
}
