/*
 * Final UI-thread step of LoadImageTask that dismisses the activity's loading state.
 */
package cn.talnerex.phonewo.activity.find;

class UpdateLayoutRunnable implements Runnable {
    final LoadImageTask loader;
    final PublishPrivateTalkAct activity;
    UpdateLayoutRunnable(LoadImageTask loader, PublishPrivateTalkAct activity) {
        this.loader = loader;
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.dismissLoadingState();
    }
}
