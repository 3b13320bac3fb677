/*
 * Binds call log rows from a database cursor, turning each row into a CallLog with
 * CallLogTable.fromCursor. Filtering goes through a CallLogFilter created on first request. Its
 * results come back through cacheResults, which stores the search text and swaps the cursor;
 * highlight then marks that text in phone numbers. Each row shows the name and number, the time
 * and a call state. A click on the row's mark icon reports its CallLog to the listener set with
 * setCallLogClickListener.
 */
package cn.talnerex.phonewo.adapter;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;

import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.model.CallLog;
import cn.talnerex.phonewo.service.data.db.CallLogTable;
import cn.talnerex.phonewo.utils.PinyinUtils;
import cn.talnerex.phonewo.utils.TimeUtils;
import cn.talnerex.phonewo.utils.ViewAnimUtils;

public class CallLogAdapter extends CursorAdapter implements CallLogFilterable {

	/**
	 * Returns a CallLog rather than the cursor, so callers get model objects; getCallLog reads the
	 * cursor that super.getItem has moved to the position.
	 */
	@Override
	public Object getItem(int position) {
		return getCallLog(position);
	}

	OnCallLogClickListener listener;

	private final ForegroundColorSpan highlightSpan = new ForegroundColorSpan(0xffff8c00);

	protected Filter filter;
	protected CharSequence constraint;

	/**
	 * Indexed by call direction: 0 a free call out, 1 a free call in, 2 a phone call. Other values
	 * get no label.
	 */
	private final int[] iconRes = { StringRes2.wang_luo_hu_chu, StringRes2.wang_luo_hu_ru,
			StringRes2.wang_luo_dian_hua };

	public CallLogAdapter(Context context, Cursor cursor, boolean autoRequery) {
		super(context, cursor, autoRequery);
	}

	public CallLogAdapter(Context context, Cursor cursor) {
		this(context, cursor, false);
	}

	public void setCallLogClickListener(OnCallLogClickListener listener) {
		this.listener = listener;
	}

	@Override
	public Filter getFilter() {
		if (filter == null) {
			filter = new CallLogFilter(this);
		}
		return filter;
	}

	/**
	 * The constraint is stored before the cursor changes, so rows bound after the swap are
	 * highlighted with the new search text. changeCursor also closes the previous cursor.
	 */
	@Override
	public void cacheResults(CharSequence constraint, Cursor c) {
		this.constraint = constraint;
		changeCursor(c);
	}

	public CallLog getCallLog(int position) {
		Cursor cursor = (Cursor) super.getItem(position);
		return cursor == null ? null : CallLogTable.fromCursor(cursor);
	}

	/**
	 * Colours only the first exact match of the search text. With no text, or no match, the input
	 * comes back unchanged.
	 */
	public final CharSequence highlight(CharSequence s) {
		CharSequence constraint = this.constraint;
		if (constraint != null && constraint.length() > 0) {
			int indexOf = TextUtils.indexOf(s, constraint);
			if (indexOf >= 0) {
				SpannableString str = new SpannableString(s);
				str.setSpan(highlightSpan, indexOf, indexOf + constraint.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				s = str;
			}
		}
		return s;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		CallLogViewHolder holder = (CallLogViewHolder) view.getTag();
		CallLog item = CallLogTable.fromCursor(cursor);
		bindName(holder, item);
		bindCallInfo(holder, item);
		// A new listener is made on every bind and captures this row's CallLog, so a recycled row
		// reports the item it now shows.
		holder.markIcon.setOnClickListener(new CallLogClickListener(this, item));
	}

	private final void bindName(CallLogViewHolder holder, CallLog item) {
		String title = item.getName();
		String tel = item.getTel();
		CharSequence content = tel;
		if (content != null) {
			// The +86 prefix is dropped before highlighting, so match positions refer to the shown
			// text; for example, +8612345 is shown and matched as 12345.
			if (tel.startsWith("+86")) {
				tel = tel.substring(3);
				content = tel;
			}
			content = highlight(content);
		}
		// 名字和号码只有一个时单行显示
		CharSequence single;
		if (PinyinUtils.isBlank(tel)) {
			single = title;
		} else if (PinyinUtils.isBlank(title)) {
			single = content;
		} else {
			single = null;
		}
		if (single != null) {
			holder.nameText.setText(single);
			ViewAnimUtils.setVisibilityChanged(holder.phoneText, View.GONE);
		} else {
			ViewAnimUtils.setVisibilityChanged(holder.phoneText, View.VISIBLE);
			holder.nameText.setText(title);
			holder.phoneText.setText(content);
		}
	}

	private final void bindCallInfo(CallLogViewHolder holder, CallLog item) {
		if (item.getDate() > 0) {
			String timeText = TimeUtils.formatTime(item.getDate(), 2);
			holder.timeText.setText(timeText);
			String stateText = null;
			int time = item.getDuration();
			// A duration of 0 is shown as the not-connected text in its own colour. The colour is
			// set in both branches because a recycled view keeps whatever colour it last had.
			if (time == 0) {
				holder.stateText.setTextColor(0xfff24f5e);
				stateText = holder.stateText.getResources().getString(StringRes2.wei_jie_tong);
			} else {
				// For 125 seconds: minutes is 2 and seconds is 5, giving 2'5", which is then
				// prefixed with the direction label.
				int minutes = time / 60;
				int seconds = time % 60;
				stateText = seconds + "\"";
				if (minutes > 0) {
					stateText = minutes + "'" + stateText;
				}
				int iconRes = 0;
				try {
					// A direction outside 0 to 2 throws here, and the catch leaves the duration
					// without a label.
					iconRes = this.iconRes[item.getDirection()];
					stateText = holder.stateText.getResources().getString(iconRes) + stateText;
				} catch (ArrayIndexOutOfBoundsException e) {
				}
				holder.stateText.setTextColor(0xff848484);
			}
			holder.stateText.setText(stateText);
			ViewAnimUtils.setVisibilityChanged(holder.timeText, View.VISIBLE);
			ViewAnimUtils.setVisibilityChanged(holder.stateText, View.VISIBLE);
		} else {
			ViewAnimUtils.setVisibilityChanged(holder.timeText, View.GONE);
			ViewAnimUtils.setVisibilityChanged(holder.stateText, View.GONE);
		}
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(LayoutIds.view_call_record_item, parent, false);
		view.setTag(new CallLogViewHolder(view));
		return view;
	}

}
