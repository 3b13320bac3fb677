package cn.talnerex.phonewo.adapter;

import android.text.format.Time;
import android.view.View;
import android.widget.TextView;

import cn.talnerex.phonewo.utils.TimeUtils;

/**
 * Holder of a sticky date header (view_list_item_date, a TextView), kept as the header's tag.
 */
final class DateHeaderHolder {

    final TextView dateView;

    DateHeaderHolder(View view) {
        dateView = (TextView) view;
    }

    /** Shows the day: today, yesterday or the day before by name, older days as a date. */
    void setTime(Time time) {
        dateView.setText(TimeUtils.formatDate(time.toMillis(false), 4));
    }
}
