/*
 * Final step of the scroll chain: after the pre-draw delay, it puts the detail activity's
 * refreshView into the refreshing state.
 */
package cn.talnerex.phonewo.activity.setting.space;

class OtherSpaceDelayedScrollTask implements Runnable {
    @Override
    public void run() {
        listener.task.activity.refreshView.setRefreshing();
    }

    OtherSpaceDelayedScrollTask(OtherSpacePreDrawListener otherspacepredrawlistener) {
        listener = otherspacepredrawlistener;
    }

    final OtherSpacePreDrawListener listener;
}
