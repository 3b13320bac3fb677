/*
 * Sends each message reaching a BaseFragment's Handler to its handler. Code -1000 becomes a short
 * toast of msg.obj; every other code goes to the fragment's handleMessage, whose result is
 * returned.
 */
package cn.talnerex.phonewo.activity.other;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.talnerex.phonewo.PNApplication;

class MessageCallback implements Handler.Callback{

    final BaseFragment fragment;

    MessageCallback(BaseFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public boolean handleMessage(Message msg) {
        boolean handled = true;
        switch (msg.what) {
            case -1000:
                // When obj is null no toast is shown, but the message still counts as handled.
                if(msg.obj != null){
                    String obj = msg.obj.toString();
                    Toast.makeText(PNApplication.getAppContext(), obj, Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                handled = fragment.handleMessage(msg);
                break;
        }
        return handled;
    }
}
