package cn.talnerex.phonewo.custom_view;

/**
 * Events of a FindDetailView: a long press on the cover and its release, and the position of the
 * comment panel as a percentage (0 expanded, 100 collapsed).
 */
public interface FindDetailListener {
    void onCoverLongPressed(FindDetailView view, SimpleAsyncImageView coverImage);

    void onCoverLongPressReleased(FindDetailView view, SimpleAsyncImageView coverImage);

    void onScrollPercentChanged(FindDetailView view, int percent);
}
