/*
 * Test panel handler that parses the typed group id and calls dealGroupRequest for it with
 * argument 1.
 */
package cn.talnerex.phonewo.activity.other;

import android.view.View;

import cn.talnerex.phonewo.service.ServiceClient;

class OnSetCountClickListener implements View.OnClickListener {

    final TestGroupPanel panel;

    OnSetCountClickListener(TestGroupPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {

        // parseInt throws NumberFormatException on empty or non-numeric text, and such input
        // is ignored.
        int groupId;
        try {
            groupId = Integer.parseInt(panel.groupIdInput.getText().toString());
        } catch (NumberFormatException e) {
            return;
        }

        // This is reached only with a parsed int; zero and negative ids are passed through
        // unchecked.
        ServiceClient.getInstance().dealGroupRequest(groupId, 1);

    }
}
