/*
 * Text helpers, most of them built around pinyin. toPinyinArray gives each character its first
 * toneless uppercase reading, or the character itself. toPinyinAbbr builds on that array a
 * searchable key of pinyin text plus phone-keypad digits. The sort-key methods prefix that key.
 * Other helpers read app resources, measure display width, validate accounts, format counts and
 * place emoji image spans.
 */
package cn.talnerex.phonewo.utils;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.util.SparseIntArray;

import cn.talnerex.phonewo.PNApplication;
import cn.talnerex.phonewo.model.EmojiResources;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Locale;
import java.util.regex.Pattern;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinUtils {

  /**
   * Maps uppercase letters to phone keypad digits.
   */
  private final static SparseIntArray DIGIT_MAP;

  static {
    SparseIntArray map = new SparseIntArray(26);
    int base = 2;
    char c = 'A';
    for (int i = base; i <= base + 4; i++, c += 3) {
      map.put(c, i);
      map.put(c + 1, i);
      map.put(c + 2, i);
    }
    // pqrs
    for (int i = 0; i < 4; i++, c++) {
      map.put(c, 7);
    }
    // tuv
    for (int i = 0; i < 3; i++, c++) {
      map.put(c, 8);
    }
    // wxyz
    for (int i = 0; i < 4; i++, c++) {
      map.put(c, 9);
    }
    DIGIT_MAP = map;
  }

  private final static String toDigits(String input) {
    StringBuilder sb = new StringBuilder();
    char[] letters = input.toCharArray();
    for (char letter: letters) {
      // Characters missing from the map get SparseIntArray's default of 0, so a digit or a
      // lowercase letter becomes '0'.
      int digit = DIGIT_MAP.get(letter);
      sb.append(digit);
    }
    return sb.toString();
  }

  public static String getResString(int resId) {
    return PNApplication.getAppContext().getString(resId);
  }

  public static String getFormattedString(int format, Object...args) {
    // An id of zero or less means there is no resource. The result is then the first argument's
    // text, or an empty string when there is no argument or it is null.
    if (format <= 0) {
      if (args == null || args.length == 0) {
        return "";
      }
      if (args[0] == null) {
        return "";
      }
      return args[0].toString();
    }
    String res = PNApplication.getAppContext().getString(format, args);
    return res;
  }

  public static String getLocaleTag() {
    Locale locale = Locale.getDefault();
    String lang = locale.getLanguage();

    // Only Chinese adds the country. zh_CN gives "ZH-CN", while en_US gives just "EN".
    if (Locale.CHINESE.getLanguage().equals(lang)) {
      // for chinese, get country
      if (!isBlank(locale.getCountry())) {
        lang += "-" + locale.getCountry();
      }
    }

    return lang.toUpperCase(locale);
  }

  public static int getDisplayWidth(String text) {
    // Each character outside 0x00–0xFF counts as two columns. For example, "ab" plus one Chinese
    // character becomes "abxx", giving 4.
    return isBlank(text) ? 0 : text.replaceAll("[^\\x00-\\xff]", "xx").trim().length();
  }

  public static boolean isBlank(String str) {
    return str == null || str.trim().equals("");
  }

  public static String readStream(InputStream in) {
    StringBuffer data = new StringBuffer();
    try {
      BufferedReader br = new BufferedReader(new InputStreamReader(in));
      String line = null;
      // Lines are joined without their line breaks, read in the platform default charset. The
      // method returns null on a read error and does not close the stream.
      while ((line = br.readLine()) != null) {
        data.append(line);
      }
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
    return data.toString();
  }

  public static String toPinyinAbbr(String input) {
    String[] pinyin = toPinyinArray(input);
    StringBuffer sb = new StringBuffer();
    StringBuilder headLetters = new StringBuilder();
    StringBuilder pinyinButHead = new StringBuilder();
    char[] chars = input.toCharArray();
    int len = chars.length;
    for (int i = 0; i < len; i++) {
      char ch = chars[i];
      sb.append(pinyin[i]);
      // A converted character adds its pinyin plus itself to the text, and adds its initial and
      // full pinyin to the digit sources. An unconverted Latin letter adds only its uppercase form
      // to the full-pinyin source. Other characters add to the text only. Example: "王a" gives
      // "WANG王A 9 92642" (W→9; W,A,N,G,A→9,2,6,4,2).
      if (!(ch + "").equals(pinyin[i])) {
        sb.append(ch);
        headLetters.append(pinyin[i].charAt(0));
        pinyinButHead.append(pinyin[i]);
      } else {
        char p = pinyin[i].charAt(0);
        boolean isLower = false;
        if (p >= 'a' && p <= 'z') {
          isLower = true;
          p = (char) (p - 32);
        } else if (p >= 'A' && p <= 'Z') {
          isLower = true;
        }
        if (isLower) {
          pinyinButHead.append(p);
        }
      }
    }
    // pinyin text, then the keypad digits of the head letters and of the full pinyin
    sb.append(" ");
    sb.append(toDigits(headLetters.toString()));
    sb.append(" ");
    sb.append(toDigits(pinyinButHead.toString()));
    return sb.toString().trim().toUpperCase(Locale.getDefault());
  }

  public static String toPinyin(String text) {
    // Non-Chinese characters pass through unchanged, and the joined result is upper-cased.
    String[] pinyin = toPinyinArray(text);
    StringBuffer sb = new StringBuffer();

    for (String s : pinyin) {
      sb.append(s);
    }
    return sb.toString().trim().toUpperCase(Locale.getDefault());
  }

  /**
   * Returns one entry per character. A polyphonic character gets only its first reading, and ü is
   * written as V.
   */
  public static String[] toPinyinArray(String text) {
    char[] codes = new char[text.length()];

    for (int i = 0; i < text.length(); i++) {
      codes[i] = text.charAt(i);
    }

    HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
    format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    format.setVCharType(HanyuPinyinVCharType.WITH_V);

    String[] source = new String[codes.length];

    try {
      for (int i = 0; i < codes.length; i++) {
        String[] tmpPinyins = PinyinHelper.toHanyuPinyinStringArray(codes[i], format);

        if (tmpPinyins != null && tmpPinyins.length > 0 && tmpPinyins[0] != null) {

          source[i] = tmpPinyins[0].toString();
        } else {
          source[i] = Character.toString(codes[i]);
        }
      }

    } catch (BadHanyuPinyinOutputFormatCombination exception) {

      // If this is thrown, entries not yet reached stay null.
      exception.printStackTrace();

    }

    return source;

  }

  public static final SpannableStringBuilder toEmojiSpannable(String text, boolean showOpaque) {
    EmojiProcessor processor = EmojiProcessor.getInstance();
    text = processor.preprocess(text);
    SpannableStringBuilder result = new SpannableStringBuilder(text);
    // Index i selects both the code and its icon in buildEmojiSpan.
    for (int i = 0; i < EmojiResources.getCodes().length; i++) {
      if (text.contains(EmojiResources.getCodes()[i])) {
        int index = 0;
        while (text.indexOf(EmojiResources.getCodes()[i], index) != -1) {
          result =
              buildEmojiSpan(text.indexOf(EmojiResources.getCodes()[i], index), i, result, showOpaque);
          // Each code is treated as 3 characters long, so the search resumes 3 past the match,
          // capped at the text length.
          index = text.indexOf(EmojiResources.getCodes()[i], index) + 3;
          if (index > text.length()) {
            index = text.length();
          }
        }
      }
    }
    return processor.postprocess(result);
  }

  public static SpannableStringBuilder buildEmojiSpan(int startPos, int index,
      SpannableStringBuilder result, boolean showOpaque) {
    Drawable drawable = null;
    if (!showOpaque) {
      drawable = PNApplication.getAppContext().getResources().getDrawable(EmojiResources.getIconIds()[index]);
    } else {
      drawable = PNApplication.getAppContext().getResources().getDrawable(EmojiResources.getOpaqueIconIds()[index]);
    }

    // A drawable's bounds start empty, so the intrinsic size is set before the ImageSpan uses it.
    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    ImageSpan span = new ImageSpan(drawable);
    // With exclusive ends, text typed at either edge is not absorbed into the span.
    result.setSpan(span, startPos, startPos + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    return result;
  }

  public static boolean isValidAccount(String account) {
    // Valid accounts are 6–20 ASCII letters or digits. "abc12" fails on length, and "user_01"
    // fails on the underscore.
    return !(account == null || account.trim().equals("") || account.length() < 6
             || account.length() > 20 || !Pattern.matches("[A-Za-z0-9]+", account));
  }

  public static final String getSortKey(String name) {
    return getSortKeyWithPrefix(name, "{");
  }

  public static final String getSortKeyWithPrefix(String name, String prefix) {
    String sortKey = PinyinUtils.toPinyinAbbr(name);
    if (!isBlank(sortKey)) {
      char firstLetter = sortKey.charAt(0);
      // Keys not starting with A–Z get the prefix, for example names starting with a digit. The
      // default '{' comes after 'Z' in character order, so such names sort last.
      if (firstLetter < 'A' || firstLetter > 'Z') {
        sortKey = prefix + sortKey;
      }
    } else {
      sortKey = prefix;
    }
    return sortKey;
  }

  public static String formatCount(int count) {
    int length;
    String result;
    // Above 999 the count is shown in thousands, with the hundreds digit as a truncated decimal
    // that is dropped when it is 0. So 1234 gives "1.2k", 1999 gives "1.9k", and 12050 gives
    // "12k".
    if (count > 999) {
      String countStr = String.valueOf(count);
      StringBuilder sBuilder = new StringBuilder();
      for (int i = countStr.length() - 3; i < countStr.length(); i++) {
        sBuilder.append(countStr.charAt(i));
      }
      String suffix = sBuilder.toString();

      if (suffix.charAt(0) == '0') {
        result = countStr.substring(0, countStr.length() - 3) + "k";
      } else {
        length = countStr.length() - 3;
        result =
            countStr.substring(0, length) + "." + suffix.substring(0, 1) + "k";
      }
    } else {
      result = String.valueOf(count);
    }
    return result;
  }

}
