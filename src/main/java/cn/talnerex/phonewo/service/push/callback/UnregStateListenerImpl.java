/*
 * Implements PCUnregStateListener with an onUnregStateChanged that receives the state and takes no
 * action.
 */
package cn.talnerex.phonewo.service.push.callback;

import com.pcp.listeners.PCUnregStateListener;

//应用注册状态监听
public class UnregStateListenerImpl implements PCUnregStateListener{
    @Override
    public void onUnregStateChanged(int appstate) {
    }
}
