package cn.talnerex.phonewo.custom_view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that shows the result of one AsyncImageTask at a time. A new task replaces and
 * cancels the previous one; the task starts on a later turn of the main loop.
 */
public class SimpleAsyncImageView extends ImageView {

    /**
     * Task whose result this view waits for. ImageTaskPoster clears it when the task finishes.
     */
    AsyncImageTask<?> currentTask;
    private final ImageLoadRunnable loadRunnable = new ImageLoadRunnable(this);

    public SimpleAsyncImageView(Context context) {
        super(context);
    }

    public SimpleAsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleAsyncImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setImageLoadTask(AsyncImageTask<?> task) {
        reset();
        if (task == null) {
            return;
        }
        currentTask = task;
        task.bindView(this);
        loadRunnable.task = task;
        post(loadRunnable);
    }

    /**
     * Cancels the current task; the image shown stays.
     */
    public void reset() {
        removeCallbacks(loadRunnable);
        if (currentTask != null) {
            currentTask.cancel();
            currentTask = null;
        }
    }

    /**
     * Cancels the current task and removes the image.
     */
    public void clearImage() {
        reset();
        setImageDrawable(null);
    }

    /**
     * Delivers the current task's result at once, for a task whose value is already cached.
     */
    void loadFromCache() {
        AsyncImageTask<?> task = currentTask;
        if (task != null) {
            deliver(task);
        }
    }

    private <T> void deliver(AsyncImageTask<T> task) {
        task.onLoaded(this, task.loadData());
    }
}
