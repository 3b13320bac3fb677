// Stand-in for android-gif-drawable's GifDrawable (its native decoder can't load here): a drawable
// that plays a GIF file. It decodes with android.graphics.Movie, which the Android API jar has, and
// draws the frame for the time since it was made, looping, scaled to its bounds. Where Movie
// cannot decode the file (Robolectric's host runtime has no Movie decoder, so under Robolectric
// this is the case that runs) it shows the first frame, decoded with BitmapFactory.
package pl.droidsonroids.gif;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Movie;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class GifDrawable extends Drawable {

    /** Time between redraws while playing; GIF players show frames no faster than every 20 ms. */
    private static final long FRAME_DELAY = 20;

    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final long startTime = SystemClock.uptimeMillis();
    private Movie movie;
    private Bitmap firstFrame;
    private boolean recycled;

    private final Runnable invalidateTask = new Runnable() {
        @Override
        public void run() {
            invalidateSelf();
        }
    };

    public GifDrawable(String filePath) throws IOException {
        byte[] data = Files.readAllBytes(new File(filePath).toPath());
        movie = Movie.decodeByteArray(data, 0, data.length);
        if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
            movie = null;
            firstFrame = BitmapFactory.decodeByteArray(data, 0, data.length);
            if (firstFrame == null) {
                throw new IOException("Cannot decode GIF: " + filePath);
            }
        }
    }

    /** Frees the decoded GIF; the drawable draws nothing afterwards. */
    public void recycle() {
        recycled = true;
        unscheduleSelf(invalidateTask);
        movie = null;
        if (firstFrame != null) {
            firstFrame.recycle();
            firstFrame = null;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (recycled) {
            return;
        }
        Rect bounds = getBounds();
        if (movie != null) {
            int duration = movie.duration();
            movie.setTime(duration > 0 ? (int) ((SystemClock.uptimeMillis() - startTime) % duration) : 0);
            canvas.save();
            canvas.translate(bounds.left, bounds.top);
            canvas.scale(bounds.width() / (float) movie.width(), bounds.height() / (float) movie.height());
            movie.draw(canvas, 0, 0, paint);
            canvas.restore();
            if (duration > 0) {
                scheduleSelf(invalidateTask, SystemClock.uptimeMillis() + FRAME_DELAY);
            }
        } else {
            canvas.drawBitmap(firstFrame, null, bounds, paint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        if (movie != null) {
            return movie.width();
        }
        return firstFrame != null ? firstFrame.getWidth() : -1;
    }

    @Override
    public int getIntrinsicHeight() {
        if (movie != null) {
            return movie.height();
        }
        return firstFrame != null ? firstFrame.getHeight() : -1;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
