/*
 * Click handler for the delete icon in AlbumMineDetailAct's title bar. It only opens the
 * confirmation dialog; deleting starts after the user confirms.
 */
package cn.talnerex.phonewo.activity.album;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {

    final AlbumMineDetailAct activity;

    DeleteClickListener(AlbumMineDetailAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showDeleteDialog();
    }
}
