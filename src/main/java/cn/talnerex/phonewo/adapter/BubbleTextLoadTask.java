/*
 * Builds the spanned preview text for a conversation row off the calling thread and hands it to
 * MessageDispatcher's handler for display. MessageListAdapter submits it to ThreadManager with the
 * row's content TextView, which it has tagged with the user id. The task reaches the view through
 * WeakRunnable and stops when get() yields null or the tag no longer equals userId, meaning the
 * row was rebound. A non-blank draft takes priority over a failed send (status -1), which takes
 * priority over plain text, and each case posts its own update runnable that checks the tag again
 * before calling setText.
 */
package cn.talnerex.phonewo.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.widget.TextView;

import cn.talnerex.phonewo.DrawableResources;
import cn.talnerex.phonewo.PNApplication;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.base.WeakRunnable;
import cn.talnerex.phonewo.service.MessageDispatcher;
import cn.talnerex.phonewo.utils.PinyinUtils;

class BubbleTextLoadTask extends WeakRunnable<TextView> {
    final MessageListAdapter adapter;
    final int userId;
    final String text;
    final int status;
    final String rawText;
    final String state;

    BubbleTextLoadTask(MessageListAdapter adapter, TextView view, int userId, String text, int status, String rawText, String state) {
        super(view);
        this.adapter = adapter;
        this.userId = userId;
        this.text = text;
        this.status = status;
        this.rawText = rawText;
        this.state = state;
    }

    @Override
    public void run() {
        // start is passed to each posted update as its time argument.
        long start = System.currentTimeMillis();
        TextView dest = get();
        if ((dest == null) || (!Integer.valueOf(this.userId).equals(dest.getTag()))) {
            return;
        }
        if (!PinyinUtils.isBlank(this.text)) {
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            // The draft label from StringRes2.cao_gao comes first, followed by the draft text run
            // through toEmojiSpannable.
            ssb.append(PNApplication.getAppContext().getString(StringRes2.cao_gao)).append(PinyinUtils.toEmojiSpannable(this.text, true));
            // The colour span covers fixed offsets 0 to 4 of the builder, whatever the label's
            // actual length.
            ssb.setSpan(new ForegroundColorSpan(-65536), 0, 4, 33);
            if (Integer.valueOf(this.userId).equals(dest.getTag())) {
                MessageDispatcher.getHandler().post(new DraftTextUpdate(this, dest, ssb, start));
            }
        } else if (this.status == -1) {
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            // "/faild" is exactly six characters, so the ImageSpan set over 0 to 6 below draws the
            // failure icon in their place, ahead of the message text.
            ssb.append("/faild").append(PinyinUtils.toEmojiSpannable(this.rawText, true));
            Drawable d = PNApplication.getAppContext().getResources().getDrawable(DrawableResources.ic_msg_send_failed);
            // The drawable needs its bounds set, here to its intrinsic size, before the ImageSpan
            // can draw it.
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            ImageSpan imageSpan = new ImageSpan(d);
            ssb.setSpan(imageSpan, 0, 6, 33);
            if (Integer.valueOf(this.userId).equals(dest.getTag())) {
                MessageDispatcher.getHandler().post(new FailedSendUpdate(this, dest, ssb, start));
            }
        } else {
            SpannableStringBuilder ssb = PinyinUtils.toEmojiSpannable(this.rawText, true);
            // For the state "DESTROYED" the span runs from 0 to the raw text's length, colouring
            // the whole preview.
            if ("DESTROYED".equals(this.state)) {
                ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#e09a12")), 0, this.rawText.length(), 33);
            }
            if (Integer.valueOf(this.userId).equals(dest.getTag())) {
                MessageDispatcher.getHandler().post(new SentTextUpdate(this, dest, ssb, start));
            }
        }
    }
}
