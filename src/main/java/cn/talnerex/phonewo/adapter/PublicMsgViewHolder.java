/*
 * Holds the views of one message-group row: the date, the top item and the container of sub-rows.
 */
package cn.talnerex.phonewo.adapter;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.talnerex.phonewo.custom_view.SimpleAsyncImageView;

import java.util.ArrayList;

public class PublicMsgViewHolder {
	public LinearLayout container;
	public TextView dateView;
	public SimpleAsyncImageView topImage;
	public RelativeLayout topContainer;
	public TextView topTitle;
	/**
	 * These lists are filled together by createSubItemView, one entry per sub-row, ten in all.
	 */
	ArrayList<RelativeLayout> itemLayouts =new ArrayList<RelativeLayout>();
	ArrayList<TextView> itemTitles =new ArrayList<TextView>();
	ArrayList<SimpleAsyncImageView> itemImages =new ArrayList<SimpleAsyncImageView>();

}
