/*
 * init builds the key grid and must run before any other method, since the call and delete keys
 * are null until then. Each of the fourteen keys carries its index as a tag. Clicks and long
 * presses turn that index into a character from KEY_CHARS and pass both to the listener. collapse
 * and expand run a DialpadAnimation between 1 and 0, and onAnimationEnd hides the pad if it is
 * collapsed at that moment.
 */
package cn.talnerex.phonewo.custom_view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import cn.talnerex.phonewo.DrawableResources;
import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.ViewIds;

/**
 * Dial pad of the call tab: twelve keys, a call key (position 12), a delete key (position 13) and
 * a toggle that folds the pad away. Each key reaches the listener on a click with isLoud false and
 * on a long press with isLoud true.
 */
public class Dialpad extends LinearLayout implements View.OnClickListener, View.OnLongClickListener,
        Animation.AnimationListener {

    /**
     * The order sets each key's position: 0 to 11 follow KEY_CHARS and KEY_LETTERS, 12 is the call
     * key and 13 is the delete key.
     */
    private static final int[] KEY_IDS = { ViewIds.key_1, ViewIds.key_2, ViewIds.key_3, ViewIds.key_4,
            ViewIds.key_5, ViewIds.key_6, ViewIds.key_7, ViewIds.key_8, ViewIds.key_9, ViewIds.key_star,
            ViewIds.key_0, ViewIds.key_pound, ViewIds.key_call, ViewIds.key_del };
    /**
     * Index i holds the character of key i; e.g. position 9 gives '*' and position 10 gives '0'.
     */
    private static final String KEY_CHARS = "123456789*0#";
    /**
     * Letter line shown under each digit key, with the same index as KEY_CHARS.
     */
    private static final String[] KEY_LETTERS = { "", "ABC", "DEF", "GHI", "JKL", "MNO", "PQRS", "TUV", "WXYZ",
            "", "+", "" };
    private static final int ANIMATION_DURATION = 250;

    Drawable logoDrawable;
    Drawable popupDrawable;
    boolean crossfadeEnabled = true;
    View popupView;
    View popupHint;

    private DialpadKeyListener keyListener;
    private View callKey;
    private View deleteKey;
    /**
     * True while the pad is shown; it guards collapse and expand against repeats and tells
     * onAnimationEnd whether to hide the pad.
     */
    private boolean expanded = true;

    public Dialpad(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void init() {
        View.inflate(getContext(), LayoutIds.dialpad, this);
        for (int i = 0; i < KEY_IDS.length; i++) {
            View key = findViewById(KEY_IDS[i]);
            // The tag holds the index into KEY_IDS, which onClick and onLongClick read back as an
            // Integer.
            key.setTag(Integer.valueOf(i));
            key.setOnClickListener(this);
            key.setOnLongClickListener(this);
            // Only the twelve character keys get the key background and the number and letter
            // labels; the call and delete keys are styled below.
            if (i < KEY_CHARS.length()) {
                key.setBackgroundResource(DrawableResources.dialpad_key_bg_selector);
                ((TextView) key.findViewById(ViewIds.number)).setText(String.valueOf(KEY_CHARS.charAt(i)));
                ((TextView) key.findViewById(ViewIds.letter)).setText(KEY_LETTERS[i]);
            }
        }
        callKey = findViewById(ViewIds.key_call);
        callKey.setBackgroundResource(DrawableResources.dialpad_bg_selector_call);
        deleteKey = findViewById(ViewIds.key_del);
        ((ImageView) deleteKey).setImageResource(DrawableResources.ic_call_input_delete_selector);

        ImageView toggle = (ImageView) findViewById(ViewIds.keypad_toggle);
        toggle.setImageResource(DrawableResources.ic_keypad_rotate);
        toggle.setOnClickListener(this);
        logoDrawable = toggle.getDrawable();
        popupView = findViewById(ViewIds.keypad);
        popupView.setBackgroundResource(DrawableResources.bg_call_dial);
        popupDrawable = popupView.getBackground();
        popupHint = findViewById(ViewIds.bottom_bar);
        // Starts with the call and delete keys hidden, as for empty input.
        onInputEmpty();
    }

    public void setOnKeyListener(DialpadKeyListener listener) {
        this.keyListener = listener;
    }

    /**
     * Shows the call and delete keys.
     */
    public void onInputNotEmpty() {
        callKey.setVisibility(View.VISIBLE);
        deleteKey.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the call and delete keys while nothing is typed.
     */
    public void onInputEmpty() {
        callKey.setVisibility(View.INVISIBLE);
        deleteKey.setVisibility(View.INVISIBLE);
    }

    /**
     * Folds the pad away; it is hidden once the animation ends.
     */
    public void collapse() {
        if (expanded) {
            expanded = false;
            // The view stays visible while it folds; onAnimationEnd sets it GONE.
            startPadAnimation(1, 0);
        }
    }

    /**
     * Shows the pad again, for the call tab when it is clicked while selected.
     */
    public void expand() {
        if (!expanded) {
            expanded = true;
            // Made visible first, since a finished collapse left it GONE.
            setVisibility(View.VISIBLE);
            startPadAnimation(0, 1);
        }
    }

    private void startPadAnimation(float from, float to) {
        DialpadAnimation animation = new DialpadAnimation(this, from, to);
        animation.setDuration(ANIMATION_DURATION);
        animation.setAnimationListener(this);
        startAnimation(animation);
    }

    @Override
    public void onClick(View v) {
        // The toggle carries no tag, so it is matched by id before the tag cast.
        if (v.getId() == ViewIds.keypad_toggle) {
            collapse();
        } else {
            // The click result is ignored; onLongClick returns the same call's result, so there
            // the listener decides whether the press is consumed.
            dispatchKey((Integer) v.getTag(), false);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        return dispatchKey((Integer) v.getTag(), true);
    }

    private boolean dispatchKey(int position, boolean isLoud) {
        // Positions 12 and 13 lie past KEY_CHARS, so the call and delete keys reach the listener
        // with a space.
        char keyChar = position < KEY_CHARS.length() ? KEY_CHARS.charAt(position) : ' ';
        // With no listener set, nothing is dispatched and false is returned.
        return keyListener != null && keyListener.onKey(this, position, keyChar, isLoud);
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Checks the flag at end time rather than which animation ended, so if expand ran before a
        // fold finished, the pad stays visible.
        if (!expanded) {
            setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
