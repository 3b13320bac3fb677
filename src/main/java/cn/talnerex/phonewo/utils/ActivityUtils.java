/*
 * Window and dialog helpers for an activity. The fullscreen pair sets or clears the same two
 * window flags. The list dialog is built, shown and returned ready to use.
 */
package cn.talnerex.phonewo.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.WindowManager;

public final class ActivityUtils {

  public static void setFullScreen(Activity activity) {
    final WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
    attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
    activity.getWindow().setAttributes(attrs);
    activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
  }

  public static void clearFullScreen(Activity activity) {
    final WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
    // Masks out only the fullscreen bit, so the window's other flags stay as they were.
    attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
    activity.getWindow().setAttributes(attrs);
    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
  }


  public static Dialog showListDialog(Context context, String title,
      String[] items, DialogInterface.OnClickListener itemCb) {
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    builder.setTitle(title);

    builder.setItems(items, itemCb);
    builder.setCancelable(true);
    AlertDialog dialog = builder.create();
    // Together with setCancelable, this lets both the back key and an outside touch dismiss the
    // dialog.
    dialog.setCanceledOnTouchOutside(true);
    dialog.show();
    // The dialog is already showing, so the caller only keeps it to dismiss it later.
    return dialog;
  }
}
