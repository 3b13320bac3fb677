/*
 * Starts PublishAct for a result with the value 102 from SpaceAlbumDetailAct when the attached
 * view is clicked.
 */
package cn.talnerex.phonewo.activity.setting.space;

import android.view.View;

import cn.talnerex.phonewo.activity.album.PublishAct;

class SpaceAlbumPublishClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        PublishAct.startForResult(activity, 102);
    }

    SpaceAlbumPublishClickListener(SpaceAlbumDetailAct act) {
        activity = act;
    }

    final SpaceAlbumDetailAct activity;
}
