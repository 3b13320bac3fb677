/*
 * Holds an object weakly, so holding it never keeps it alive; get gives null once it is collected
 * or if none was given.
 */
package cn.talnerex.phonewo.utils;

import java.lang.ref.WeakReference;

public abstract class WeakReferenceHolder<T> {

  private WeakReference<T> ref;

  public WeakReferenceHolder() {
  }

  public WeakReferenceHolder(T t) {
    if (t != null) {
      ref = new WeakReference<T>(t);
    }
  }

  public T get() {
    if (ref != null) {
      return ref.get();
    }
    return null;
  }
}
