/*
 * Lays one full-page ImageView over the activity's content frame to preview a grid picture,
 * building that view once and then reusing it. Whether the preview is up is read from whether the
 * view has a parent.
 */
package cn.talnerex.phonewo.activity.media.album;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.talnerex.phonewo.activity.media.album.gallery.ImageSource;
import cn.talnerex.phonewo.activity.media.album.gallery.MediaItem;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Shows one picture of the grid over the whole page; a tap or Back hides it again.
 */
class ImagePreviewer implements View.OnClickListener {
    final AlbumActivity activity;
    /**
     * Null until the first picture is shown.
     */
    private ImageView imageView;

    ImagePreviewer(AlbumActivity activity) {
        this.activity = activity;
    }

    boolean isShowing() {
        // A view that was built but has since been removed counts as hidden.
        return imageView != null && imageView.getParent() != null;
    }

    void hide() {
        if (isShowing()) {
            ((ViewGroup) imageView.getParent()).removeView(imageView);
        }
    }

    /**
     * Shows the picture at position of list; bucketId names the bucket the list was read from.
     */
    void showImage(int position, ImageSource list, String bucketId) {
        MediaItem item = list.getItem(position);
        // A position outside the list gives no item, so nothing is shown.
        if (item == null) {
            return;
        }
        if (imageView == null) {
            imageView = new ImageView(activity);
            imageView.setBackgroundColor(Color.BLACK);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Being clickable lets the view take the tap, so it closes the preview instead of
            // reaching the grid below.
            imageView.setClickable(true);
            imageView.setOnClickListener(this);
        }
        // Adding it only when it has no parent means a second call just swaps the picture instead
        // of stacking another view.
        if (!isShowing()) {
            ((ViewGroup) activity.findViewById(android.R.id.content)).addView(imageView,
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        ImageLoader.getInstance().displayImage("file://" + item.getPath(), imageView);
    }

    @Override
    public void onClick(View v) {
        hide();
    }
}
