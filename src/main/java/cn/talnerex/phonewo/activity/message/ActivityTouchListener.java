/*
 * Collapses the chat input when a touch gesture on the attached view ends, and dispatches message
 * 2052 each time it does.
 */
package cn.talnerex.phonewo.activity.message;

import android.view.MotionEvent;
import android.view.View;

import cn.talnerex.phonewo.service.MessageDispatcher;

class ActivityTouchListener implements View.OnTouchListener {

    /**
     * Its touchCloseOnTouch flag picks the result: when it is true onTouch returns false,
     * otherwise true.
     */
    private final SingleMessageDetailBaseAct activity;

    ActivityTouchListener(SingleMessageDetailBaseAct act) {
        activity = act;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_UP and ACTION_CANCEL act, so the input collapses once per gesture rather
        // than on every move; other actions only reach the return value.
        switch (event.getAction()) {
            case MotionEvent.ACTION_CANCEL:
                activity.collapseInput(true);
                MessageDispatcher.getInstance().dispatch(2052);
                break;
            case MotionEvent.ACTION_UP:
                activity.collapseInput(true);
                MessageDispatcher.getInstance().dispatch(2052);
                break;
        }
        // 返回 false 时事件继续向下传递
        return (activity).touchCloseOnTouch ? false : true;
    }
}
