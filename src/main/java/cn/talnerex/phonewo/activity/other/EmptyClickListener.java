package cn.talnerex.phonewo.activity.other;

import android.view.View;

/** TestAct's list button: a click does nothing. */
class EmptyClickListener implements View.OnClickListener {
    final TestAct act;

    EmptyClickListener(TestAct act) {
        this.act = act;
    }

    @Override
    public void onClick(View v) {
    }
}
