package cn.talnerex.phonewo.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The unread-count badge of a launcher activity. The platform has no launcher-badge API, so the
 * count is recorded in the "badge" preferences under the activity's class name.
 */
public class BadgeUtils {

  public static void resetBadge(Context context, Class<?> activity) {
    getPreferences(context).edit().remove(activity.getName()).commit();
  }

  /**
   * Records the count text for the activity. With show false, or with hideWhenZero and a count of
   * "0", the badge is cleared instead.
   */
  public static void updateBadge(Context context, Class<?> activity, boolean show, String count,
      boolean hideWhenZero) {
    if (show && !(hideWhenZero && "0".equals(count))) {
      getPreferences(context).edit().putString(activity.getName(), count).commit();
    } else {
      resetBadge(context, activity);
    }
  }

  private static SharedPreferences getPreferences(Context context) {
    return context.getSharedPreferences("badge", Context.MODE_PRIVATE);
  }

}
