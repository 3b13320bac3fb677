/*
 * Click handler that finishes the album detail activity it was built with, closing that screen.
 */
package cn.talnerex.phonewo.activity.album;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final AlbumDetailBaseAct activity;

    CloseClickListener(AlbumDetailBaseAct activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
