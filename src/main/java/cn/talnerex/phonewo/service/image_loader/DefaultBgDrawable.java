package cn.talnerex.phonewo.service.image_loader;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

/**
 * The empty background: transparent. Used where a view or popup needs some drawable before (or
 * instead of) a picture, and as the start of a cross-fade.
 */
public class DefaultBgDrawable extends ColorDrawable {

    public DefaultBgDrawable() {
        super(Color.TRANSPARENT);
    }
}
