/*
 * Submit handler for the report screen. With no valid user id it shows a failure prompt and
 * schedules a retry. Otherwise it builds the report content, sends one of four report requests
 * through AlbumService and shows a progress prompt.
 */
package cn.talnerex.phonewo.activity.other;

import android.view.View;

import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.custom_view.PromptDialog;
import cn.talnerex.phonewo.listeners.ExtendOnClickListener;
import cn.talnerex.phonewo.service.AlbumService;
import cn.talnerex.phonewo.utils.PinyinUtils;

class ReportSubmitClickListener extends ExtendOnClickListener {
    final ReportAct activity;

    ReportSubmitClickListener(ReportAct reportAct) {
        this.activity = reportAct;
    }

    public void onClick(boolean on1, boolean on2, boolean on3, View v) {
        // A user id of 0 or less counts as missing, so no request is sent.
        if (this.activity.userId <= 0) {
            this.activity.showLoadingDialogNow(PromptDialog.iconFailed, StringRes2.ju_bao_shi_bai);
            this.activity.postDelayedRetry();
        } else if (on1 && on2 && !on3) {
            // The first matching id wins: receiveId, then a non-blank threadId, then groupId,
            // otherwise the author report.
            String reportContent = this.activity.initViews();
            if (this.activity.receiveId != 0) {
                AlbumService.getInstance().reportThreadAction(this.activity.taskFlag, this.activity.threadId, reportContent, this.activity.userId, this.activity.receiveId);
            } else if (!PinyinUtils.isBlank(this.activity.threadId)) {
                AlbumService.getInstance().reportUser(this.activity.taskFlag, this.activity.userId, this.activity.threadId, reportContent);
            } else if (this.activity.groupId != 0) {
                AlbumService.getInstance().reportTarget(this.activity.taskFlag, this.activity.groupId, reportContent);
            } else {
                AlbumService.getInstance().reportAuthor(this.activity.taskFlag, this.activity.userId, reportContent);
            }
            // The progress prompt appears after the request call returns; when the three flags
            // don't match, none of this branch runs and the click does nothing.
            this.activity.showLoadingDialog(PromptDialog.iconProgress, StringRes2.ju_bao_zhong);
        }
    }
}
