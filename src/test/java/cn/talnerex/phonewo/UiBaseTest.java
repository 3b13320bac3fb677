/*
 * Robolectric UI tests that drive single views and one screen from the main looper. A
 * pull-to-refresh list is dragged with synthetic touch events, an image view loads a PNG written
 * to the cache folder, and the unbind-phone screen is opened for a set user and then sent a
 * dispatched message. Posted work and animations only move as far as the tests advance the main
 * looper's clock. That is why every touch step and every check that follows an action comes after
 * an idle() call.
 */
package cn.talnerex.phonewo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.talnerex.phonewo.activity.setting.UnBindPhoneAct;
import cn.talnerex.phonewo.custom_view.SimpleAsyncImageView;
import cn.talnerex.phonewo.custom_view.pull2refresh.OnRefreshListener2;
import cn.talnerex.phonewo.custom_view.pull2refresh.PullToRefreshBase;
import cn.talnerex.phonewo.custom_view.pull2refresh.PullToRefreshListView;
import cn.talnerex.phonewo.model.MasterInfo;
import cn.talnerex.phonewo.service.LoginUserManager;
import cn.talnerex.phonewo.service.MessageDispatcher;
import cn.talnerex.phonewo.service.image_loader.ImageLoadTask;

@RunWith(RobolectricTestRunner.class)
public class UiBaseTest {

    /**
     * Runs the main looper's tasks that fall due within the next millis milliseconds and moves its
     * clock forward by that much, so posted callbacks and animation frames run.
     */
    private static void idle(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * All events of one gesture share the down time and use x = 100. Each event is recycled once
     * dispatched, and the 16 ms of idling lets the view act on it before the next one arrives.
     */
    private static void touch(PullToRefreshListView view, long down, int action, float y) {
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, 100, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        idle(16);
    }

    @Test
    public void pullDownOnTheListCallsTheListenerUntilRefreshCompletes() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        PullToRefreshListView list = new PullToRefreshListView(activity);
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
                new String[] {"a", "b", "c"}));
        // Index 0 counts pull-down callbacks and index 1 counts pull-up callbacks. The counters
        // are kept in an array so the anonymous listener can change them.
        final int[] pulls = new int[2];
        list.setOnRefreshListener(new OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> view) {
                pulls[0]++;
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> view) {
                pulls[1]++;
            }
        });
        // Attaching the list and idling for 100 ms lets it lay out before the gesture starts.
        activity.setContentView(list);
        idle(100);

        long down = SystemClock.uptimeMillis();
        touch(list, down, MotionEvent.ACTION_DOWN, 50);
        // There are 13 moves, at y = 80, 110, … 440 (the next step would be 470, past 450),
        // followed by the lift at 450. This makes a downward drag of 400 px from the press at 50.
        for (int y = 80; y <= 450; y += 30) {
            touch(list, down, MotionEvent.ACTION_MOVE, y);
        }
        touch(list, down, MotionEvent.ACTION_UP, 450);
        // After the release exactly one pull-down callback must have run and the list must still
        // be refreshing. A negative scrollY shows the list is held scrolled past its top.
        idle(500);
        assertEquals(1, pulls[0]);
        assertEquals(0, pulls[1]);
        assertTrue(list.isRefreshing());
        assertTrue(list.getScrollY() < 0);

        // Completing the refresh returns the scroll to 0 once 500 ms of idling let the scroll-back
        // run.
        list.onRefreshComplete();
        idle(500);
        assertFalse(list.isRefreshing());
        assertEquals(0, list.getScrollY());
    }

    @Test
    public void imageViewShowsALocalFileThroughItsLoadTask() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        final SimpleAsyncImageView view = new SimpleAsyncImageView(activity);
        activity.setContentView(view);
        // A real 24×16 PNG is written with the JDK's ImageIO, so the size checks below prove the
        // view got this very file's bitmap.
        File file = new File(activity.getCacheDir(), "local.png");
        ImageIO.write(new BufferedImage(24, 16, BufferedImage.TYPE_INT_ARGB), "png", file);

        view.setImageLoadTask(new ImageLoadTask(null, file.getPath()));
        // The drawable is polled for rather than checked right after setting the task, since it
        // appears only once loading ends.
        AppHarness.waitFor(() -> view.getDrawable() instanceof BitmapDrawable);
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        assertEquals(24, bitmap.getWidth());
        assertEquals(16, bitmap.getHeight());
    }

    @Test
    public void screenOpensWithItsHeaderAndHandlesTheEventItRegisteredFor() {
        // The current user is set before the screen is built because the screen shows that user's
        // phone number in its username text.
        AppHarness.startServices();
        MasterInfo user = new MasterInfo();
        user.setUserId(20301);
        user.setPhoneNumber("8613800138301");
        LoginUserManager.getInstance().setCurrentUser(user);

        // setup() takes the activity through create, start and resume, so its header and views
        // exist for the checks.
        UnBindPhoneAct act = Robolectric.buildActivity(UnBindPhoneAct.class,
                new Intent(RuntimeEnvironment.getApplication(), UnBindPhoneAct.class)).setup().get();
        assertEquals(act.getString(StringRes2.bang_ding_shou_ji_hao), act.getHeader().textView.getText().toString());
        assertEquals("8613800138301",
                ((TextView) act.findViewById(ViewIds.alreadybind_text_username)).getText().toString());

        // A reply with KEY_RESULT 0 is dispatched under id 2050. After idling, the screen must be
        // finishing and the current user's phone number must be cleared to an empty string.
        Bundle reply = new Bundle();
        reply.putInt("KEY_RESULT", 0);
        MessageDispatcher.getInstance().dispatch(2050, reply);
        idle(100);
        assertTrue(act.isFinishing());
        assertEquals("", LoginUserManager.getInstance().getCurrentUser().getPhoneNumber());
    }
}
