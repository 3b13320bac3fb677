/*
 * Holds the clear button, inner EditText and divider of one ClearableEditText; the clear, focus
 * and text listeners reach those views through it.
 */
package cn.talnerex.phonewo.custom_view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

public class ClearableEditTextHolder {
    final ClearableEditText owner;
    public ClearableEditTextHolder(ClearableEditText clearableEditText){
        this.owner = clearableEditText;
    }
    
    public ImageView clearButton;
    public EditText editText;
    public View divider;
}
