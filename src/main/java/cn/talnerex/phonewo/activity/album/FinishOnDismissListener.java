/*
 * Dismiss handler set on the success prompt shown after the last photo is deleted. Closing the
 * prompt finishes AlbumMineDetailAct.
 */
package cn.talnerex.phonewo.activity.album;

import android.content.DialogInterface;

class FinishOnDismissListener implements DialogInterface.OnDismissListener {

    final AlbumMineDetailAct activity;

    FinishOnDismissListener(AlbumMineDetailAct activity) {
        this.activity = activity;
    }
    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.finish();
    }
}
