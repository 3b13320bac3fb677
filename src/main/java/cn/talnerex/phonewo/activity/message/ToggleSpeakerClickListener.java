/*
 * Toggles the speakerphone through the data service, using the mute button's selected state as the
 * on-screen speaker mark.
 */
package cn.talnerex.phonewo.activity.message;

import android.os.RemoteException;
import android.view.View;

import cn.talnerex.phonewo.service.ServiceClient;

class ToggleSpeakerClickListener implements View.OnClickListener {

    final VoiceChatAct activity;

    ToggleSpeakerClickListener(VoiceChatAct act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        boolean isSpeakerOn = false;
        try {
            isSpeakerOn = ServiceClient.getInstance()
                    .getDataService().isSpeakerOn();
        } catch (RemoteException e1) {
            e1.printStackTrace();
        }
        // The speaker goes off only when the button is selected and the service reports it on; any
        // other case, including a failed query, asks to turn it on.
        if (activity.muteButton.isSelected()
                && isSpeakerOn) {
            try {
                if (ServiceClient.getInstance()
                        .getDataService().setSpeakerOn(false)) {
                    activity.muteButton.setSelected(false);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            try {
                if (ServiceClient.getInstance()
                        .getDataService().setSpeakerOn(true)) {
                    // The button follows only a change the service reports as done; a
                    // RemoteException leaves it as it was.
                    activity.muteButton.setSelected(true);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
}
