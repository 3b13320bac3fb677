/*
 * RelativeLayout with no behaviour of its own; GuideShade recognises it by type, stretching it to
 * full size and scrolling it to line up guide targets.
 */
package cn.talnerex.phonewo.custom_view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class GuideContainer extends RelativeLayout{
    public GuideContainer(Context context) {
        super(context);
    }

    public GuideContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GuideContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
