/*
 * Deferred start for a view's image task: it calls execute() unless the task was cancelled in the
 * meantime. The task field must be set before this runs.
 */
package cn.talnerex.phonewo.custom_view;

final class ImageLoadRunnable implements Runnable
{
    final SimpleAsyncImageView view;
    AsyncImageTask<?> task;
    ImageLoadRunnable(SimpleAsyncImageView view){
        this.view = view;
    }
    @Override
    public void run() {
        if(!task.isCancelled()){
            task.execute();
        }
    }
    
}
