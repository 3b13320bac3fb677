package cn.talnerex.phonewo.activity.group.space;

import android.view.View;

import cn.talnerex.phonewo.utils.ViewAnimUtils;

class SpaceVisibilityRunnable implements Runnable {
    
    final LoadSpaceConfigRunnable outer;
    final boolean visible;
    
    SpaceVisibilityRunnable(LoadSpaceConfigRunnable outer, boolean visible) {
        this.outer = outer;
        this.visible = visible;
    }
    
    @Override
    public void run() {
        // If the header does not exist, nothing changes. true shows the header's dot and false
        // removes it from layout.
        if(outer.activity.header != null) {
            if(visible) {
                ViewAnimUtils.setVisibilityChanged(outer.activity.header.divider, View.VISIBLE);
            } else {
                ViewAnimUtils.setVisibilityChanged(outer.activity.header.divider, View.GONE);
            }
        }
    }
}
