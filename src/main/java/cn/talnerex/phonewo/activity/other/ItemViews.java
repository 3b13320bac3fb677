package cn.talnerex.phonewo.activity.other;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.talnerex.phonewo.ViewIds;

/**
 * Looks up one settings item's child views once, so LockController and item binders can show, hide
 * and wire them without searching again. Any id missing from the layout leaves its field null, and
 * LockController.lock touches five of these fields without checking for null.
 */
class ItemViews {
    final TextView levelText;
    final TextView titleText;
    final TextView contentText;
    final ImageView icon;
    final ImageView stateIcon;
    final ImageButton moreButton;
    final ToggleButton toggleButton;
    final Button actionButton;

    ItemViews(View rootView) {
        levelText = (TextView) rootView.findViewById(ViewIds.tv_level);
        titleText = (TextView) rootView.findViewById(ViewIds.tv_title);
        contentText = (TextView) rootView.findViewById(ViewIds.tv_content);
        icon = (ImageView) rootView.findViewById(ViewIds.icon);
        stateIcon = (ImageView) rootView.findViewById(ViewIds.iv_state);
        moreButton = (ImageButton) rootView.findViewById(ViewIds.imageButton);
        toggleButton = (ToggleButton) rootView.findViewById(ViewIds.toggleButton);
        actionButton = (Button) rootView.findViewById(ViewIds.button);
    }
}
