/*
 * Inflates the tab layout into itself and keeps its child views in a TabViewHolder, so the setters
 * change them without looking them up again. setContent sets the title and icon, and setTip and
 * setDotVisibily show or hide the badge and the dot. showHoneyAnimation fills the honey text and
 * plays a single rise-and-fade on it.
 */
package cn.talnerex.phonewo.custom_view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.ViewIds;

/**
 * Button of the bottom tab bar: icon and title, with a count badge, a red dot, and a rising coin
 * reward text.
 */
public class TabHostButton extends FrameLayout {

    private final TabViewHolder holder;
    private final TextView honeyView;

    public TabHostButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, LayoutIds.view_tabhost_btn, this);
        // The holder fields are filled right after this, and every setter expects the inflated
        // layout to contain these ids.
        holder = new TabViewHolder(this);
        holder.container = findViewById(ViewIds.container);
        holder.icon = (ImageView) findViewById(ViewIds.icon);
        holder.title = (TextView) findViewById(ViewIds.title);
        holder.count = (TextView) findViewById(ViewIds.count);
        holder.redDot = findViewById(ViewIds.dot);
        honeyView = (TextView) findViewById(ViewIds.honey_change);
    }

    public void setContent(int textRes, int iconRes) {
        holder.title.setText(textRes);
        holder.icon.setImageResource(iconRes);
    }

    /**
     * Shows the count on the badge, "99+" above 99; 0 or less hides the badge.
     */
    public void setTip(int count) {
        if (count > 0) {
            holder.count.setText(count > 99 ? "99+" : String.valueOf(count));
            holder.count.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the hidden badge takes no space in the layout.
            holder.count.setVisibility(View.GONE);
        }
    }

    public void setDotVisibily(boolean visible) {
        holder.redDot.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the coins gained rising out of the button and fading away.
     */
    public void showHoneyAnimation(Activity activity, int honey) {
        // The string resource is formatted with honey as its argument.
        honeyView.setText(activity.getString(StringRes2.jia_d_jin_bi, honey));
        honeyView.setVisibility(View.VISIBLE);
        // true makes both animations share the set's interpolator.
        AnimationSet set = new AnimationSet(true);
        // The text rises by the button's own height; before the first layout getHeight is 0, so
        // the text then only fades.
        set.addAnimation(new TranslateAnimation(0, 0, 0, -getHeight()));
        set.addAnimation(new AlphaAnimation(1, 0));
        set.setDuration(1500);
        // Fill-after leaves the text raised and transparent when the animation ends, while its
        // visibility stays VISIBLE.
        set.setFillAfter(true);
        honeyView.startAnimation(set);
    }
}
