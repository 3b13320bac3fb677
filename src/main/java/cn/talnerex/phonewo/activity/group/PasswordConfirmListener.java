/*
 * Confirm handler for a password prompt on CreateGroupAct. It hashes the typed text with HashUtils
 * and compares it to the current user's stored password. On a match it closes activity.dialog and
 * opens the quit dialog for the shown group.
 */
package cn.talnerex.phonewo.activity.group;

import android.content.DialogInterface;
import android.widget.EditText;

import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.custom_view.PromptDialog;
import cn.talnerex.phonewo.service.LoginUserManager;
import cn.talnerex.phonewo.utils.HashUtils;

class PasswordConfirmListener implements DialogInterface.OnClickListener {
    
    final CreateGroupAct activity;
    final EditText editText;
    
    PasswordConfirmListener(CreateGroupAct activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        String password = editText.getText().toString();
        String pw = HashUtils.hash(password);
        String inputPw = LoginUserManager.getInstance().getCurrentUser().getPassword();
        // On a mismatch activity.dialog is not dismissed; a failure prompt is shown and
        // postDelayedCheck(2000) is called.
        if(pw.equals(inputPw)) {
            activity.dialog.dismiss();
            activity.showQuitDialog(activity.groupInfo.getGroupId());
        } else {
            // 密码错误
            activity.showLoadingDialogNow(PromptDialog.iconFailed, StringRes2.mi_ma_cuo_wu);
            activity.postDelayedCheck(2000);
        }
    }
}
