/*
 * Holds a thumbnail view and its progress bar for an image bubble; the constructor sets only the
 * owning bubble.
 */
package cn.talnerex.phonewo.custom_view.bubble;

import android.widget.ProgressBar;

import cn.talnerex.phonewo.custom_view.SimpleAsyncImageView;

class ImageViewHolder {

    SimpleAsyncImageView thumbnail;
    ProgressBar progressBar;
    final BubbleImage bubble;

    ImageViewHolder(BubbleImage bubbleimage) {
        bubble = bubbleimage;
    }
}
