/*
 * Emoji picker panel: a row of category tabs in faceTypeContainer above a CViewPager of emoji
 * pages, with page dots in pointLayout. loadFaceList builds the tabs on a ThreadManager thread
 * through FaceListLoader, and they arrive in onFaceListLoaded. Tapping a tab calls
 * setFaceViewState and one of the three adapter setters, and each setter rebuilds the dots.
 * Adapter swaps and listener changes synchronize on lock, and faceClickListener is given to every
 * adapter created while it is set.
 */
package cn.talnerex.phonewo.custom_view.input_box;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.talnerex.phonewo.DimenRes;
import cn.talnerex.phonewo.DrawableResources;
import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.adapter.DefaultEmojiFaceAdapter;
import cn.talnerex.phonewo.adapter.DynamicEmojiFaceAdapter;
import cn.talnerex.phonewo.adapter.EmojiFaceAdapter;
import cn.talnerex.phonewo.base.MessageListCallback;
import cn.talnerex.phonewo.base.Releasable;
import cn.talnerex.phonewo.custom_view.CViewPager;
import cn.talnerex.phonewo.service.ThreadManager;
import cn.talnerex.phonewo.utils.ViewAnimUtils;

import java.util.List;

/**
 * 消息输入框表情选择
 */
public class MessageInputBoxFace extends FrameLayout implements Releasable {

    /**
     * The one tab that shows its selected background; setFaceViewState keeps it to at most one.
     */
    FaceItemView selectedFaceView;

    /**
     * Tab height in pixels, read from a dimension resource in initViews and used by every
     * FaceItemView together with faceSelectionWidth.
     */
    int faceSelectionHeight;

    int faceSelectionWidth;

    private CViewPager viewPager;

    private LinearLayout faceTypeContainer;

    /**
     * Cached adapter that setEmojiFaceAdapter reuses; the default and dynamic adapters are created
     * anew on each call.
     */
    private EmojiFaceAdapter faceAdapter;

    private ViewGroup pointLayout;

    MessageListCallback faceClickListener;

    /**
     * Guards adapter and listener changes; initViews creates it only outside edit mode.
     */
    private Object lock;

    /**
     * Remembered so that tabs added later by onFaceListLoaded get the same visibility.
     */
    private boolean faceIconVisible = true;

    public MessageInputBoxFace(Context context) {
        super(context);
        initViews();
    }

    public MessageInputBoxFace(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        View view = inflate(getContext(), LayoutIds.view_message_input_face, null);
        addView(view);
        // In the layout editor only a red background is shown, and the fields below stay unset.
        if (isInEditMode()) {
            setBackgroundColor(Color.RED);
        } else {
            faceSelectionHeight = (int) getResources().getDimension(DimenRes.input_box_face_selection_height);
            faceSelectionWidth = (int) getResources().getDimension(DimenRes.input_box_face_selection_width);
            lock = new Object();
            viewPager = (CViewPager) view.findViewById(ViewIds.face_view_pager);
            faceTypeContainer = (LinearLayout) view.findViewById(ViewIds.face_type_container);
            pointLayout = (ViewGroup) view.findViewById(ViewIds.emoji_point_layout);
        }
    }

    final void setDefaultFaceAdapter() {
        synchronized (lock) {
            DefaultEmojiFaceAdapter adapter = new DefaultEmojiFaceAdapter(getContext());
            if (faceClickListener != null) {
                adapter.setFaceClickListener(faceClickListener);
            }
            viewPager.setAdapter(adapter);
            // The dots are rebuilt with every adapter, so their count follows the new adapter's
            // page count.
            initPagePoints(adapter.getCount());
        }
    }

    void setDynamicFaceAdapter(String folder) {
        synchronized (lock) {
            DynamicEmojiFaceAdapter adapter = new DynamicEmojiFaceAdapter(getContext(), folder);
            if (faceClickListener != null) {
                adapter.setFaceClickListener(faceClickListener);
            }
            viewPager.setAdapter(adapter);
            initPagePoints(adapter.getCount());
        }
    }

