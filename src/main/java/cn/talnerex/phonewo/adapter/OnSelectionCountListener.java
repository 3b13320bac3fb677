/*
 * Told how many group members are selected after a row tap.
 */
package cn.talnerex.phonewo.adapter;

public interface OnSelectionCountListener {
    public void onSelectionCountChanged(int count);
}
