/*
 * Bridges call-manager callbacks into PushStateManager and PushManager. Incoming calls are gated
 * by canReceiveCall; each call unit then records its exit reason and begin time, and later events
 * set the call state, start timers, play sounds and clean up. Some updates go through
 * PushStateManager.post rather than running directly, so they run wherever that method schedules
 * them, while others run on the callback's own thread. lastCallBeginTime is static and shared
 * across instances: onNewCallUnit writes it and onCallIn reads it.
 */
package cn.talnerex.phonewo.service.push.callback;

import android.os.Vibrator;

import cn.talnerex.phonewo.PNApplication;
import cn.talnerex.phonewo.service.push.ExpireTaskCtrl;
import cn.talnerex.phonewo.service.push.PushManager;
import cn.talnerex.phonewo.service.push.PushStateManager;

import com.pcp.callconvert.CallMgrInterfaceConvert;
import com.pcp.callconvert.CallbackInterface;
import com.pcp.jni.CallUnit;

import java.util.List;

/**
 * 音频模块回调方法
 */
public class CallStateCallback implements CallbackInterface {

    // 记录上一次通话开始时间
    private static int lastCallBeginTime = 0;

    /**
     * Pattern for Vibrator.vibrate: the first entry is the delay before vibrating and the second
     * the vibration length, both in milliseconds; onPreStartVoice passes repeat index -1 so it
     * plays once.
     */
    private long[] vibratePattern = {200L, 200L};

    @Override
    public boolean onPreCallIn() {
        // 能否接听来电
        boolean canReceiveCall = PushStateManager.canReceiveCall();
        // The call type is captured only when the call will be accepted, and the returned boolean
        // is the same decision, so a refused call leaves the stored call type untouched.
        if (canReceiveCall) {

            PushStateManager.post(new Runnable() {

                @Override
                public void run() {
                    PushStateManager.setCallType(
                            CallMgrInterfaceConvert.getInstance().getCallType());
                }
            });
        }
        return canReceiveCall;
    }

    @Override
    public void onNewCallUnit(final CallUnit cu) {

        PushStateManager.post(new Runnable() {

            @Override
            public void run() {
                PushStateManager.recordExitReason(cu
                        .getExitReason());
            }
        });

        // Kept for onCallIn, which starts the call timer from it; if onCallIn ran with no
        // preceding call unit it would use the last stored time, or 0 at first.
        lastCallBeginTime = cu.getBegintime();

        // The other party, filled in before the first state of the call is sent.
        new CallUserIdFiller(this, cu).fill(PushStateManager.getCallInfo());
    }

    @Override
    public boolean onBackgroundMode(CallUnit calluint) {
        return false;
    }

    @Override
    public void onInviteAnother() {
    }

    @Override
    public void onCallIn() {
        PushStateManager.setCallType(
                CallMgrInterfaceConvert.getInstance().getCallType());
        // The timer starts from the begin time the last call unit reported, not from the moment of
        // this callback.
        PushStateManager.beginCallTimer(lastCallBeginTime);
    }

    @Override
    public void onCallFault(final CallUnit calluint, int errcode,
                            boolean associatedLinesIsClosed) {
        // Unlike onNewCallUnit, the exit reason here is recorded directly on the callback thread
        // rather than through post.
        PushStateManager.recordExitReason(calluint.getExitReason());
        PushManager.getInstance().getCallModel().play("ringBack");
        PushStateManager.setCallState(10, false);
    }

    @Override
    public void onCallEnd(int endCallExitReason) {
        // The end answers a hang-up, and an answer the other side did not wait for.
        ExpireTaskCtrl.getInstance().removeTask(3000055);
        ExpireTaskCtrl.getInstance().removeTask(3000057);
        // Local call state is stopped before the call manager cleans up; onCallCleanUpDone later
        // resets the exit reason and the call state to 0.
        PushStateManager.stopCall();
        CallMgrInterfaceConvert.getInstance().callCleanUp();
    }

    @Override
    public void onCallUnitStateChanged(CallUnit calluint) {
    }

    @Override
    public void onCallOut(int calltype, final int errcode) {
        // Task 3000053 is removed whatever the outcome, before errcode is checked.
        ExpireTaskCtrl.getInstance().removeTask(3000053);

        // Any nonzero errcode hangs up and stops the call; zero plays ring-back, records the call
        // direction, sets state 1 with P2P enabled and starts dialing, in that order.
        if (errcode != 0) {

            CallMgrInterfaceConvert.getInstance().callHangUp();
            PushStateManager.stopCall();
        } else {
            PushManager.getInstance().getCallModel().play("ringBack");
            new CallDirectionSetter(this).fill(PushStateManager.getCallInfo());
            boolean enableP2P = true;
            PushStateManager.setCallState(1, enableP2P);

            PushStateManager.startDialing();
        }

    }

    @Override
    public void onPreStartVoice() {

        // The vibrator is looked up by its literal service name through the application context.
        Vibrator vibrator = (Vibrator) PNApplication.getAppContext().getSystemService(
                "vibrator");
        vibrator.vibrate(vibratePattern, -1);
    }

    @Override
    public void onTalkBegin() {
        // Voice is prepared and then marked inactive before the after-voice sound plays and
        // onTalkStarted is signalled.
        PushStateManager.prepareVoice();

        PushStateManager.setVoiceActive(false);

        // 声音播放
        PushManager.getInstance().getCallModel().play("afterVoice");


        PushStateManager.onTalkStarted();
    }

    @Override
    public void onWaitToTalk() {
    }

    @Override
    public void onRingback(CallUnit calluint) {
    }

    @Override
    public void onUserInterrupted(int state, int usrdata) {
    }

    @Override
    public void onP2PStateChanged(String peer) {
    }

    @Override
    public void onCallServiceFault() {
    }

    @Override
    public void onCallCleanUpDone() {
        // Resetting the exit reason and call state to 0 goes through post, like the other queued
        // updates in this class.
        PushStateManager.post(new Runnable() {

            @Override
            public void run() {
                PushStateManager.recordExitReason(0);
                PushStateManager.setCallState(0, false);
            }
        });
    }

    @Override
    public void onWriteCallLog(List<CallUnit> list, int state,
                               int aecLimitDegree, final int pcrq) {
        // Only aecLimitDegree and pcrq are forwarded to PushStateManager.writeCallLog.
        PushStateManager.writeCallLog(aecLimitDegree, pcrq);

    }

    @Override
    public void onCallAccept() {
        // Acceptance clears only task 3000057; onCallEnd removes the same task as well.
        ExpireTaskCtrl.getInstance().removeTask(3000057);
    }

    @Override
    public void onCallUnitLeave(CallUnit calluint) {

    }

}
