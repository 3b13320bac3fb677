/*
 * Submits the typed verification code when the field is not blank.
 */
package cn.talnerex.phonewo.activity.other;

import android.view.View;

import cn.talnerex.phonewo.utils.PinyinUtils;

class SubmitClickListener implements View.OnClickListener {

    final BaseVeifyAct act;

    SubmitClickListener(BaseVeifyAct act){
        this.act = act;
    }

    @Override
    public void onClick(View view) {
        String code = act.verifyCodeEditText.getText().toString();
        if(!PinyinUtils.isBlank(code)) {
            // The pending flag is set before onVerifyError runs, so that call already sees a
            // verification in progress.
            act.verifyPending = true;
            act.onVerifyError(code);
        }
    }

}
