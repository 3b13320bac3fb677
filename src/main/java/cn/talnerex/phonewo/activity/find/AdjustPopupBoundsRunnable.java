/*
 * Stretches two views of a PublishEntryAct so that each one reaches from its own corner to a point
 * inside one of the two option texts. The anchor view grows from its top-left toward the whisper
 * text. The target view grows from its bottom-right back toward the private-pic text. All
 * positions come from getGlobalVisibleRect, so this must run after the views have been laid out.
 */
package cn.talnerex.phonewo.activity.find;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

class AdjustPopupBoundsRunnable implements Runnable {
    final PublishEntryAct activity;

    final View anchorView;

    final View targetView;

    AdjustPopupBoundsRunnable(PublishEntryAct activity, View anchorView, View targetView) {
        this.activity = activity;
        this.anchorView = anchorView;
        this.targetView = targetView;
    }

    @Override
    public void run() {
        Rect anchorBounds = new Rect(), targetBounds = new Rect(), channelBounds = new Rect
                (), albumBounds = new Rect();
        anchorView.getGlobalVisibleRect(anchorBounds);
        targetView.getGlobalVisibleRect(targetBounds);
        activity.whisperText.getGlobalVisibleRect(channelBounds);
        activity.privatePicText.getGlobalVisibleRect(albumBounds);
        // Shrinks both option rectangles to the height of the whisper text's top compound drawable
        // (index 1 in left, top, right, bottom order). The album rectangle takes the channel's
        // bottom, so both share one vertical span. If that drawable is missing, the exception is
        // swallowed and the full text rectangles are used.
        try {
            int height = activity.whisperText.getCompoundDrawables()[1].getBounds().height();
            channelBounds.set(channelBounds.left, channelBounds.top, channelBounds.right, channelBounds.top +
                    height);
            albumBounds.set(albumBounds.left, albumBounds.top, albumBounds.right, channelBounds
                    .bottom);
        } catch (Exception e) {

        }
        int width, height;
        int centerYChannel = channelBounds.centerY();
        int centerYAlbum = albumBounds.centerY();
        // The 7dp offset pushes each view's edge a little past the icon's vertical centre.
        int offset = activity.dpToPx(7.0F);
        ViewGroup.LayoutParams anchor = anchorView.getLayoutParams();
        // The width ends one third of the way into the whisper text. For example, anchor left 20,
        // channel left 200 and channel width 90 give 200-20+30 = 210.
        width = channelBounds.left - anchorBounds.left + channelBounds.width() / 3;
        height = centerYChannel - anchorBounds.top + offset;
        anchor.width = width;
        anchor.height = height;
        anchorView.setLayoutParams(anchor);
        ViewGroup.LayoutParams target = targetView.getLayoutParams();
        // The width is measured leftward from the target's right edge and ends one third of the
        // album text's width inside its right edge. The height runs from the album centre down to
        // the target's bottom, plus the offset.
        width = targetBounds.right - albumBounds.right + albumBounds.width() / 3;
        height = targetBounds.bottom - centerYAlbum + offset;
        target.width = width;
        target.height = height;
        targetView.setLayoutParams(target);
    }
}
