/*
 * Keeps ReportAct's reportMask in step with one checkbox. Each listener owns the bit at
 * buttonIndex, and the submit button is enabled only while the mask is positive.
 */
package cn.talnerex.phonewo.activity.other;

import android.widget.CompoundButton;

final class ReportCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    final ReportAct activity;
    private final int buttonIndex;

    ReportCheckChangeListener(ReportAct reportAct, int index) {
        this.activity = reportAct;
        this.buttonIndex = index;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean on) {
        int pos = 1 << this.buttonIndex;
        if (on) {
            this.activity.reportMask |= pos;
        } else {
            // pos ^ -1 equals ~pos, so only this bit is cleared; for example, index 2 gives pos 4,
            // and a mask of 5 (101) becomes 1 (001).
            this.activity.reportMask &= pos ^ -1;
        }
        this.activity.submitButton.setEnabled(this.activity.reportMask > 0);
    }
}
