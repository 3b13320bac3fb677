/*
 * Centred text view showing a non-negative count over a background chosen by the Style enum. As a
 * UserConfigCallback it receives loaded configs. For type 0 it posts a binding runnable to the
 * target view, but only while that view's tag still equals the config's user id.
 */
package cn.talnerex.phonewo.custom_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import cn.talnerex.phonewo.model.UserConfig;
import cn.talnerex.phonewo.service.UserConfigCallback;
import cn.talnerex.phonewo.DrawableResources;

public class IntimacyView extends TextView implements UserConfigCallback{

    public IntimacyView(Context context) {
        this(context, null);
    }

    public IntimacyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IntimacyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setGravity(Gravity.CENTER);
        setStyle(IntimacyView.Style.SMALL);
        // Starts in SMALL style showing 0.
        setIntimacy(0);
    }

    public void setStyle(IntimacyView.Style style) {
        setBackgroundResource(style.getBackgroundResId());
        setTextColor(style.getTextColor());
        // Passed through setTextSize(float), so the enum's 11 and 15 are scaled pixels.
        setTextSize(style.getTextSize());
    }

    public void setIntimacy(int intimacy) {
        // Negatives are shown as 0, so -5 displays 0.
        if (intimacy < 0) intimacy = 0;
        String s = intimacy + "";
        setText(s);
    }

    @Override
    public void onConfigLoaded(int type, UserConfig config, Object target) {
        // Ignores other config types and null inputs; target must be an IntimacyView, or the cast
        // throws ClassCastException.
        if (type != 0 || null == target || null == config) return;
        IntimacyView intimacyView = (IntimacyView) target;
        // A view whose tag no longer equals this config's user id is left unchanged.
        if (null == intimacyView || !intimacyView.getTag().equals(config.getUserId())) return;
        // Binding is posted to the view's message queue rather than done inline.
        intimacyView.post(new IntimacyBindRunnable(this, intimacyView, config));
    }

    public static enum Style {
        /**
         * SMALL uses 11sp text and LARGE 15sp; colours are ARGB values.
         */
        SMALL(DrawableResources.ic_heart_small, 0xFFFF7E34, 11),
        LARGE(DrawableResources.ic_heart_mid_selector, 0xFFFF460D, 15);

        private final int background;
        private final int textSize;
        private final int textColor;

        Style(int background, int textColor, int textSize) {
            this.background = background;
            this.textColor = textColor;
            this.textSize = textSize;
        }

        int getBackgroundResId() {
            return background;
        }

        int getTextColor() {
            return textColor;
        }

        int getTextSize() {
            return textSize;
        }
    }
}
