/*
 * Contract for a detail item that builds its view under a parent and reacts to Handler messages.
 */
package cn.talnerex.phonewo.activity.other;

import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

interface ItemViewHandler {

    View createView(ViewGroup parentView);
    void handleMessage(Message msg);

}
