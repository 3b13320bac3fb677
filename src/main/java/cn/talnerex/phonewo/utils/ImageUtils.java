package cn.talnerex.phonewo.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import cn.talnerex.phonewo.common.Typed.EImageType;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;

public class ImageUtils {

  /**
   * A copy of the bitmap with everything outside the circle of the given radius around its
   * centre left transparent.
   */
  public static Bitmap circleCrop(Bitmap bitmap, float radius) {
    Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(output);
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
    canvas.drawCircle(bitmap.getWidth() / 2f, bitmap.getHeight() / 2f, radius, paint);
    return output;
  }

  public static Bitmap decodeBitmap(String path) {
    return BitmapFactory.decodeFile(path);
  }

  /**
   * Decodes with the largest power-of-two subsampling that keeps both sides at least width and
   * height.
   */
  public static Bitmap decodeBitmap(String path, int width, int height, Bitmap.Config config) {
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(path, options);
    int sampleSize = 1;
    while (options.outWidth / (sampleSize * 2) >= width
        && options.outHeight / (sampleSize * 2) >= height) {
      sampleSize *= 2;
    }
    options.inJustDecodeBounds = false;
    options.inSampleSize = sampleSize;
    options.inPreferredConfig = config;
    return BitmapFactory.decodeFile(path, options);
  }

  /**
   * Decodes with power-of-two subsampling until the picture has at most maxPixels pixels, in
   * ARGB_8888 when fullColor is set, else RGB_565.
   */
  public static Bitmap decodeBitmap(String path, int maxPixels, boolean fullColor) {
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(path, options);
    options.inJustDecodeBounds = false;
    options.inSampleSize = sampleSizeFor(options.outWidth, options.outHeight, maxPixels);
    options.inPreferredConfig = fullColor ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
    return BitmapFactory.decodeFile(path, options);
  }

  public static Bitmap decodeBitmap(Context context, int resId, Bitmap.Config config) {
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inPreferredConfig = config;
    return BitmapFactory.decodeResource(context.getResources(), resId, options);
  }

  /**
   * Writes src to dst in the given format, scaled down (keeping its proportions) to fit within
   * maxWidth x maxHeight. dst may be src.
   */
  public static boolean compressImage(EImageType type, String dst, String src, int maxWidth, int maxHeight) {
    Bitmap bitmap = decodeBitmap(src, maxWidth, maxHeight, Bitmap.Config.ARGB_8888);
    if (bitmap == null) {
      return false;
    }
    float scale = Math.min(1f, Math.min((float) maxWidth / bitmap.getWidth(),
        (float) maxHeight / bitmap.getHeight()));
    Bitmap scaled = scale < 1f ? Bitmap.createScaledBitmap(bitmap,
        Math.max(1, Math.round(bitmap.getWidth() * scale)),
        Math.max(1, Math.round(bitmap.getHeight() * scale)), true) : bitmap;
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    scaled.compress(toFormat(type), 90, out);
    return writeFile(dst, out.toByteArray());
  }

  /**
   * Writes src to dst in the given format as a file of at most maxBytes bytes: the quality goes
   * down first, then the picture is scaled down. dst may be src. The source is decoded at no more
   * than maxBytes pixels to begin with.
   */
  public static boolean compressImage(EImageType type, String dst, String src, int maxBytes) {
    Bitmap bitmap = decodeBitmap(src, maxBytes, true);
    if (bitmap == null) {
      return false;
    }
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    while (true) {
      for (int quality = 90; quality >= 30; quality -= 20) {
        out.reset();
        bitmap.compress(toFormat(type), quality, out);
        if (out.size() <= maxBytes) {
          return writeFile(dst, out.toByteArray());
        }
      }
      if (bitmap.getWidth() < 2 || bitmap.getHeight() < 2) {
        return writeFile(dst, out.toByteArray());
      }
      bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * 3 / 4,
          bitmap.getHeight() * 3 / 4, true);
    }
  }

  private static int sampleSizeFor(int width, int height, int maxPixels) {
    int sampleSize = 1;
    while ((long) (width / sampleSize) * (height / sampleSize) > maxPixels) {
      sampleSize *= 2;
    }
    return sampleSize;
  }

  private static Bitmap.CompressFormat toFormat(EImageType type) {
    return type == EImageType.PNG ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
  }

  private static boolean writeFile(String path, byte[] data) {
    FileOutputStream out = null;
    try {
      out = new FileOutputStream(path);
      out.write(data);
      return true;
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    } finally {
      if (out != null) {
        try {
          out.close();
        } catch (Exception e) {
        }
      }
    }
  }

}
