/*
 * Receives the number of selected items after each row tap.
 */
package cn.talnerex.phonewo.adapter;

public interface OnSelectionCountListener2 {
    public void onSelectionCountChanged(int selectionCount);
}
