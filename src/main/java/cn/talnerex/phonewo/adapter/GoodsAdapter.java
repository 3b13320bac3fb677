/*
 * Shows downloadable goods, such as backgrounds, as grid cells with a thumbnail, a download icon,
 * a selected mark and a download progress wheel. newView fills a GoodsViewHolder once per cell.
 * bindView checks the SD card for the item's large image, loads its thumbnail and asks the
 * subclass's isSelected whether to show the mark. While a download of that image is running, it
 * shows the wheel and routes progress to it through a ProgressWheelListener. Goods id -1 is the
 * no-background entry and has no attachments.
 */
package cn.talnerex.phonewo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.talnerex.phonewo.ColorRes;
import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.custom_view.ProgressWheel;
import cn.talnerex.phonewo.custom_view.SimpleAsyncImageView;
import cn.talnerex.phonewo.model.GoodsAttachInfo;
import cn.talnerex.phonewo.model.GoodsInfo;
import cn.talnerex.phonewo.service.AlbumService;
import cn.talnerex.phonewo.service.SdCardManager;
import cn.talnerex.phonewo.service.image_loader.ImageLoadTask3;
import cn.talnerex.phonewo.utils.ViewAnimUtils;

public abstract class GoodsAdapter extends BaseListAdapter<GoodsInfo> {

    private int selectedId;
    /**
     * Drawable shown for the id -1 entry. A value of 0 means none, and the cell then shows a plain
     * colour instead.
     */
    private int placeholderRes;
    
    public GoodsAdapter(Context context) {
    	super(context);
    }

    public int getSelectedId() {
    	return selectedId;
    }
    
    public void setSelectedId(int selectedId) {
    	this.selectedId = selectedId;
    }
    
    public int getPlaceholderRes() {
		return placeholderRes;
	}

	public void setPlaceholderRes(int placeholderRes) {
		this.placeholderRes = placeholderRes;
	}

	@Override
    public View newView(LayoutInflater inflater, int position, GoodsInfo item, ViewGroup parent) {
		View view = View.inflate(getContext(), LayoutIds.view_background_down, null);
		GoodsViewHolder h = new GoodsViewHolder(this);
		h.image = (SimpleAsyncImageView) view.findViewById(ViewIds.image_view);
		h.progressWheel = (ProgressWheel) view.findViewById(ViewIds.progress_wheel);
		h.selectedMark = (ImageView) view.findViewById(ViewIds.selected);
		h.downloadIcon = (ImageView) view.findViewById(ViewIds.downlaod_icon);
		view.setTag(h);
		return view;
    }
    
    @Override
    public void bindView(View view, int position, GoodsInfo item) {
    	GoodsViewHolder h = (GoodsViewHolder) view.getTag();
    	String largeImagePath = SdCardManager.getAttachPathByIds(
    			item.getGoodsId(), GoodsAttachInfo.TYPE_LARGE_IMAGE);
    	// The download icon is shown only while the large image file is absent.
    	if (SdCardManager.fileExists(largeImagePath)){
        	ViewAnimUtils.setVisibilityChanged(h.downloadIcon, View.GONE);
    	}else {
        	ViewAnimUtils.setVisibilityChanged(h.downloadIcon, View.VISIBLE);
		}
    	// custom background of none
		if (item.getGoodsId() == -1) {
			ViewAnimUtils.setVisibilityChanged(h.downloadIcon, View.GONE);
			// An Integer tag never equals a path string. Later progress callbacks for this
			// recycled wheel are therefore ignored, and a running download resets the wheel to 0.
			h.progressWheel.setTag(-1);
			if (h.progressWheel.getVisibility() != View.GONE) {
				h.progressWheel.setVisibility(View.GONE);
			}
			h.image.clearImage();
			if (getPlaceholderRes() == 0) {
				h.image.setBackgroundColor(getContext().getResources().getColor(ColorRes.color_ffebebeb));
			} else {
				h.image.setImageResource(getPlaceholderRes());
				h.image.setBackgroundColor(getContext().getResources().getColor(android.R.color.transparent));
			}
			
		} else {
			h.image.setBackgroundColor(getContext().getResources().getColor(android.R.color.transparent));
			// Every item other than id -1 must have at least one thumbnail attach and one
			// large-image attach, because the first of each is read without a check.
			h.image.setImageLoadTask(new ImageLoadTask3(null,
					item.getAttachs().get(GoodsAttachInfo.TYPE_THUMBNAIL_IMAGE).get(0)));
		}
    	
		// mark
		if (isSelected(item, largeImagePath)) {
			if (h.selectedMark.getVisibility() != View.VISIBLE) {
				h.selectedMark.setVisibility(View.VISIBLE);
			}
		} else {
			if (h.selectedMark.getVisibility() != View.GONE) {
				h.selectedMark.setVisibility(View.GONE);
			}
		}
		
		// progress
		boolean stopWheel = true;
		if (item.getGoodsId() != -1) {
			GoodsAttachInfo gai = item.getAttachs().get(GoodsAttachInfo.TYPE_LARGE_IMAGE).get(0);
			// 查询正在下载
			String requestUrl = AlbumService.buildGoodsAttachUrl(gai);
			boolean requestRunning = AlbumService.isRequestRunning(requestUrl);
			if (requestRunning) {
				stopWheel = false;
				if (h.progressWheel.getVisibility() != View.VISIBLE) {
					ViewAnimUtils.setVisibilityChanged(h.downloadIcon, View.GONE);
					h.progressWheel.setVisibility(View.VISIBLE);
				}
				// The wheel's tag is the large image path that ProgressWheelListener matches
				// against. A wheel still tagged for another cell restarts from 0.
				if (!largeImagePath.equals(h.progressWheel.getTag())) {
					h.progressWheel.setProgress(0);
					h.progressWheel.setTag(largeImagePath);
				}
				// Passes a listener tied to this cell's wheel, so progress of the running request
				// reaches the view that now shows it.
				AlbumService.getInstance().downloadGoodsAttach(null, gai, largeImagePath, -1, -1,
						new ProgressWheelListener(this, h.progressWheel));
			}
		}
		// Hides the wheel for the id -1 entry and whenever no download is running.
		if (stopWheel && h.progressWheel.getVisibility() != View.GONE) {
			h.progressWheel.setVisibility(View.GONE);
		}
    }

	protected abstract boolean isSelected(GoodsInfo item, String largeImagePath);

}
