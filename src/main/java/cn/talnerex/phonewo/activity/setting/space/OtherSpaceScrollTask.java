/*
 * First step of the scroll chain: registers OtherSpacePreDrawListener on refreshView, so the
 * refresh starts only when the view is about to draw.
 */
package cn.talnerex.phonewo.activity.setting.space;

class OtherSpaceScrollTask implements Runnable {

    @Override
    public void run() {
        activity.refreshView.getViewTreeObserver().addOnPreDrawListener(new OtherSpacePreDrawListener(this));
    }

    OtherSpaceScrollTask(BaseSpaceDetailAct act) {
        activity = act;
    }

    final BaseSpaceDetailAct activity;
}
