/*
 * Adapter for MainAct's guide pager. It builds four fixed pages up front, each inflated from
 * app_guide with an asset image, a title and a description, and gives the same prebuilt views to
 * the pager every time. Entry i of guideImages, titleResIds and descResIds belong to the same
 * page, so the three arrays must keep equal length and matching order. Each page's GuideViewHolder
 * is stored as its tag so that GuidePageTransformer can reach its text views.
 */
package cn.talnerex.phonewo.activity.other;

import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme;

import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.StringRes2;

final class GuidePagerAdapter extends PagerAdapter {
    final MainAct activity;
    final String[] guideImages = new String[]{
            Scheme.ASSETS.wrap("app_guide/1.jpg"),
            Scheme.ASSETS.wrap("app_guide/2.jpg"),
            Scheme.ASSETS.wrap("app_guide/3.jpg"),
            Scheme.ASSETS.wrap("app_guide/4.jpg")
    };
    final int[] titleResIds = new int[]{
            StringRes2.gui_mi_tong_xue_jia_r,
            StringRes2.sui_xing_yu_yin_qun_l,
            StringRes2.feng_fu_quan_zi_wan_f,
            StringRes2.dian_hua_quan_mian_fei
    };

    final int[] descResIds = new int[]{
            StringRes2.xi_fen_sheng_huo_quan_z,
            StringRes2.gao_bie_dian_zan_zhi_j,
            StringRes2.dian_liang_she_jiao_sheng_h,
            StringRes2.mei_ri_dou_song_hua_f
    };
    /**
     * One view per guide image, created once in the constructor and reused whenever the pager adds
     * the page again.
     */
    final View[] pageViews;

    public GuidePagerAdapter(MainAct mainAct) {
        activity = mainAct;
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        // RGB_565 uses two bytes per pixel. With both caches off, the decoded guide images are not
        // kept in the loader's caches.
        builder.bitmapConfig(Bitmap.Config.RGB_565);
        builder.cacheInMemory(false);
        builder.cacheOnDisk(false);
        DisplayImageOptions options = builder.build();
        ImageLoader imageLoader = ImageLoader.getInstance();

        String[] imageUrls = guideImages;
        int size = imageUrls.length;
        pageViews = new View[size];
        for (int i = 0; i < size; i++) {
            ViewGroup viewGroup = (ViewGroup) View.inflate(mainAct.getActivityContext(), LayoutIds.app_guide, null);
            final GuideViewHolder holder = new GuideViewHolder(mainAct, viewGroup);
            imageLoader.displayImage(imageUrls[i], holder.avatarView, options);
            holder.titleView.setText(titleResIds[i]);
            holder.subtitleView.setText(descResIds[i]);
            viewGroup.setTag(holder);
            pageViews[i] = viewGroup;
        }
    }

    @Override
    public int getCount() {
        // The count follows guideImages, so adding a page means extending all three arrays.
        return guideImages.length;
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        // Only detaches the view; pageViews keeps it so that instantiateItem can add it back
        // later.
        viewGroup.removeView((View) obj);
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int i) {
        // Returning the view itself as the key matches the identity check in isViewFromObject.
        View pageView = pageViews[i];
        viewGroup.addView(pageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        return pageView;
    }
}
