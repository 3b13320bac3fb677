/*
 * Delivers an AsyncImageTask result on the UI thread. It marks the task finished, calls onLoaded()
 * unless the task was cancelled, and then clears the view's currentTask.
 */
package cn.talnerex.phonewo.custom_view;

class ImageTaskPoster implements Runnable{
    
    final AsyncImageTask task;
    final SimpleAsyncImageView view;
    final Object result;
    ImageTaskPoster(AsyncImageTask task, SimpleAsyncImageView view, Object result){
        this.task = task;
        this.view = view;
        this.result = result;
    }

    @Override
    public void run() {
        task.state = AsyncImageTask.STATE_FINISHED;
        if(!task.isCancelled()){
            task.onLoaded(view, result);
        }
        // The view may have started a newer task since; only a matching reference is cleared, so
        // that newer task is kept.
        if(task == view.currentTask){
            view.currentTask = null;
        }
    }
    
}
