package cn.talnerex.phonewo.utils;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

import cn.talnerex.phonewo.DrawableResources;
import cn.talnerex.phonewo.PNApplication;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * Draws Unicode emoji with the app's own pictures: the drawables named emoji_ plus the emoji's
 * code points in hex, e.g. emoji_1f604, or emoji_0023_20e3 for the "#" keycap.
 */
public class EmojiProcessor {

  private static EmojiProcessor instance;

  /** Emoji text to drawable id. */
  private final Map<String, Integer> drawables = new HashMap<String, Integer>();
  private int maxLength;

  public static synchronized EmojiProcessor getInstance() {
    if (instance == null) {
      instance = new EmojiProcessor();
    }
    return instance;
  }

  private EmojiProcessor() {
    for (Field field : DrawableResources.class.getFields()) {
      String name = field.getName();
      if (!name.startsWith("emoji_")) {
        continue;
      }
      StringBuilder emoji = new StringBuilder();
      try {
        for (String hex : name.substring("emoji_".length()).split("_")) {
          emoji.appendCodePoint(Integer.parseInt(hex, 16));
        }
        drawables.put(emoji.toString(), field.getInt(null));
        maxLength = Math.max(maxLength, emoji.length());
      } catch (Exception e) {
        // not a code point name
      }
    }
  }

  /**
   * Drops variation selector 16 (U+FE0F), which keyboards put after many emoji and the drawable
   * names leave out.
   */
  public String preprocess(String text) {
    return text.replace("\uFE0F", "");
  }

  /**
   * Puts an ImageSpan over each emoji that has a drawable, trying the longest match first.
   */
  public SpannableStringBuilder postprocess(SpannableStringBuilder text) {
    Resources resources = PNApplication.getAppContext().getResources();
    int i = 0;
    while (i < text.length()) {
      int matched = 0;
      for (int len = Math.min(maxLength, text.length() - i); len > 0 && matched == 0; len--) {
        Integer id = drawables.get(text.subSequence(i, i + len).toString());
        if (id != null) {
          Drawable drawable = resources.getDrawable(id);
          drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
          text.setSpan(new ImageSpan(drawable), i, i + len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
          matched = len;
        }
      }
      i += matched > 0 ? matched : 1;
    }
    return text;
  }

}
