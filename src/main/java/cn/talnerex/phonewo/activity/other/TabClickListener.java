package cn.talnerex.phonewo.activity.other;

import android.view.View;

/**
 * Click on a bottom tab button: switches to its tab, then runs the tab's own hook, which sees in
 * lastTabTag the tab that was current before the click.
 */
class TabClickListener implements View.OnClickListener {
    final TabHostAct activity;
    final int index;
    final View.OnClickListener inner;

    TabClickListener(TabHostAct activity, int index, View.OnClickListener inner) {
        this.activity = activity;
        this.index = index;
        this.inner = inner;
    }

    public void onClick(View v) {
        activity.selectTab(index);
        if (inner != null) {
            inner.onClick(v);
        }
    }
}
