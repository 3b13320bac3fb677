/*
 * Button-like frame holding one TextView whose compound drawable is the icon. initAttributes reads
 * gravity, icon, icon padding, icon gravity, text, colour and size from styled attributes, adds
 * the label and puts the icon on the side named by iconGravity. Text colour and icon follow the
 * frame's drawable state through drawableStateChanged. Adding any other child throws.
 */
package cn.talnerex.phonewo.custom_view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import cn.talnerex.phonewo.AttrRes;
import cn.talnerex.phonewo.Styleable;

/**
 * 带Icon的Button
 */
public class IconButton extends FrameLayout {

    /**
     * Layout params of the label inside the frame; their gravity is what setGravity and getGravity
     * act on, placing the whole label, while the text inside it stays centred.
     */
    private FrameLayout.LayoutParams iconLayoutParams;
    private TextView labelView;

    /**
     * One of Gravity LEFT, TOP, RIGHT or BOTTOM, which picks the compound drawable slot.
     */
    private int iconGravity = Gravity.LEFT;
    private Drawable icon;

    /**
     * textColors is the state list; textColor caches the last colour pushed through
     * setTextColor(int), so updateTextColor skips redundant sets.
     */
    private ColorStateList textColors;
    private int textColor;


    public IconButton(Context context) {
        this(context, null);
    }

    public IconButton(Context context, AttributeSet attrs){
        // Defaults come from the theme's iconButtonStyle attribute.
        this(context, attrs, AttrRes.iconButtonStyle);
    }

