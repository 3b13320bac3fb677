package cn.talnerex.phonewo.custom_view;

/**
 * Start of a long press on the cover: the comment panel and bottom buttons fade out so the whole
 * cover shows, and the parent may not take the gesture.
 */
class TouchOnRunnable implements Runnable {

    final FindDetailView view;

    TouchOnRunnable(FindDetailView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.getParent() != null) {
            view.getParent().requestDisallowInterceptTouchEvent(true);
        }
        view.startViewAnimation(view.commentContainer, android.R.anim.fade_out);
        view.startViewAnimation(view.bottomLayer, android.R.anim.fade_out);
    }
}
