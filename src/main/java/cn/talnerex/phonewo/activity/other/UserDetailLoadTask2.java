/*
 * Applies the cached config for a user to the detail page and then requests a fresh one. Both
 * steps run only while WeakRunnable.get() still returns the page and isAdded() is true.
 */
package cn.talnerex.phonewo.activity.other;

import cn.talnerex.phonewo.base.WeakRunnable;
import cn.talnerex.phonewo.service.UserConfigManager;

class UserDetailLoadTask2 extends WeakRunnable<MyUserDeatilAct> {
    final MyUserDeatilAct activity;
    final int userId;

    UserDetailLoadTask2(MyUserDeatilAct activity2, MyUserDeatilAct activity3, int userId2) {
        super(activity3);
        this.activity = activity2;
        this.userId = userId2;
    }

    public void run() {
        MyUserDeatilAct activity = (MyUserDeatilAct) get();
        if (activity != null && activity.isAdded()) {
            activity.setUserConfig(UserConfigManager.getInstance().getConfig(this.userId));
            MyUserDeatilAct.fetchUserConfig(this.userId, activity);
        }
    }
}
