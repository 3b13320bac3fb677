/*
 * Replays MineAct's pending refreshes. Bit 1 updates the profile, 16 the bind states and 32 the
 * gold, while 8 has an empty branch; all flags are cleared afterwards.
 */
package cn.talnerex.phonewo.activity.setting;

class MineRefreshRunnable implements Runnable {

    final MineAct activity;

    MineRefreshRunnable(MineAct activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Apply the refreshes that were flagged while the page was paused
        if(activity.isFlagSet(1)) {
            activity.updateProfile();
        }
        if(activity.isFlagSet(8)) {

        }
        if(activity.isFlagSet(16)) {
            activity.updateBindStates();
        }
        if(activity.isFlagSet(32)) {
            activity.updateGold();
        }
        // Clearing comes after every check, so a bit such as 0x20 set by LoadUserHoneyTask calls
        // updateGold exactly once.
        activity.refreshFlags = 0;
    }
}
