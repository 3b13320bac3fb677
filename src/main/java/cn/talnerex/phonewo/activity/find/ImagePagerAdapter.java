/*
 * Pager adapter that builds one ShakeBigImageLayout per image URL. Each page is given an
 * ImageLoadTask whose ImageLoadCallback updates that page's progress and may set the activity's
 * attachment. Pages are the views themselves and are recycled when removed. Page 0 is treated
 * specially once, while the activity's imagesLoaded flag is set.
 */
package cn.talnerex.phonewo.activity.find;

import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import cn.talnerex.phonewo.service.SdCardManager;
import cn.talnerex.phonewo.service.image_loader.ImageLoadTask;
import cn.talnerex.phonewo.utils.ViewAnimUtils;

import java.util.ArrayList;
import java.util.List;

class ImagePagerAdapter extends PagerAdapter {
    final PublishPrivateTalkAct activity;

    private List<String> imageUrls = new ArrayList<String>();

    public ImagePagerAdapter(PublishPrivateTalkAct activity, List urls) {
        this.imageUrls = urls;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Each page object returned by instantiateItem is its own view.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final ShakeBigImageLayout layout = new ShakeBigImageLayout(activity, activity);
        // -1 is MATCH_PARENT for both width and height.
        layout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        // Every page gets an alternating placeholder colour, except page 0 while imagesLoaded is
        // still set.
        if (position != 0 || !activity.imagesLoaded) {
            layout.getHolder().imageView.setBackgroundColor(pickBackgroundColor(position));
        }
        final String shakeTempPath = imageUrls.get(position);
        ImageLoadTask task;
        String imagePath = SdCardManager.getShakeImagePath(shakeTempPath, false);
        // The first page 0 built after imagesLoaded is set uses the three-argument task without a
        // progress wheel. It also clears the flag, so later rebuilds of page 0 take the normal
        // path.
        if (position == 0 && activity.imagesLoaded) {
            activity.imagesLoaded = false;
            task = new ImageLoadTask(imageUrls.get(position), imagePath, true);
        } else {
            ViewAnimUtils.setVisibilityChanged(layout.getHolder().progressWheel, View.VISIBLE);
            task = new ImageLoadTask(imageUrls.get(position), imagePath);
        }
        layout.getHolder().imageView.setImageLoadTask(task);
        // The callback receives the raw URL as its path and the position, to compare with the
        // selected page.
        task.setCallback(new ImageLoadCallback(this, layout.getHolder().progressWheel, layout, shakeTempPath, position));
        ViewPager pager = (ViewPager) container;
        pager.addView(layout);
        layout.getHolder().imageView.setOnClickListener(new ImageClickListener(this));
        return layout;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ViewPager pager = (ViewPager) container;
        ShakeBigImageLayout layout = (ShakeBigImageLayout) object;
        pager.removeView(layout);
        // Frees the removed page's image view through its recycle call.
        if (object != null) {
            ((ShakeBigImageLayout) object).getHolder().imageView.recycle();
        }
    }

    public int pickBackgroundColor(int position) {
        // Even positions get the first colour and odd positions the second, so neighbouring pages
        // alternate.
        return position % 2 == 0 ? Color.parseColor("#3a372c") : Color.parseColor("#474438");
    }
}
