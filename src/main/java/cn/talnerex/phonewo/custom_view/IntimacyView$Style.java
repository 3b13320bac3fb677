package cn.talnerex.phonewo.custom_view;

import cn.talnerex.phonewo.DrawableResources;

public enum IntimacyView$Style {
    /**
     * Arguments are background, text colour and text size, in that order. The size reaches
     * TextView.setTextSize, so it is in sp.
     */
    SMALL(DrawableResources.ic_heart_small, 0xFFFF7E34, 11),
    LARGE(DrawableResources.ic_heart_mid_selector, 0xFFFF460D, 15);

    private final int background;
    private final int textSize;
    private final int textColor;

    IntimacyView$Style(int background, int textColor, int textSize) {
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
