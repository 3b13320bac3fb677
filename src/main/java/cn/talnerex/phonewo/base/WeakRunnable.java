package cn.talnerex.phonewo.base;

import java.lang.ref.WeakReference;

/**
 * A task that holds its target weakly, so a queued task does not keep a closed screen alive.
 * get() returns null once the target is gone (or when none was given).
 */
public abstract class WeakRunnable<T> implements Runnable {

    private final WeakReference<T> reference;

    public WeakRunnable() {
        this(null);
    }

    public WeakRunnable(T target) {
        reference = new WeakReference<T>(target);
    }

    public T get() {
        return reference.get();
    }
}
