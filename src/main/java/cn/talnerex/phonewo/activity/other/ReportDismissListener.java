/*
 * When the report result dialog is dismissed, this sets RESULT_OK (-1) and closes the report
 * screen.
 */
package cn.talnerex.phonewo.activity.other;

import android.content.DialogInterface;

class ReportDismissListener implements DialogInterface.OnDismissListener {
    final ReportAct activity;

    ReportDismissListener(ReportAct reportAct) {
        this.activity = reportAct;
    }

    public void onDismiss(DialogInterface dialog) {
        this.activity.setResult(-1);
        this.activity.finish();
    }
}
