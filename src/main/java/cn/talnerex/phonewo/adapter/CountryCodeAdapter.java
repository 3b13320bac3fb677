/*
 * Lists CountryInfo entries grouped by their firstKey character, showing a letter heading on the
 * first row of each group and splitting the stored name into a name part and a code part. Rows
 * reuse a CountryViewHolder stored as the view tag. getPositionForSection lets an index bar jump
 * to a group. Grouping is correct only if the items come sorted so equal firstKey values are
 * adjacent.
 */
package cn.talnerex.phonewo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.model.CountryInfo;

public class CountryCodeAdapter extends BaseListAdapter<CountryInfo> {

    public CountryCodeAdapter(Context context) {
        super(context);
    }

    /**
     * Linear scan returning the first index whose firstKey matches, or -1 when no item has it or
     * the list is empty.
     */
    public synchronized int getPositionForSection(char section) {
        for (int i = 0; i < getItems().size(); i++) {
            if (getItems().get(i).firstKey==(section)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public View newView(LayoutInflater inflater, int position, CountryInfo countryInfo, ViewGroup parent) {
        View view = inflater.inflate(LayoutIds.select_country_item, parent, false);
        CountryViewHolder holder = new CountryViewHolder(this);
        holder.firstCharView = (TextView) view.findViewById(ViewIds.country_first_char);
        holder.nameView = (TextView) view.findViewById(ViewIds.country_item_text);
        holder.codeView = (TextView) view.findViewById(ViewIds.country_item_text_code);
        holder.divider = view.findViewById(ViewIds.country_item_line);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, int position, CountryInfo info) {
        CountryViewHolder holder = (CountryViewHolder) view.getTag();
        // The heading shows on row 0 and on any row whose firstKey differs from the row before, so
        // keys A,A,B show it on rows 0 and 2.
        if (position>0) {
            if (getItem(position-1).firstKey==(info.firstKey)) {
                holder.firstCharView.setVisibility(View.GONE);
            }else{
                holder.firstCharView.setVisibility(View.VISIBLE);
                holder.firstCharView.setText(""+info.firstKey);
            }
        }else{
            holder.firstCharView.setVisibility(View.VISIBLE);
            holder.firstCharView.setText(""+info.firstKey);
        }
        // The divider is hidden on the last row of a group, except the final row of the list,
        // which keeps it.
        if (position<getCount()-1 && getItem(position+1).firstKey!=info.firstKey) {
            holder.divider.setVisibility(View.GONE);
        }else{
            holder.divider.setVisibility(View.VISIBLE);
        }
        String name = "";
        String code = "";
        // Splits at the first "(", so "Foo(+12)" shows "Foo" and "(+12)"; without one the code
        // text is set empty.
        int index = info.countryName.indexOf("(");
        if (index!=-1) {
            name = info.countryName.substring(0,index);
            code = info.countryName.substring(index);
        }else{
            name = info.countryName;
        }

        holder.nameView.setText(name);
        holder.codeView.setText(code);
    }

}
