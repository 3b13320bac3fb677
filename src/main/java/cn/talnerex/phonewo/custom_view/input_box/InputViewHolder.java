/*
 * Plain holder for the widgets of one input layout, with its public fields assigned from outside.
 * The input box keeps a normal holder and a traceless holder, and the listeners reach each edit
 * text and send button through them.
 */
package cn.talnerex.phonewo.custom_view.input_box;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class InputViewHolder {

    public RelativeLayout rootLayout;
    public LinearLayout bottomLayout;
    public EditText editText;
    public ImageButton sendButton, voiceButton, extraButton;
    public FrameLayout faceLayout;
    public View contentView;
    public ImageView emojiIcon, extraIcon;


    final MessageInputBox inputBox;

    public InputViewHolder(MessageInputBox inputBox) {
        this.inputBox = inputBox;
    }

}
