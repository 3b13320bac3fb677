/*
 * Generic pool that hands out objects made by a subclass's create and takes them back for reuse.
 * Items move between an active list and an idle list under one lock. acquire prefers a valid idle
 * item, release moves valid active items to idle and destroys invalid ones, and releaseIdle
 * destroys and drops every idle item. Until setEnabled(true) creates the lists, acquire returns
 * null and release does nothing.
 */
package cn.talnerex.phonewo.service;

import java.util.Iterator;
import java.util.Vector;

public abstract class ObjectPool<T> {

    private final String poolName;
    protected boolean reusable;
    private final Object lock;
    private boolean enabled;

    private Vector<T> activeItems, idleItems;

    public ObjectPool() {
        this.lock = new Object();
        this.poolName = "ObjectPool";
        this.enabled = false;
        this.reusable = true;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        // The lists are created only on the first enable; disabling later keeps them and their
        // items.
        if (enabled && this.activeItems == null) {
            this.activeItems = new Vector<T>();
            this.idleItems = new Vector<T>();
        }
    }

    public T acquire() {
        T obj = null;
        if (this.enabled) {
            synchronized (this.lock) {
                if (this.idleItems.size() > 0) {
                    // Reuse the first valid idle item, destroying invalid ones on the way
                    Iterator<T> iterator = this.idleItems.iterator();
                    while (iterator.hasNext()) {
                        obj = iterator.next();
                        if (validate(obj)) {
                            iterator.remove();
                            this.activeItems.add(obj);
                            break;
                        } else {
                            iterator.remove();
                            destroy(obj);
                            obj = null;
                        }
                    }
                }

                if (obj == null) {
                    // Past getMaxSize a new object is still created but not tracked, so release
                    // ignores it and the pool never destroys it. For example, with max 2 and 2
                    // active, a third acquire returns an untracked object.
                    if (this.activeItems.size() < getMaxSize()) {
                        obj = create();
                        this.activeItems.add(obj);
                    } else {
                        obj = create();
                    }
                }
            }
        }
        return obj;
    }

    protected abstract T create();

    public abstract boolean validate(T paramT);

    protected abstract int getMaxSize();

    public void release(T obj) {
        if (this.enabled) {
            synchronized (this.lock) {
                // Objects not in activeItems, such as untracked overflow objects, are left alone.
                if (this.activeItems.contains(obj)) {
                    this.activeItems.remove(obj);
                    if (validate(obj)) {
                        this.idleItems.add(obj);
                    } else {
                        destroy(obj);
                    }
                }
            }
        }
    }

    /**
     * Runs validate on each idle item, then destroys and drops them all. The lists exist only after
     * setEnabled(true), so calling this earlier throws NullPointerException.
     */
    public void releaseIdle() {
        synchronized (this.lock) {
            if (!this.idleItems.isEmpty()) {
                for (T obj : this.idleItems) {
                    validate(obj);
                    destroy(obj);
                }
                this.idleItems.clear();
            }
        }
    }

    public abstract void destroy(T paramT);
}
