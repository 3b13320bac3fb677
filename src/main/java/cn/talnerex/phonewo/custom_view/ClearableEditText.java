/*
 * Composite view that inflates a layout holding an EditText and a clear button, copies styled
 * attributes onto the EditText, then wires three listener objects, each given this view, to the
 * button's clicks and to the field's focus and text changes. getHolder exposes the holder, so
 * callers can reach the inner views.
 */
package cn.talnerex.phonewo.custom_view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import cn.talnerex.phonewo.DrawableResources;
import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.Styleable;
import cn.talnerex.phonewo.ViewIds;

/**
 * Edit text with a clear button that shows while the focused field holds non-blank text. The
 * background, hint, maxLength, inputType and imeOptions attributes go to the inner EditText.
 */
public class ClearableEditText extends LinearLayout {

    ClearableEditTextHolder holder;

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, LayoutIds.view_auto_delete_edit_text, this);
        holder = new ClearableEditTextHolder(this);
        holder.editText = (EditText) findViewById(ViewIds.edit_text);
        holder.clearButton = (ImageView) findViewById(ViewIds.ib_clear);
        holder.clearButton.setImageResource(DrawableResources.ic_auto_delete);

        // Attributes are read from the AutoDeleteEditText styleable and applied before any
        // listener is attached.
        TypedArray a = context.obtainStyledAttributes(attrs, Styleable.AutoDeleteEditText);
        if (a.hasValue(Styleable.AutoDeleteEditText_android_background)) {
            holder.editText.setBackgroundDrawable(a.getDrawable(Styleable.AutoDeleteEditText_android_background));
        }
        holder.editText.setHint(a.getText(Styleable.AutoDeleteEditText_android_hint));
        // -1 means no maxLength was given; 0 or more installs a LengthFilter, which replaces any
        // filters the field already had.
        int maxLength = a.getInt(Styleable.AutoDeleteEditText_android_maxLength, -1);
        if (maxLength >= 0) {
            holder.editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
        }
        // inputType is set only when given, so otherwise the layout's own value stays; imeOptions
        // is always set, to 0 when absent.
        if (a.hasValue(Styleable.AutoDeleteEditText_android_inputType)) {
            holder.editText.setInputType(a.getInt(Styleable.AutoDeleteEditText_android_inputType, 0));
        }
        holder.editText.setImeOptions(a.getInt(Styleable.AutoDeleteEditText_android_imeOptions, 0));
        // Returns the TypedArray to the system; it must not be read after this line.
        a.recycle();

        holder.clearButton.setOnClickListener(new ClearableClickListener(this));
        holder.editText.setOnFocusChangeListener(new ClearableFocusListener(this));
        holder.editText.addTextChangedListener(new ClearableTextWatcher(this));
    }

    public ClearableEditTextHolder getHolder() {
        return holder;
    }
}
