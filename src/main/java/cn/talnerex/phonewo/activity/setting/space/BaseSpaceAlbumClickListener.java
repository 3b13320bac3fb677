/*
 * Opens SpaceAlbumDetailAct for the user id held by the BaseSpaceAct, using its activity context,
 * when the attached view is clicked.
 */
package cn.talnerex.phonewo.activity.setting.space;

import android.view.View;

class BaseSpaceAlbumClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        SpaceAlbumDetailAct.start(activity.getActivityContext(), activity.userId);
    }

    BaseSpaceAlbumClickListener(BaseSpaceAct basespaceact) {
        activity = basespaceact;
    }

    final BaseSpaceAct activity;
}
