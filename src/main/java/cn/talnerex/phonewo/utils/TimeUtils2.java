package cn.talnerex.phonewo.utils;

import android.location.Location;
import android.provider.Settings;
import android.util.Base64;

import cn.talnerex.phonewo.PNApplication;
import cn.talnerex.phonewo.service.ServiceClient;
import cn.talnerex.phonewo.service.push.LocationTracker;

import com.amap.api.location.AMapLocation;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils2 {

  /**
   * The current server time in milliseconds.
   */
  public static long now() {
    return ServiceClient.getInstance().getServerTime();
  }

  /**
   * A time in milliseconds as the request time stamp "yyyy-MM-dd HH:mm:ss".
   */
  public static String format(long millis) {
    return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(millis));
  }

  /**
   * The last known device location (a new fix is requested when it is missing or old), or null.
   */
  public static AMapLocation getLocation() {
    return LocationTracker.getInstance().getLocation(true);
  }

  /**
   * A location as "latitude,longitude", the form parseLocation reads; "" without a location.
   */
  public static String formatLocation(AMapLocation location) {
    if (location == null) {
      return "";
    }
    return location.getLatitude() + "," + location.getLongitude();
  }

  /**
   * Reads "latitude,longitude"; null when the text is blank or not in that form.
   */
  public static Location parseLocation(String text) {
    if (PinyinUtils.isBlank(text)) {
      return null;
    }
    String[] parts = text.split(",");
    if (parts.length != 2) {
      return null;
    }
    try {
      Location location = new Location("");
      location.setLatitude(Double.parseDouble(parts[0].trim()));
      location.setLongitude(Double.parseDouble(parts[1].trim()));
      return location;
    } catch (NumberFormatException e) {
      return null;
    }
  }

  /**
   * The device's id (Settings.Secure.ANDROID_ID).
   */
  public static String getRawId() {
    return Settings.Secure.getString(PNApplication.getAppContext().getContentResolver(),
        Settings.Secure.ANDROID_ID);
  }

  public static String encode(String text) throws Exception {
    return Base64.encodeToString(text.getBytes("UTF-8"), Base64.NO_WRAP);
  }

}
