package cn.talnerex.phonewo.activity.setting;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

import cn.talnerex.phonewo.custom_view.PromptDialog;
import cn.talnerex.phonewo.service.ServiceClient;
import cn.talnerex.phonewo.service.http.HttpParamsBuilder;

/**
 * Sends the trimmed signature to the server at once. It does not compare with the old value and
 * shows no confirmation.
 */
class SignatureSaveClickListener implements View.OnClickListener
{
    final PersonalSignatureEditAct activity;

    public SignatureSaveClickListener(PersonalSignatureEditAct activity_)
    {
        activity = activity_;
    }

    @Override
    public void onClick(View v)
    {
        Map<String, Object> params = new HashMap<>();
        params.put("signature", activity.editText.getText().toString().trim());

        activity.showLoadingDialog(PromptDialog.iconProgress, 0);
        // The progress dialog is shown before the request, with message 0.
        ServiceClient.getInstance().setAssist(HttpParamsBuilder.build(params));
    }
}
