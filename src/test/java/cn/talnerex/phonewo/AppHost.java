package cn.talnerex.phonewo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Android's part of running the app under Robolectric, which creates no activity on
 * startActivity: it starts the backend and the services (AppHarness), sends the manifest's
 * launcher intent, and from then on creates each activity the app starts, pauses the one below,
 * finishes, returns results and resumes, as the system's activity stack does.
 */
public final class AppHost {
    private static final class Record {
        final ActivityController<? extends Activity> controller;
        final int requestCode;
        boolean resumed = true;

        Record(ActivityController<? extends Activity> controller, int requestCode) {
            this.controller = controller;
            this.requestCode = requestCode;
        }
    }

    private final List<Record> stack = new ArrayList<Record>();
    /** Intents for screens outside the app (camera, gallery, dialler, ...), for a test to answer. */
    public final List<IntentForResult> external = new ArrayList<IntentForResult>();

    private static AppHost last;
    /** Robolectric logs each start in two lists, and nextStarted reads one or the other: what one gave is not taken again. */
    private final Set<Intent> launched = Collections.newSetFromMap(new IdentityHashMap<Intent, Boolean>());

    /** Starts the host and the app from its launcher entry. */
    public static AppHost start() {
        if (last != null) {
            last.close();
        }
        AppHarness.startHost();
        AppHost host = last = new AppHost();
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(launcher, 0);
        launcher.setClassName(app, info.activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        host.launch(launcher, -1);
        host.pump();
        return host;
    }

    /** The activity on top of the stack. */
    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
    }

