/*
 * Frame holding a loading view and an empty view; showLoading and showNoData make one of them
 * visible and the other gone. show makes the frame visible and marks it showing. hide fades the
 * frame out only when it is visible and flagged showing, and hands the end of the fade to
 * HideAnimationListener. Otherwise hide just clears the flag.
 */
package cn.talnerex.phonewo.custom_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;
import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.ViewIds;

/**
 * State of the comment list of a post: loading, or no comments with a hint. hide fades it out.
 */
public class FindCommentEmptyView extends FrameLayout {

    /**
     * Package-visible; hide clears it directly only on the path where no fade runs.
     */
    boolean showing = true;
    private View loadingView;
    private View emptyView;
    private TextView nodataHintView;

    public FindCommentEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, LayoutIds.view_find_comment_empty_view, this);
        loadingView = findViewById(ViewIds.loading_view);
        emptyView = findViewById(ViewIds.empty_view);
        nodataHintView = (TextView) findViewById(ViewIds.tv_nodata_hint);
    }

    public void show() {
        // Stops a fade still running from hide before the view is shown again.
        clearAnimation();
        showing = true;
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        if (showing && getVisibility() == View.VISIBLE) {
            // Uses the platform fade_out animation.
            Animation animation = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out);
            animation.setAnimationListener(new HideAnimationListener(this));
            startAnimation(animation);
        } else {
            showing = false;
        }
    }

    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    public void showNoData() {
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    public TextView getNodataHintView() {
        return nodataHintView;
    }
}
