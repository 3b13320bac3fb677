/*
 * Frame layout that inflates a crop window image and four mask views around it. The three-argument
 * constructor inflates the layout first and then applies styled attributes: window size, window
 * image and background, and one background shared by all four masks. The window size is kept in
 * two fields and mirrored into the window view's layout params by each setter. The getters fall
 * back to the view's laid-out size when no positive size is stored. Static helpers build an
 * AspectRatioCalculator and the window drawables used by callers such as the crop activity.
 */
package cn.talnerex.phonewo.activity.media.crop;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.talnerex.phonewo.DrawableResources;
import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.Styleable;
import cn.talnerex.phonewo.ViewIds;

/**
 * 裁剪窗口
 */
public class CropMask extends FrameLayout {
    private View maskLeft;
    private View maskRight;
    private View maskTop;
    private View maskBottom;
    private ImageView windowView;

    /**
     * Requested window size in pixels, or WRAP_CONTENT or MATCH_PARENT; zero or below means the
     * real size must be read from the view.
     */
    private int windowWidth;
    private int windowHeight;

    public CropMask(Context context) {
        this(context, null);
    }

    public CropMask(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropMask(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // initViews must come first, because readAttributes writes into windowView's layout params
        // and windowView is null until the layout is inflated.
        initViews(context);
        readAttributes(context, attrs);
    }

    private void initViews(Context context) {
        inflate(context, LayoutIds.crop_mask, this);
        windowView = (ImageView) findViewById(ViewIds.crop_mask_window);
        maskLeft = findViewById(ViewIds.crop_mask_space_left);
        maskRight = findViewById(ViewIds.crop_mask_space_right);
        maskTop = findViewById(ViewIds.crop_mask_space_top);
        maskBottom = findViewById(ViewIds.crop_mask_space_bottom);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, Styleable.CropMask);
        // Falls back to WRAP_CONTENT when the attribute is absent; getDimensionPixelSize rounds a
        // dimension to whole pixels.
        windowWidth = ta.getDimensionPixelSize(Styleable.CropMask_window_width,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        windowHeight = ta.getDimensionPixelSize(Styleable.CropMask_window_height,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        Drawable windowSrc = ta.getDrawable(Styleable.CropMask_window_src);
        Drawable windowBg = ta.getDrawable(Styleable.CropMask_window_background);
        Drawable bg = ta.getDrawable(Styleable.CropMask_mask_background);
        // All values were copied out above, so the TypedArray can be recycled here; reading from
        // it afterwards is not allowed.
        ta.recycle();

        // The params come from the inflated XML, since inflate attached the view to this parent;
        // assigning them back asks for a new layout.
        ViewGroup.LayoutParams lp = windowView.getLayoutParams();
        lp.width = windowWidth;
        lp.height = windowHeight;
        windowView.setLayoutParams(lp);

        if (windowSrc != null) {
            windowView.setImageDrawable(windowSrc);
        }

        if (windowBg != null) {
            windowView.setBackgroundDrawable(windowBg);
        }

        // The same Drawable object is set on all four mask views.
        if (bg != null) {
            setMaskBackground(bg);
        }
    }

    public void setWindowWidth(int windowWidth) {
        // Accepts -2 (WRAP_CONTENT), -1 (MATCH_PARENT) and any size of 0 or more; a smaller value
        // is ignored and changes neither the field nor the view.
        if (windowWidth >= ViewGroup.LayoutParams.WRAP_CONTENT) {
            this.windowWidth = windowWidth;

            ViewGroup.LayoutParams lp = windowView.getLayoutParams();
            lp.width = windowWidth;
            windowView.setLayoutParams(lp);
        }
    }

    public void setWindowHeight(int windowHeight) {
        if (windowHeight >= ViewGroup.LayoutParams.WRAP_CONTENT) {
            this.windowHeight = windowHeight;

            ViewGroup.LayoutParams lp = windowView.getLayoutParams();
            lp.height = windowHeight;
            windowView.setLayoutParams(lp);
        }
    }

    public void setWindowSize(int windowWidth, int windowHeight) {
        // Both values must pass the check, or neither is applied: (300, -5) leaves width and
        // height unchanged.
        if (windowWidth >= ViewGroup.LayoutParams.WRAP_CONTENT && windowHeight >= ViewGroup.LayoutParams.WRAP_CONTENT) {
            this.windowWidth = windowWidth;
            this.windowHeight = windowHeight;

            ViewGroup.LayoutParams lp = windowView.getLayoutParams();
            lp.width = windowWidth;
            lp.height = windowHeight;
            windowView.setLayoutParams(lp);
        }
    }

    /**
     * 获得裁剪窗口实际的宽度
     */
    public int getWindowWidth() {
        // Example: a stored 300 returns 300; a stored WRAP_CONTENT (-2) returns
        // windowView.getWidth(), which is 0 until the view has been laid out.
        return windowWidth > 0 ? windowWidth : windowView.getWidth();
    }

    /**
     * 获得裁剪窗口实际的高度
     */
    public int getWindowHeight() {
        return windowHeight > 0 ? windowHeight : windowView.getHeight();
    }

    public void setWindowImageResource(int resId) {
        windowView.setImageResource(resId);
    }

    public void setWindowImageDrawable(Drawable drawable) {
        windowView.setImageDrawable(drawable);
    }

    public void setWindowImageAlpha(int alpha) {
        // Uses ImageView's int alpha, on a 0 to 255 scale.
        windowView.setAlpha(alpha);
    }

    public void setWindowBackground(Drawable drawable) {
        windowView.setBackgroundDrawable(drawable);
    }

    public void setMaskBackgroundResource(int resId) {
        maskLeft.setBackgroundResource(resId);
        maskRight.setBackgroundResource(resId);
        maskTop.setBackgroundResource(resId);
        maskBottom.setBackgroundResource(resId);
    }

    public void setMaskBackground(Drawable drawable) {
        maskLeft.setBackgroundDrawable(drawable);
        maskRight.setBackgroundDrawable(drawable);
        maskTop.setBackgroundDrawable(drawable);
        maskBottom.setBackgroundDrawable(drawable);
    }


    /**
     * 获得一个窗口尺寸计算工具
     */
    public static AspectRatioCalculator getMaskWindowSizeHelper() {
        // Returns a new calculator on each call; nothing is cached.
        return new AspectRatioCalculator();
    }

    /**
     * 获得裁剪窗口上显示的图片Drawable
     */
    public static Drawable getCropWindowDrawable(Context context) {
        return context.getResources().getDrawable(DrawableResources.crop_window);
    }

    /**
     * 创建一个椭圆形裁剪窗口显示图片Drawable
     */
    public static Drawable createOvalDrawable(Context context, int bwColor, int bgColor, float stroke) {
        // Builds a new CircleMaskDrawable on each call from the border color, background color and
        // stroke width in pixels.
        return new CircleMaskDrawable(bwColor, bgColor, stroke);
    }
}
