/*
 * Runs when saving the profile is confirmed. It sends only the changed fields to the server, and
 * does nothing when nothing changed.
 */
package cn.talnerex.phonewo.activity.setting;

import android.content.DialogInterface;

import java.util.Map;

import cn.talnerex.phonewo.custom_view.PromptDialog;
import cn.talnerex.phonewo.service.ServiceClient;
import cn.talnerex.phonewo.service.http.HttpParamsBuilder;

class ProfileSaveClickListener implements DialogInterface.OnClickListener
{
    final PersonalProfileAct activity;

    ProfileSaveClickListener(PersonalProfileAct activity_)
    {
        activity = activity_;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        Map<String, Object> changes = activity.collectChanges();
        if (!changes.isEmpty())
        {
            // dismissHandled is reset before the request is sent, and the progress dialog is shown
            // before it too.
            activity.dismissHandled = false;

            activity.showLoadingDialog(PromptDialog.iconProgress, 0);
            // The change map is turned into request parameters by HttpParamsBuilder.
            ServiceClient.getInstance().setAssist(HttpParamsBuilder.build(changes));
        }
    }
}
