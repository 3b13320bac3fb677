package cn.talnerex.phonewo.utils;

import android.view.View;

/**
 * Receives the flipping view at the midpoint, before the second rotation starts.
 */
public interface ViewCallback {
  void onViewReady(View v);
}
