/*
 * Bubble for encrypted text that fills only the received side with a fixed layout and offers a
 * delete-only long-press menu.
 */
package cn.talnerex.phonewo.custom_view.bubble;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.model.PNMessage;

public class BubbleEcryptedText extends BubbleBase {

    static final String TAG = "BubbleEcryptedText";

    public BubbleEcryptedText(Context context) {
        this(context, null);
    }

    public BubbleEcryptedText(Context context, BubbleStyle bubbleStyle) {
        super(context, bubbleStyle);
        // Only the left content frame is inflated; the right frame stays empty.
        View.inflate(context, LayoutIds.view_bubble_ecrypted_text, mBubbleLeft.content);
    }

    @Override
    public int getShortMessageType() {
        return 1000;
    }

    @Override
    public int getMediaType() {
        return 0;
    }

    @Override
    protected void onLeftViewRefresh(View convertView, PNMessage pnMessage) {
        // Each refresh puts a new listener bound to this message on the left content, replacing
        // the shared long-click listener that BubbleBase.init set.
        mBubbleLeft.content.setOnLongClickListener(new EncryptedTextLongClickListener(this, pnMessage));
    }

    @Override
    protected boolean onItemLongClick(View view, PNMessage pnMessage) {
        // A single delete item; the menu listener gets the message.
        CharSequence[] strings = {getContext().getString(StringRes2.shan_chu)};
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(getContext().getString(StringRes2.cao_zuo));
        builder.setItems(strings, new EncryptedTextMenuListener(this, pnMessage));
        builder.create();
        builder.show();
        return true;
    }
}
