package cn.talnerex.phonewo.custom_view;

/**
 * Told whether the comment panel of a FindDetailView is open.
 */
public interface OpenCommentListener {
    void onCommentOpenChanged(boolean open);
}
