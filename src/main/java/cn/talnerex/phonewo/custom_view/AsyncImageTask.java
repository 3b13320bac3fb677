/*
 * Base for background image loads tied weakly to a SimpleAsyncImageView. execute() first asks
 * isReadyFromCache(); on a miss it marks the task RUNNING and submits it to ThreadManager. On the
 * worker thread, run() calls loadData(), and deliverResult() posts an ImageTaskPoster to the view.
 * That poster marks the task finished on the UI thread and calls onLoaded() unless the task was
 * cancelled. State moves WAITING to RUNNING to FINISHED, and cancel() flags the task and
 * interrupts a submitted future.
 */
package cn.talnerex.phonewo.custom_view;

import cn.talnerex.phonewo.service.ThreadManager;

import java.lang.ref.WeakReference;
import java.util.concurrent.Future;

public abstract class AsyncImageTask<T> implements Runnable {

    /**
     * Set to true once the task is canceled.
     */
    private boolean cancelled;
    /**
     * Future allowing to cancel the Runnable once it has been submitted.
     */
    private Future<?> future;

	/**
	 * Held weakly so a pending task does not keep the view alive; getView() returns null before
	 * bindView() is called or once the view has been collected.
	 */
	private WeakReference<SimpleAsyncImageView> viewRef;
    protected void bindView(SimpleAsyncImageView v){
        viewRef = new WeakReference<SimpleAsyncImageView>(v);
    }
    
    public final SimpleAsyncImageView getView() {
        return viewRef!=null?viewRef.get():null;
    }
    /** 任务等待执行中 */
    public static final int STATE_WAITING = 0;
    /** 任务正在执行 */
    public static final int STATE_RUNNING = 1;
    /** 任务执行结束，包括正常执行完成和被取消两种情况 */
    public static final int STATE_FINISHED = 2;
	/**
	 * 任务的状态。
	 * <ul>
	 * <li>{@link #STATE_WAITING}：初始的等待状态</li>
	 * <li>{@link #STATE_RUNNING}：任务正在执行</li>
	 * <li>{@link #STATE_FINISHED}：执行完成，或者已被取消</li>
	 * </ul>
	 */
    int state = STATE_WAITING;

    /**
     * Cancels this task. A running task is marked as finished.
     */
    public synchronized void cancel() {
        // Only a RUNNING task jumps to FINISHED here; a WAITING task keeps its state, and run()
        // and ImageLoadRunnable check the cancelled flag instead.
        cancelled = true;
        if (future != null) {
            future.cancel(true);
        }
        if (state == STATE_RUNNING) {
            state = STATE_FINISHED;
        }
    }

    /**
     * 任务是否已被取消。
     *
     * @return 如果任务已被取消，则返回true
     * @see #cancel()
     */
    public synchronized boolean isCancelled() {
        return cancelled;
    }
    /**
     * 获得任务的状态，是一个<code>STATE_XXX</code>值
     *
     * @return 任务的状态
     */
    public final int getState() {
        return state;
    }
    /**
     * 加载数据。在后台线程中执行
     *
     * @return 查询所得结果
     */
    protected abstract T loadData();
    @Override
    public void run() {
        // Work happens only after execute() has set RUNNING, so calling run() on a waiting task
        // does nothing, and a cancel between submit and start skips loadData().
        if ((state == STATE_RUNNING) && !isCancelled()) {
            T result = loadData();
            deliverResult(result);
        }
    }
    
    /** 数据加载完成后在UI线程中回调 */
    protected abstract void onLoaded(SimpleAsyncImageView v, T result);
    public void deliverResult(final T result){
        SimpleAsyncImageView view = getView();
        // With the view gone there is nothing to post to, so the task ends here and onLoaded() is
        // never called.
        if(view==null){
            state = STATE_FINISHED;
            return;
        }
        // onLoaded() must run on the view's UI thread; the poster also clears the view's
        // currentTask if it still refers to this task.
        view.post(new ImageTaskPoster(this, view, result));
    }
    @Deprecated
    public final void execute() {
        if (state == STATE_WAITING) {
            SimpleAsyncImageView view = getView();
            if(view==null){
                cancel();
                return;
            }
            // On a cache hit the view loads the image itself and the task never leaves WAITING, so
            // nothing is submitted.
            if(isReadyFromCache(view)){
                view.loadFromCache();
            }else {
                // RUNNING is set before submitting so that run() on the worker thread passes its
                // state check.
                state = STATE_RUNNING;
                future = ThreadManager.getInstance().submit(this);
            }
        }
    }
    
    /**
     * By default the cache is never used; a subclass overrides this to let execute() skip the
     * background load.
     */
    protected boolean isReadyFromCache(SimpleAsyncImageView v){
        return false;
    }
}
