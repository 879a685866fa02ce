/*
 * Robolectric tests of the editor's frame and effect galleries, and of the pixel operations in
 * ImageFilters. The two UI tests open a gallery with its tool button, idle the looper so the row
 * is laid out, and then tap an item through tapItem, which uses AppTest's touch. The filter test
 * calls ImageFilters directly on the small solid bitmaps that filled makes, and reads their centre
 * pixel. The effect test puts ApplyEffectTask's background work on the calling thread before the
 * app starts, so the tapped effect is already on the photo when the test reads it.
 */
package com.vallevia.gardenphotoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.vallevia.gardenphotoframes.filters.ImageFilters;
import com.vallevia.gardenphotoframes.utils.AppConfig;

import org.junit.Test;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;

public class FramesEffectsTest extends AppTest {

    /**
     * Taps the item at that position of a row.
     */
    static void tapItem(RecyclerView row, int position) {
        // getChildAt indexes the child views now attached, so position matches the adapter
        // position only while the row is not scrolled.
        View item = row.getChildAt(position);
        touch(row, item.getLeft() + item.getWidth() / 2f, item.getTop() + item.getHeight() / 2f);
    }

    static Bitmap filled(int color) {
        // Three by three gives the centre pixel (1,1) all eight neighbours, which the 3x3 kernel
        // filters below read.
        Bitmap bitmap = Bitmap.createBitmap(3, 3, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    @Test
    public void tappedFrameIsPutOverThePhoto() {
        startApp();
        view(R.id.imgFrame).performClick();
        idle();
        RecyclerView frames = view(R.id.framegallery);
        assertEquals(View.VISIBLE, frames.getVisibility());
        tapItem(frames, 2);
        ImageView frame = view(R.id.uderFrameSelected);
        // The frame laid over the photo must come from the resource at the same index of
        // AppConfig.frames as the tapped item.
        assertEquals(AppConfig.frames[2], shadowOf(frame.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void tappedEffectIsShownAndOriginalRestores() {
        // ApplyEffectTask's background work runs within the tap, so its result is there at once.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        AppConfig.selectedBitmap = filled(Color.rgb(200, 100, 50));
        startApp();
        view(R.id.imgEffect).performClick();
        idle();
        RecyclerView effects = view(R.id.effectsrecyclerView);
        ImageView photo = view(R.id.userImage);
        tapItem(effects, 1);
        Bitmap shown = ((BitmapDrawable) photo.getDrawable()).getBitmap();
        // Every pixel is equal, so the centre pixel stands for all of them: item 1 turns
        // (200,100,50) into (0,100,0), clearing red and blue and keeping green.
        assertEquals(Color.rgb(0, 100, 0), shown.getPixel(1, 1));
        // A second tap within the double-tap time would be a double tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tapItem(effects, 0);
        // Item 0 puts back the very bitmap held in AppConfig.editBitmap, not a filtered copy.
        assertSame(AppConfig.editBitmap, ((BitmapDrawable) photo.getDrawable()).getBitmap());
    }

    @Test
    public void filtersWorkPerPixelOnANewBitmap() {
        // A null constructor argument is enough for every filter called here.
        ImageFilters filters = new ImageFilters(null);
        Bitmap source = filled(Color.argb(128, 200, 100, 50));
        int before = source.getPixel(1, 1);
        // With Color.GREEN as the shade, channels where the shade has 255 are kept, channels where
        // it has 0 are cleared, and alpha 128 stays.
        assertEquals(Color.argb(128, 0, 100, 0), filters.applyShadingFilter(source, Color.GREEN).getPixel(1, 1));
        // The source bitmap is unchanged, so the filter returns a new bitmap.
        assertEquals(before, source.getPixel(1, 1));
        // Type 3 at 50 raises blue by half: 100 becomes 150, while red and green stay.
        assertEquals(Color.rgb(10, 20, 150), filters.applyBoostEffect(filled(Color.rgb(10, 20, 100)), 3, 50f).getPixel(1, 1));
        // Type 1 at 40 raises red: 200 × 1.4 = 280, which is clamped to 255.
        assertEquals(Color.rgb(255, 20, 100), filters.applyBoostEffect(filled(Color.rgb(200, 20, 100)), 1, 40f).getPixel(1, 1));
        // Brightness adds 80 to each channel and clamps: 200+80 → 255, 100+80 = 180, 50+80 = 130.
        assertEquals(Color.rgb(255, 180, 130), filters.applyBrightnessEffect(filled(Color.rgb(200, 100, 50)), 80).getPixel(1, 1));
        assertEquals(Color.rgb(200, 100, 50), filters.applyContrastEffect(filled(Color.rgb(200, 100, 50)), 0).getPixel(1, 1));
        // The expected values fit a factor of ((100+100)/100)² = 4 around mid-grey: (100/255 −
        // 0.5) × 4 + 0.5 gives about 0.069, which is 17; 200 goes above 255, and 50 goes below 0.
        assertEquals(Color.rgb(255, 17, 0), filters.applyContrastEffect(filled(Color.rgb(200, 100, 50)), 100).getPixel(1, 1));
        // Pure red gives grey 76, about 0.299 × 255, the red weight of luma.
        assertEquals(Color.rgb(76, 76, 76), filters.applyBlackFilter(filled(Color.RED)).getPixel(1, 1));
        // Grey 100 plus depth 10 times each channel factor: 100+15 = 115, 100+6 = 106, 100+1.2 →
        // 101.
        assertEquals(Color.rgb(115, 106, 101), filters.applySepiaToningEffect(filled(Color.rgb(100, 100, 100)), 10, 1.5, 0.6, 0.12).getPixel(1, 1));
        // A tint of 120 turns hue by 120 degrees, so red becomes green.
        assertEquals(Color.GREEN, filters.applyTintEffect(filled(Color.RED), 120).getPixel(1, 1));
        // 3x3 kernels: a uniform patch keeps its colour under mean removal; engrave adds 95.
        assertEquals(Color.rgb(90, 60, 30), filters.applyMeanRemovalEffect(filled(Color.rgb(90, 60, 30))).getPixel(1, 1));
        assertEquals(Color.rgb(95, 95, 95), filters.applyEngraveEffect(filled(Color.rgb(90, 60, 30))).getPixel(1, 1));
        Bitmap dot = filled(Color.BLACK);
        dot.setPixel(1, 1, Color.WHITE);
        Bitmap blurred = filters.applyGaussianBlurEffect(dot);
        // A 1-2-1 kernel has a centre weight of 4 out of 16, so the lone white pixel keeps 255 ×
        // 4/16 ≈ 64.
        assertEquals(Color.rgb(64, 64, 64), blurred.getPixel(1, 1));
        // The corner stays black even though it touches the white pixel, so border pixels are
        // expected to be left out of the convolution.
        assertEquals(Color.BLACK, blurred.getPixel(0, 0));
        assertEquals(3, blurred.getWidth());
        assertNotEquals(dot, blurred);
    }
}
