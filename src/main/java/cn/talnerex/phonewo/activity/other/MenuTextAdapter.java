/*
 * List adapter that shows each string of a fixed array as one text row, inflating rows through the
 * user detail page's inflater.
 */
package cn.talnerex.phonewo.activity.other;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.talnerex.phonewo.LayoutIds;

class MenuTextAdapter extends BaseAdapter {
    final MyUserDeatilAct activity;
    private String[] items;

    public MenuTextAdapter(MyUserDeatilAct myUserDeatilAct, String[] items2) {
        this.activity = myUserDeatilAct;
        this.items = items2;
    }

    public int getCount() {
        return this.items.length;
    }

    public Object getItem(int i) {
        return this.items[i];
    }

    /**
     * Every row reports id 0, so callers cannot tell rows apart by id.
     */
    public long getItemId(int i) {
        return 0;
    }

    public View getView(int i, View convertView, ViewGroup group) {
        View itemView;
        if (convertView == null) {
            // The row is inflated against the parent but not attached, so the list's layout params
            // apply and the list adds the row itself; the layout root must be a TextView for the
            // cast below.
            itemView = this.activity.getLayoutInflater(null).inflate(LayoutIds.view_menu_text_item, group, false);
        } else {
            itemView = convertView;
        }
        ((TextView) itemView).setText(this.items[i]);
        return itemView;
    }
}
