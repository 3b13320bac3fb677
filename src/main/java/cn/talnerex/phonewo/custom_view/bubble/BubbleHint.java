/*
 * Row that shows the message content as plain text. It is not a BubbleBase, so it has no sides,
 * avatar, date or send state, and it ignores styles.
 */
package cn.talnerex.phonewo.custom_view.bubble;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.base.BubbleMessageView;
import cn.talnerex.phonewo.model.PNMessage;

public class BubbleHint extends FrameLayout implements BubbleMessageView {

    private TextView mTopTipTv;

    public BubbleHint(Context context) {
        this(context,null);
    }

    /**
     * The style parameter is ignored; the layout is inflated straight into this view.
     */
    public BubbleHint(Context context,BubbleStyle bubbleStyle) {
        super(context);
        View.inflate(getContext(), LayoutIds.view_bubble_hint, this);
        mTopTipTv = (TextView) findViewById(ViewIds.bubble_tip);
    }

    @Override
    public void release() {

    }

    @Override
    public int getShortMessageType() {
        return -10001;
    }

    @Override
    public int getMediaType() {
        return -10001;
    }

    @Override
    public void refreshView(View convertView, PNMessage pnMessage) {
        // Shows the content for either direction, because the direction is never read.
        mTopTipTv.setText(pnMessage.getContent());
    }

    @Override
    public void show() {
        setVisibility(View.VISIBLE);
    }

    @Override
    public void hide() {
        setVisibility(View.GONE);
    }

    @Override
    public void setBubbleStyle(BubbleStyle style) {

    }
}
