/*
 * Collects an icon and a message for PromptDialog. create() passes this builder itself, and show()
 * reads it later, so changes made before show() still appear.
 */
package cn.talnerex.phonewo.custom_view;

import android.content.Context;

public class PromptDialogBuilder {
    
    private Context context;
    int iconRes;
    CharSequence message;

    public PromptDialogBuilder(Context context) {
        this.context = context;
    }
    
    public PromptDialogBuilder setIcon(final int iconRes){
        this.iconRes = iconRes;
        return this;
    }
    
    public PromptDialogBuilder setMessageRes(final int messageRes){
        // Zero or negative ids give an empty message, which PromptDialog hides.
        if(messageRes<=0){
            message = "";
        }else {
            message = context.getText(messageRes);
        }
        return this;
    }
    
    /**
     * Null is passed through as well; TextUtils.isEmpty treats it as empty, so the message view is
     * hidden.
     */
    public PromptDialogBuilder setMessage(final CharSequence message){
        this.message = message;
        return this;
    }
    
    public PromptDialog create(){
        PromptDialog dialog = new PromptDialog(context);
        dialog.setInfo(this);
        return dialog;
    }
    
}
