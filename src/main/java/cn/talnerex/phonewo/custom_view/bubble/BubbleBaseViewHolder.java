/*
 * Plain holder for the widgets of one bubble side, filled by BubbleBase.init; its fields are
 * package-private, and which of them stay null depends on the side.
 */
package cn.talnerex.phonewo.custom_view.bubble;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.talnerex.phonewo.custom_view.SimpleAsyncImageView;

public class BubbleBaseViewHolder {

    View container;
    FrameLayout content;
    SimpleAsyncImageView head;
    ProgressBar sendingBar;
    ImageButton sendFailedBtn;
    TextView state;
    ImageView voiceUnread;

    protected BubbleBaseViewHolder(){}
}
