/*
 * Shows a list of posted album items as rows, each with a thumbnail, a commend count and,
 * optionally, a total photo count. newView builds a row once and stores an AlbumViewHolder in the
 * row's tag. bindView runs through BaseListAdapter.getView for new and recycled rows alike: it
 * clears the holder, then fills it from the item. Thumbnails load through the shared ImageLoader,
 * using one set of display options built in the constructor.
 */
package cn.talnerex.phonewo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.talnerex.phonewo.DrawableResources;
import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.common.Typed.EAttachType;
import cn.talnerex.phonewo.model.HoneyPosted;
import cn.talnerex.phonewo.service.AlbumService;
import cn.talnerex.phonewo.utils.ViewAnimUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class AlbumListAdapter extends BaseListAdapter<HoneyPosted>{

    private final DisplayImageOptions displayOptions;
    /**
     * Read on every bind, so changing it affects rows bound afterwards. True shows the photo count
     * and the total commend number; false hides the count and shows the item's own commend number.
     */
    public boolean showTotalCount;
    public AlbumListAdapter(Context context, List<HoneyPosted> items,boolean showCount) {
        super(context, items);
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        // RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, which halves the memory of
        // each decoded thumbnail but drops transparency.
        builder.bitmapConfig(Bitmap.Config.RGB_565);
        builder.showImageOnFail(DrawableResources.default_img);
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        builder.imageScaleType(ImageScaleType.IN_SAMPLE_INT);
        displayOptions = builder.build();
        showTotalCount=showCount;
    }

    @Override
    public View newView(LayoutInflater inflater, int position, HoneyPosted item, ViewGroup parent) {
        View view = View.inflate(getContext(), LayoutIds.view_album_list_item, null);
        AlbumViewHolder h = new AlbumViewHolder(this);
        h.findViews(view);
        view.setTag(h);
        return view;
    }

    @Override
    public void bindView(View view, int position, HoneyPosted item) {
        AlbumViewHolder h = (AlbumViewHolder) view.getTag();
        // A recycled row still holds the previous item's image and texts, so they are cleared
        // before the new values are set.
        h.reset();
        if (showTotalCount){
            ViewAnimUtils.setVisibilityChanged(h.countIcon, View.VISIBLE);
            ViewAnimUtils.setVisibilityChanged(h.countText, View.VISIBLE);
            h.countText.setText(String.valueOf(item.getTotalPhotoNum()));
        }else {
            ViewAnimUtils.setVisibilityChanged(h.countIcon, View.GONE);
            ViewAnimUtils.setVisibilityChanged(h.countText, View.GONE);
        }
        if (showTotalCount){
            h.zanText.setText(String.valueOf(item.getTotalCommendNum()));
        }else {
            h.zanText.setText(String.valueOf(item.getCommendNum()));
        }
        // 加载缩略图
        String url = AlbumService.buildPostedUrl(item, EAttachType.IMAGE_THUMB);
        ImageLoader.getInstance().displayImage(url, h.thumbnail, displayOptions);
    }

}
