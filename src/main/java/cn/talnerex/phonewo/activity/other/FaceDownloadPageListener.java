/*
 * Keeps the preview pager and its page indicator in step, and loads a page's image only when that
 * page is first selected.
 */
package cn.talnerex.phonewo.activity.other;


import android.support.v4.view.ViewPager;
import android.view.View;
import cn.talnerex.phonewo.common.Typed;
import cn.talnerex.phonewo.custom_view.SimpleAsyncImageView;
import cn.talnerex.phonewo.model.GoodsAttachInfo;
import cn.talnerex.phonewo.service.SdCardManager;
import cn.talnerex.phonewo.service.image_loader.ImageLoadTask3;

import java.util.ArrayList;
import java.util.List;

class FaceDownloadPageListener implements ViewPager.OnPageChangeListener
{
	final FaceDownloadAct activity;
	final List<View> views;
	final ArrayList<GoodsAttachInfo> infos;
	
	FaceDownloadPageListener(FaceDownloadAct activity,
			List<View> views, ArrayList<GoodsAttachInfo> infos)
	{
		this.activity = activity;
		this.views = views;
		this.infos = infos;
	}
	
	@Override
	public void onPageSelected(final int arg0)
	{
		try
		{
			// The indicator is updated before the view lookup, so it moves even if loading below
			// fails.
			activity.previewViewer.setCurrentPage(arg0);
			SimpleAsyncImageView view = (SimpleAsyncImageView) views.get(arg0);
			// A view that already has a background is treated as loaded and is not given a new
			// load task.
			if(view.getBackground() == null)
			{
				GoodsAttachInfo info = infos.get(arg0);
				// The image is read as JPEG from the attach's local path; null is passed as the
				// first argument.
				view.setImageLoadTask(new ImageLoadTask3(null, info, SdCardManager.getGoodsAttachPath(info), Typed.EImageType.JPEG));
			}
		}
		catch(Exception e)
		{
			// Any error, such as an index outside views or infos or a view that is not a
			// SimpleAsyncImageView, is printed and the page change goes on.
			e.printStackTrace();
		}
	}
	
	@Override
	public void onPageScrolled(final int arg0, final float arg1, final int arg2)
	{
	}
	
	@Override
	public void onPageScrollStateChanged(final int arg0)
	{
	}
}
