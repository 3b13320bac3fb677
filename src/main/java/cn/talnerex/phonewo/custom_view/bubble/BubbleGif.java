/*
 * Bubble that shows a GIF message as a thumbnail on the received side only. On refresh it builds
 * an ImageLoadTask from the message's small file URL and path, attaches a display config shared by
 * all instances, and sets a click listener bound to the message. Long-press offers delete only.
 */
package cn.talnerex.phonewo.custom_view.bubble;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import cn.talnerex.phonewo.DimenRes;
import cn.talnerex.phonewo.DrawableResources;
import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.custom_view.SimpleAsyncImageView;
import cn.talnerex.phonewo.model.PNMessage;
import cn.talnerex.phonewo.service.image_loader.DisplayConfig;
import cn.talnerex.phonewo.service.image_loader.ImageLoadTask;

public class BubbleGif extends BubbleBase {

    static final String TAG = "BubbleGif";
    private SimpleAsyncImageView mThumb;
    /**
     * Static, so every BubbleGif uses one config. It is built on the first left refresh, with the
     * corner radius in pixels from DimenRes.corners_radius read through convertView's resources.
     */
    private static DisplayConfig sDisplayConfig;

    public BubbleGif(Context context) {
        this(context, null);
    }

    public BubbleGif(Context context, BubbleStyle bubbleStyle) {
        super(context, bubbleStyle);
        // Inflating into the content frame returns that frame, so findViewById then finds the
        // image inside it.
        mThumb = (SimpleAsyncImageView) View.inflate(
                context, LayoutIds.view_bubble_thumb, mBubbleLeft.content)
                .findViewById(ViewIds.saiv_image);
    }

    @Override
    public int getShortMessageType() {
        return 101;
    }

    @Override
    public int getMediaType() {
        return 11;
    }

    @Override
    protected void onLeftViewRefresh(View convertView, PNMessage pnMessage) {
        ImageLoadTask task = new ImageLoadTask(
                pnMessage.getSmallFileUrl(), pnMessage.getSmallFilePath());
        if (sDisplayConfig == null) {
            sDisplayConfig = new DisplayConfig();
            sDisplayConfig.setCornerRadius((float) convertView.getResources().getDimensionPixelOffset(DimenRes.corners_radius));
            sDisplayConfig.setDefaultImage(DrawableResources.default_img);
        }
        task.setDisplayConfig(sDisplayConfig);
        mThumb.setImageLoadTask(task);
        // A new click listener is made on each refresh so a tap opens the message now shown.
        mBubbleLeft.content.setOnClickListener(new GifClickListener(this, pnMessage));
    }

    @Override
    protected boolean onItemLongClick(View view, PNMessage pnMessage) {
        CharSequence strings[] = new CharSequence[]{getContext().getString(StringRes2.shan_chu)};
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(getContext().getString(StringRes2.cao_zuo));
        builder.setItems(strings, new GifMenuListener(this, pnMessage));
        builder.create();
        builder.show();

        return true;
    }

}
