/*
 * Empties the contact search field when its clear control is tapped.
 */
package cn.talnerex.phonewo.activity.setting;

import android.text.Editable;
import android.view.View;

class ClearSearchClickListener implements View.OnClickListener
{
    final PhoneContactAct activity;

    ClearSearchClickListener(PhoneContactAct activity_)
    {
        activity = activity_;
    }

    @Override
    public void onClick(View v)
    {
        final Editable editText = activity.searchEdit.getText();
        // When the field is already empty, setText is skipped, so the field's text watchers do not
        // fire for no change.
        if (editText.length() > 0)
        {
            activity.searchEdit.setText("");
        }
    }
}
