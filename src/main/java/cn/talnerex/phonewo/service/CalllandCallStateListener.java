/*
 * Reacts to call state events from the yzx call SDK by sending a matching command to the data
 * service and then driving the manager's timer, result and teardown. Alerting sends "ringBack".
 * Answering sends "afterVoice" and starts the timer. A failed dial or a hang-up sends "reset",
 * ends the call and reports a result. A RemoteException from sendCommand is only printed, so the
 * logging and manager calls after it still run.
 */
package cn.talnerex.phonewo.service;

import android.os.RemoteException;

import cn.talnerex.phonewo.PNApplication;
import cn.talnerex.phonewo.utils.Logger;

import com.yzx.listenerInterface.CallStateListener;
import com.yzx.listenerInterface.UcsReason;

import java.util.List;

class CalllandCallStateListener implements CallStateListener
{
    final CalllandManager manager;

    CalllandCallStateListener(CalllandManager calllandManager)
    {
        manager = calllandManager;
    }

    @Override
    public void onAlerting(String s)
    {
        try {
            ServiceClient.getInstance().getDataService().sendCommand("ringBack");
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        Logger.log("CalllandManager", "onAlerting");
    }

    @Override
    public void onAnswer(String s)
    {
        try {
            ServiceClient.getInstance().getDataService().sendCommand("afterVoice");
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // The call timer starts only once the callee answers, so ringing time is not counted.
        // A short vibration tells that the callee answered.
        AudioRouter.getInstance().playAlert(PNApplication.getAppContext(), false, true);
        Logger.log("CalllandManager", "onAnswer");
        manager.startTimer();
    }

    @Override
    public void onCallBackSuccess()
    {
        Logger.log("CalllandManager", "onCallBackSuccess");
    }

    /**
     * Conference events are ignored here.
     */
    @Override
    public void onConferenceModeConvert(String s)
    {

    }

    @Override
    public void onConferenceState(String s, List list)
    {

    }

    @Override
    public void onDialFailed(String s, UcsReason ucsreason)
    {
        try {
            ServiceClient.getInstance().getDataService().sendCommand("reset");
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        Logger.log("CalllandManager", (new StringBuilder()).append("onDialFailed[").append(ucsreason.getReason()).append("]\n").toString());
        // A failed dial reports -1 before it ends the call, while onHangUp ends the call first and
        // then reports 0.
        manager.notifyCallResult(-1);
        manager.endCall();
    }

    @Override
    public void onHangUp(String s, UcsReason ucsreason)
    {
        try {
            ServiceClient.getInstance().getDataService().sendCommand("reset");
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        Logger.log("CalllandManager", (new StringBuilder()).append("onHangUp[").append(ucsreason.getReason()).append("]\n").toString());
        manager.endCall();
        manager.notifyCallResult(0);
        // For reason code 300220, the manager is also asked to hang up after the call has been
        // ended and reported.
        if (ucsreason.getReason() == 300220) {
            manager.hangUp();
        }

    }

    /**
     * Incoming calls are only logged; nothing is answered or reported to the manager.
     */
    @Override
    public void onIncomingCall(String s, String s1, String s2)
    {
        Logger.log("CalllandManager", "onIncomingCall");
    }
}
