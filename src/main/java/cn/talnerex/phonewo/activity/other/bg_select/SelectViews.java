/*
 * Holds the source rows and tip text of BaseBgSelectAct; its setupViews fills these fields, not
 * the constructor.
 */
package cn.talnerex.phonewo.activity.other.bg_select;

import android.widget.RelativeLayout;
import android.widget.TextView;

public class SelectViews {
    final BaseBgSelectAct activity;
    RelativeLayout cameraLayout, albumLayout, galleryLayout;
    TextView tipView;

    protected SelectViews(BaseBgSelectAct act) {
        activity = act;
    }
}
