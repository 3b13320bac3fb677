package cn.talnerex.phonewo.activity.message;

import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.activity.other.MyUserDeatilAct;

/**
 * Builds the user detail fragment for userId, stores it in detailFragment and places it in
 * menu_frame.
 */
class MenuFrameTask implements Runnable
{
    final SingleMessageDetailAct activity;

    MenuFrameTask(SingleMessageDetailAct activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        activity.detailFragment = MyUserDeatilAct.newInstance(activity.userId);
        android.support.v4.app.FragmentTransaction f = activity.e().a();
        f.b(ViewIds.menu_frame, activity.detailFragment);
        f.b();
    }
}
