/*
 * Runs when the user confirms the signature change. It sends the parameters that were prepared
 * when the dialog was built.
 */
package cn.talnerex.phonewo.activity.setting;

import android.content.DialogInterface;

import java.util.Map;

import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.custom_view.PromptDialog;
import cn.talnerex.phonewo.service.ServiceClient;
import cn.talnerex.phonewo.service.http.HttpParamsBuilder;

class SignatureSaveConfirmListener implements DialogInterface.OnClickListener
{
    final PersonalSignatureEditAct activity;
    /**
     * Holds the map from SignatureChangeClickListener, keyed "signature" with the trimmed text.
     */
    final Map params;

    public SignatureSaveConfirmListener(PersonalSignatureEditAct activity_, Map params_)
    {
        activity = activity_;

        params = params_;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        activity.showLoadingDialog(PromptDialog.iconProgress, StringRes2.qian_ming_bao_cun_zhong);
        ServiceClient.getInstance().setAssist(HttpParamsBuilder.build(params));

    }
}
