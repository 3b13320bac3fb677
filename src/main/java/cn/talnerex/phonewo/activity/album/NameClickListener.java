/*
 * Click handler for the user name on another user's album page. It behaves like
 * AvatarClickListener: when fromType is 1 it finishes the activity, otherwise it opens that user's
 * space.
 */
package cn.talnerex.phonewo.activity.album;

import android.view.View;

import cn.talnerex.phonewo.activity.setting.space.BaseSpaceAct;

class NameClickListener implements View.OnClickListener {

    final AlbumOthersDetailAct activity;

    NameClickListener(AlbumOthersDetailAct activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.fromType == 1) {
            activity.finish();
        } else {
            BaseSpaceAct.open(activity.getActivityContext(), activity.userId, activity.userName);
        }
    }
}
