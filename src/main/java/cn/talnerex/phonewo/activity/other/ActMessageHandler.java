/*
 * Routes every message delivered to a BaseAct in two stages. First, call-state message 2098 saves
 * or restores the activity's volume control stream. Then the activity's own handleMessage gets the
 * message, and only if it declines are the shared ids handled here: error dialog, main screen
 * relaunch, toast and the voice status bar. The field savedVolumeStream is both flag and value: -1
 * means nothing is saved, and any other value is the stream to put back later. Each save or
 * restore checks the field, takes volumeLock and checks again, so two concurrent paths cannot both
 * save or both restore.
 */
package cn.talnerex.phonewo.activity.other;

import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.view.View;
import android.widget.Toast;

import cn.talnerex.phonewo.PNApplication;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.model.CallInfo;
import cn.talnerex.phonewo.service.CalllandManager;
import cn.talnerex.phonewo.service.ServiceClient;

class ActMessageHandler implements Handler.Callback {

    /**
     * Owning activity; its fields are read and written directly as shared state across all message
     * ids.
     */
    final BaseAct activity;

    ActMessageHandler(BaseAct activity){
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {

        switch (msg.what) {
            case 2098:
                // Message 2098 carries a serialized CallInfo under KEY_CALL_INFO, and its state
                // picks the volume action.
                CallInfo callInfo = (CallInfo) msg.getData().getSerializable(
                        "KEY_CALL_INFO");
                switch (callInfo.getState()) {

                    // State 0 puts back whatever stream was saved and clears the saved value to
                    // -1, so a second state-0 message does nothing.
                    case 0:

                        if (activity.savedVolumeStream != -1) {
                            synchronized (activity.volumeLock) {
                                // re-check under the lock
                                if (activity.savedVolumeStream != -1) {
                                    activity.setVolumeControlStream(activity.savedVolumeStream);
                                    activity.savedVolumeStream = -1;
                                }
                            }
                        }

                        break;

                    // States 1 and 3 remember the current stream once and switch to
                    // STREAM_VOICE_CALL, so hardware volume keys act on call volume; repeats keep
                    // the first saved value.
                    case 1:
                    case 3:

                        if (activity.savedVolumeStream == -1) {
                            synchronized (activity.volumeLock) {
                                // re-check under the lock
                                if (activity.savedVolumeStream == -1)
                                {
                                    activity.savedVolumeStream = activity.getVolumeControlStream();
                                    activity.setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
                                }
                            }
                        }

                        break;

                    default:
                        break;
                }
                break;

            default:
                break;
        }

        // The volume step above has already run even when the activity consumes the message. A
        // true result here makes this callback return false, which leaves the message to the
        // Handler's own handleMessage.
        if( activity.handleMessage(msg) )
        {
            return false;
        }

        switch (msg.what) {

            // Shown only while the activity is not paused; 1020023 is the result code used when
            // KEY_RESULT is absent.
            case 2024:
                if (!activity.isPaused())
                    activity.showErrorDialog(activity.getActivityContext(),
                        msg.getData().getInt("KEY_RESULT", 1020023));
                return true;

            case 2025:
                if (!activity.isPaused()) {
                    MainAct.launch(activity, false, true);
                }
                return true;

            // A null obj is consumed silently; otherwise its toString() is toasted using the
            // application context.
            case -1000:
                if (msg.obj == null) { return true; }
                String showMessage = msg.obj.toString();
                Toast.makeText(PNApplication.getAppContext(), showMessage, Toast.LENGTH_SHORT).show();
                return true;


            // Hides and empties the voice bar and restores any saved volume stream, the same way
            // call state 0 does.
            case 2128:
                activity.voiceStatusBar.setVisibility(View.GONE);
                activity.voiceStatusLabel.setText("");
                if (activity.savedVolumeStream != -1) {
                    synchronized (activity.volumeLock) {
                        if (activity.savedVolumeStream != -1) {
                            activity.setVolumeControlStream(activity.savedVolumeStream);
                            activity.savedVolumeStream = -1;
                        }
                    }
                }
                return true;

            // When voiceBarHidden is set, both status-bar updates (2135 and 2136) are consumed
            // without touching the views.
            case 2135:
                if( activity.voiceBarHidden )
                {
                    return true;
                }

                activity.voiceStatusBar.setVisibility(View.VISIBLE);
                try {
                    // The chatroom text takes priority; the call text is set only while a call is
                    // active, and otherwise the label keeps its previous text. A RemoteException
                    // is only logged, and the bar stays visible.
                    if (ServiceClient.getInstance().getDataService().isInChatroom()) {

                        activity.voiceStatusLabel.setText(StringRes2.dian_ji_fan_hui_yu_yin_hui_hua);
                    } else {

                        if (CalllandManager.getInstance().isCallActive()) {

                            activity.voiceStatusLabel.setText(activity.getString(
                                StringRes2.dian_ji_fan_hui_tong_hua, ""));
                        }
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                return true;

            case 2136:
                if( activity.voiceBarHidden )
                {
                    return true;
                }

                activity.voiceStatusBar.setVisibility(View.VISIBLE);
                // KEY_TIME is passed as the format argument to either string; a missing key gives
                // null.
                String time = msg.getData().getString("KEY_TIME");
                try {
                    if (ServiceClient.getInstance().getDataService().isInChatroom()) {

                        activity.voiceStatusLabel.setText(activity.getString(
                            StringRes2.fa_qi_zhe_yi_li_krwfhjzs_mhgb, time));
                    } else {

                        activity.voiceStatusLabel.setText(activity.getString(
                                StringRes2.dian_ji_fan_hui_tong_hua, time));
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                // Besides updating the text, this id also switches volume keys to the call stream,
                // with the same save-once rule as states 1 and 3.
                if (activity.savedVolumeStream == -1)
                {
                    synchronized (activity.volumeLock) {
                        // re-check under the lock
                        if (activity.savedVolumeStream == -1)
                        {
                            activity.savedVolumeStream = activity.getVolumeControlStream();
                            activity.setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
                        }
                    }
                }
                return true;

            default:
                break;
        }

        // Ids not listed fall through unconsumed.
        return false;
    }
}
