/*
 * Caches the two image views of one bubble style row so that BubbleStyleAdapter looks them up once
 * per inflated view.
 */
package cn.talnerex.phonewo.adapter;

import android.widget.ImageView;

class BubbleStyleHolder {
    ImageView selectImage;
    ImageView selectedIcon;
    final BubbleStyleAdapter adapter;

    BubbleStyleHolder(BubbleStyleAdapter adapter) {
        this.adapter = adapter;
    }
}
