/*
 * Keyboard action handler for the search field: the search action runs doSearch and reports the
 * event handled, while any other action returns false so default handling continues.
 */
package cn.talnerex.phonewo.activity.group;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class GroupSearchEditorActionListener implements TextView.OnEditorActionListener {

    final GroupSearchAct activity;

    GroupSearchEditorActionListener(GroupSearchAct activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            activity.doSearch();
            handled = true;
        }
        return handled;
    }
}
