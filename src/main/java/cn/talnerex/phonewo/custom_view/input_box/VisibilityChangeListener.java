/*
 * Single-method callback whose implementers receive the panel's new visibility as a boolean.
 */
package cn.talnerex.phonewo.custom_view.input_box;

/**
 * 弹出面板显隐状态变化
 */
public interface VisibilityChangeListener {

    void onPanelToggle(boolean isVisibile);

}
