/*
 * Base for fragments that react to app-wide messages. A subclass lists the codes it wants in
 * registerMessages, and MessageDispatcher then delivers them to this fragment's Handler.
 * MessageCallback shows code -1000 as a toast and passes every other code to handleMessage.
 * onDestroy unregisters and clears the Handler, so getHandler returns null after that point.
 */
package cn.talnerex.phonewo.activity.other;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.util.HashSet;
import java.util.Set;

import cn.talnerex.phonewo.service.MessageDispatcher;

/**
 * 该类为业务Fragment的基类，通过继承实现的对指定消息的响应功能
 *
 * @see android.support.v4.app.Fragment
 * @see cn.talnerex.phonewo.activity.other.BaseAct
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Same value as the case in MessageCallback that shows msg.obj as a toast instead of calling
     * handleMessage.
     */
    private final int noneMessage = -1000;

    private BaseAct activity;
    private boolean paused = false;
    private Set<Integer> messageTypes = new HashSet<Integer>();
    /**
     * Uses the Handler(Callback) constructor, so it runs on the Looper of the thread that creates
     * the fragment.
     */
    private Handler handler = new Handler(new MessageCallback(this));

    protected abstract boolean handleMessage(android.os.Message msg);

    protected View detachView(View view){
        ViewGroup parent = (ViewGroup) view.getParent();
        if(parent != null)
            parent.removeView(view);
        return view;
    }

    @Override
    public void onResume() {
        paused = false;
        super.onResume();
        com.baidu.mobstat.e.a(this);
    }

    @Override
    public void onPause() {
        paused = true;
        super.onPause();
        com.baidu.mobstat.e.b(this);
    }

    public boolean isPaused() {
        return paused;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The cast runs before super.onCreate, so a host that is not a BaseAct throws
        // ClassCastException here.
        activity = (BaseAct) getActivity();
        super.onCreate(savedInstanceState);
    }

    public BaseAct getBaseAct() {
        return activity;
    }

    /**
     * 子类可以通过调用该方法注册其实际使用的消息，
     * 注册后收到的消息交由{@link #handleMessage(Message)}处理
     */
    protected final void registerMessages(int ... messages){
        // Codes build up across calls and the whole set is registered again each time; a null
        // array registers nothing.
        if (messages != null){
            for (int message : messages) {
                messageTypes.add(message);
            }
            MessageDispatcher.getInstance().register(true, handler, messageTypes);
        }
    }

    public Context getActivityContext() {
        return getBaseAct().getActivityContext();
    }

    protected Handler getHandler(){
        return handler;
    }

    @Override
    public void onDestroy() {
        MessageDispatcher.getInstance().unregister(handler);
        // Removes queued messages so none reach handleMessage after the fragment is gone.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        super.onDestroy();
    }

    protected void showToast(int stringRes) {
        Toast.makeText(activity, stringRes,Toast.LENGTH_SHORT).show();
    }

}
