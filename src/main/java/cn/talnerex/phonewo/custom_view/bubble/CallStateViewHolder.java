/*
 * Plain holder for the icon and text views of a call-state bubble; the constructor sets only the
 * owning bubble.
 */
package cn.talnerex.phonewo.custom_view.bubble;

import android.widget.ImageView;
import android.widget.TextView;

class CallStateViewHolder {

    ImageView icon;
    TextView text;
    final BubbleCallStateTip bubble;

    CallStateViewHolder(BubbleCallStateTip bubblecallstatetip) {
        bubble = bubblecallstatetip;
    }
}
