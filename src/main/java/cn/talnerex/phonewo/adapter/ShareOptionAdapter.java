/*
 * Lays out share options as equal-width cells in a grid with a given column count. Each cell shows
 * an icon, a label and an optional red dot, and clicking the icon runs the item's action.
 */
package cn.talnerex.phonewo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.talnerex.phonewo.DimenRes;
import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.model.ShareItem;
import cn.talnerex.phonewo.utils.ViewAnimUtils;

import java.util.List;

public class ShareOptionAdapter extends BaseListAdapter<ShareItem> {

	private int columns;
	private int screenWidth;
	private int optionHeight;

	public ShareOptionAdapter(Context context, List<ShareItem> itemList, int columns) {
		super(context, itemList);
		this.columns = columns;
		// Captured once, so cell widths do not follow later changes to the screen width.
		screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		optionHeight = context.getResources().getDimensionPixelSize(DimenRes.share_option_height);
	}

	@Override
	public View newView(LayoutInflater inflater, int i, ShareItem item,
			ViewGroup viewGroup) {
		View view=inflater.inflate(LayoutIds.view_share_option,null);
		ShareOptionHolder holder=new ShareOptionHolder(this);
		holder.icon=(ImageView) view.findViewById(ViewIds.option_image);
		holder.text=(TextView)view.findViewById(ViewIds.option_text);
		holder.redDot=(View)view.findViewById(ViewIds.option_red_dot);
		// Integer division: 1080 pixels across 4 columns gives 270 each, and any remainder is left
		// unused. columns must be nonzero or this throws ArithmeticException.
		int itemWidth=screenWidth/columns;

		view.setLayoutParams(new AbsListView.LayoutParams(itemWidth,optionHeight));
		view.setTag(holder);
		return view;
	}

	@Override
	public void bindView(View view, int i, ShareItem user) {
		final ShareOptionHolder holder = (ShareOptionHolder) view.getTag();
		holder.icon.setImageResource(user.getIconRes());
		holder.text.setText(user.getText());
		// Set on every bind from the item, so a dot hidden by a click comes back if the item still
		// reports it visible.
		ViewAnimUtils.setVisibilityChanged(holder.redDot, user.isRedDotVisible() ? View.VISIBLE : View.GONE);
		holder.icon.setEnabled(user.isEnabled());
		// A new listener on each bind captures the current holder and item, so a recycled cell
		// acts for the item it now shows.
		holder.icon.setOnClickListener(new ShareOptionClickListener(ShareOptionAdapter.this, holder, user));
	}



}
