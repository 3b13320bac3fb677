package cn.talnerex.phonewo.custom_view.bubble;

import android.view.View;

import com.tinkling.support.widget.GifImageView;

/**
 * Views for one side of an emoji bubble: the gif and its loading indicator.
 */
public class BubbleDynamicEmotionViewHolder {
    GifImageView gifView;
    View LoadingBar;
}
