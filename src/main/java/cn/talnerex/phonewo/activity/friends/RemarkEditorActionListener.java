/*
 * Passes the keyboard's done action in the remark field to RemarkEditAct.onDone.
 */
package cn.talnerex.phonewo.activity.friends;

import android.view.KeyEvent;
import android.widget.TextView;

class RemarkEditorActionListener implements android.widget.TextView.OnEditorActionListener {
    final RemarkEditAct activity;

    RemarkEditorActionListener(RemarkEditAct remarkedit) {
        activity = remarkedit;
    }

    @Override
    public boolean onEditorAction(TextView textview, int i, KeyEvent keyevent) {
        boolean flag = false;
        // 6: EditorInfo.IME_ACTION_DONE
        if (i == 6) {
            activity.onDone(textview);
            flag = true;
        }
        // Returning true consumes only the done action; other actions return false and get the
        // editor's default handling.
        return flag;
    }
}
