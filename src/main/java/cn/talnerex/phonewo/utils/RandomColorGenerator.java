package cn.talnerex.phonewo.utils;

import android.graphics.Color;

import java.util.Random;

/**
 * Light, opaque placeholder colours for pictures that are still loading.
 */
public class RandomColorGenerator {

  private final Random random = new Random();

  public int nextColor() {
    return Color.HSVToColor(new float[] {random.nextInt(360), 0.25f, 0.9f});
  }

}
