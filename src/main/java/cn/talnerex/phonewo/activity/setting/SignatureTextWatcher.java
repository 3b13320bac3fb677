/*
 * Keeps the signature editor's text trimmed and within maxLength. It updates the delete button and
 * the counter, and refreshes the save button state.
 */
package cn.talnerex.phonewo.activity.setting;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SignatureTextWatcher implements TextWatcher
{
    final PersonalSignatureEditAct activity;

    public SignatureTextWatcher(PersonalSignatureEditAct activity_)
    {
        activity = activity_;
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
        String text = s.toString();
        String textTrimmed = text.trim();

        // setText fires this watcher again with the trimmed text; that pass updates the counter
        // and calls updateSaveButtonState.
        if (!textTrimmed.equals(s.toString()))
        {
            activity.editText.setText(textTrimmed);
            activity.editText.setSelection(textTrimmed.length());
            return;
        }

        int len = s.toString().length();

        // A maxLength of zero or below disables the limit.
        if (activity.maxLength > 0
            && len > activity.maxLength)
        {
            String cutText = s.toString();

            if (len > activity.maxLength)
            {
                // One character is dropped per pass; setText fires the watcher again until the
                // text fits. For maxLength 10, an 11-character text becomes 10.
                cutText = cutText.substring(0, cutText.length() - 1);
                len = cutText.length();
            }

            activity.editText.setText(cutText);
            activity.editText.setSelection(cutText.length());
        }
        else
        {
            //显示/隐藏删除按钮
            if (activity.editText.getText().toString().length() == 0)
            {
                activity.deleteButton.setVisibility(View.GONE);
            }
            else
            {
                activity.deleteButton.setVisibility(View.VISIBLE);
            }

            //更新字数计数
            String lengthText = len + activity.lengthSuffix;
            activity.lengthCounterView.setText(lengthText);
        }

        // Runs after both the truncation and the counter branch, but not on the early return for
        // trimming.
        activity.updateSaveButtonState();
    }
}
