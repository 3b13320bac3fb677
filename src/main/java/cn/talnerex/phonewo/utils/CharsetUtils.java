package cn.talnerex.phonewo.utils;

import android.util.Base64;

public class CharsetUtils {

  /**
   * The bytes of Base64 text.
   */
  public static byte[] decode(String text) {
    return Base64.decode(text, Base64.DEFAULT);
  }

}
