package cn.talnerex.phonewo.activity.message;

import android.view.View;

import cn.talnerex.phonewo.utils.KeyboardUtils;

class PasswordClickListener implements View.OnClickListener {
    final EcryptedLetterPassword activity;

    PasswordClickListener(EcryptedLetterPassword password) {
        activity = password;
    }

    @Override
    public void onClick(View v) {
        // Hides the keyboard before the dialog opens.
        KeyboardUtils.hideKeyboard(activity);
        activity.showModifyPasswordDialog(true);
    }
}
