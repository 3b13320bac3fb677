/*
 * Builds a test screen: a parallax scroll view whose header image is loaded from assets, followed
 * by a vertical container holding a TestGroupPanel item and a column of buttons, each running a
 * test action through its listener. Items added with addItem are kept in a list, and every message
 * reaching handleMessage is forwarded to all of them.
 */
package cn.talnerex.phonewo.activity.other;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.talnerex.phonewo.DimenRes;
import cn.talnerex.phonewo.DrawableResources;
import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.custom_view.SpaceParallaxScrollView;
import cn.talnerex.phonewo.service.image_loader.DefaultBgDrawable;
import cn.talnerex.phonewo.utils.ViewAnimUtils;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedList;

public class TestAct extends BaseAct {

    SpaceParallaxScrollView parallaxScrollView;
    LinearLayout container;

    /**
     * Filled by addItem, read by handleMessage and cleared in onDestroy.
     */
    private LinkedList<ItemViewHandler> items = new LinkedList<ItemViewHandler>();

    /**
     * The order of calls is the on-screen order: the panel first, then the buttons top to bottom.
     */
    private void addDefaultItems(ViewGroup container) {
        TestGroupPanel panel = new TestGroupPanel(this);
        addItem(panel);
        addButton("选择列表", new EmptyClickListener(this));
        addButton("选择成员", new ChatroomSelectClickListener(this));
        addButton("群空间", new GroupSpaceClickListener(this));
        addButton("群聊天", new GroupMessageDetailClickListener(this));
        addButton("通话记录", new CallLogTestClickListener(this));
        addButton("增加测试金币", new TestRequestClickListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    ArrayList infoList
                            = (ArrayList) data.getSerializableExtra("KEY_DATA_LIST");

                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    protected void addItem(ItemViewHandler item) {
        View buttonsView = item.createView(container);
        // createView may return the container itself when the item fills it directly; only a
        // separate view is added, since adding the container to itself would fail.
        if (buttonsView != container) {
            container.addView(buttonsView);
        }
        items.add(item);
    }

    protected void addButton(String text, View.OnClickListener listener) {
        Button button = new Button(getActivityContext());
        button.setText(text);
        button.setOnClickListener(listener);
        container.addView(button);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_test);
        LayoutHolder titleBar = getHeader();
        titleBar.textView.setText("TEST");
        ViewAnimUtils.setBackgroundCompat(titleBar.layout, null);
        ViewAnimUtils.setVisibilityChanged(titleBar.imageView2, View.VISIBLE);
        titleBar.imageView2.setImageResource(DrawableResources.ic_my_space_setting_selector);
        titleBar.imageView2.setOnClickListener(new ToastClickListener(this));
        parallaxScrollView = (SpaceParallaxScrollView) findViewById2(ViewIds.parallax_scroll_view);
        ImageView backgroundImage = (ImageView) findViewById2(ViewIds.bg_image_view);
        try {
            // Any IOException while opening the asset falls back to DefaultBgDrawable; close
            // errors are ignored so that they never replace a loaded image.
            InputStream in = getAssets().open("user_bg/1.jpg");
            try {
                Drawable drawable = Drawable.createFromStream(in, "BitmapDrawable");
                backgroundImage.setImageDrawable(drawable);
            } finally {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        } catch (IOException e) {
            backgroundImage.setImageDrawable(new DefaultBgDrawable());
        }
        parallaxScrollView.setImageViewToParallax(backgroundImage);
        setupParallaxHeight(parallaxScrollView, backgroundImage.getLayoutParams().height);
        // The container must be found before addDefaultItems, because addItem and addButton add
        // views to it.
        container = (LinearLayout) findViewById2(ViewIds.container);
        addDefaultItems(container);
    }

    /**
     * The minimum content height is screen height minus status bar minus title bar plus image
     * height, so the content can always scroll one image height past the area below the title.
     * Example: 1920 − 75 + 600 − 144 = 2301 px. If reading the status bar dimension by reflection
     * fails, it counts as 0.
     */
    private void setupParallaxHeight(SpaceParallaxScrollView parallaxScrollView, int height) {
        int sbHeight = 0;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            int ix = Integer.parseInt(field.get(o).toString());
            sbHeight = getResources().getDimensionPixelOffset(ix);
        } catch (Exception e1) {
        }
        int titleBarHeight = getResources().getDimensionPixelOffset(DimenRes.title_bar_height);
        parallaxScrollView.setStickyOffset(titleBarHeight);
        parallaxScrollView.getChildAt(0).setMinimumHeight(
                getResources().getDisplayMetrics().heightPixels - sbHeight + height - titleBarHeight);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        // Every item gets every message, and the method returns true whatever the items do.
        for (ItemViewHandler item : items) {
            item.handleMessage(msg);
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        items.clear();
    }
}
