/*
 * Shows the delayed loading dialog, or marks it pending while the activity is paused.
 */
package cn.talnerex.phonewo.activity.other;

class ShowDialogTask implements Runnable {

    final BaseAct act;

    ShowDialogTask(BaseAct act){
        this.act = act;
    }

    @Override
    public void run() {
        // The flag is checked again inside the lock so that a thread clearing it in between stops
        // the show.
        if(act.delayedLoadingDismiss){
            synchronized (act.delayLock){
                if(act.delayedLoadingDismiss){
                    if(!act.isPaused())
                        act.loadingDialog.show();
                    else{
                        act.pendingLoadingShow = true;
                    }
                    // Clearing the flag makes this task act at most once for each time the flag is
                    // set.
                    act.delayedLoadingDismiss = false;
                }
            }
        }
    }
}
