/*
 * Opens ZoneBgDownAct from the zone source screen's gallery row, passing no user id.
 */
package cn.talnerex.phonewo.activity.other.bg_select;

import android.view.View;

class ZoneSelectClickListener implements View.OnClickListener {
    final ZoneBgSelectAct activity;

    ZoneSelectClickListener(ZoneBgSelectAct act) {
        activity = act;
    }

    @Override
    public void onClick(View view) {
        ZoneBgDownAct.start(activity.getActivityContext());
    }
}
