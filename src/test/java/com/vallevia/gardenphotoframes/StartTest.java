/*
 * Robolectric tests of launching and leaving. startApp ends on the editor with the screen size
 * set, an ad loaded and the first frame shown, and the tool buttons hide five seconds later. Back
 * asks in a dialog: cancel keeps the editor and exit finishes it.
 */
package com.vallevia.gardenphotoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallevia.gardenphotoframes.activities.SplashScreen;
import com.vallevia.gardenphotoframes.utils.AppConfig;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class StartTest extends AppTest {

    @Test
    public void launcherOpensEditorWithDefaultFrameAndHidesToolsAfterFiveSeconds() {
        startApp();
        assertTrue(AppConfig.screenWidth > 0 && AppConfig.screenHeight > 0);
        // The stub's loadAd marks the ad as loaded at once.
        assertTrue(SplashScreen.interstitialAd.isLoaded());
        ImageView frame = view(R.id.uderFrameSelected);
        assertEquals(R.drawable.frame1, shadowOf(frame.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, view(R.id.rel_btm_btns).getVisibility());
        // idleFor runs the main-looper tasks due within those 5000 ms, and the hide is one of
        // them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals(View.GONE, view(R.id.rel_btm_btns).getVisibility());
    }

    @Test
    public void backAsksBeforeExit() {
        startApp();
        this.editor.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to exit this page?", ((TextView) dialog.findViewById(R.id.txt_title)).getText().toString());
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertFalse(dialog.isShowing());
        // Cancel closes only the dialog.
        assertFalse(this.editor.isFinishing());
        this.editor.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_exit).performClick();
        assertTrue(this.editor.isFinishing());
    }
}