    /** Runs the app until the activity on top is of this class, for at most 60 s. */
    public <T extends Activity> T await(final Class<T> type) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return type.isInstance(top());
            }
        });
        return type.cast(top());
    }

    /** Runs the app, its clock moving with real time, until the condition holds, for at most 60 s. */
    public void waitFor(final Callable<Boolean> condition) {
        try {
            AppHarness.waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    // The app's clock moves on with the real time the wait takes.
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                    pump();
                    return condition.call();
                }
            });
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + " on " + top() + ":\n" + visibleText(), e);
        }
    }

    /**
     * Runs the app's clock on by this long, handling the activities that start and finish; the
     * app's worker threads get a little real time with each step.
     */
    public void run(int millis) {
        for (int i = 0; i < millis / 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            pump();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs what is due on the main looper, then starts, finishes and resumes activities until none is left to do. */
    public void pump() {
        boolean changed = true;
        while (changed) {
            shadowOf(Looper.getMainLooper()).idle();
            changed = false;
            IntentForResult next = nextStarted();
            if (next != null) {
                changed = true;
                launch(next.intent, next.requestCode);
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                Record record = stack.get(i);
                if (record.controller.get().isFinishing()) {
                    changed = true;
                    finish(i);
                }
            }
            if (!stack.isEmpty()) {
                Record top = stack.get(stack.size() - 1);
                if (!top.resumed) {
                    changed = true;
                    top.resumed = true;
                    top.controller.restart().resume().visible();
                }
            }
        }
    }

    /** The home key: the top activity goes to the background until the next pump or wait brings the app back. */
    public void home() {
        Record top = stack.get(stack.size() - 1);
        if (top.resumed) {
            top.resumed = false;
            top.controller.pause().stop();
        }
    }

    /** Starts this activity on top, as an intent from outside the app (a notification, another app) would. */
    public void open(Intent intent) {
        launch(intent, -1);
        pump();
    }

    /** The next activity intent the app sent, from any of its contexts. */
    private IntentForResult nextStarted() {
        IntentForResult next;
        do {
            if (top() != null) {
                next = shadowOf(top()).getNextStartedActivityForResult();
            } else {
                Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                next = intent == null ? null : new IntentForResult(intent, -1);
            }
        } while (next != null && !launched.add(next.intent));
        return next;
    }

    private void launch(Intent intent, int requestCode) {
        Application app = RuntimeEnvironment.getApplication();
        // The system hands each activity its own copy of the intent, extras included.
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        intent = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        if (intent.getComponent() == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info == null || !app.getPackageName().equals(info.activityInfo.packageName)) {
                external.add(new IntentForResult(intent, requestCode));
                return;
            }
            intent.setClassName(app, info.activityInfo.name);
        }
        ActivityInfo info;
        Class<? extends Activity> type;
        try {
            info = app.getPackageManager().getActivityInfo(intent.getComponent(), 0);
            type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new IllegalStateException("not in the manifest: " + intent.getComponent(), e);
        }
        Activity top = top();
        boolean singleTop = info.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP
                || (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (type.isInstance(stack.get(i).controller.get())) {
                    for (int j = stack.size() - 1; j > i; j--) {
                        stack.get(j).controller.get().finish();
                        finish(j);
                    }
                    top = top();
                    break;
                }
            }
        }
        if (singleTop && type.isInstance(top)) {
            Record record = stack.get(stack.size() - 1);
            record.controller.pause();
            record.controller.newIntent(intent);
            record.controller.resume();
            return;
        }
        Record below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (below != null && below.resumed) {
            below.resumed = false;
            below.controller.pause();
        }
        Record record = new Record(Robolectric.buildActivity(type, parceled(intent)), requestCode);
        stack.add(record);
        record.controller.create();
        // What onCreate posts runs before the window's first layout and draw, as on Android.
        shadowOf(Looper.getMainLooper()).idle();
        if (record.controller.get().isFinishing()) {
            // An activity that finishes in onCreate goes straight to onDestroy, as on Android.
            stack.remove(record);
            record.controller.destroy();
            if (below != null) {
                below.resumed = false;
            }
            return;
        }
        record.controller.start().postCreate(null).resume().visible();
        if (below != null && stack.contains(below)) {
            below.controller.stop();
        }
    }

    private void finish(int index) {
        Record record = stack.remove(index);
        Activity activity = record.controller.get();
        if (record.requestCode >= 0 && index > 0) {
            Activity caller = stack.get(index - 1).controller.get();
            shadowOf(caller).callOnActivityResult(record.requestCode, shadowOf(activity).getResultCode(),
                    parceled(shadowOf(activity).getResultIntent()));
        }
        if (record.resumed) {
            record.controller.pause();
        }
        record.controller.stop().destroy();
    }

    /** The intent as another activity gets it on Android: a copy made through a Parcel. */
    private static Intent parceled(Intent intent) {
        if (intent == null) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    /**
     * Destroys a previous test's activities: the app's singletons outlive a test under Robolectric,
     * and they would still hand events to those screens.
     */
    private void close() {
        while (!stack.isEmpty()) {
            Record record = stack.get(stack.size() - 1);
            try {
                record.controller.get().finish();
                finish(stack.size() - 1);
            } catch (RuntimeException e) {
                stack.remove(record);
            }
        }
    }

    /** Clicks the view with this id in the top activity, then runs the app. */
    public void click(int viewId) {
        View view = top().findViewById(viewId);
        if (view == null) {
            throw new AssertionError("no view " + viewId + " in " + top());
        }
        view.performClick();
        pump();
    }

    /** Clicks (or long-presses) the item at this position of the list or grid with this id, once it is there. */
    public void clickItem(int viewId, final int position, boolean longPress) {
        final AdapterView<?> list = (AdapterView<?>) top().findViewById(viewId);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() > position;
            }
        });
        View item = list.getAdapter().getView(position, null, list);
        long id = list.getAdapter().getItemId(position);
        if (longPress) {
            list.getOnItemLongClickListener().onItemLongClick(list, item, position, id);
        } else {
            list.performItemClick(item, position, id);
        }
        pump();
    }

    /** Types the text into the text field with this id in the top activity (or the field inside it). */
    public void type(int viewId, String text) {
        View view = top().findViewById(viewId);
        while (!(view instanceof TextView)) {
            view = ((ViewGroup) view).getChildAt(0);
        }
        ((TextView) view).setText(text);
        pump();
    }

    /** The text that shows: the top activity's visible views, a showing dialog, the latest toast. */
    public String visibleText() {
        StringBuilder text = new StringBuilder();
        if (top() != null) {
            collect(top().getWindow().getDecorView(), text);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            text.append("[dialog]\n");
            collect(dialog.getWindow().getDecorView(), text);
        }
        if (ShadowToast.getLatestToast() != null) {
            text.append("[toast] ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        if (!view.isShown() || (view.getWidth() > 0 && !view.getGlobalVisibleRect(new Rect()))) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence shown = ((TextView) view).getText();
            if (shown != null && shown.length() > 0) {
                text.append(shown).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), text);
            }
        }
    }

    /** Draws the top activity's window into a PNG file. */
    public void screenshot(File file) throws IOException {
        View root = top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
