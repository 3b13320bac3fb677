package cn.talnerex.phonewo.activity.other;

import android.view.View;

import cn.talnerex.phonewo.service.ServiceClient;

/** TestAct: asks for the daily sign-in task's honey (task 1000100), as SignInClick does. */
class TestRequestClickListener implements View.OnClickListener {
    final TestAct act;

    TestRequestClickListener(TestAct act) {
        this.act = act;
    }

    @Override
    public void onClick(View v) {
        ServiceClient.getInstance().cancelTask(1000100);
    }
}
