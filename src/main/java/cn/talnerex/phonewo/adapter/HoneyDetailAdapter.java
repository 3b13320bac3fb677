/*
 * Shows honey records as list rows through BaseListAdapter, which splits the work between newView
 * and bindView. newView inflates a row and stores its views in a HoneyDetailHolder tag, and
 * bindView fills that holder from one HoneyRecord. Each row shows the event and its result, plus a
 * date heading only when the record's isShowDate flag is set.
 */
package cn.talnerex.phonewo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.model.HoneyRecord;
import cn.talnerex.phonewo.utils.TimeUtils;

import java.util.List;

public class HoneyDetailAdapter extends BaseListAdapter<HoneyRecord> {
    public HoneyDetailAdapter(Context context, List<HoneyRecord> objects) {
        super(context, objects);
    }

    @Override
    public View newView(LayoutInflater inflater, int position, HoneyRecord rowData, ViewGroup parent) {
        View view = inflater.inflate(LayoutIds.view_honey_detail_item, null);
        HoneyDetailHolder holder = new HoneyDetailHolder(this);
        holder.date = ((TextView) view.findViewById(ViewIds.date_view));
        holder.accountItem = ((RelativeLayout) view.findViewById(ViewIds.honey_account_item));
        holder.event = ((TextView) view.findViewById(ViewIds.event));
        holder.eventResult = ((TextView) view.findViewById(ViewIds.event_result));
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, int position, HoneyRecord rowData) {
        // Reads back the holder stored by newView, so the row's views are not looked up again on
        // each bind.
        HoneyDetailHolder holder = (HoneyDetailHolder) view.getTag();
        holder.event.setText(rowData.getEvent());
        holder.eventResult.setText(rowData.getResult());
        // Both branches set the visibility because a recycled row may still carry the date state
        // of its previous record; the shown date is TimeUtils.formatDate of the record's time.
        if (rowData.isShowDate()) {
            holder.date.setVisibility(View.VISIBLE);
            holder.date.setText(TimeUtils.formatDate(rowData.getTime()));
        } else
            holder.date.setVisibility(View.GONE);
    }
}
