// Stand-in for a small helper library the app uses (com.tinkling.support; vendor unknown): keeps
// views that left the screen so they can be used again.
package com.tinkling.support.utils;

import android.view.View;

import java.util.ArrayList;

public class ViewRecycleBin {

    private final ArrayList<View> scrapViews = new ArrayList<View>();

    /** Takes one kept view out of the bin, or null when it is empty. */
    public View getScrapView() {
        int size = scrapViews.size();
        return size == 0 ? null : scrapViews.remove(size - 1);
    }

    public void addScrapView(View view) {
        scrapViews.add(view);
    }

    public void clear() {
        scrapViews.clear();
    }
}
