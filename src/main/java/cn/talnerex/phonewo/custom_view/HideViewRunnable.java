/*
 * Runnable that marks the listener's view as not showing and makes it INVISIBLE, so it still keeps
 * its layout space.
 */
package cn.talnerex.phonewo.custom_view;

import android.view.View;

class HideViewRunnable implements Runnable{

    final HideAnimationListener host;
    HideViewRunnable(HideAnimationListener host){
        this.host = host;
    }
    @Override
    public void run() {
        host.view.showing = false;
        host.view.setVisibility(View.INVISIBLE);
    }
    
}
