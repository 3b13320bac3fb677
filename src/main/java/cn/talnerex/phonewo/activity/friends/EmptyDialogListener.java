/*
 * Dialog button handler for the find screen; its onClick is empty, so clicks run no code of this
 * listener.
 */
package cn.talnerex.phonewo.activity.friends;

import android.content.DialogInterface;

class EmptyDialogListener implements DialogInterface.OnClickListener {
    final FindAct findAct;

    EmptyDialogListener(FindAct act) {
        this.findAct = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
