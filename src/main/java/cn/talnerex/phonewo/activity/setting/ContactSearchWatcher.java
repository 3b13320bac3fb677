package cn.talnerex.phonewo.activity.setting;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Filters the contact list as the search text changes; the delete button shows only while there
 * is text.
 */
class ContactSearchWatcher implements TextWatcher
{
    final PhoneContactAct activity;

    ContactSearchWatcher(PhoneContactAct activity)
    {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }

    @Override
    public void afterTextChanged(Editable s)
    {
        activity.deleteButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
        activity.initViews();
    }
}
