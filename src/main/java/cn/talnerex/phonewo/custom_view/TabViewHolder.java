/*
 * Plain holder tying a TabHostButton to its tab views: container, icon, title, subtitle, progress
 * bar, red dot and count text.
 */
package cn.talnerex.phonewo.custom_view;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class TabViewHolder {
    final TabHostButton hostButton;
	public TabViewHolder(TabHostButton tabHostButton) {
        this.hostButton = tabHostButton;
    }
	public View container;
	public ImageView icon;
	public TextView title;
	public TextView subtitle;
	public ProgressBar progressBar;
	public View redDot;
	public TextView count;
}
