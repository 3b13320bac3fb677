/*
 * Opens the GIF preview for the captured message with both small and large file paths and URLs.
 * The three flags are ignored, so every tap opens the preview.
 */
package cn.talnerex.phonewo.custom_view.bubble;

import android.view.View;

import cn.talnerex.phonewo.activity.message.GifPreviewAct;
import cn.talnerex.phonewo.listeners.ExtendOnClickListener;
import cn.talnerex.phonewo.model.PNMessage;

class GifClickListener extends ExtendOnClickListener {

    final PNMessage message;
    final BubbleGif bubble;

    GifClickListener(BubbleGif bubblegif, PNMessage pnmessage) {
        super();
        bubble = bubblegif;
        message = pnmessage;
    }

    public void onClick(boolean flag, boolean flag1, boolean flag2, View view) {
        GifPreviewAct.start(bubble.getContext(), message.getSmallFilePath(), message.getSmallFileUrl(), message.getLargeFilePath(), message.getLargeFileUrl());
    }
}
