// Stand-in for the sliding-menu widget the app bundles: an activity whose content view slides
// over a menu view. Built on the app's BaseAct: once BaseAct has laid out its frame, that frame
// becomes the content of a SlidingMenu that takes its place in the window.
package cn.talnerex.phonewo.custom_view.slidingmenu.app;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.talnerex.phonewo.activity.other.BaseAct;
import cn.talnerex.phonewo.custom_view.slidingmenu.CustomViewAbove;
import cn.talnerex.phonewo.custom_view.slidingmenu.SlidingMenu;

public abstract class SlidingActivity extends BaseAct {

    private SlidingMenu slidingMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        slidingMenu = new SlidingMenu(this);
        ViewGroup root = (ViewGroup) findViewById(android.R.id.content);
        ViewGroup content = new FrameLayout(this);
        while (root.getChildCount() > 0) {
            View child = root.getChildAt(0);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            root.removeViewAt(0);
            content.addView(child, lp);
        }
        slidingMenu.setContent(content);
        root.addView(slidingMenu, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public SlidingMenu getSlidingMenu() {
        return slidingMenu;
    }

    public void setBehindContentView(View view) {
        slidingMenu.setMenu(view);
    }

    /** The view holding the content above the menu. */
    public CustomViewAbove getSlidingMenuOverlay() {
        return slidingMenu.getViewAbove();
    }
}
