/*
 * Holder of a MineComplexButton's child views; the owning button is fixed at construction and the
 * view fields are null until assigned.
 */
package cn.talnerex.phonewo.custom_view;

import android.view.View;
import android.widget.TextView;

/**
 * Child views of one MineComplexButton.
 */
public class MineComplexButtonHolder {
    final MineComplexButton owner;

    public MineComplexButtonHolder(MineComplexButton owner) {
        this.owner = owner;
    }

    public TextView numberView;
    public TextView titleView;
    public TextView tipView;
    public View rootView;
}
