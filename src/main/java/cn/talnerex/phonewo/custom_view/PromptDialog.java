/*
 * Modal prompt with an icon and an optional message, built by PromptDialogBuilder, which hands
 * itself in through setInfo(). show() copies the builder's message and icon into the views and
 * hides the message when it is empty. If the icon is an AnimationDrawable, show() posts an
 * AnimationStarter to begin it. The back key and outside touches do not cancel the dialog, so
 * callers must dismiss it.
 */
package cn.talnerex.phonewo.custom_view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.talnerex.phonewo.DrawableResources;
import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.StyleIds;
import cn.talnerex.phonewo.ViewIds;

public class PromptDialog extends Dialog {
    
    /**
     * Icon resources that callers can pass to PromptDialogBuilder.setIcon().
     */
    public static final int iconOk = DrawableResources.prompt_dialog_icon_ok;
    public static final int iconFailed = DrawableResources.prompt_dialog_icon_failed;
    public static final int iconWarning = DrawableResources.prompt_dialog_icon_warning;
    public static final int iconProgress = DrawableResources.progress_indeterminate_large;
    public static final int iconCrash = DrawableResources.prompt_dialog_icon_crash;
    public static final int iconGainGold = DrawableResources.ic_gain_glod;
    
    private TextView messageView;
    private ImageView iconView;
    private PromptDialogBuilder info;

    /**
     * Only code in this package can construct it, such as PromptDialogBuilder.create().
     */
    PromptDialog(Context context) {
        super(context, StyleIds.prompt_dialog_style);
        setContentView(LayoutIds.view_tip_dialog);
        messageView = (TextView) findViewById(ViewIds.frg_prompt_dialog_text);
        iconView = (ImageView) findViewById(ViewIds.frg_prompt_dialog_icon);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
    
    final void setInfo(PromptDialogBuilder builder){
        info = builder;
    }
    
    @Override
    public void show() {
        // Any exception while filling the views or showing is printed and swallowed, so show()
        // never throws to its caller.
        try {
            if(info!=null){
                messageView.setText(info.message);
                iconView.setImageResource(info.iconRes);
                messageView.setVisibility(TextUtils.isEmpty(info.message)?View.GONE:View.VISIBLE);
            }
            // The drawable is read after setImageResource so the animation check sees the new
            // icon.
            Drawable drawable = iconView.getDrawable();
            if(drawable instanceof AnimationDrawable){
                // Posting defers start() until the icon view's message queue runs it.
                iconView.post(new AnimationStarter(this, drawable));
            }
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
