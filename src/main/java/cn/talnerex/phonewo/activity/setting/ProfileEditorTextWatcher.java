/*
 * Keeps the profile editor's text trimmed and within maxLength. It also updates the delete button
 * and the character counter.
 */
package cn.talnerex.phonewo.activity.setting;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class ProfileEditorTextWatcher implements TextWatcher
{
    final ProfileEditorAct editor;

    ProfileEditorTextWatcher(ProfileEditorAct editor_)
    {
        editor = editor_;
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

        // Setting the trimmed text fires this watcher again, so the counter and delete button are
        // refreshed on that second pass. Returning here keeps them from being updated with the
        // untrimmed length.
        if (!textTrimmed.equals(s.toString()))
        {
            //过滤空白字符
            editor.editText.setText(textTrimmed);
            editor.editText.setSelection(textTrimmed.length());
            return;
        }

        int len = s.toString().length();

        // A maxLength of zero or below turns the length limit off.
        if (editor.maxLength > 0
            && len > editor.maxLength)
        {
            String cutText = s.toString();

            if (len > editor.maxLength)
            {
                // Only one trailing character is removed per pass, but setText fires the watcher
                // again until the text fits. A 13-character paste with maxLength 10 is cut to 12,
                // 11, then 10, and then the else branch runs.
                cutText = cutText.substring(0, cutText.length() - 1);
                len = cutText.length();
            }

            editor.editText.setText(cutText);
            editor.editText.setSelection(cutText.length());
        }
        else
        {
            //显示/隐藏删除按钮
            if (editor.editText.getText().toString().length() == 0)
            {
                editor.deleteButton.setVisibility(View.GONE);
            }
            else
            {
                editor.deleteButton.setVisibility(View.VISIBLE);
            }

            //更新字数计数
            String lengthText = len + editor.lengthSuffix;
            editor.lengthCounterView.setText(lengthText);
        }
    }
}
