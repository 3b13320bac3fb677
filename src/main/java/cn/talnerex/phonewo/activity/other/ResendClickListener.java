/*
 * On click, shows the resend countdown and progress spinner, disables the resend area, dims the
 * resend text, and then sets up the verify views again.
 */
package cn.talnerex.phonewo.activity.other;

import android.graphics.Color;
import android.view.View;

import cn.talnerex.phonewo.utils.ViewAnimUtils;

class ResendClickListener implements View.OnClickListener {

    final BaseVeifyAct act;

    ResendClickListener(BaseVeifyAct act){
        this.act = act;
    }

    @Override
    public void onClick(View v) {
        ViewAnimUtils.setVisibilityChanged(act.resendTimerLayout, View.VISIBLE);
        act.resendProgressBar.setVisibility(View.VISIBLE);
        act.resendLayout.setEnabled(false);
        // The color string includes an alpha byte, so the text is drawn semi-transparent while
        // resending is disabled.
        act.resendButton.setTextColor(Color.parseColor("#66E0A902"));
        act.initVerifyViews();
    }
}
