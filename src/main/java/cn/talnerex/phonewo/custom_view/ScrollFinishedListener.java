/*
 * Called by TopBarScroller when it ends a run without reposting.
 */
package cn.talnerex.phonewo.custom_view;

interface ScrollFinishedListener {
    void onScrollFinished();
}
