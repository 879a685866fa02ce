/*
 * Each effect reads the bitmap's pixels into an int array, changes them and builds a fresh
 * ARGB_8888 bitmap from the array. Point effects hand each pixel's red, green and blue to a small
 * lambda through map; neighbourhood effects run a 3×3 kernel through convolve. Both routes push
 * every channel through rgb, which rounds it and clamps it to 0–255.
 */
package com.vallevia.gardenphotoframes.filters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Per-pixel photo effects. Each returns a new bitmap of its input's size, keeps each pixel's
 * alpha and leaves its input unchanged.
 */
public class ImageFilters {
    /**
     * Weights sum to 1, so flat areas keep their colour and only differences are raised.
     */
    private static final int[] MEAN_REMOVAL = {-1, -1, -1, -1, 9, -1, -1, -1, -1};
    /**
     * Weights sum to 0, so flat areas come out at the offset of 95 in each channel and only
     * differences show.
     */
    private static final int[] ENGRAVE = {-2, 0, 0, 0, 2, 0, 0, 0, 0};
    /**
     * Weights sum to 16, matching the divisor, so flat areas keep their colour.
     */
    private static final int[] GAUSSIAN_BLUR = {1, 2, 1, 2, 4, 2, 1, 2, 1};

    private interface PixelOp {
        int apply(int red, int green, int blue);
    }

    public ImageFilters(Context context) {
    }

    /**
     * Multiplies each channel by that channel of the given colour.
     */
    public Bitmap applyShadingFilter(Bitmap source, int color) {
        // A colour with red 128 turns a red of 200 into 200 × 128 / 255 ≈ 100; white leaves the
        // photo unchanged.
        return map(source, (r, g, b) -> rgb(r * Color.red(color) / 255d, g * Color.green(color) / 255d, b * Color.blue(color) / 255d));
    }

    /**
     * Raises one channel by the percentage: type 1 is red, 2 green, 3 blue.
     */
    public Bitmap applyBoostEffect(Bitmap source, int type, float percent) {
        // A percent of 50 gives a factor of 1.5: red 100 becomes 150 and red 200 is clamped to
        // 255. Any other type leaves all channels as they are.
        double factor = 1 + percent / 100d;
        return map(source, (r, g, b) -> rgb(type == 1 ? r * factor : r, type == 2 ? g * factor : g, type == 3 ? b * factor : b));
    }

    public Bitmap applyMeanRemovalEffect(Bitmap source) {
        return convolve(source, MEAN_REMOVAL, 1, 0);
    }

    public Bitmap applyEngraveEffect(Bitmap source) {
        return convolve(source, ENGRAVE, 1, 95);
    }

    public Bitmap applyBrightnessEffect(Bitmap source, int value) {
        return map(source, (r, g, b) -> rgb(r + value, g + value, b + value));
    }

    /**
     * Spreads the channels away from the middle grey; a value of 0 leaves them as they are.
     */
    public Bitmap applyContrastEffect(Bitmap source, double value) {
        // A value of 100 gives a contrast of 4 and −50 gives 0.25; with 0.25, a channel of 255
        // becomes 159 and a channel of 0 becomes 96.
        double contrast = Math.pow((100 + value) / 100, 2);
        return map(source, (r, g, b) -> rgb(stretch(r, contrast), stretch(g, contrast), stretch(b, contrast)));
    }

    /**
     * Black and white: each pixel becomes its luminance.
     */
    public Bitmap applyBlackFilter(Bitmap source) {
        return map(source, (r, g, b) -> {
            double grey = luminance(r, g, b);
            return rgb(grey, grey, grey);
        });
    }

    public Bitmap applySepiaToningEffect(Bitmap source, int depth, double red, double green, double blue) {
        return createSepiaToningEffect(source, depth, red, green, blue);
    }

