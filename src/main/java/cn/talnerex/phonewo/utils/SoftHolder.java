/*
 * Keeps a value softly reachable. get returns null once the GC clears it, or if the holder was
 * built with null.
 */
package cn.talnerex.phonewo.utils;

import java.lang.ref.SoftReference;

public abstract class SoftHolder<T> {

  private SoftReference<T> ref;

  public SoftHolder(T t) {
    if (t != null) {
      ref = new SoftReference<T>(t);
    }
  }

  public T get() {
    if (ref != null) {
      return ref.get();
    }
    return null;
  }


}
