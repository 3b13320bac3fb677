/*
 * Closes the age warning dialog and puts a fixed default birthday into the owning activity's
 * birthday text, reached through the BirthDateSetListener that created it.
 */
package cn.talnerex.phonewo.activity.other;

import android.content.DialogInterface;

class AgeWarningClickListener implements DialogInterface.OnClickListener {

    final BirthDateSetListener parent;

    AgeWarningClickListener(BirthDateSetListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        parent.activity.birthdayText.setText("1990-01-01");
    }
}
