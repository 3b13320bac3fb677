package cn.talnerex.phonewo.utils;

import android.content.Context;
import android.text.format.DateFormat;

import cn.talnerex.phonewo.PNApplication;
import cn.talnerex.phonewo.StringRes;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.service.ServiceClient;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

  private static final long MINUTE = 60 * 1000L;
  private static final long HOUR = 60 * MINUTE;
  private static final long DAY = 24 * HOUR;

  /**
   * Stored times come in seconds (messages, posts, server stamps) or milliseconds (call logs).
   * A value below 10^11 is taken as seconds, so the result is always milliseconds.
   */
  public static long toMillis(long time) {
    return time < 100000000000L ? time * 1000L : time;
  }

  /**
   * A number that is equal for two times of the same local day, e.g. 2014045 for 14 Feb 2014.
   */
  public static int dayOf(long millis) {
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(millis);
    return calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR);
  }

  /**
   * The gap between two stored times, in milliseconds.
   */
  public static long getIntervalMillis(long time1, long time2) {
    return Math.abs(toMillis(time1) - toMillis(time2));
  }

  /**
   * Milliseconds from the stored time to the current server time.
   */
  public static long getTimeSince(long time) {
    return ServiceClient.getInstance().getServerTime() - toMillis(time);
  }

  /**
   * A call duration in milliseconds as "mm : ss", e.g. 125000 gives "02 : 05".
   */
  public static String formatDuration(long durationMillis) {
    long seconds = durationMillis / 1000L;
    return String.format(Locale.getDefault(), "%02d : %02d", seconds / 60, seconds % 60);
  }

  /**
   * A remaining time in seconds as days and hours, or "less than an hour".
   */
  public static String formatDuration(Context context, int seconds) {
    long millis = seconds * 1000L;
    int day = (int) (millis / DAY);
    int hour = (int) (millis % DAY / HOUR);
    if (day > 0) {
      return hour > 0 ? context.getString(StringRes2.tian_xiao_shi, day, hour)
          : context.getString(StringRes2.tian, day);
    }
    return hour > 0 ? context.getString(StringRes2.xiao_shi, hour)
        : context.getString(StringRes2.yi_xiao_shi_nei);
  }

  public static String formatDate(long time) {
    return format("yyyy-MM-dd", toMillis(time));
  }

  /**
   * A date header: the first namedDays days back from today (at most today, yesterday and the day
   * before) by name, older days as "yyyy-MM-dd weekday".
   */
  public static String formatDate(long time, int namedDays) {
    long millis = toMillis(time);
    String name = getDayName(millis, namedDays);
    if (name != null) {
      return name;
    }
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(millis);
    String[] weeks = getStringArray(StringRes.weeks);
    return format("yyyy-MM-dd", millis) + " " + weeks[calendar.get(Calendar.DAY_OF_WEEK) - 1];
  }

  /**
   * A message time: "HH:mm" today, "MM-dd HH:mm" this year, else "yyyy-MM-dd HH:mm".
   */
  public static String formatTime(long time) {
    long millis = toMillis(time);
    if (dayOf(millis) == dayOf(System.currentTimeMillis())) {
      return format("HH:mm", millis);
    }
    if (isThisYear(millis)) {
      return format("MM-dd HH:mm", millis);
    }
    return format("yyyy-MM-dd HH:mm", millis);
  }

  /**
   * A list-row time: "HH:mm" today, then the day name for the first namedDays days back (at most
   * yesterday and the day before), then "MM-dd" this year, else "yyyy-MM-dd".
   */
  public static String formatTime(long time, int namedDays) {
    long millis = toMillis(time);
    if (dayOf(millis) == dayOf(System.currentTimeMillis())) {
      return format("HH:mm", millis);
    }
    String name = getDayName(millis, namedDays);
    if (name != null) {
      return name;
    }
    return format(isThisYear(millis) ? "MM-dd" : "yyyy-MM-dd", millis);
  }

  /**
   * The time of day, in the device's 12/24-hour setting.
   */
  public static String formatTime(Context context, long time) {
    return DateFormat.getTimeFormat(context).format(new Date(toMillis(time)));
  }

  /**
   * Date and time of day, in the device's date and 12/24-hour settings.
   */
  public static String formatDateTime(Context context, long time) {
    Date date = new Date(toMillis(time));
    return DateFormat.getDateFormat(context).format(date) + " "
        + DateFormat.getTimeFormat(context).format(date);
  }

  /**
   * How long ago a user logged in: minutes (at least 1), hours, or days.
   */
  public static String formatLoginTime(Context context, long loginTime) {
    long since = getTimeSince(loginTime);
    if (since >= DAY) {
      return context.getString(StringRes2.tian_qian, (int) (since / DAY));
    }
    if (since >= HOUR) {
      return context.getString(StringRes2.xiao_shi_qian, (int) (since / HOUR));
    }
    return context.getString(StringRes2.fen_zhong_qian, Math.max(1, (int) (since / MINUTE)));
  }

  /**
   * Year, month and day of a date written "yyyy-MM-dd" or "yyyyMMdd", e.g. "1990-01-05" gives
   * {1990, 1, 5}. Text with fewer than 8 digits gives {0, 0, 0}.
   */
  public static int[] parseDate(String text) {
    int[] ymd = new int[3];
    String digits = text == null ? "" : text.replaceAll("\\D", "");
    if (digits.length() >= 8) {
      ymd[0] = Integer.parseInt(digits.substring(0, 4));
      ymd[1] = Integer.parseInt(digits.substring(4, 6));
      ymd[2] = Integer.parseInt(digits.substring(6, 8));
    }
    return ymd;
  }

  /**
   * Full years from a birthday written as yyyymmdd (19900105) to today.
   */
  public static int getAge(int birthday) {
    Calendar now = Calendar.getInstance();
    int year = birthday / 10000;
    int monthDay = birthday % 10000;
    int age = now.get(Calendar.YEAR) - year;
    if ((now.get(Calendar.MONTH) + 1) * 100 + now.get(Calendar.DAY_OF_MONTH) < monthDay) {
      age--;
    }
    return age;
  }

  /**
   * The star sign of a birthday written as yyyymmdd, from the constellation array (Capricorn
   * first).
   */
  public static String getConstellation(int birthday) {
    // first day of the sign that starts in each month, January to December
    final int[] edges = {20, 19, 21, 20, 21, 21, 23, 23, 23, 23, 22, 22};
    int month = birthday / 100 % 100;
    int day = birthday % 100;
    if (month < 1 || month > 12) {
      return "";
    }
    int index = day < edges[month - 1] ? month - 1 : month;
    return getStringArray(StringRes.constellation)[index % 12];
  }

  private static String getDayName(long millis, int namedDays) {
    String[] days = getStringArray(StringRes.days);
    Calendar today = Calendar.getInstance();
    for (int i = 0; i < namedDays && i < days.length; i++) {
      if (dayOf(today.getTimeInMillis()) == dayOf(millis)) {
        return days[i];
      }
      today.add(Calendar.DAY_OF_YEAR, -1);
    }
    return null;
  }

  private static boolean isThisYear(long millis) {
    return dayOf(millis) / 1000 == dayOf(System.currentTimeMillis()) / 1000;
  }

  private static String format(String pattern, long millis) {
    return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
  }

  private static String[] getStringArray(int resId) {
    return PNApplication.getAppContext().getResources().getStringArray(resId);
  }

}
