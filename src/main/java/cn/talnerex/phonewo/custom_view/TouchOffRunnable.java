package cn.talnerex.phonewo.custom_view;

/**
 * End of a long press on the cover: the comment panel and bottom buttons fade back in.
 */
class TouchOffRunnable implements Runnable {

    final FindDetailView view;

    TouchOffRunnable(FindDetailView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.getParent() != null) {
            view.getParent().requestDisallowInterceptTouchEvent(false);
        }
        view.startViewAnimation(view.commentContainer, android.R.anim.fade_in);
        view.startViewAnimation(view.bottomLayer, android.R.anim.fade_in);
    }
}
