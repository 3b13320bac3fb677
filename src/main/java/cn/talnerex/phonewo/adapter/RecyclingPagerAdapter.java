/*
 * Reuses destroyed page views. instantiateItem takes a view from the recycle bin or asks the
 * subclass for a new one, always refills it through fillView and attaches it. destroyItem runs the
 * onDestroyView hook, detaches the page and puts it in the bin.
 */
package cn.talnerex.phonewo.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.tinkling.support.utils.ViewRecycleBin;

/**
 * 当view被destroy，会放入回收站以便复用
 *
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {

    private ViewRecycleBin recycleBin = new ViewRecycleBin();

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // Each page object is the view itself, so an identity check is enough.
        return view == obj;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = recycleBin.getScrapView();
        if(view == null){
            view = instantiateItemView(position, container);
        }

        // 强制每次都刷新
        fillView(view, position);

        // The parent check keeps a view that is still attached from being added a second time,
        // which would throw.
        if(view.getParent() == null){
            container.addView(view);
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int pos, Object object) {
        View view = (View)object;
        // The hook runs while the view is still in the container, before it goes to the bin.
        verifyDestroyed(view, pos);

        container.removeView((View)object);
        recycleBin.addScrapView(view);
    }

    /**
     * 子类重写时必须调用 super
     * */
    public void onDestroyView(View view, int position) {
        superCalled = true;
    }

    void verifyDestroyed(View view, int position) {
        // The flag is reset before the call, so only a super call made during this call counts.
        superCalled = false;
        onDestroyView(view, position);
        if(!superCalled){
            throw new PagerAdapterException(RecyclingPagerAdapter.this,
                    "SamePagerAdapter " + RecyclingPagerAdapter.this + " did not call through to super.onDestroyView(View, int)");
        }
    }
    private boolean superCalled;

    /**
     * Override this method to instantiate the view
     */
    public abstract View instantiateItemView(int gridId,ViewGroup parent);

    public abstract void fillView(View view, int gridId);
}
