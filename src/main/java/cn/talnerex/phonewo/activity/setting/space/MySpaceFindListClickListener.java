/*
 * Opens MyPublishFindDetailAct for the space's user, passing the post list, the selected post id
 * and the fixed values 0, 0 and 4.
 */
package cn.talnerex.phonewo.activity.setting.space;

import android.view.View;

import cn.talnerex.phonewo.activity.find.MyPublishFindDetailAct;

import java.util.ArrayList;
import java.util.List;

class MySpaceFindListClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        // posts must be an ArrayList at runtime, or this cast throws ClassCastException on click.
        MyPublishFindDetailAct.start(activity.getActivity(), 0, activity.userId, (ArrayList)posts, 0, 4, postId);
    }

    MySpaceFindListClickListener(MySpaceAct myspaceact, List list, String s) {
        activity = myspaceact;
        posts = list;
        postId = s;
    }

    final MySpaceAct activity;
    final List posts;
    final String postId;
}
