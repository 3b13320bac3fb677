/*
 * Holder for one list item's root view, image, text and icon views, tied to the owning input box;
 * the fields are assigned from outside.
 */
package cn.talnerex.phonewo.custom_view.input_box;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ItemViewHolder {

    public View rootView;
    public ImageView imageView;
    public TextView textView;
    public ImageView iconView;


    final MessageInputBox inputBox;

    public ItemViewHolder(MessageInputBox inputBox) {
        this.inputBox = inputBox;
    }
}
