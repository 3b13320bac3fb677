/*
 * Test panel handler that parses the typed group id and sends setGroupRemark with a fixed text for
 * that group.
 */
package cn.talnerex.phonewo.activity.other;

import android.view.View;

import cn.talnerex.phonewo.service.ServiceClient;

class OnJoinClickListener implements View.OnClickListener {

    final TestGroupPanel panel;

    OnJoinClickListener(TestGroupPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        // Empty or non-numeric input makes parseInt throw, and the click returns without sending a
        // request.
        try {
            ServiceClient.getInstance().setGroupRemark(Integer.parseInt(panel.groupIdInput.getText().toString()), "入裙.......");
        } catch (NumberFormatException e) {
            return;
        }

    }
}
