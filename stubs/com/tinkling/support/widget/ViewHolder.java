// Stand-in for a small helper library the app uses (com.tinkling.support; vendor unknown): holds
// the view of one row of an Adapter.
package com.tinkling.support.widget;

import android.view.View;

public class ViewHolder {

    public final View itemView;

    public ViewHolder(View itemView) {
        this.itemView = itemView;
    }
}
