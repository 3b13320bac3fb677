/*
 * Holder for the three child views of a ShakeBigImageLayout. ShakeBigImageLayout assigns the view
 * fields after construction.
 */
package cn.talnerex.phonewo.activity.find;

import android.widget.RelativeLayout;

import cn.talnerex.phonewo.custom_view.ProgressWheel;
import cn.talnerex.phonewo.custom_view.ShakeImageView;

class ShakeBigImageViews {

    ShakeImageView imageView;

    ProgressWheel progressWheel;

    RelativeLayout loadFailedLayout;

    final ShakeBigImageLayout layout;

    ShakeBigImageViews(ShakeBigImageLayout layout){
        this.layout = layout;
    }

}
