/*
 * Key callback from a Dialpad, given the key position, its character and a loudness flag.
 */
package cn.talnerex.phonewo.custom_view;

public interface DialpadKeyListener {
    boolean onKey(Dialpad dialpad, int position, char keyCode, boolean isLoud);
}
