// Stand-in for a small helper library the app uses (com.tinkling.support; vendor unknown): an
// ImageView for GIFs. A pl.droidsonroids.gif.GifDrawable set on it animates itself through the
// view; any other drawable or bitmap shows as in a plain ImageView.
package com.tinkling.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {

    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
