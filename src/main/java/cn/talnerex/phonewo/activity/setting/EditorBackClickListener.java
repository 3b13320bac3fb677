package cn.talnerex.phonewo.activity.setting;

import android.view.KeyEvent;
import android.view.View;

/**
 * The title bar's back button acts as the Back key: the edited value is returned, or an empty
 * nickname is refused.
 */
class EditorBackClickListener implements View.OnClickListener {
    final ProfileEditorAct activity;

    EditorBackClickListener(ProfileEditorAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }
}
