/*
 * Caches the heading, name, code and divider views of one country row and its adapter.
 */
package cn.talnerex.phonewo.adapter;

import android.view.View;
import android.widget.TextView;

class CountryViewHolder{
    final CountryCodeAdapter owner;
    public TextView firstCharView;
    public TextView nameView;
    public TextView codeView;
    public View divider;
    CountryViewHolder(CountryCodeAdapter adapter){
        this.owner = adapter;
    }
}
