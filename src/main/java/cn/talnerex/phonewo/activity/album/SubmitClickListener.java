/*
 * Handler for PublishAct's ok button. While starLevel is 0 it only shows a toast saying the
 * charisma level is too low. Otherwise it shows an "uploading" prompt and makes a new requestTag.
 * It then uploads the attachment when imagePath is blank, or submits the post directly when an
 * earlier upload already set imagePath.
 */
package cn.talnerex.phonewo.activity.album;

import android.view.View;

import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.custom_view.PromptDialog;
import cn.talnerex.phonewo.service.AlbumService;
import cn.talnerex.phonewo.utils.PinyinUtils;

class SubmitClickListener implements View.OnClickListener {

    final PublishAct activity;

    SubmitClickListener(PublishAct activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        if (activity.starLevel == 0) {
            activity.showToastRes(StringRes2.mei_li_deng_ji_guo_di_wffb);
        } else {
            activity.showLoadingDialogNow(PromptDialog.iconProgress, StringRes2.shang_chuan_zhong);
            // The tag includes the current time, so each tap gets a new one. PublishAct ignores
            // 2026 and 2027 replies that carry any other tag.
            activity.requestTag = "PublishAct" + System.currentTimeMillis();
            if (PinyinUtils.isBlank(activity.imagePath)) {
                AlbumService.getInstance().uploadSecretAttach(activity.requestTag, activity.attachment);
            } else {
            	activity.submitPost();
            }
        }
    }
}
