package cn.talnerex.phonewo.activity.other;

import android.view.View;

import cn.talnerex.phonewo.DrawableResources;
import cn.talnerex.phonewo.utils.ViewAnimUtils;

/**
 * Switches one settings item between a locked look and an unlocked look. Locking shows the lock
 * icon and hides and detaches the content, more, toggle and action controls. Unlocking hands the
 * views to the ItemBinder or, if none is set, shows an ok icon. The flag makes each method act
 * only on alternate calls.
 */
final class LockController{
    private final ItemViews views;
    private boolean locked = true;
    private ItemBinder binder;

    LockController(ItemViews views){
        this.views = views;
        // The flag starts true, so this call always runs the hiding branch and leaves the flag
        // false.
        lock();
    }

    public void setBinder(ItemBinder binder){
        this.binder = binder;
    }

    public boolean isLocked() {
        return locked;
    }

    public ItemViews getViews() {
        return views;
    }

    public void lock(){
        // Acts only when the flag is true and then clears it; a repeated call does nothing.
        if(locked){
            locked = false;
            views.stateIcon.setImageResource(DrawableResources.ic_lock_w);
            ViewAnimUtils.setVisibilityChanged(views.stateIcon, View.VISIBLE);
            views.contentText.setText("");
            ViewAnimUtils.setVisibilityChanged(views.contentText, View.GONE);
            // Listeners are detached as well as hidden, so hidden controls cannot fire old
            // callbacks.
            views.moreButton.setOnClickListener(null);
            ViewAnimUtils.setVisibilityChanged(views.moreButton, View.GONE);
            views.toggleButton.setOnCheckedChangeListener(null);
            ViewAnimUtils.setVisibilityChanged(views.toggleButton, View.GONE);
            views.actionButton.setOnClickListener(null);
            ViewAnimUtils.setVisibilityChanged(views.actionButton, View.GONE);
        }
    }

    public void unlock(){
        // Acts only when the flag is false and then sets it, so lock and unlock alternate.
        if(!locked){
            locked = true;
            if(binder != null){
                binder.bind(this, views);
            }else{
                views.stateIcon.setImageResource(DrawableResources.ic_ok);
                ViewAnimUtils.setVisibilityChanged(views.stateIcon, View.VISIBLE);
            }
        }
    }

}
