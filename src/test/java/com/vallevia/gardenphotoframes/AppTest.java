/*
 * A Robolectric base for tests: it clears the app's static state before each test, launches the
 * splash and follows its intent into the editor. It also offers helpers to find views, run pending
 * main-thread work and replay one-finger touches.
 */
package com.vallevia.gardenphotoframes;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.vallevia.gardenphotoframes.activities.EditingActivity;
import com.vallevia.gardenphotoframes.activities.SplashScreen;
import com.vallevia.gardenphotoframes.clipart.ClipArt;
import com.vallevia.gardenphotoframes.crop.CropData;
import com.vallevia.gardenphotoframes.fragments.ColorFragment;
import com.vallevia.gardenphotoframes.utils.AppConfig;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app from its launcher, as a device would, and drives it by touch.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected EditingActivity editor;

    /**
     * Static fields keep their values between tests in the same run, so each test starts from
     * these defaults.
     */
    @Before
    public void resetSharedState() {
        AppConfig.selectedBitmap = null;
        AppConfig.editBitmap = null;
        AppConfig.textColor = Color.WHITE;
        AppConfig.selectedFrameIndex = 0;
        AppConfig.showAds = true;
        SplashScreen.interstitialAd = null;
        EditingActivity.interstitialAd = null;
        ColorFragment.revealAnchor = null;
        ColorFragment.revealedPanel = null;
        CropData.imageUri = null;
    }

    protected EditingActivity startApp() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // setup() has run the splash's onCreate, which starts the editor; its intent is taken here
        // so the editor is built just as it was launched.
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Robolectric lists each start twice; this takes the splash's start off the second list.
        shadowOf(splash).getNextStartedActivityForResult();
        this.editor = Robolectric.buildActivity(EditingActivity.class, next).setup().get();
        // Runs work posted to the main looper during start-up before the caller looks at the
        // screen.
        idle();
        return this.editor;
    }

    /**
     * Writes a text with the text button and OK; returns the ClipArt that it adds.
     */
    protected ClipArt addText(String text) {
        view(R.id.imgText).performClick();
        EditingActivity.messageEditText.setText(text);
        view(R.id.textOk).performClick();
        idle();
        ViewGroup saveLayout = view(R.id.save_rel);
        // Assumes the new clip is the last child of save_rel.
        return (ClipArt) saveLayout.getChildAt(saveLayout.getChildCount() - 1);
    }

    protected <T extends View> T view(int id) {
        return this.editor.findViewById(id);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * One finger down at (x, y), moved to each further point, then up, in the view's coordinates.
     */
    protected static void touch(View view, float... points) {
        long down = SystemClock.uptimeMillis();
        // last is the index of the final x in the flat list of pairs, so points must hold at least
        // one pair and an even count.
        int last = points.length - 2;
        for (int i = 0; i <= last; i += 2) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            // touch(v, 10, 10, 50, 50) sends a down at (10, 10) at time +0, a move to (50, 50) at
            // +2 and an up there at +4; a single pair makes a tap.
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + i, action, points[i], points[i + 1], 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + points.length, MotionEvent.ACTION_UP, points[last], points[last + 1], 0));
        idle();
    }
}
