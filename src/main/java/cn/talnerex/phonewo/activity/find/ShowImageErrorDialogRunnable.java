/*
 * UI-thread step of LoadImageTask for an image that is too small. It clears the loading state and
 * shows an alert with one dismiss button.
 */
package cn.talnerex.phonewo.activity.find;

import android.app.AlertDialog;

import cn.talnerex.phonewo.StringRes2;

class ShowImageErrorDialogRunnable implements Runnable {
    final LoadImageTask loader;
    final PublishPrivateTalkAct activity;

    ShowImageErrorDialogRunnable(LoadImageTask loader, PublishPrivateTalkAct
            activity) {
        this.loader = loader;
        this.activity = activity;
    }

    @Override
    public void run() {
        // Uses the loader's own activity field, while the dialog is built on the activity passed
        // in.
        loader.activity.dismissLoadingState();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(StringRes2.ti_shi);
        builder.setMessage(StringRes2.tu_pian_chi_cun_tai_x);
        // A null listener makes the button just close the dialog.
        builder.setNegativeButton(StringRes2.wo_zhi_dao_le, null);
        builder.show();
    }
}
