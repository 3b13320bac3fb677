package cn.talnerex.phonewo.custom_view;

/**
 * Posted once the cover is attached: settles the comment panel in its collapsed place.
 */
class InitScrollRunnable implements Runnable {

    final FindDetailView view;

    InitScrollRunnable(FindDetailView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.scrollToCollapsed();
    }
}
