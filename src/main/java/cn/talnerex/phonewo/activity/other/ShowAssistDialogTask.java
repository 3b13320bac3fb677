package cn.talnerex.phonewo.activity.other;

import android.os.Bundle;

import cn.talnerex.phonewo.model.Version;
import cn.talnerex.phonewo.service.ClientInfo;

/**
 * Shows the update dialog for the version carried in KEY_ASSIST of a 2079 message.
 */
class ShowAssistDialogTask implements Runnable {
    final TabHostAct activity;
    final Bundle bundle;

    ShowAssistDialogTask(TabHostAct activity, Bundle bundle) {
        this.activity = activity;
        this.bundle = bundle;
    }

    public void run() {
        ClientInfo.showUpdateDialog(activity, (Version) bundle.getSerializable("KEY_ASSIST"));
    }
}
