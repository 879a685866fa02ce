/*
 * Robolectric tests of saving: the save button writes what is on screen to a JPEG, broadcasts a
 * media scan, and opens ShowScrenActivity with the file's path. The interstitial ad or a rating
 * prompt can come between the click and that screen. save clicks, idles the looper and returns the
 * next started activity, which is null when the prompt comes first; assertResultScreen checks that
 * an intent targets the result screen.
 */
package com.vallevia.gardenphotoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallevia.gardenphotoframes.activities.ShowScrenActivity;
import com.vallevia.gardenphotoframes.activities.SplashScreen;
import com.vallevia.gardenphotoframes.clipart.ClipArt;
import com.vallevia.gardenphotoframes.utils.AppConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

public class SaveTest extends AppTest {

    Intent save() {
        view(R.id.imgsave).performClick();
        idle();
        return shadowOf(this.editor).getNextStartedActivity();
    }

    static void assertResultScreen(Intent intent) {
        assertEquals(ShowScrenActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void saveWritesTheFramedPhotoAndShowsIt() {
        // With ads off, nothing comes between saving and the result screen.
        AppConfig.showAds = false;
        Bitmap photo = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        AppConfig.selectedBitmap = photo;
        startApp();
        ClipArt text = addText("Garden");
        Intent result = save();
        File file = new File(Environment.getExternalStorageDirectory(), ".vallevia/Image.jpg");
        // decodeFile fills outMimeType from the file's content, so the check proves the file is a
        // JPEG and not only named like one.
        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap saved = BitmapFactory.decodeFile(file.getPath(), options);
        assertEquals("image/jpeg", options.outMimeType);
        View saveLayout = view(R.id.save_rel);
        // The saved picture has the size of the save_rel layout, not of the 50 × 50 photo.
        assertEquals(saveLayout.getWidth(), saved.getWidth());
        assertEquals(saveLayout.getHeight(), saved.getHeight());
        // Near the top left the frame is expected to cover the blue photo, with mostly green
        // there.
        assertTrue(Color.green(saved.getPixel(3, 3)) > 120 && Color.blue(saved.getPixel(3, 3)) < 100);
        // At the centre the blue photo shows through the frame.
        assertTrue(Color.blue(saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2)) > 200);
        int white = 0;
        // Scans the row through the middle of the text view; more than ten near-white pixels show
        // that the white text was drawn into the file.
        for (int x = (int) text.getX(); x < text.getX() + text.getWidth(); x++) {
            white += Color.red(saved.getPixel(x, (int) text.getY() + text.getHeight() / 2)) > 200 ? 1 : 0;
        }
        assertTrue(white > 10);
        Intent scan = shadowOf(this.editor.getApplication()).getBroadcastIntents().get(0);
        assertEquals("android.intent.action.MEDIA_SCANNER_SCAN_FILE", scan.getAction());
        assertEquals(Uri.fromFile(file), scan.getData());
        assertResultScreen(result);
        assertEquals(file.getAbsolutePath(), result.getStringExtra("final_image_path"));
        // The result screen, built from that intent, loads the file and shows it at the saved
        // width.
        ShowScrenActivity screen = Robolectric.buildActivity(ShowScrenActivity.class, result).setup().get();
        ImageView shown = screen.findViewById(R.id.savedImage);
        assertEquals(saved.getWidth(), ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void splashAdIsShownAfterSaveAndItsCloseOpensResultScreen() {
        startApp();
        view(R.id.imgsave).performClick();
        // The click alone starts nothing: the ad is shown first, and the stub posts its close to
        // the main looper, which idle then runs.
        assertNull(shadowOf(this.editor).getNextStartedActivity());
        idle();
        // After the close the app has dropped the shared ad, and the result screen has started.
        assertNull(SplashScreen.interstitialAd);
        assertResultScreen(shadowOf(this.editor).getNextStartedActivity());
    }

    @Test
    public void ratingPromptComesOnThirdSaveWithoutAd() {
        startApp();
        // Clearing the ad, which startApp loaded, sends each save straight to the result screen or
        // to the prompt.
        SplashScreen.interstitialAd = null;
        assertResultScreen(save());
        assertResultScreen(save());
        assertNull(save());
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("Did you like this page?", ((TextView) prompt.findViewById(R.id.txt_title)).getText().toString());
        prompt.findViewById(R.id.btn_cancel).performClick();
        assertResultScreen(shadowOf(this.editor).getNextStartedActivity());
        save();
        save();
        assertNull(save());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_exit).performClick();
        assertEquals(Uri.parse("market://details?id=com.vallevia.gardenphotoframes"), shadowOf(this.editor).getNextStartedActivity().getData());
        assertResultScreen(save());
    }
}
