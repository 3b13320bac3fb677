package cn.talnerex.phonewo.utils;

import android.util.Log;

public class Logger {

  /**
   * Writes the parts, joined, to the debug log under the tag.
   */
  public static void log(String tag, String... parts) {
    StringBuilder sb = new StringBuilder();
    for (String part : parts) {
      sb.append(part);
    }
    Log.d(tag, sb.toString());
  }

}
