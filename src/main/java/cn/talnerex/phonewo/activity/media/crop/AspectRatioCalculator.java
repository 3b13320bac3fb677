/*
 * Computes the largest box of a set x:y ratio that fits inside a source size, then shrinks that
 * box to fit a maximum box. Set the ratio and source size, call computeSize, then read the
 * getters; before that call, or after a non-positive size, both results are 0.
 */
package cn.talnerex.phonewo.activity.media.crop;

public class AspectRatioCalculator {

    private float xRatio = 1, yRatio = 1;
    private int srcWidth, srcHeight, resultWidth, resultHeight;

    public AspectRatioCalculator() {
    }

    /**
     * Both weights must be positive, since computeSize divides by x/y; the default is 1:1.
     */
    public void setRatio(float x, float y) {
        if (x <= 0 || y <= 0) {
            throw new IllegalArgumentException("Weight can't be equal or lesser than 0.");
        }

        xRatio = x;
        yRatio = y;
    }

    public void setSourceSize(int width, int height) {
        srcWidth = width;
        srcHeight = height;
    }

    public int getResultWidth() {
        return resultWidth;
    }

    public int getResultHeight() {
        return resultHeight;
    }

    public void computeSize(int maxWidth, int maxHeight) {

        if (srcWidth <= 0 || srcHeight <= 0 || maxWidth <= 0 || maxHeight <= 0) {
            resultWidth = resultHeight = 0;
            return;
        }

        int parent1, parent2;

        // Picks the source side that limits the box: 4000x3000 at 1:1 fails this test, so height
        // 3000 limits and the box becomes 3000x3000.
        if (srcWidth * yRatio <= srcHeight * xRatio) {
            parent1 = srcWidth;
            parent2 = 0;
        } else {
            parent1 = 0;
            parent2 = srcHeight;
        }

        // possible parents
        if (parent1 == 0) {
            parent1 = (int) (parent2 * (xRatio / yRatio));
        }

        if (parent2 == 0) {
            parent2 = (int) (srcWidth / (xRatio / yRatio));
        }

        // A max box at least as wide as the ratio is limited by height: a 1080x1080 max turns
        // 3000x3000 into 1080x1080, while a box smaller than the max is kept as is.
        if (maxWidth * yRatio >= maxHeight * xRatio) {
            if (parent2 >= maxHeight) {
                resultHeight = maxHeight;
                resultWidth = (int) (resultHeight * (xRatio / yRatio));
            } else {
                resultWidth = parent1;
                resultHeight = parent2;
            }
        } else {
            if (parent1 >= maxWidth) {
                resultWidth = maxWidth;
                resultHeight = (int) (resultWidth / (xRatio / yRatio));
            } else {
                resultWidth = parent1;
                resultHeight = parent2;
            }
        }
    }

}
