/*
 * Two-event listener that the input box notifies through onInputShow and onInputHide.
 */
package cn.talnerex.phonewo.custom_view.input_box;

public interface InputBoxCallback {
    public void onInputShow();
    public void onInputHide();
}
