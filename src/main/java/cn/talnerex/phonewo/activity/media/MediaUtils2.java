package cn.talnerex.phonewo.activity.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.view.MotionEvent;

import cn.talnerex.phonewo.service.SdCardManager;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Storage, bitmap and geometry helpers of the picker, the camera and the cropper.
 */
public final class MediaUtils2 {

    /** Folder for an output whose own folder does not exist. */
    public static String defaultDir = SdCardManager.tempDir.substring(0, SdCardManager.tempDir.length() - 1);
    /** Folder of the camera's picture, ending with a separator. */
    public static String imageDir = SdCardManager.tempDir;

    private static float density = 1f;

    private MediaUtils2() {
    }

    /**
     * Takes the screen density for dpToPx and makes sure the folders exist.
     */
    public static void init(Context context) {
        density = context.getResources().getDisplayMetrics().density;
        if (isSdCardMounted()) {
            new File(imageDir).mkdirs();
        }
    }

    public static boolean isSdCardMounted() {
        return SdCardManager.isMounted();
    }

    public static int dpToPx(int dp) {
        return Math.round(dp * density);
    }

    /**
     * Decodes with the smallest power-of-two sample size that keeps the longer side within
     * maxSide and the pixel count within maxPixels. Returns null when the file can't be decoded.
     */
    public static Bitmap decodeBitmap(String path, Bitmap.Config config, int maxSide, int maxPixels) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            if (options.outWidth <= 0 || options.outHeight <= 0) {
                return null;
            }
            int sample = 1;
            while (Math.max(options.outWidth, options.outHeight) / sample > maxSide
                    || (long) (options.outWidth / sample) * (options.outHeight / sample) > maxPixels) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            options.inPreferredConfig = config;
            return BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The clockwise rotation in degrees that the file's EXIF orientation asks for, 0 when none.
     */
    public static int readRotation(String path) {
        try {
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Writes the bitmap as a JPEG; false when it could not be written.
     */
    public static boolean saveBitmap(Bitmap bitmap, String path, int quality) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(path);
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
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

    /**
     * Turns the JPEG file clockwise by degrees and writes it back in place.
     */
    public static void rotateImage(String path, int degrees) throws Exception {
        if (degrees % 360 == 0) {
            return;
        }
        Bitmap source = BitmapFactory.decodeFile(path);
        if (source == null) {
            throw new Exception("Can't decode " + path);
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap rotated = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        if (rotated != source) {
            source.recycle();
        }
        boolean saved = saveBitmap(rotated, path, 90);
        rotated.recycle();
        if (!saved) {
            throw new Exception("Can't write " + path);
        }
    }

    /**
     * The clockwise turn a back-camera picture needs for the way the device is held, from the
     * accelerometer's x and y: upright gives 90, upside down 270, on its left side 0 and on its
     * right side 180.
     */
    public static int computeOrientation(float x, float y) {
        if (Math.abs(y) >= Math.abs(x)) {
            return y >= 0 ? 90 : 270;
        }
        return x >= 0 ? 0 : 180;
    }

    /** -1 left of bounds, 1 right of bounds, 0 within. */
    public static int horizontalSide(Rect bounds, int x) {
        return x < bounds.left ? -1 : (x > bounds.right ? 1 : 0);
    }

    /** -1 above bounds, 1 below bounds, 0 within. */
    public static int verticalSide(Rect bounds, int y) {
        return y < bounds.top ? -1 : (y > bounds.bottom ? 1 : 0);
    }

    /** The scale of the matrix along x, whatever its rotation. */
    public static float getScaleX(Matrix matrix) {
        float[] v = new float[9];
        matrix.getValues(v);
        return (float) Math.sqrt(v[Matrix.MSCALE_X] * v[Matrix.MSCALE_X] + v[Matrix.MSKEW_Y] * v[Matrix.MSKEW_Y]);
    }

    /** The scale of the matrix along y, whatever its rotation. */
    public static float getScaleY(Matrix matrix) {
        float[] v = new float[9];
        matrix.getValues(v);
        return (float) Math.sqrt(v[Matrix.MSKEW_X] * v[Matrix.MSKEW_X] + v[Matrix.MSCALE_Y] * v[Matrix.MSCALE_Y]);
    }

    /** The clockwise rotation of the matrix in whole degrees, 0 to 359. */
    public static int getRotationDegrees(Matrix matrix) {
        float[] v = new float[9];
        matrix.getValues(v);
        int degrees = (int) Math.round(Math.toDegrees(Math.atan2(v[Matrix.MSKEW_Y], v[Matrix.MSCALE_X])));
        return (degrees + 360) % 360;
    }

    /**
     * rect is a part of the picture turned clockwise by degrees (a multiple of 90); it is changed
     * into the same part of the unturned width x height picture.
     */
    public static void rotateSourceRect(Rect rect, int width, int height, int degrees) {
        Rect r = new Rect(rect);
        switch (degrees) {
            case 90:
                rect.set(r.top, height - r.right, r.bottom, height - r.left);
                break;
            case 180:
                rect.set(width - r.right, height - r.bottom, width - r.left, height - r.top);
                break;
            case 270:
                rect.set(width - r.bottom, r.left, width - r.top, r.right);
                break;
        }
    }

    /** Swaps the sides of the output rect for a quarter turn, so it matches the turned canvas. */
    public static void rotateTargetRect(Rect rect, int degrees) {
        if (degrees == 90 || degrees == 270) {
            rect.set(rect.left, rect.top, rect.left + rect.height(), rect.top + rect.width());
        }
    }

    /**
     * Turns the width x height canvas clockwise by degrees, so what is drawn unturned comes out
     * turned and still inside the canvas.
     */
    public static void rotateCanvas(Canvas canvas, int width, int height, int degrees) {
        switch (degrees) {
            case 90:
                canvas.translate(width, 0);
                break;
            case 180:
                canvas.translate(width, height);
                break;
            case 270:
                canvas.translate(0, height);
                break;
            default:
                return;
        }
        canvas.rotate(degrees);
    }

    private static final float EDGE_TOLERANCE = 0.5f;

    /**
     * Where the image stands across the crop window: 0 it covers it, 1 it leaves a gap on both
     * sides, 2 a gap on the right, 3 a gap on the left, -1 the rects are not valid.
     */
    public static int getHorizontalRelation(RectF image, RectF crop) {
        return relation(image.left, image.right, crop.left, crop.right);
    }

    /** As getHorizontalRelation, top to bottom: 2 a gap at the bottom, 3 a gap at the top. */
    public static int getVerticalRelation(RectF image, RectF crop) {
        return relation(image.top, image.bottom, crop.top, crop.bottom);
    }

    private static int relation(float imageStart, float imageEnd, float cropStart, float cropEnd) {
        if (Float.isNaN(imageStart) || Float.isNaN(imageEnd) || Float.isInfinite(imageStart)
                || Float.isInfinite(imageEnd) || imageEnd < imageStart) {
            return -1;
        }
        boolean startGap = imageStart > cropStart + EDGE_TOLERANCE;
        boolean endGap = imageEnd < cropEnd - EDGE_TOLERANCE;
        if (startGap && endGap) {
            return 1;
        }
        if (endGap) {
            return 2;
        }
        if (startGap) {
            return 3;
        }
        return 0;
    }

    public static boolean coversWidth(RectF image, RectF crop) {
        return image.width() >= crop.width();
    }

    public static boolean coversHeight(RectF image, RectF crop) {
        return image.height() >= crop.height();
    }

    /** The shift in pixels that closes a gap across the crop window, 0 when it is covered. */
    public static int getHorizontalOffset(RectF image, RectF crop) {
        return offset(getHorizontalRelation(image, crop), image.left, image.right, crop.left, crop.right);
    }

    /** The shift in pixels that closes a gap down the crop window, 0 when it is covered. */
    public static int getVerticalOffset(RectF image, RectF crop) {
        return offset(getVerticalRelation(image, crop), image.top, image.bottom, crop.top, crop.bottom);
    }

    private static int offset(int relation, float imageStart, float imageEnd, float cropStart, float cropEnd) {
        switch (relation) {
            case 1:
                return Math.round((cropStart + cropEnd - imageStart - imageEnd) / 2);
            case 2:
                return Math.round(cropEnd - imageEnd);
            case 3:
                return Math.round(cropStart - imageStart);
            default:
                return 0;
        }
    }

    /**
     * The eased share (0 to 1) of an animation after frame of 81 frames: fast at first, slowing
     * towards the end.
     */
    public static float interpolate(int frame) {
        float t = Math.min(frame, 81) / 81f;
        return 1 - (1 - t) * (1 - t);
    }

    /** Distance between the first two fingers. */
    public static float getSpacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /** Point halfway between the first two fingers. */
    public static PointF getMidPoint(MotionEvent event) {
        return new PointF((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
    }

    /** Angle in degrees of the line through the first two fingers. */
    public static float getFingerAngle(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(0) - event.getY(1), event.getX(0) - event.getX(1)));
    }
}
