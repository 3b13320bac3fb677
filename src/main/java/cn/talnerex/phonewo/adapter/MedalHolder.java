/*
 * Holds the views of one medal row. MedalAdapter.newView fills it once, and each bound view
 * reaches it through its tag.
 */
package cn.talnerex.phonewo.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import cn.talnerex.phonewo.custom_view.SimpleAsyncImageView;

public class MedalHolder {
    public TextView name;
    public TextView totalTask;
    public TextView nowProgress;
    public SimpleAsyncImageView icon;
    public TextView button;
    public ImageView buttonTip;
    public TextView divider;
    final MedalAdapter adapter;

    public MedalHolder(MedalAdapter adapter) {
        this.adapter = adapter;
    }
}
