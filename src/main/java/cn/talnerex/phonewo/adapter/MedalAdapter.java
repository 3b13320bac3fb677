/*
 * Lists medals, each with a section divider and an action button whose label, look and
 * clickability depend on the medal's acquired and wearing flags. newView inflates a row and caches
 * its views in a MedalHolder tag. bindView reads that holder, compares the row with the one before
 * it to decide the divider, then sets the button state. Every path through bindView sets the
 * button's text, background, colour and clickability and the tip's visibility, so recycled rows
 * carry none of these over from an earlier item.
 */
package cn.talnerex.phonewo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.talnerex.phonewo.DrawableResources;
import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.custom_view.SimpleAsyncImageView;
import cn.talnerex.phonewo.model.MedalInfo;

import java.util.List;

public class MedalAdapter extends BaseListAdapter<MedalInfo> {

    public MedalAdapter(Context context, List<MedalInfo> items) {
        super(context, items);
    }

    @Override
    public View newView(LayoutInflater inflater, int position, MedalInfo rowData, ViewGroup parent) {
        // Inflates with View.inflate and the adapter's context rather than the inflater argument.
        View view = View.inflate(getContext(), LayoutIds.view_medal_detail_item, null);
        MedalHolder holder = new MedalHolder(this);
        holder.name = ((TextView) view.findViewById(ViewIds.medal_item_name));
        holder.totalTask = ((TextView) view.findViewById(ViewIds.medal_item_total_task));
        holder.nowProgress = ((TextView) view.findViewById(ViewIds.medal_item_now_progress));
        holder.icon = ((SimpleAsyncImageView) view.findViewById(ViewIds.medal_item_icon));
        holder.button = ((TextView) view.findViewById(ViewIds.medal_item_btn));
        holder.buttonTip = ((ImageView) view.findViewById(ViewIds.medal_item_btn_tip));
        holder.divider = ((TextView) view.findViewById(ViewIds.divider_text));
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, int position, MedalInfo rowData) {
        MedalHolder holder = (MedalHolder) view.getTag();
        holder.name.setText(rowData.getTitle());
        // A divider appears on the first row and wherever the acquired flag differs from the row
        // above, which makes it a section header when the list is ordered by that flag. For flags
        // 1, 1, 0, rows 0 and 2 show it and row 1 hides it.
        if (position - 1 >= 0 && ((MedalInfo) getItems().get(position - 1)).getAcquired() == rowData.getAcquired())
            holder.divider.setVisibility(View.GONE);
        else
            holder.divider.setVisibility(View.VISIBLE);
        // For acquired medals (1) the tip is hidden. The button offers StringRes2.she_wei_tou_xian
        // and is clickable when the medal is not worn, and is disabled with StringRes2.yi_she_ding
        // when wearing is 1.
        if (rowData.getAcquired() == 1) {
            holder.divider.setText(StringRes2.yi_huo_de_xun_zhang);
            holder.buttonTip.setVisibility(View.GONE);
            if (rowData.getWearing() == 1) {
                holder.button.setText(StringRes2.yi_she_ding);
                holder.button.setBackgroundResource(DrawableResources.bg_get_honey_can_not_press);
                holder.button.setTextColor(Color.parseColor("#fcdfa5"));
                holder.button.setClickable(false);
            } else {
                holder.button.setTextColor(Color.parseColor("#ff8a0d"));
                holder.button.setBackgroundResource(DrawableResources.bg_get_honey_selector);
                holder.button.setText(StringRes2.she_wei_tou_xian);
                holder.button.setClickable(true);
            }
        } else {
            // For medals not acquired the label is always StringRes2.ling_qu. Wearing 1 disables
            // the button and hides the tip; otherwise the button is clickable and the tip is
            // shown.
            holder.divider.setText(StringRes2.wei_huo_de_xun_zhang);
            holder.button.setText(StringRes2.ling_qu);
            if (rowData.getWearing() == 1) {
                holder.button.setClickable(false);
                holder.buttonTip.setVisibility(View.GONE);
                holder.button.setBackgroundResource(DrawableResources.bg_get_honey_can_not_press);
                holder.button.setTextColor(Color.parseColor("#fcdfa5"));
            } else {
                holder.button.setClickable(true);
                holder.buttonTip.setVisibility(View.VISIBLE);
                holder.button.setTextColor(Color.parseColor("#ff8a0d"));
                holder.button.setBackgroundResource(DrawableResources.bg_get_honey_selector);
            }
        }
    }
}
