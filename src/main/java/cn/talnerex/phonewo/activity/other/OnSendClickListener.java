/*
 * Click handler that sends dissolveGroup for the test panel's groupId field, not for the id typed
 * into its input box.
 */
package cn.talnerex.phonewo.activity.other;

import android.view.View;

import cn.talnerex.phonewo.service.ServiceClient;

class OnSendClickListener implements View.OnClickListener {

    final TestGroupPanel panel;

    OnSendClickListener(TestGroupPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        ServiceClient.getInstance().dissolveGroup(panel.groupId);
    }
}
