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
        // Hides the keyboard, then leaves as the Back key does.
        KeyboardUtils.hideKeyboard(activity);
        activity.finishWithResult(true);
    }
}
