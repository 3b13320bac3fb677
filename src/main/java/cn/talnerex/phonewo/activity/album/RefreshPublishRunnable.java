/*
 * UI-thread step that ends the publishing screen's loading state after the background image task
 * has finished, whatever the outcome.
 */
package cn.talnerex.phonewo.activity.album;

class RefreshPublishRunnable implements Runnable {
    final ImagePublishTask parentTask;
    final PublishAct activity;

    RefreshPublishRunnable(ImagePublishTask activity, PublishAct activity2) {
        this.parentTask = activity;
        this.activity = activity2;
    }

    @Override
    public void run() {
        activity.dismissLoadingState();
    }
}
