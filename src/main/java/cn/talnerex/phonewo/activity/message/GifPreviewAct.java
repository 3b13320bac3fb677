/*
 * Shows a full-screen preview of a GIF: a still thumbnail is shown first, then the animated GIF is
 * loaded on a worker thread while a progress dialog is up. Callers open it through start, which
 * packs four path and URL extras that onCreate reads back under the same keys. The thumbnail comes
 * from the shared bitmap cache when present; otherwise an ImagePreviewLoader fetches it. A
 * GifLoadTask loads the animated image. Tapping the image closes the screen, and onDestroy
 * detaches and recycles any GifDrawable the view still holds.
 */
package cn.talnerex.phonewo.activity.message;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.activity.other.BaseAct;
import cn.talnerex.phonewo.custom_view.PromptDialog;
import cn.talnerex.phonewo.service.ThreadManager;
import cn.talnerex.phonewo.service.cache.CacheManager;

import com.tinkling.support.widget.GifImageView;

import pl.droidsonroids.gif.GifDrawable;

public class GifPreviewAct extends BaseAct implements View.OnClickListener {

    /**
     * Target of both the thumbnail and the GIF. Whatever drawable it holds when the screen is
     * destroyed is what onDestroy releases.
     */
    GifImageView gifImageView;

    /**
     * Extra keys are shared by start and onCreate. If only one side is renamed, onCreate reads
     * null for that value.
     */
    private static final String KEY_GIF_THUMB_PATH = "KEY_GIF_THUMB_PATH";
    private static final String KEY_GIF_PATH = "KEY_GIF_PATH";
    private static final String KEY_GIF_THUMB_URL = "KEY_GIF_THUMB_URL";
    private static final String KEY_GIF_URL = "KEY_GIF_URL";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.activity_git_preview);
        gifImageView = (GifImageView) findViewById(ViewIds.gif_view);
        gifImageView.setOnClickListener(this);
        Intent intent = getIntent();
        String gifThumbPath = intent.getStringExtra(KEY_GIF_THUMB_PATH);
        String gifThumbUrl = intent.getStringExtra(KEY_GIF_THUMB_URL);
        String gifPath = intent.getStringExtra(KEY_GIF_PATH);
        String gifUrl = intent.getStringExtra(KEY_GIF_URL);

        // The thumbnail is requested first, so a still image can appear while the GIF load is
        // still running. Both loads run off the main thread unless the thumbnail is already
        // cached.
        loadThumbnail(gifThumbPath, gifThumbUrl);
        loadGif(gifPath, gifUrl);
    }

    private void loadThumbnail(String path, String url) {
        // The cache is keyed by the local thumbnail path. On a hit the bitmap is set at once and
        // no loader is submitted.
        Bitmap bitmap = CacheManager.getInstance().getBitmapCache().get(path);
        if (bitmap != null) {
            gifImageView.setImageBitmap(bitmap);
        } else {
            ImagePreviewLoader loader = new ImagePreviewLoader(this, this, path, url);
            ThreadManager.getInstance().submit(loader);
        }
    }

    private void loadGif(String path, String url) {
        // The dialog is opened before the task is submitted, so it is already up when the load
        // starts.
        showLoadingDialog(PromptDialog.iconProgress, StringRes2.zheng_zai_jia_zai);
        GifLoadTask task = new GifLoadTask(this, this, path, url);
        ThreadManager.getInstance().submit(task);
    }

    @Override
    public void onClick(View v) {
        // Only a tap on the image itself closes the screen.
        if (v == gifImageView) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The drawable is taken off the view before it is recycled, so the view never keeps a
        // recycled drawable.
        Drawable drawable = gifImageView.getDrawable();
        gifImageView.setImageDrawable(null);
        // Only a GifDrawable is recycled. A plain thumbnail bitmap is just detached.
        if (drawable != null && drawable instanceof GifDrawable) {
            GifDrawable gifDrawable = (GifDrawable) drawable;
            gifDrawable.recycle();
        }
    }

    @Override
    protected boolean handleMessage(Message message) {
        // No handler messages are consumed here; returning false leaves them unhandled.
        return false;
    }

    /**
     * Any of the four values may be null, and onCreate passes them on to the loaders as they are.
     */
    public static void start(Context context, String gifThumbPath, String gifThumbUrl,
                             String gifPath, String gifUrl) {
        Intent intent = new Intent(context, GifPreviewAct.class);
        intent.putExtra(KEY_GIF_THUMB_PATH, gifThumbPath);
        intent.putExtra(KEY_GIF_THUMB_URL, gifThumbUrl);
        intent.putExtra(KEY_GIF_PATH, gifPath);
        intent.putExtra(KEY_GIF_URL, gifUrl);
        context.startActivity(intent);
    }

}
