/*
 * Handles the confirm control on the signature editor. It leaves the screen when nothing changed,
 * and otherwise asks before saving.
 */
package cn.talnerex.phonewo.activity.setting;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

class SignatureChangeClickListener implements View.OnClickListener
{
    final PersonalSignatureEditAct activity;

    SignatureChangeClickListener(PersonalSignatureEditAct activity_)
    {
        activity = activity_;
    }

    @Override
    public void onClick(View v)
    {
        String signature = activity.editText.getText().toString().trim();

        //有改动才处理, 否则直接关闭页面
        if (!signature.equals(activity.oldValue))
        {
            Map<String, Object> params = new HashMap<>();
            params.put("signature", signature);

            activity.showDiscardDialog(params);
        }
        else
        {
            activity.finish();
        }
    }
}
