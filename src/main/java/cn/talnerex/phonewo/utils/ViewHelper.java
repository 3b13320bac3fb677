/*
 * Helpers for screens: badge text and drawable levels, avatar loading, an encoded phone id and the
 * logged-in user's gender.
 */
package cn.talnerex.phonewo.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.TextView;

import cn.talnerex.phonewo.common.Typed.EAttachType;
import cn.talnerex.phonewo.model.HoneyPosted;
import cn.talnerex.phonewo.service.AlbumService;
import cn.talnerex.phonewo.service.LoginUserManager;
import cn.talnerex.phonewo.service.UserDetailManager;

import com.nostra13.universalimageloader.core.ImageLoader;

public class ViewHelper {

  public static void setLevelBadge(TextView badge, int badgeNum, int pixelWidth) {
    int num = pixelWidth;
    // The text shows pixelWidth, or 0 when it is above 100. The level is badgeNum when that is 0
    // or 1, and 1 otherwise, so (5, 120) shows "0" at level 1. The badge needs both a background
    // and a right compound drawable.
    if (num > 100) {
      num = 0;
    }
    badge.setText(String.valueOf(num));
    int level = 1;
    if (badgeNum == 0 || badgeNum == 1) {
      level = badgeNum;
    }
    badge.getBackground().setLevel(level);
    badge.getCompoundDrawables()[2].setLevel(level);
  }

  public static void showAvatar(ImageView imageView, HoneyPosted hp) {
    imageView.setBackgroundColor(hp.getColor());
    ImageLoader imageLoader = ImageLoader.getInstance();
    String imgUrl = AlbumService.buildPostedUrl(hp, EAttachType.IMAGE_THUMB);
    Bitmap cachedBitmap = imageLoader.getMemoryCache().get(imgUrl);
    if (cachedBitmap != null) {
      // Both branches cancel any pending load for this view first, so an older request can't
      // overwrite the image set here.
      imageLoader.cancelDisplayTask(imageView);
      imageView.setImageBitmap(cachedBitmap);
    } else {
      imageLoader.cancelDisplayTask(imageView);
      imageLoader.displayImage(imgUrl, imageView);
    }
  }

  public static String getEncodedPhoneId() {
    String id = "";
    try {
      // Returns an empty string when encoding throws.
      id = TimeUtils2.encode(TimeUtils2.getRawId());
    } catch (Exception e) {
    }
    return id;
  }

  public static int getUserGender() {
    // Needs a logged-in user whose detail is already known, since none of the chained results is
    // checked.
    return UserDetailManager.getInstance()
        .getUserDetail(LoginUserManager.getInstance().getCurrentUser().getUserId()).getGender();
  }

}
