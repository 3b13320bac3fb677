/*
 * Edits the user's signature on top of ProfileEditorAct, whose onCreate binds the field, applies
 * the length limit and then calls the initRootViews hook overridden here. This onCreate then
 * registers message 2038 and wires title-bar button3 and button1. When 2038 reports KEY_RESULT 0,
 * the trimmed text is written into the cached UserDetail, pushed through ServiceClient and
 * broadcast before the success dialog is shown. The Back key and updateSaveButtonState both
 * compare the trimmed text with oldValue, which the base class read from the launching intent.
 */
package cn.talnerex.phonewo.activity.setting;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.custom_view.PromptDialog;
import cn.talnerex.phonewo.model.UserDetail;
import cn.talnerex.phonewo.service.LoginUserManager;
import cn.talnerex.phonewo.service.ServiceClient;
import cn.talnerex.phonewo.service.UserDetailManager;
import cn.talnerex.phonewo.service.cache.CacheManager;

import java.util.HashMap;
import java.util.Map;

public class PersonalSignatureEditAct extends ProfileEditorAct {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers 2038, the only id handleMessage acts on; every other id returns false there.
        registerMessageIds(new int[]{2038});
        initViews();
    }

    private void initViews() {
        titleBar.button3.setVisibility(View.VISIBLE);
        titleBar.button3.setText(StringRes2.bao_cun);
        titleBar.button3.setOnClickListener(new SignatureSaveClickListener(this));
        titleBar.button1.setOnClickListener(new SignatureChangeClickListener(this));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Re-evaluated whenever the window regains focus, such as after a dialog closes, so
            // button3 matches the current text.
            updateSaveButtonState();
        }
    }
    
    @Override
    protected void initRootViews() {

        // Replaces the base watcher; the base onCreate calls this hook after setupInputLimit has
        // put oldValue into the field, so that initial setText is not seen by this watcher.
        editText.addTextChangedListener(new SignatureTextWatcher(this));
    }

    @Override
    protected boolean hasTouchClose() {
        return false;
    }

    @Override
    protected boolean handleMessage(Message msg) {
        boolean result = false;
        Bundle data = msg.getData();
        switch(msg.what) {
        case 2038:
            // A missing KEY_RESULT reads as -1 and takes the failure branch; only 0 counts as
            // success.
            if (data.getInt("KEY_RESULT", -1)==0) {
                hideSoftInput();
                showLoadingDialogNow(PromptDialog.iconOk, StringRes2.bao_cun_cheng_gong);
                getLoadingDialog().setOnDismissListener(new FinishOnDismissListener2(this));
                postDelayedRetry();
            }else {
                showLoadingDialogNow(PromptDialog.iconFailed, StringRes2.bao_cun_shi_bai);
                postDelayedRetry();
            }
            result = true;
            break;
         default:
             break;
        }

        return result;
    }

    private void hideSoftInput() {
        // The current user's UserDetail gets the trimmed text, is put back into the user-detail
        // cache under its id, is handed to loadTableInto for TUserDetail with a callback holding
        // the same object, and is then broadcast.
        UserDetail userDetail = UserDetailManager.getInstance().getUserDetail(LoginUserManager.getInstance().getCurrentUser().getUserId());
        userDetail.setSignature(editText.getText().toString().trim());
        CacheManager.getInstance().getUserDetailCache().put(Integer.valueOf(userDetail.getUserId()), userDetail);
        ServiceClient.getInstance().loadTableInto("TUserDetail", new SignatureUserUpdateCallback(this, userDetail));
        UserDetailManager.broadcastDetail(userDetail);
    }

    void showDiscardDialog(final Map<String, Object> params){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(StringRes2.ti_shi));
        builder.setMessage(getString(StringRes2.ge_xing_qian_ming_yi_xg));
        builder.setPositiveButton(StringRes2.bao_cun, new SignatureSaveConfirmListener(this, params));
        builder.setNegativeButton(StringRes2.fang_qi, new FinishClickListener2(this));
        AlertDialog dialog=builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        boolean result = false;
        if(event.getAction()==KeyEvent.ACTION_DOWN&&event.getKeyCode()== KeyEvent.KEYCODE_BACK){

            String newSignature = editText.getText().toString().trim();
            // A changed signature opens the save-or-discard dialog and returns false; an unchanged
            // one falls through to ProfileEditorAct, which returns the text as new_value and
            // finishes. Example: oldValue "abc" and field "abc  " are equal after trimming, so no
            // dialog appears.
            if(!newSignature.equals(oldValue)) {
                Map<String, Object> params = new HashMap<>();
                params.put("signature", newSignature);
                showDiscardDialog(params);
            }else {
                result = super.dispatchKeyEvent(event);
            }
        } else{
            result = super.dispatchKeyEvent(event);
        }
        return result;
    }
    final void updateSaveButtonState() {
        // button3 is enabled only while the trimmed text differs from oldValue.
        if(!oldValue.equals(editText.getText().toString().trim())) {
        	titleBar.button3.setEnabled(true);
        }else {
        	titleBar.button3.setEnabled(false);
        }
    }
}
