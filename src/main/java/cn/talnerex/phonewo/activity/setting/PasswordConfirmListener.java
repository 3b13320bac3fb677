/*
 * Confirm button of the password check dialog. It hashes the typed text with HashUtils.hash and
 * compares the result with the current user's stored password value.
 */
package cn.talnerex.phonewo.activity.setting;

import android.content.DialogInterface;
import android.widget.EditText;

import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.custom_view.PromptDialog;
import cn.talnerex.phonewo.service.LoginUserManager;
import cn.talnerex.phonewo.utils.HashUtils;

class PasswordConfirmListener implements DialogInterface.OnClickListener {

    final MyAccountAct activity;
    final EditText input;

    PasswordConfirmListener(MyAccountAct activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A match requires getPassword to hold the same hashed form. On a match the verify dialog
        // closes and EditPasswordAct opens with its first flag true.
        if(HashUtils.hash(input.getText().toString())
                .equals(LoginUserManager.getInstance().getCurrentUser().getPassword())) {
            activity.passwordVerifyDialog.dismiss();
            EditPasswordAct.start(activity.getActivityContext(), true, false, false);
        }else {
            // On a mismatch it shows a failure prompt with StringRes2.yuan_mi_ma_cuowu, then hands
            // a 2000 ms delay to postDelayedCheck.
            activity.showLoadingDialogNow(PromptDialog.iconFailed, StringRes2.yuan_mi_ma_cuowu);
            activity.postDelayedCheck(2000);
        }
    }
}
