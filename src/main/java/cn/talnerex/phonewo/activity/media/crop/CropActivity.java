/*
 * Shows a crop screen for one image file. setupViews reads the launching Intent's extras (touch
 * and rotate switches, oval or default window drawable, output size, image_path, show_hint) and
 * the Intent's data Uri, and pushes them into the CropView before anything is drawn. If image_path
 * is missing or does not name an existing regular file, the activity finishes during setup. The OK
 * and Cancel buttons get their listeners only after setup. An optional hint overlay sits over the
 * screen until it is clicked or the back key is released.
 */
package cn.talnerex.phonewo.activity.media.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.io.File;
import java.lang.ref.SoftReference;

import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.activity.media.MediaUtils2;

public class CropActivity extends Activity {
    ViewGroup container;
    CropView cropView;
    private View okButton;
    private View cancelButton;
    private View hintView;

    /**
     * Soft reference to a bitmap; onDestroy recycles it only when the reference is set and still
     * holds a bitmap.
     */
    private SoftReference<Bitmap> bitmapRef;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_crop);
        MediaUtils2.init(this);

        // setupViews fills okButton and cancelButton, so it must run before bindButtons calls
        // methods on them.
        setupViews();
        bindButtons();
    }

    private void setupViews() {
        container = (ViewGroup) findViewById(ViewIds.container);
        cropView = (CropView) findViewById(ViewIds.cropView);
        okButton = findViewById(ViewIds.btn_ok);
        cancelButton = findViewById(ViewIds.btn_cancel);

        Intent intent = getIntent();
        // 设置裁剪的开关
        cropView.setTouchable(intent.getBooleanExtra("touchable", true));
        cropView.setRotatable(intent.getBooleanExtra("rotatable", true));
        // 窗口
        Drawable cropWindowDrawable = intent.getBooleanExtra("oval_crop_window", false) ?
                CropMask.createOvalDrawable(this, 0xe02eb5e6, 0xcc000000, MediaUtils2.dpToPx(2))
                : CropMask.getCropWindowDrawable(this);
        cropView.setCropWindowImageDrawable(cropWindowDrawable);

        // 设置裁剪后输出的图片大小
        int outputX = intent.getIntExtra("output_x", 200);
        // Each extra defaults to 200 on its own, so a caller that passes only output_x=400 gets a
        // 400 by 200 output.
        int outputY = intent.getIntExtra("output_y", 200);
        cropView.setOutputSize(outputX, outputY);

        // 在绘制前回调中处理输出尺寸
        ViewTreeObserver vto = cropView.getViewTreeObserver();
        // The pre-draw listener is given the activity and the requested output size, and is called
        // before drawing, after layout has sized the CropView.
        vto.addOnPreDrawListener(new WindowSizeListener(this, outputX, outputY));

        // 检测参数是否正确
        String path = intent.getStringExtra("image_path");
        // A null path, a path that does not exist and a directory all end the activity; setupViews
        // still returns normally and bindButtons still runs.
        if (path == null) {
            finish();
        } else {
            File file = new File(path);
            if (!file.exists() || !file.isFile()) {
                finish();
            } else {
                // The output target is the Intent's data Uri, which is null when the caller set
                // none.
                cropView.setOutput(intent.getData());
                cropView.setImageFromPath(path);
                if (intent.getBooleanExtra("show_hint", false)) {
                    showHintView();
                }
            }
        }
    }

    private void showHintView() {
        // Inflated against container only for its layout params (attach is false), then added at
        // full width and height so it covers the whole crop screen.
        hintView = getLayoutInflater().inflate(LayoutIds.view_crop_hint, container,
                false);
        hintView.setClickable(true);
        hintView.setOnClickListener(new RemoveViewListener(this));
        container.addView(hintView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private void bindButtons() {
        okButton.setOnClickListener(new SaveClickListener(this));
        cancelButton.setOnClickListener(new CancelClickListener(this));
    }

    /**
     * Releases the CropView bitmap and the soft-referenced bitmap before super.onDestroy, then
     * calls System.gc, which the VM may ignore.
     */
    @Override
    protected void onDestroy() {
        // 清除缩放过的位图
        cropView.clearBitmap();
        // 回收SoftReference中的位图
        if(bitmapRef != null) {
            // get returns null once the collector has cleared the reference, so recycle runs only
            // on a bitmap that is still alive.
            Bitmap bitmap = bitmapRef.get();
            if(bitmap != null) {
                bitmap.recycle();
            }
        }
        super.onDestroy();

        // 建议清理内存
        System.gc();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean processed = false;
        // Trace: with the hint shown, releasing BACK removes it and returns true, so the activity
        // stays open; a second BACK finds hintView null and goes to super.
        if (hintView != null) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                container.removeView(hintView);
                hintView = null;
                processed = true;
            }
        }

        if (!processed)
            processed = super.onKeyUp(keyCode, event);

        return processed;
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the fade pair replaces the default exit animation on every
        // finish path, including a bad image path.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
