/*
 * Lists the given strings as simple text rows for the user-detail activity, reusing recycled row
 * views.
 */
package cn.talnerex.phonewo.activity.other;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.talnerex.phonewo.LayoutIds;

class MenuAdapter extends BaseAdapter {

    final UserDetailAct act;
    private String[] items;

    public MenuAdapter(UserDetailAct act, String[] items){
        this.act = act;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int i) {
        return items[i];
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so callers cannot tell rows apart by id.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View v = null;
        if(view == null)
            v = act.getLayoutInflater(null).inflate(LayoutIds.view_menu_text_item, viewGroup, false);
        else
            v = view;
        ((TextView)v).setText(items[i]);
        return v;
    }

}
