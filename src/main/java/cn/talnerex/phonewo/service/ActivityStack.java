/*
 * Tracks open screens as a LinkedList of TouchCloseHost entries in which the last element is the
 * top screen. Pushes and removals lock on a private object. Each finish method walks the list from
 * the top down, removing entries and calling finish on the wrapped Activity; all of them except
 * finishAll skip activities that are already finishing. hasVisibleActivity reads the top entry,
 * and NotificationHelper uses it to decide whether a screen is in the foreground. getInstance
 * creates the one shared instance lazily.
 */
package cn.talnerex.phonewo.service;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import cn.talnerex.phonewo.PNApplication;
import cn.talnerex.phonewo.activity.other.BaseAct;
import cn.talnerex.phonewo.activity.other.TabHostAct;
import cn.talnerex.phonewo.custom_view.TouchCloseHost;

import java.util.LinkedList;
import java.util.List;

public class ActivityStack {

    /**
     * Ordered bottom to top: index size-1 is the top screen that hasVisibleActivity reads and that
     * finishActivitiesOfClass and finishAllButTop keep.
     */
    private LinkedList<TouchCloseHost> activities;
    /**
     * Held by push, remove and the finish methods; getActivities and hasVisibleActivity read the
     * list without it.
     */
    private Object lock;
    private static ActivityStack instance;

    /**
     * Lets callers test for the instance without getInstance creating one.
     */
    public static boolean isInstanceNull() {
        return instance == null;
    }

    public static ActivityStack getInstance() {

        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    /**
     * Returns the live list itself, so changes made through it do not take the lock.
     */
    public LinkedList<TouchCloseHost> getActivities() {
        return this.activities;
    }

    private ActivityStack() {
        this.activities = new LinkedList<TouchCloseHost>();
        this.lock = new Object();
    }

    public boolean hasVisibleActivity() {
        boolean hasVisibleAtivity = false;
        if (this.activities != null) {
            int count = this.activities.size();
            if (count > 0) {
                // Requires the top entry's activity to be a BaseAct, since isPaused comes from
                // that type; an empty list gives false.
                BaseAct activity = (BaseAct) this.activities.get(count - 1).getActivity();
                hasVisibleAtivity = !activity.isFinishing() && !activity.isPaused();
            }
        }
        return hasVisibleAtivity;
    }

    public void pushActivity(TouchCloseHost activityHost) {
        synchronized (this.lock) {
            this.activities.add(activityHost);
        }

        ActivityManager am = (ActivityManager) PNApplication.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskInfos = am.getRunningTasks(1);
        for (ActivityManager.RunningTaskInfo task : taskInfos) {
            String topActivity = task.topActivity.getClassName();
            if (topActivity.startsWith("cn.talnerex.phonewo")) {

            }
        }
    }

    public void removeActivity(Activity activity) {
        // Null is ignored and nothing is removed.
        if (activity != null) {
            synchronized (this.lock) {
                this.activities.remove(activity);
            }
        }
    }

    public void finishAll() {
        synchronized (this.lock) {
            Activity activity;
            // Removes each entry before finishing it, from the top index down, and swallows
            // exceptions from finish so one failure does not stop the rest; for example, 3 entries
            // are removed at indexes 2, 1, then 0.
            int i = this.activities.size() - 1;
            while (i >= 0) {
                TouchCloseHost ac = (TouchCloseHost) this.activities.remove(i);
                if (ac != null) {
                    activity = ac.getActivity();
                    if (activity != null) {
                        try {
                            activity.finish();
                        } catch (Exception e) {

                        }
                    }
                }
                i--;
            }
            this.activities.clear();
        }
    }

    public void finishActivitiesOfClass(Class<? extends Activity> clazz) {

        if (clazz != null) {
            synchronized (this.lock) {
                // With 0 or 1 entries i starts below 0, so nothing is finished.
                int len = this.activities.size();
                // The top entry is left alone
                for (int i = len - 2; i >= 0; i--) {
                    TouchCloseHost tch = this.activities.get(i);
                    if (tch != null) {
                        // Matches on simple name only, comparing the entry object's own runtime
                        // class, so classes with the same simple name in different packages match
                        // too.
                        if (tch.getClass().getSimpleName().equals(clazz.getSimpleName())) {
                            // Counting down means removing at i does not shift the lower indexes
                            // that are still to be visited.
                            this.activities.remove(i);
                            Activity activity = tch.getActivity();
                            if (activity != null) {
                                if (!activity.isFinishing()) {
                                    activity.finish();
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    public void finishAllButTop() {
        synchronized (this.lock) {
            // For example, with 4 entries indexes 2, 1 and 0 are removed, and the former top is
            // left alone at index 0.
            for (int i = this.activities.size() - 2; i >= 0; i--) {
                TouchCloseHost tch = (TouchCloseHost) this.activities.remove(i);
                if (tch != null) {
                    Activity activity = tch.getActivity();
                    if (activity != null) {
                        if (!activity.isFinishing()) {
                            activity.finish();
                        }
                    }
                }
            }
        }
    }

    public void finishAllExceptTabHost() {
        synchronized (this.lock) {
            // Keeps every entry whose class simple name is TabHostAct, however many there are, and
            // also keeps null entries; everything else is removed and finished.
            for (int i = this.activities.size() - 1; i >= 0; i--) {
                TouchCloseHost tch = (TouchCloseHost) this.activities.get(i);
                if (tch != null) {
                    if (!tch.getClass().getSimpleName().equals(TabHostAct.class.getSimpleName())) {
                        this.activities.remove(i);
                        Activity activity = tch.getActivity();
                        if (activity != null) {
                            if (!activity.isFinishing()) {
                                activity.finish();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns false and changes nothing when no entry, searching from the top, matches clazz; a
     * null entry counts as a match.
     */
    public boolean finishActivitiesAbove(Class<?> clazz) {
        synchronized (this.lock) {
            int i;
            int len = this.activities.size();
            int index = len - 1;
            boolean foundClass = false;
            while (index >= 0) {
                i = index;
                TouchCloseHost touchCloseHost = this.activities.get(index);
                if (touchCloseHost == null || touchCloseHost.getClass().getSimpleName().equals(clazz.getSimpleName())) {
                    foundClass = true;
                    break;
                } else {
                    index = i - 1;
                }
            }

            if (foundClass) {
                // Removes entries from the top until it reaches the first matching or null entry,
                // which is kept. For example, [A, B, C, D] with clazz B removes D, then C, stops
                // at B and leaves [A, B].
                for (i = len - 1; i >= 0; i = i - 1) {
                    TouchCloseHost tch = this.activities.get(i);
                    if (tch == null) {
                        break;
                    } else if (!tch.getClass().getSimpleName().equals(clazz.getSimpleName())) {
                        this.activities.remove(i);
                        Activity activity = tch.getActivity();
                        if (activity != null) {
                            if (!activity.isFinishing()) {
                                activity.finish();
                            }
                        }
                    } else {
                        break;
                    }
                }
                return true;
            }
            return false;
        }
    }
}
