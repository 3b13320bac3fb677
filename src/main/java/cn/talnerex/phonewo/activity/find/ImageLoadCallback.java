/*
 * Drives one pager page while its image loads. It turns download progress into the progress
 * wheel's value and hides the wheel on error or completion. When a bitmap arrives and a cached
 * copy exists on the SD card, it makes that file the activity's attachment, but only if this page
 * is the one currently selected. A null bitmap shows the failure layout, tinted with the page's
 * alternating background colour.
 */
package cn.talnerex.phonewo.activity.find;

import android.graphics.Bitmap;
import android.view.View;

import cn.talnerex.phonewo.custom_view.ProgressWheel;
import cn.talnerex.phonewo.model.SecreatAttach;
import cn.talnerex.phonewo.service.SdCardManager;
import cn.talnerex.phonewo.service.http.HttpUtils.HttpErrorType;
import cn.talnerex.phonewo.service.image_loader.DisplayConfig;
import cn.talnerex.phonewo.service.image_loader.ImageLoadListener;
import cn.talnerex.phonewo.utils.ViewAnimUtils;

import java.io.File;

class ImageLoadCallback extends ImageLoadListener<ProgressWheel> {
    final ImagePagerAdapter adapter;
    final ShakeBigImageLayout holder;
    final String path;
    final int position;

    ImageLoadCallback(ImagePagerAdapter adapter, ProgressWheel placeholder, ShakeBigImageLayout holder, String path, int position) {
        super(placeholder);
        this.adapter = adapter;
        this.holder = holder;
        this.path = path;
        this.position = position;
    }

    @Override
    public void onProgress(int loaded, int whole, int progress) {
        // Scales by 3.6, so 100 becomes 360 and 50 becomes 180.
        holder.getHolder().progressWheel.setProgress((int) (progress * 3.6f));
    }

    @Override
    public void onError(HttpErrorType error) {
        // Only the wheel is hidden; the failure layout is not shown on this path.
        ViewAnimUtils.setVisibilityChanged(holder.getHolder().progressWheel, View.GONE);
    }

    @Override
    public void onLoaded(DisplayConfig displayConfig, Bitmap bitmap) {
        if (bitmap != null) {
            ViewAnimUtils.setVisibilityChanged(holder.getHolder().loadFailedLayout, View.GONE);
            ViewAnimUtils.setVisibilityChanged(holder.getHolder().progressWheel, View.GONE);
            String tempPath = SdCardManager.getShakeImagePath(path, false);
            File file = new File(tempPath);
            if (file.isFile() && file.exists()) {
                // mode holds the selected page index, set by ImagePageChangeListener. This check
                // keeps pages that finish loading off screen from replacing the chosen attachment.
                if (adapter.activity.mode == position) {
                    adapter.activity.attach = new SecreatAttach(tempPath, SecreatAttach
                            .AttachType
                            .SERVER_IMG, 0, 0);
                    // Stores the source path here, whereas a page change stores the cached file's
                    // name.
                    adapter.activity.channelTag = path;
                    adapter.activity.updateSendButton();
                }
            }
        } else {
            // A null bitmap hides the image and shows the failure layout, coloured like the page's
            // background.
            ViewAnimUtils.setVisibilityChanged(holder.getHolder().imageView, View.GONE);
            ViewAnimUtils.setVisibilityChanged(holder.getHolder().progressWheel, View.GONE);
            ViewAnimUtils.setVisibilityChanged(holder.getHolder().loadFailedLayout, View.VISIBLE);
            holder.getHolder().loadFailedLayout.setBackgroundColor(adapter.pickBackgroundColor
                    (position));
        }
    }
}
