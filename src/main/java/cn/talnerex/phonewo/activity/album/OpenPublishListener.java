/*
 * Click handler on the album list that starts PublishAct for a result, with request code 101, from
 * the list's host activity.
 */
package cn.talnerex.phonewo.activity.album;

import android.view.View;

class OpenPublishListener implements View.OnClickListener {

    final AlbumListAct activity;

    OpenPublishListener(AlbumListAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    	PublishAct.startForResult(activity.getActivity(), 101);
    }
}
