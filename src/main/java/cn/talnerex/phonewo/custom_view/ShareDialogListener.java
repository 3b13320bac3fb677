/*
 * Callbacks from SinaShareDialog for cancel, for submit with the final text, and for taps on the
 * title.
 */
package cn.talnerex.phonewo.custom_view;

public interface  ShareDialogListener {
    public abstract void onCancel();

    public abstract void onSubmit(String content);

    public abstract void onTitleClick();
}
