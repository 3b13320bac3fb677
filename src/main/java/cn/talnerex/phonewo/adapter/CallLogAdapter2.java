/*
 * List adapter for call records with sticky date headers. swapItems first groups the new records
 * into numbered sections by calendar day and then hands them to the base adapter. The header id of
 * a row is its section number, so consecutive same-day rows share one header showing that day's
 * date. Each row shows direction, time of day, and either the call length or a not-connected
 * label.
 */
package cn.talnerex.phonewo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.custom_view.stickylistheaders.StickyHeadersAdapter;
import cn.talnerex.phonewo.model.CallLog;
import cn.talnerex.phonewo.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class CallLogAdapter2 extends BaseListAdapter<CallLog> implements
        StickyHeadersAdapter {

    /**
     * One entry per row, in the same order as the items; null until swapItems has run.
     */
    private List<CallLogItem> sections;


    public CallLogAdapter2(Context context) {
        super(context);
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    LayoutIds.view_calllog_header_item, parent, false);
        }
        // Any row of a section serves, since all share one day; its date is formatted with style
        // 4.
        CallLogItem item = sections.get(position);
        CallLog callLog = item.callLog;
        ViewGroup viewGroup = (ViewGroup) convertView;
        TextView textView = (TextView) viewGroup.getChildAt(0);
        textView.setText(TimeUtils.formatDate(callLog.getDate(), 4));
        return viewGroup;
    }

    @Override
    public long getHeaderId(int position) {
        return sections.get(position).position;
    }

    @Override
    public View newView(LayoutInflater inflater, int position, CallLog item, ViewGroup parent) {
        View convertView = inflater.inflate(LayoutIds.view_call_detail_record_item, parent, false);
        CallLogViewHolder2 holder = new CallLogViewHolder2(convertView);
        convertView.setTag(holder);
        return convertView;
    }

    @Override
    public void bindView(View convertView, int position, CallLog item) {
        CallLogViewHolder2 holder = (CallLogViewHolder2) convertView.getTag();
        setDirectionText(holder.typeView, item.getDirection());
        holder.timeView.setText(DateUtils.formatDateTime(context,
                item.getDate(), DateUtils.FORMAT_SHOW_TIME));
        // Duration in seconds is split for display, e.g. 125 gives 2 minutes 5 seconds in black.
        int duration = item.getDuration();
        if (duration > 0) {
            int minute = duration / 60;
            int second = duration % 60;
            holder.stateView.setText(convertView.getResources().getString(StringRes2.d_fen_d_miao, minute, second));
            holder.stateView.setTextColor(Color.BLACK);
        } else {
            // A zero or negative duration shows wei_jie_tong in red.
            holder.stateView.setText(StringRes2.wei_jie_tong);
            holder.stateView.setTextColor(0xFFF55555);
        }
    }

    @Override
    public List<CallLog> swapItems(List<CallLog> items) {
        // Sections are rebuilt before the base swap, so header lookups match the new list; a null
        // list leaves sections null.
        sections = groupByDate(items);

        return super.swapItems(items);
    }

    /**
     * Sections count from 1 and grow whenever a record's day differs from the one before it, e.g.
     * days A, A, B, A give 1, 1, 2, 3, so a day that recurs later gets a new header.
     */
    public List<CallLogItem> groupByDate(List<CallLog> callLogs) {
        if (callLogs == null) {
            return null;
        }

        List<CallLogItem> items = new ArrayList<CallLogItem>();

        long previous = -1;
        int section = 0;
        for (CallLog callLog : callLogs) {
            long date = callLog.getDate();
            // Each record's date is rewritten in place through toMillis, so headers and row times
            // later read the converted value.
            date = TimeUtils.toMillis(date);

            callLog.setDate(date);

            // previous starts at -1, so the first record always opens section 1.
            if (previous != -1 && TimeUtils.dayOf(previous) == TimeUtils.dayOf(date)) {
                // 在同一天
            } else {
                // 不同天, 设定为不同的分块
                section++;
            }

            items.add(new CallLogItem(callLog, section));

            previous = date;

        }
        return items;
    }

    private void setDirectionText(TextView textView, int direction) {
        // Direction 0 (a free call out) or 2 (a phone call) shows hu_chu; 1, a call in, shows hu_ru.
        if (direction != 2
                && direction != 0) {
            textView.setText(StringRes2.hu_ru);
        } else {
            textView.setText(StringRes2.hu_chu);
        }
    }
}
