/*
 * Static device helpers that share no mutable state: screen metrics, soft-keyboard control,
 * proximity-driven screen dimming, account and locale checks, and UTF-8 text file reading and
 * writing. Helpers without a Context argument take resources and system services from the
 * PNApplication context. readTextFile and saveTextToFile return "" or false on failure instead of
 * throwing.
 */
package cn.talnerex.phonewo.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import cn.talnerex.phonewo.PNApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.List;
import java.util.Locale;

public class KeyboardUtils {

  /** Distribution channel reported to the statistics SDK. */
  private static final int CHANNEL = 0;

  public static String getProcessName(Context context) {
    ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
    // getRunningAppProcesses can return null. The method returns null both then and when no entry
    // carries this process's pid.
    if (processes != null) {
      int pid = android.os.Process.myPid();
      for (ActivityManager.RunningAppProcessInfo info : processes) {
        if (info.pid == pid) {
          return info.processName;
        }
      }
    }
    return null;
  }

  public static int getChannel() {
    return CHANNEL;
  }

  public static int getScreenWidth() {
    return PNApplication.getAppContext().getResources().getDisplayMetrics().widthPixels;
  }

  public static int getScreenHeight() {
    return PNApplication.getAppContext().getResources().getDisplayMetrics().heightPixels;
  }

  public static int dpToPx(Context context, float dp) {
    // Adding 0.5 before truncating rounds to the nearest pixel for positive values: 3 dp at
    // density 1.5 gives 4.5 + 0.5 = 5.
    return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
  }

  public static void hideKeyboard(Activity activity) {
    View view = activity.getCurrentFocus();
    // With no focused view, the decor view's window token still points at this activity's window.
    if (view == null) {
      view = activity.getWindow().getDecorView();
    }
    InputMethodManager imm =
        (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
  }

  /**
   * Focuses the view and shows the soft keyboard for it after delayMillis.
   */
  public static void showKeyboard(final Context context, final View view, long delayMillis) {
    // The focus request and the showSoftInput call both run inside the posted runnable, so both
    // wait for the delay.
    view.postDelayed(new Runnable() {
      @Override
      public void run() {
        view.requestFocus();
        InputMethodManager imm =
            (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
      }
    }, delayMillis);
  }

  /**
   * True while a view of this process is the input method's target.
   */
  public static boolean isKeyboardShown() {
    InputMethodManager imm = (InputMethodManager) PNApplication.getAppContext()
        .getSystemService(Context.INPUT_METHOD_SERVICE);
    // isActive() without arguments checks whether any view of this process is served, not one
    // particular view.
    return imm.isActive();
  }

  /**
   * The phone is at the ear: the screen goes dark.
   */
  public static void onProximityNear(Activity activity) {
    setScreenBrightness(activity, WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_OFF);
  }

  /**
   * The phone left the ear: the screen brightness follows the system again.
   */
  public static void onProximityFar(Activity activity) {
    setScreenBrightness(activity, WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE);
  }

  private static void setScreenBrightness(Activity activity, float brightness) {
    WindowManager.LayoutParams params = activity.getWindow().getAttributes();
    params.screenBrightness = brightness;
    // The changed attributes take effect only when they are set back on the window.
    activity.getWindow().setAttributes(params);
  }

  public static boolean isPhoneLoginSupported() {
    // Only the country of the default locale is compared, not the language: en_CN gives true,
    // zh_TW gives false.
    return Locale.CHINA.getCountry().equals(Locale.getDefault().getCountry());
  }

  /**
   * 2 for a phone number (11 digits or more, optionally after '+'), 1 for an account id.
   */
  public static byte getAccountType(String account) {
    // matches() needs the whole string to fit, so "+8613812345678" gives 2, while a 10-digit
    // number or any letter gives 1.
    return (byte) (account.matches("\\+?\\d{11,}") ? 2 : 1);
  }

  /**
   * Reads a UTF-8 text file, at most maxChars characters (all of it when maxChars is negative).
   * Returns "" when the file can't be read.
   */
  public static String readTextFile(String path, int maxChars) {
    StringBuilder sb = new StringBuilder();
    Reader reader = null;
    try {
      reader = new InputStreamReader(new FileInputStream(path), "UTF-8");
      char[] buffer = new char[1024];
      int read;
      // The limit is checked before each read, so up to one buffer beyond maxChars can be read.
      // With maxChars 1500, reading stops at 2048 characters, and the text is cut to 1500 below.
      // With maxChars 0 nothing is read.
      while ((maxChars < 0 || sb.length() < maxChars) && (read = reader.read(buffer)) != -1) {
        sb.append(buffer, 0, read);
      }
    } catch (Exception e) {
      e.printStackTrace();
      // The finally block still closes the reader after this return.
      return "";
    } finally {
      if (reader != null) {
        try {
          reader.close();
        } catch (Exception e) {
        }
      }
    }
    if (maxChars >= 0 && sb.length() > maxChars) {
      sb.setLength(maxChars);
    }
    return sb.toString();
  }

  public static boolean saveTextToFile(String path, String text) {
    Writer writer = null;
    try {
      // An existing file is replaced. Unlike FileUtils.copyStream, this creates no missing parent
      // folders, so a missing folder makes it return false.
      writer = new OutputStreamWriter(new FileOutputStream(new File(path)), "UTF-8");
      writer.write(text);
      return true;
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    } finally {
      if (writer != null) {
        try {
          writer.close();
        } catch (Exception e) {
        }
      }
    }
  }

}
