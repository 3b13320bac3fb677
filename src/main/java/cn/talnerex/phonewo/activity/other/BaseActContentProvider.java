/*
 * Presents a BaseAct's content container as the scrollable view, and reports the content as always
 * at its top.
 */
package cn.talnerex.phonewo.activity.other;

import android.view.View;

import cn.talnerex.phonewo.custom_view.ScrollableChild;

class BaseActContentProvider implements ScrollableChild
{
	final BaseAct activity;
	
	BaseActContentProvider(BaseAct activity)
	{
		this.activity = activity;
	}
	
	@Override
	public boolean isAtTop()
	{
		return true;
	}
	
	@Override
	public View getScrollView()
	{
		return activity.contentContainer;
	}
}
