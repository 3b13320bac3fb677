/*
 * Finishes the voice call with false when run, as the end-call button does.
 */
package cn.talnerex.phonewo.activity.message;

class HideVoiceChatRunnable implements Runnable {

    final VoiceChatAct activity;

    HideVoiceChatRunnable(VoiceChatAct act) {
        activity = act;
    }

    @Override
    public void run() {
        activity.finishCall(false);
    }
}
