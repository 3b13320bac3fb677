/*
 * A screen that reuses the feedback layout, gives the header a new title and shows a send icon in
 * the header's second image view; it handles no messages.
 */
package cn.talnerex.phonewo.activity.setting;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import cn.talnerex.phonewo.DrawableResources;
import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.activity.other.BaseAct;
import cn.talnerex.phonewo.activity.other.LayoutHolder;

public class SoftEvaluationAct extends BaseAct {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_mine_feedback);
        initRootViews();
    }

    /**
     * Only the header changes here: the title text is set and the second image is made visible
     * with a selector drawable, and this code attaches no click listener to that icon.
     */
    private void initRootViews() {
        LayoutHolder header = getHeader();
        header.textView.setText(StringRes2.ruan_jian_ping_jia);
        header.imageView2.setVisibility(View.VISIBLE);
        header.imageView2.setImageResource(DrawableResources.ic_selector_send);
    }

    /**
     * Returning false reports each message as unhandled; onCreate registers no message ids for
     * this screen.
     */
    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }
}
