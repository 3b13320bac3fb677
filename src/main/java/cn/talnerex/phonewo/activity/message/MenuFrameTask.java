package cn.talnerex.phonewo.activity.message;

import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.activity.other.MyUserDeatilAct;

/**
 * Builds the user detail fragment for userId, stores it in menuDetail, places it in menu_frame
 * and lets it hear the menu closing.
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
        activity.menuDetail = MyUserDeatilAct.newInstance(activity.userId);
        android.support.v4.app.FragmentTransaction f = activity.getSupportFragmentManager().beginTransaction();
        f.replace(ViewIds.menu_frame, activity.menuDetail);
        f.commit();
        activity.getSlidingMenu().setOnClosedListener(activity.menuDetail);
    }
}
