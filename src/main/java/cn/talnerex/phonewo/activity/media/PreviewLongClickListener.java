/*
 * Opens an action menu when a loaded preview image is long-pressed; the menu acts on the image of
 * the current page.
 */
package cn.talnerex.phonewo.activity.media;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;

import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.StringRes;
import cn.talnerex.phonewo.activity.media.MRL.Image;

class PreviewLongClickListener implements View.OnLongClickListener {
    final PreviewAdapter adapter;

    PreviewLongClickListener(PreviewAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View v) {
        ImageView imageView = (ImageView) v;
        // Returns false when there is no drawable, so nothing happens while the image has not
        // loaded.
        if (imageView.getDrawable() == null) {
            return false;
        } else {
            // The pager's current item chooses the image, not the view that was pressed.
            int position = this.adapter.previewer.pager.getCurrentItem();
            Image image = adapter.previewer.images.get(position);
            AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
            builder.setTitle(StringRes2.cao_zuo);
            builder.setItems(StringRes.menu_pic_preview, new SaveImageClickListener(this, image, v));
            builder.show();
            return true;
        }
    }
}
