/*
 * Keeps the page dots in step with the pager, marking only the dot for the selected page.
 */
package cn.talnerex.phonewo.activity.other;

import android.support.v4.view.ViewPager;

class MainPageChangeListener implements ViewPager.OnPageChangeListener
{
	final MainAct activity;
	final int count;
	
	MainPageChangeListener(MainAct activity, int count)
	{
		this.activity = activity;
		this.count = count;
	}
	
	@Override
	public void onPageSelected(int position)
	{
		// With count 3 and position 1, dots 0 and 2 are unselected and dot 1 is selected.
		for(int i = 0; i < count; i++)
		{
			activity.pointerContainer.getChildAt(i).setSelected(i == position);
		}
	}
	
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2)
	{
	}
	
	@Override
	public void onPageScrollStateChanged(int arg0)
	{
	}
}
