/*
 * The two animation modes; TouchCloseZoomTask acts on ZOOM and does nothing for TRANSLATION.
 */
package cn.talnerex.phonewo.custom_view;

enum  AnimationType{
    TRANSLATION, ZOOM
}
