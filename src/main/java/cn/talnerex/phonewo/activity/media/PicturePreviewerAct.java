/*
 * Shows a list of Image items full screen in a pager you can swipe, starting at a chosen index.
 * PreviewAdapter builds each page, and PreviewPageListener keeps currentAttacher set to the zoom
 * attacher of the visible page. A tap closes the screen, and a long press offers to save the
 * image.
 */
package cn.talnerex.phonewo.activity.media;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;

import cn.talnerex.phonewo.DrawableResources;
import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.activity.media.MRL.Image;
import cn.talnerex.phonewo.activity.other.BaseAct;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoViewAttacher;

public class PicturePreviewerAct extends BaseAct {

    /**
     * These fields are package-visible so the adapter and the listeners read them directly.
     */
    ViewPager pager;
    List<Image> images;
    PhotoViewAttacher currentAttacher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_picture_previewer);
        Intent intent = getIntent();
        images = intent.getParcelableArrayListExtra("KEY_LIST");
        int position = intent.getIntExtra("KEY_POSITION", 0);
        pager = (ViewPager) findViewById(ViewIds.view_pager);
        pager.setAdapter(new PreviewAdapter(this));
        // The page margin comes from passing 3.0F to dpToPx.
        pager.setPageMargin(dpToPx(3.0F));
        pager.setOnPageChangeListener(new PreviewPageListener(this, pager));
        // Moves to the start page once the pager runs the posted task, without a scroll animation.
        pager.post(new PreviewScrollTask(this, pager, position));
    }

    @Override
    protected int getBackgroundResId() {
        return DrawableResources.black;
    }

    @Override
    protected boolean hasTouchClose() {
        return false;
    }

    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }

    /**
     * Does nothing for a null or empty list or a negative position.
     */
    public static final void start(Context context,
            ArrayList<Image> list, int position) {
        if (list == null || list.size() == 0 || position < 0)
            return;
        Intent intent = new Intent(context, PicturePreviewerAct.class);
        intent.putParcelableArrayListExtra("KEY_LIST", list);
        intent.putExtra("KEY_POSITION", position);
        context.startActivity(intent);
    }
}