    public IconButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr){
        labelView = new TextView(context);
        iconLayoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        Drawable icon = null;
        int iconPadding = 0;
        int iconGravity = Gravity.LEFT;
        int gravity = Gravity.CENTER;
        CharSequence text = "";
        ColorStateList colorStateList = null;
        // Fallback is 15 pixels: the attribute is read as a pixel dimension and applied with
        // COMPLEX_UNIT_PX.
        int textSize = 15;

        TypedArray a = context.obtainStyledAttributes(attrs, Styleable.IconButton, defStyleAttr, 0);
        // Visits only the attributes actually set; each one overrides its local default.
        for (int i = 0, n = a.getIndexCount(); i <n; i ++) {
            int attr = a.getIndex(i);
            if (attr == Styleable.IconButton_android_gravity) {
                gravity = a.getInt(attr, gravity);
            } else if (attr == Styleable.IconButton_icon) {
                icon = a.getDrawable(attr);
            } else if (attr == Styleable.IconButton_iconPadding) {
                iconPadding = a.getDimensionPixelOffset(attr, iconPadding);
            } else if (attr == Styleable.IconButton_iconGravity) {
                iconGravity = a.getInt(attr, iconGravity);
            } else if (attr == Styleable.IconButton_android_text) {
                text = a.getText(attr);
            } else if (attr == Styleable.IconButton_android_textColor) {
                colorStateList = a.getColorStateList(attr);
            } else if (attr == Styleable.IconButton_android_textSize) {
                textSize = a.getDimensionPixelSize(attr, textSize);
            }
        }
        // A TypedArray must be recycled after use.
        a.recycle();

        this.iconLayoutParams.gravity = gravity;
        this.icon = icon;
        this.iconGravity = iconGravity;
        this.textColors = colorStateList;

        TextView label = labelView;
        label.setCompoundDrawablePadding(iconPadding);
        label.setText(text);
        if (null != colorStateList) {
            label.setTextColor(colorStateList);
        }
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        label.setGravity(Gravity.CENTER);

        // Uses super.addView because this class's addView overrides throw; index -1 appends.
        super.addView(label, -1, iconLayoutParams);
        updateIconDrawables();
    }

    //////////////////////////公共/////////////////////////////////////

    public void setGravity(int gravity) {
        iconLayoutParams.gravity = gravity;
        requestLayout();
    }

    public int getGravity() {
        return iconLayoutParams.gravity;
    }

    //////////////////////////文字/////////////////////////////////////

    public void setText(CharSequence text) {
        labelView.setText(text);
    }

    public void setText(int resId) {
        labelView.setText(resId);
    }

    /**
     * @param colorStateList 颜色状态资源
     */
    public void setTextColor(ColorStateList colorStateList) {
        // Null is rejected with NullPointerException; the colour for the current state is applied
        // at once.
        if (null == colorStateList) {
            throw new NullPointerException();
        }
        this.textColors = colorStateList;
        updateTextColor();
    }

    private void updateTextColor() {
        int defaultColor = 0;
        // When no entry in the list matches the current state, the colour falls back to 0, fully
        // transparent.
        int newColor = textColors.getColorForState(getDrawableState(), defaultColor);
        if (textColor != newColor) {
            setTextColor(newColor);
        }
    }

    /**
     * @param color 颜色值
     */
    public void setTextColor(int color) {
        textColor = color;
        labelView.setTextColor(color);
    }

    public ColorStateList getTextColors() {
        return labelView.getTextColors();
    }

    /**
     * With no unit given, TextView treats the value as scaled pixels (sp).
     */
    public void setTextSize(float textSize) {
        labelView.setTextSize(textSize);
    }

    public float getTextSize() {
        return labelView.getTextSize();
    }
    //////////////////////////Icon Drawable/////////////////////////////////////

    public void setIcon(int iconRes) {
        Drawable drawable = null;
        // Resource id 0 clears the icon.
        if (iconRes != 0) {
            Resources resources = getContext().getResources();
            drawable = resources.getDrawable(iconRes);
        }
        this.icon = drawable;
        updateIconDrawables();
    }

    public void setIcon(Drawable drawable) {
        // Setting the same instance again does nothing.
        if (drawable != icon) {
            this.icon = drawable;
            updateIconDrawables();
        }
    }

    public Drawable getIconDrawable() {
        return icon;
    }

    public void setIconGravity(int iconGravity) {
        // Any other value, e.g. Gravity.CENTER, falls back to LEFT.
        if (iconGravity != Gravity.LEFT
                && iconGravity != Gravity.TOP
                && iconGravity != Gravity.RIGHT
                && iconGravity != Gravity.BOTTOM) {
            iconGravity = Gravity.LEFT;
        }
        if (this.iconGravity != iconGravity) {
            this.iconGravity = iconGravity;
            updateIconDrawables();
        }
    }

    public int getIconGravity() {
        return iconGravity;
    }

    private void updateIconDrawables() {
        // Unknown values, including ones read from XML, which are not checked, use the left slot.
        switch (iconGravity) {
            default:
                labelView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
                break;
            case Gravity.TOP:
                labelView.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
                break;
            case Gravity.RIGHT:
                labelView.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
                break;
            case Gravity.BOTTOM:
                labelView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, icon);
                break;
        }
        if (null != icon) {
            // Syncs the new icon with the current pressed or enabled state at once, instead of
            // waiting for the next state change.
            icon.setState(getDrawableState());
        }
    }

    public void setIconPadding(int padding) {
        labelView.setCompoundDrawablePadding(padding);
    }

    public int getIconPadding() {
        return labelView.getCompoundDrawablePadding();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Forwarded so the label's own enabled state, and with it its state colours, matches the
        // button.
        labelView.setEnabled(enabled);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();

        // Only stateful lists need re-resolving when pressed, focused or enabled changes.
        if (null != textColors && textColors.isStateful()) {
            updateTextColor();
        }

        if (null != icon && icon.isStateful()) {
            icon.setState(getDrawableState());
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        throw new IllegalStateException("Can not add view in this view.");
    }

    @Override
    protected boolean addViewInLayout(View child, int index, ViewGroup.LayoutParams params, boolean preventRequestLayout) {
        throw new IllegalStateException("Can not add view in this view.");
    }
}
