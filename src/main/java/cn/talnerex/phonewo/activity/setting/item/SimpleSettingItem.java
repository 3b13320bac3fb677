/*
 * Holds the state of one settings row (title, optional icon, value text, bound flag, clickable
 * flag) and builds its view on demand. Setters store the value and also push it to the views when
 * they exist, so they can be called before or after getItemView. Each getItemView call inflates a
 * fresh layout, rebinds the view fields, and wires click and long-click listeners that call back
 * into onClick and onItemLongClick, which subclasses override.
 */
package cn.talnerex.phonewo.activity.setting.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.talnerex.phonewo.DrawableResources;
import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.PNApplication;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.base.ItemViewProvider;
import cn.talnerex.phonewo.utils.Logger;

public class SimpleSettingItem implements ItemViewProvider {
	/**
	 * -1 means no icon, and getItemView hides the icon view in that case.
	 */
	private int iconResId;
	private int titleResId;
	private int statusResId;
	private TextView titleView;
	private ImageView iconView;
	private TextView valueView;
	private boolean bound;
	protected boolean clickable = false;
	/**
	 * Kept apart from valueView so that text set before the view exists is applied when
	 * getItemView builds it.
	 */
	private String valueText;

	public SimpleSettingItem(int title) {
		this.titleResId = title;
		this.iconResId = -1;
		this.statusResId = -1;
		this.bound = false;
	}

	public SimpleSettingItem(int iconResId,
			int titleResId, boolean bound) {
		this.iconResId = iconResId;
		this.titleResId = titleResId;
		this.statusResId = -1;
		this.bound = bound;
	}

	public int getTitleResId(){
		return  titleResId;
	}

	public void setTitleResId(int title) {
		titleResId = title;
		if(titleView != null){
			titleView.setText(titleResId);
		}
	}

	public void setTitleText(String text){
		if(titleView != null){
			titleView.setText(text);
		}
	}

	public void setTitleColor(int color){
		if(titleView != null){
			titleView.setTextColor(color);
		}
	}

	public void setValueResId(int resId){
		// Resolved through the application context rather than a view's context, so it can be
		// called before getItemView.
		valueText = PNApplication.getAppContext().getString(resId);
		if(valueView != null) {
			valueView.setText(valueText);
		}
	}

	public void setValueText(String text){
		valueText = text;
		if(valueView != null) {
			valueView.setText(valueText);
		}
	}

	public String getValueText() {
		// Reads from the view, not from valueText, so before getItemView it returns an empty
		// string even if setValueText was called.
		if (valueView == null) {
			return  "";
		}
		return valueView.getText().toString().trim();
	}

	public String getTitleText() {
		if(titleView!=null) {
			return titleView.getText().toString();
		}
		// Unlike getValueText, this returns null when no title view has been bound yet.
		return null;
	}

	public int getIconResId() {
		return iconResId;
	}

	public void setClickable(boolean val){
		clickable = val;
	}

	protected void setTitleView(TextView title){
		titleView = title;
	}

	protected TextView getTitleView(){
		return titleView;
	}

	@Override
	public View getItemView(Context context, int i, View view, ViewGroup viewGroup) {
		Logger.log("SimpleSettingItem", "SimpleSettingItem getView()");
		View itemView =  LayoutInflater.from(context).inflate(LayoutIds.view_mine_setting_item, null);
		titleView = (TextView) itemView.findViewById(ViewIds.mine_setting_item_title);
		iconView = (ImageView) itemView.findViewById(ViewIds.mine_setting_item_icon);
		valueView = (TextView) itemView.findViewById(ViewIds.mine_setting_item_text);
		if(valueText != null) {
			valueView.setText(valueText);
		}
		titleView.setText(getTitleResId());
		if(getIconResId() == -1){
			iconView.setVisibility(View.GONE);
		}else {
			iconView.setImageResource(getIconResId());
		}
		// Applies the stored bound state to the newly built views.
		setBound(bound);
		// Only clickable rows get a click listener; other rows hide the arrow icon instead.
		if(clickable) {
			itemView.setOnClickListener(new SimpleSettingItemClickListener(this, context));
		}else{
			itemView.findViewById(ViewIds.mine_setting_item_arraw_icon).setVisibility(View.GONE);
		}

		// The long-click listener is wired on every row, whether or not it is clickable.
		itemView.setOnLongClickListener(new SimpleSettingItemLongClickListener(this));

		return itemView;
	}

	@Override
	public void onClick(Context context) {
	}

	/**
	 * Returning true marks the long click as consumed by default.
	 */
	public boolean onItemLongClick(View view){
		return true;
	}

	// Updates icon and status text of the Sina / Tencent account items to show the binding state
	public void setBound(boolean b) {
		bound = b;
		// Before getItemView runs, the flag is only stored and is applied once the views are
		// built. Subclass layouts that never bind these three views stay on this early return.
		if (iconView == null || valueView == null || titleView == null) {
			return;
		}
		if (bound) {
			// The row is recognised by comparing its displayed title with the xin_lang_wei_bo_zh
			// and ten_xun_zhang_hao strings. Rows with other titles keep their icon and value text
			// unchanged.
			if (getTitleText().equals(PNApplication.getAppContext().getString(StringRes2.xin_lang_wei_bo_zh))) {
				iconView.setImageResource(DrawableResources.ic_bind_sina_head);
				valueView.setText("");
			} else if (getTitleText().equals(PNApplication.getAppContext().getString(StringRes2.ten_xun_zhang_hao))) {
				iconView.setImageResource(DrawableResources.ic_bind_tencent_head);
				valueView.setText("");
			}
		}else {
			if (getTitleText().equals(PNApplication.getAppContext().getString(StringRes2.xin_lang_wei_bo_zh))) {
				iconView.setImageResource(DrawableResources.ic_unbind_sina_head);
				valueView.setText(StringRes2.wei_bang_ding);
			} else if (getTitleText().equals(PNApplication.getAppContext().getString(StringRes2.ten_xun_zhang_hao))) {
				iconView.setImageResource(DrawableResources.ic_unbind_tencent_head);
				valueView.setText(StringRes2.wei_bang_ding);
			}
		}
	}

	public boolean isBound() {
		return bound;
	}
}
