package cn.talnerex.phonewo.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * A list row that builds its own view and handles its own click.
 */
public interface ItemViewProvider {

    View getItemView(Context context, int position, View convertView, ViewGroup parent);

    void onClick(Context context);
}
