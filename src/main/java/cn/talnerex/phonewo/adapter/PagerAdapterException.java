/*
 * Raised when a RecyclingPagerAdapter subclass skips super.onDestroyView; it keeps a reference to
 * the adapter that failed.
 */
package cn.talnerex.phonewo.adapter;

import android.util.AndroidRuntimeException;

final class PagerAdapterException extends AndroidRuntimeException {
    final RecyclingPagerAdapter outer;
    public PagerAdapterException(RecyclingPagerAdapter recyclingPagerAdapter, String detailMessage) {
        super(detailMessage);
        this.outer = recyclingPagerAdapter;
    }
}
