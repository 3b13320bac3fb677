package cn.talnerex.phonewo.utils;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.talnerex.phonewo.custom_view.GuideShade;
import cn.talnerex.phonewo.service.SharedStorageManager;

public class GuideUtils {

  /**
   * Shows the guide layout over the activity once per user: the key is set in user storage as
   * the guide opens. When the layout is a GuideShade, the view with targetIds[i] is placed over
   * anchors[i] (both may be null for a guide without targets). A tap anywhere closes the guide.
   */
  public static void showGuide(Activity activity, String key, int layoutId, int[] targetIds,
      View[] anchors) {
    if (SharedStorageManager.getInstance().getUserStorage().getBoolean(key, false)) {
      return;
    }
    SharedStorageManager.getInstance().getUserStorage().put(key, Boolean.valueOf(true));

    final ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
    final View guide = LayoutInflater.from(activity).inflate(layoutId, content, false);
    guide.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        content.removeView(guide);
      }
    });
    content.addView(guide, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT));
    if (guide instanceof GuideShade && targetIds != null && anchors != null) {
      ((GuideShade) guide).setGuideTargets(targetIds, anchors);
    }
  }

}
