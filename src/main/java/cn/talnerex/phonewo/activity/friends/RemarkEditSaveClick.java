/*
 * A click listener for RemarkEditAct that calls confirmExit on every tap of the view it is
 * attached to.
 */
package cn.talnerex.phonewo.activity.friends;

import android.view.View;

class RemarkEditSaveClick implements View.OnClickListener {
    final RemarkEditAct activity;

    RemarkEditSaveClick(RemarkEditAct remarkedit) {
        activity = remarkedit;
    }

    @Override
    public void onClick(View view) {
        activity.confirmExit();
    }
}
