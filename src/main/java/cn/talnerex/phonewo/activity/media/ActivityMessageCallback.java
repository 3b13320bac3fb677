/*
 * Forwards every message from the image selector's Handler to ImageSelectAct.handleMessage, whose
 * boolean tells the Handler whether the message was consumed.
 */
package cn.talnerex.phonewo.activity.media;

import android.os.Handler;
import android.os.Message;

class ActivityMessageCallback implements Handler.Callback {
    final ImageSelectAct activity;

    ActivityMessageCallback(ImageSelectAct act) {
        activity = act;
    }

    @Override
    public boolean handleMessage(Message msg) {
        return activity.handleMessage(msg);
    }
}
