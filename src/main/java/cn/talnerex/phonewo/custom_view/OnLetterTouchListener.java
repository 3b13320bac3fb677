package cn.talnerex.phonewo.custom_view;

/**
 * Touches on a QuickLocateListView: the start of a touch, each new letter under the finger, and
 * the end of the touch.
 */
public interface OnLetterTouchListener {
    void onTouchStart();

    void onTouchingLetterChanged(String letter);

    void onTouchEnd();
}
