/*
 * Closes the preview screen when the zoomable image is tapped, so a single tap works like back.
 */
package cn.talnerex.phonewo.activity.media;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher.OnViewTapListener;

class PreviewTapListener implements OnViewTapListener {
    final PreviewAdapter adapter;

    PreviewTapListener(PreviewAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        adapter.previewer.finish();
    }
}
