/*
 * Bubble that plays an animated emoticon on either side, with the same layout and its own holder
 * in each content frame. On refresh the message content is parsed as EndpointPair JSON. A complete
 * pair goes to loadEmoji; otherwise the GIF view is cleared and hidden. loadEmoji tags the view
 * with the pair, shows the loading bar, cancels any unfinished load stored under
 * ViewIds.view_tag_key, and starts a new GifLoader load with a DynamicEmotionLoader for the
 * holder. Long-press shows a delete menu, and failed messages also get resend.
 */
package cn.talnerex.phonewo.custom_view.bubble;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.model.EndpointPair;
import cn.talnerex.phonewo.model.PNMessage;
import cn.talnerex.phonewo.service.GifLoader;
import cn.talnerex.phonewo.utils.ViewAnimUtils;

import com.tinkling.support.widget.GifImageView;

import java.util.concurrent.Future;

public class BubbleDynamicEmotion extends BubbleBase {

    static final String TAG = "BubbleDynamicEmotion";
    /**
     * The left holder is made at field init and the right one in the constructor; both are filled
     * before any refresh.
     */
    private BubbleDynamicEmotionViewHolder mLeftViewHolder = new BubbleDynamicEmotionViewHolder();
    private BubbleDynamicEmotionViewHolder mRightViewHolder;

    public BubbleDynamicEmotion(Context context) {
        super(context);
        ViewGroup content = mBubbleLeft.content;
        View.inflate(context, LayoutIds.view_bubble_dynamic_emo, content);
        mLeftViewHolder.gifView = (GifImageView) content.findViewById(ViewIds.gif_view);
        mLeftViewHolder.LoadingBar = content.findViewById(ViewIds.loading_progress);
        mRightViewHolder = new BubbleDynamicEmotionViewHolder();
        ViewGroup content2 = mBubbleRight.content;
        View.inflate(context, LayoutIds.view_bubble_dynamic_emo, content2);
        mRightViewHolder.gifView = (GifImageView) content2.findViewById(ViewIds.gif_view);
        mRightViewHolder.LoadingBar = content2.findViewById(ViewIds.loading_progress);
    }

    /**
     * Overridden to do nothing, so the layout's own backgrounds stay.
     */
    @Override
    public void setBubbleStyle(BubbleStyle style) {
        // 不支持自定义Bubble
    }

    @Override
    public int getShortMessageType() {
        return 101;
    }

    @Override
    public int getMediaType() {
        return 4;
    }

    @Override
    protected void onLeftViewRefresh(View convertView, PNMessage pnMessage) {
        BubbleDynamicEmotionViewHolder viewHolder = mLeftViewHolder;
        EndpointPair ep = EndpointPair.fromJsonString(pnMessage.getContent());
        // A null pair means the content did not parse; an incomplete pair is rejected too.
        if (ep != null && !ep.isIncomplete()) {
            loadEmoji(viewHolder, ep);
        } else {
            // The tag and drawable are cleared so a recycled row shows nothing from its previous
            // message.
            viewHolder.gifView.setTag(null);
            ViewAnimUtils.setVisibilityChanged(viewHolder.LoadingBar, View.GONE);
            ViewAnimUtils.setVisibilityChanged(viewHolder.gifView, View.GONE);
            viewHolder.gifView.setImageDrawable(null);
        }
    }

    @Override
    protected void onRightViewRefresh(View convertView, PNMessage pnMessage) {
        BubbleDynamicEmotionViewHolder viewHolder = mRightViewHolder;
        EndpointPair ep = EndpointPair.fromJsonString(pnMessage.getContent());
        if (ep != null && !ep.isIncomplete()) {
            loadEmoji(mRightViewHolder, ep);
        } else {
            viewHolder.gifView.setTag(null);
            ViewAnimUtils.setVisibilityChanged(viewHolder.LoadingBar, View.GONE);
            ViewAnimUtils.setVisibilityChanged(viewHolder.gifView, View.GONE);
            viewHolder.gifView.setImageDrawable(null);
        }
    }

    private void loadEmoji(BubbleDynamicEmotionViewHolder holder, EndpointPair ep) {
        GifImageView gifView = holder.gifView;
        // The GIF stays hidden and the loading bar shows while the new load is pending.
        gifView.setTag(ep);
        ViewAnimUtils.setVisibilityChanged(holder.LoadingBar, VISIBLE);
        ViewAnimUtils.setVisibilityChanged(gifView, GONE);
        Future task = (Future) gifView.getTag(ViewIds.view_tag_key);
        // cancel(false) does not interrupt a load already running; it only skips tasks that are
        // neither done nor cancelled.
        if (task != null && !task.isCancelled() && !task.isDone()) {
            task.cancel(false);
        }
        task = GifLoader.getInstance().load(
                ep, new DynamicEmotionLoader(holder));
        // The new future is stored on the view so the next refresh of this row can cancel it.
        gifView.setTag(ViewIds.view_tag_key, task);
    }

    @Override
    public void release() {
        // Clears the whole GifLoader instance returned by getInstance, not only this bubble's
        // loads.
        GifLoader.getInstance().clear();
    }

    @Override
    protected boolean onItemLongClick(View view, PNMessage pnMessage) {
        CharSequence items[];
        // State -1 gives two items, delete at index 0 and resend at index 1; any other state gives
        // delete alone. The menu listener gets the message.
        if (pnMessage.getState() == -1) {
            items = new CharSequence[]{getContext().getString(StringRes2.shan_chu),
                    getContext().getString(StringRes2.chong_fa)};
        } else {
            items = new CharSequence[]{getContext().getString(StringRes2.shan_chu)};
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(getContext().getString(StringRes2.cao_zuo));
        builder.setItems(items, new DynamicEmotionMenuListener(this, pnMessage));
        builder.create();
        builder.show();
        return true;
    }
}
