/*
 * Background job that reads the user's TUserHoney row through UserHoneyQueryCallback into a
 * ResultHolder and stores it on MineAct. It then either redraws the gold display at once or, if
 * the page is paused, flags that redraw for later.
 */
package cn.talnerex.phonewo.activity.setting;

import cn.talnerex.phonewo.base.WeakRunnable;
import cn.talnerex.phonewo.model.ResultHolder;
import cn.talnerex.phonewo.model.UserHoney;
import cn.talnerex.phonewo.service.ServiceClient;

class LoadUserHoneyTask extends WeakRunnable<MineAct> {

    final MineAct activity;

    LoadUserHoneyTask(MineAct activity, MineAct target) {
        super(target);
        this.activity = activity;
    }

    @Override
    public void run() {
        MineAct act = get();
        // A null from get() means the weakly held MineAct is gone, so no query runs.
        if(act != null) {
            ResultHolder holder = new ResultHolder();
            ServiceClient.getInstance().loadTableInto("TUserHoney",
                    new UserHoneyQueryCallback(this, holder, act));

            // A null result leaves the existing userHoney and refreshFlags unchanged.
            if(holder.value != null) {
                act.userHoney = (UserHoney) holder.value;
                if(act.isPaused()) {    // pending update
                    // 0x20 is 32, the bit that MineRefreshRunnable checks before calling
                    // updateGold, so the redraw waits until that runnable replays the flags.
                    act.refreshFlags |= 0x20;
                }else {
                    act.getActivity().runOnUiThread(new RefreshHoneyRunnable(this, act));
                }
            }
        }
    }
}