    /**
     * Each pixel becomes its luminance plus depth times the channel's weight.
     */
    public static Bitmap createSepiaToningEffect(Bitmap source, int depth, double red, double green, double blue) {
        return map(source, (r, g, b) -> {
            double grey = luminance(r, g, b);
            // A depth of 20 with weights (1, 0.5, 0) on a grey of 100 gives (120, 110, 100).
            return rgb(grey + depth * red, grey + depth * green, grey + depth * blue);
        });
    }

    /**
     * Turns each pixel's hue by the given degrees.
     */
    public Bitmap applyTintEffect(Bitmap source, int degree) {
        return map(source, (r, g, b) -> {
            float[] hsv = new float[3];
            Color.RGBToHSV(r, g, b, hsv);
            hsv[0] = (hsv[0] + degree) % 360;
            // HSVToColor returns an opaque colour, but map keeps only the low 24 bits, so the
            // source alpha survives. A hue of 350 turned by 20 ends at 10 after the modulo.
            return Color.HSVToColor(hsv);
        });
    }

    public Bitmap applyGaussianBlurEffect(Bitmap source) {
        return convolve(source, GAUSSIAN_BLUR, 16, 0);
    }

    private static double stretch(int channel, double contrast) {
        // Moves the channel to −0.5..0.5 around the middle grey, scales it and moves it back; a
        // contrast of 1 returns the channel itself.
        return ((channel / 255d - 0.5) * contrast + 0.5) * 255;
    }

    private static double luminance(int r, int g, int b) {
        return 0.299 * r + 0.587 * g + 0.114 * b;
    }

    private static int rgb(double r, double g, double b) {
        return Color.rgb(clamp(r), clamp(g), clamp(b));
    }

    private static int clamp(double value) {
        return (int) Math.max(0, Math.min(255, Math.round(value)));
    }

    private static int[] pixels(Bitmap source) {
        int[] pixels = new int[source.getWidth() * source.getHeight()];
        // The stride equals the width, so pixel (x, y) lands at y × width + x, the layout that
        // convolve indexes by.
        source.getPixels(pixels, 0, source.getWidth(), 0, 0, source.getWidth(), source.getHeight());
        return pixels;
    }

    private static Bitmap map(Bitmap source, PixelOp op) {
        int[] pixels = pixels(source);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            // Alpha comes from the source pixel and the colour from op, whatever alpha op's result
            // carries.
            pixels[i] = (p & 0xFF000000) | (op.apply(Color.red(p), Color.green(p), Color.blue(p)) & 0xFFFFFF);
        }
        return Bitmap.createBitmap(pixels, source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
    }

    /**
     * Applies a 3x3 kernel, divided by divisor and raised by offset; the border pixels stay as
     * they are.
     */
    private static Bitmap convolve(Bitmap source, int[] kernel, int divisor, int offset) {
        int w = source.getWidth();
        int h = source.getHeight();
        int[] in = pixels(source);
        // The copy supplies the untouched border, and reading only from in keeps already filtered
        // pixels out of their neighbours' sums.
        int[] out = in.clone();
        // A bitmap less than 3 pixels wide or high skips the loops and comes back as a plain copy.
        for (int y = 1; y < h - 1; y++) {
            for (int x = 1; x < w - 1; x++) {
                double r = 0, g = 0, b = 0;
                for (int k = 0; k < 9; k++) {
                    // k / 3 − 1 gives the row offset and k % 3 − 1 the column offset: k 0 is the
                    // upper left neighbour and k 4 the pixel itself.
                    int p = in[(y + k / 3 - 1) * w + x + k % 3 - 1];
                    r += kernel[k] * Color.red(p);
                    g += kernel[k] * Color.green(p);
                    b += kernel[k] * Color.blue(p);
                }
                out[y * w + x] = (in[y * w + x] & 0xFF000000) | (rgb(r / divisor + offset, g / divisor + offset, b / divisor + offset) & 0xFFFFFF);
            }
        }
        return Bitmap.createBitmap(out, w, h, Bitmap.Config.ARGB_8888);
    }
}