    /**
     * Double-checked creation builds the adapter once and then reuses it. Setting it on the pager
     * and rebuilding the dots both happen outside the lock.
     */
    final void setEmojiFaceAdapter() {
        if (faceAdapter == null) {
            synchronized (lock) {
                if (faceAdapter == null) {
                    faceAdapter = new EmojiFaceAdapter(getContext());
                    if (faceClickListener != null) {
                        faceAdapter.setFaceClickListener(faceClickListener);
                    }
                }
            }
        }
        viewPager.setAdapter(faceAdapter);
        initPagePoints(faceAdapter.getCount());
    }

    /**
     * Also updates the cached emoji adapter; the default and dynamic adapters get the listener
     * when they are next created.
     */
    public void setFaceClickListener(MessageListCallback faceClickListener) {
        synchronized (lock) {
            this.faceClickListener = faceClickListener;
            if (faceAdapter != null) {
                faceAdapter.setFaceClickListener(faceClickListener);
            }
        }
    }

    /**
     * Returns at once; the tabs appear later, when the posted FaceListUpdater runs.
     */
    public void loadFaceList(boolean selectDefault) {
        ThreadManager.getInstance().submit(new FaceListLoader(this, this, selectDefault));
    }

    /**
     * The loop starts at 1, so child 0, the default emoji tab, is never hidden. Hiding the other
     * tabs also forces the emoji adapter and selects tab 0.
     */
    public void setFaceIconVisibility(boolean visibility) {
        faceIconVisible = visibility;
        try {
            int childCount = faceTypeContainer.getChildCount();
            for (int i = 1; i < childCount; i++) {
                ViewAnimUtils.setVisibilityChanged(faceTypeContainer.getChildAt(i), visibility ? VISIBLE : GONE);
            }
            if (!visibility) {
                setEmojiFaceAdapter();
                setFaceViewState((FaceItemView) faceTypeContainer.getChildAt(0));
            }
        } catch (Exception e) {
            // Any exception thrown above is printed and swallowed.
            e.printStackTrace();
        }
    }

    final void onFaceListLoaded(boolean selectDefault, List<FaceItemView> faceItems) {
        if (faceItems != null) {
            // Selects the first loaded tab, which FaceListLoader makes the default -1 tab, before
            // the tabs are attached.
            if (selectDefault) {
                setFaceViewState(faceItems.get(0));
                setEmojiFaceAdapter();
            }
            synchronized (lock) {
                faceTypeContainer.removeAllViews();
                int count = faceItems.size();
                for (int i = 0; i < count; i++) {
                    faceTypeContainer.addView(faceItems.get(i));
                    // The stored visibility is reapplied after each tab is added, so the last pass
                    // covers every tab, including tab 0 being left visible.
                    setFaceIconVisibility(faceIconVisible);
                }
            }
        }
    }

    /**
     * Deselects the previous tab first, so that at most one tab shows the selected background;
     * faceItem must not be null.
     */
    final void setFaceViewState(FaceItemView faceItem) {
        if (selectedFaceView != null) {
            selectedFaceView.setSelected(false);
        }
        faceItem.setSelected(true);
        selectedFaceView = faceItem;
    }

    /**
     * Clears the listener, the tabs and the pager views. Dropping the cached adapter makes the
     * next setEmojiFaceAdapter create a new one.
     */
    @Override
    public void release() {
        faceClickListener = null;
        faceTypeContainer.removeAllViews();
        viewPager.removeAllViews();
        faceAdapter = null;
        selectedFaceView = null;
    }

    /**
     * Creates one dot per page, with the first marked selected and each later dot given a 14-pixel
     * left margin. A size of 0 leaves no dots. Setting a new PagePointListener replaces the
     * earlier one on the pager.
     */
    private void initPagePoints(int size) {
        pointLayout.removeAllViews();
        ImageView[] pointViews = new ImageView[size];
        for (int i = 0; i < size; i++) {
            ImageView pointImageView = new ImageView(getContext());
            LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            if (i != 0) {
                lParams.leftMargin = 14;
            }
            pointImageView.setLayoutParams(lParams);
            pointViews[i] = pointImageView;
            if (i == 0) {
                pointViews[i].setBackgroundResource(DrawableResources.ic_emoji_pagepoint_select);
            } else {
                pointViews[i].setBackgroundResource(DrawableResources.ic_emoji_pagepoint);
            }
            pointLayout.addView(pointImageView);
        }
        viewPager.setOnPageChangeListener(new PagePointListener(this, pointViews));
    }
}
