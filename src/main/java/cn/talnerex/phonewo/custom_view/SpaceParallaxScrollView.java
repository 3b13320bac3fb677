package cn.talnerex.phonewo.custom_view;

import android.content.Context;
import android.util.AttributeSet;

import cn.talnerex.phonewo.custom_view.parallax.ParallaxScrollView;

/**
 * Parallax scroll view of the space screens that reports each scroll change to a listener. The
 * sticky offset is the height of the title bar that stays over the top of the content.
 */
public class SpaceParallaxScrollView extends ParallaxScrollView {

    private int stickyOffset;
    private ScrollChangedListener scrollChangedListener;

    public SpaceParallaxScrollView(Context context) {
        super(context);
    }

    public SpaceParallaxScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStickyOffset(int stickyOffset) {
        this.stickyOffset = stickyOffset;
    }

    public void setOnScrollChangeListener(ScrollChangedListener listener) {
        this.scrollChangedListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollChangedListener != null) {
            scrollChangedListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }
}
