/*
 * Locked drag axis; TouchCloseGestureListener moves from NONE to X or Y once a drag passes 50 px.
 */
package cn.talnerex.phonewo.custom_view;

enum  ScrollDirection {
    NONE, X, Y
};
