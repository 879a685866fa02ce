/*
 * Robolectric tests of getting a photo into the editor: picking it from the gallery or the camera
 * through the chooser dialog, cropping it, and then moving and zooming it by touch. DeviceMedia
 * replaces MediaStore.Images.Media.getBitmap for the whole class, so a picked file's real pixels
 * and size reach the app. choose opens the chooser and returns the intent the editor started for a
 * result; the test answers that intent with receiveResult, and only then can crop take the crop
 * screen the editor starts next and hand its result back. halves makes photos whose red and green
 * halves show which part a crop kept.
 */
package com.vallevia.gardenphotoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.vallevia.gardenphotoframes.activities.EditingActivity;
import com.vallevia.gardenphotoframes.crop.CropImageActivity;
import com.vallevia.gardenphotoframes.utils.AppConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.time.Duration;

@Config(shadows = PhotoTest.DeviceMedia.class)
public class PhotoTest extends AppTest {

    /**
     * Robolectric's own MediaStore.Images.Media.getBitmap returns a blank 100x100 bitmap; this one
     * decodes the uri's content, as a device does.
     */
    @Implements(MediaStore.Images.Media.class)
    public static class DeviceMedia {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            try (InputStream in = resolver.openInputStream(uri)) {
                // decodeStream returns null for content it cannot decode.
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    /**
     * A photo whose left half is red and right half green, top to bottom.
     */
    static Bitmap halves(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        // The loop starts at width / 2, so for 120 × 80 columns 0–59 stay red and 60–119 turn
        // green; with an odd width the extra column is green.
        for (int x = width / 2; x < width; x++) {
            for (int y = 0; y < height; y++) {
                bitmap.setPixel(x, y, Color.GREEN);
            }
        }
        return bitmap;
    }

    static void writeJpeg(Bitmap bitmap, File file) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG is lossy even at quality 100, so the tests that go through these files check
            // sizes, not exact colours.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
    }

    /**
     * Opens the chooser with the edit button and taps Camera, Gallery or Cancel; returns what was
     * sent.
     */
    ShadowActivity.IntentForResult choose(int button) {
        view(R.id.imgCameraGallery).performClick();
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        chooser.findViewById(button).performClick();
        // Each of the three buttons must dismiss the chooser.
        assertFalse(chooser.isShowing());
        // For Cancel nothing is started, so this returns null.
        return shadowOf(this.editor).getNextStartedActivityForResult();
    }

    /**
     * Takes the crop screen that the editor started, taps done and hands its result back.
     */
    void crop() {
        // This takes the next intent started for a result, so it must run after the gallery or
        // camera result has been delivered.
        ShadowActivity.IntentForResult started = shadowOf(this.editor).getNextStartedActivityForResult();
        // The crop screen is expected under request code 5; receiveResult below answers the same
        // intent, so the editor sees that code.
        assertEquals(5, started.requestCode);
        // The crop screen is built from the editor's own intent; idle then lets its layout and
        // posted work run before done is tapped.
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, started.intent).setup().get();
        idle();
        crop.findViewById(R.id.cropDone).performClick();
        assertTrue(crop.isFinishing());
        // This feeds the crop screen's result code and intent into the editor's onActivityResult,
        // as if the crop screen had returned.
        shadowOf(this.editor).receiveResult(started.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
    }

    Bitmap shownPhoto() {
        return ((BitmapDrawable) ((ImageView) view(R.id.userImage)).getDrawable()).getBitmap();
    }

    @Test
    public void galleryPhotoIsCroppedAndShown() throws IOException {
        startApp();
        assertNull(choose(R.id.cancelimagegall));
        File photo = new File(this.editor.getCacheDir(), "picked.jpg");
        writeJpeg(halves(120, 80), photo);
        ShadowActivity.IntentForResult pick = choose(R.id.OpenGallery);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The pick is answered as a gallery would answer it, with the file's uri as data, which
        // DeviceMedia then decodes.
        shadowOf(this.editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        crop();
        // Tapping done without moving the rectangle keeps the whole 120 × 80 photo, and the image
        // view shows the very bitmap in AppConfig.selectedBitmap.
        assertSame(AppConfig.selectedBitmap, shownPhoto());
        assertEquals(120, shownPhoto().getWidth());
        assertEquals(80, shownPhoto().getHeight());
    }

    @Test
    public void cameraPhotoIsReadFromFrameJpgCroppedAndShown() throws IOException {
        startApp();
        // Registers an activity for ACTION_IMAGE_CAPTURE so that the intent resolves in
        // Robolectric's package manager.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "camera.Capture";
        shadowOf(this.editor.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        ShadowActivity.IntentForResult capture = choose(R.id.OpenCamera);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // "output" is MediaStore.EXTRA_OUTPUT; it must be a content uri from the app's file
        // provider that names frame.jpg.
        Uri output = capture.intent.getParcelableExtra("output");
        assertEquals("com.vallevia.gardenphotoframes.provider", output.getAuthority());
        assertTrue(output.getPath().endsWith("frame.jpg"));
        // The camera's picture is written to EditingActivity.frameFile; because the result below
        // carries null data, the editor must read the photo from that file.
        writeJpeg(halves(60, 90), EditingActivity.frameFile);
        shadowOf(this.editor).receiveResult(capture.intent, Activity.RESULT_OK, null);
        crop();
        assertEquals(60, shownPhoto().getWidth());
        assertEquals(90, shownPhoto().getHeight());
    }

    @Test
    public void cropRectangleResizedAndMovedGivesThatPartOfThePhoto() {
        AppConfig.selectedBitmap = halves(800, 400);
        // Built without an intent, the crop screen works on AppConfig.selectedBitmap.
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class).setup().get();
        idle();
        View cropView = ((ViewGroup) crop.findViewById(R.id.cropArea)).getChildAt(0);
        // The photo fills the view's width; its corner is dragged to the photo's centre, then the
        // rectangle is dragged half the photo's width to the right: the green top right quarter.
        float width = cropView.getWidth();
        // The photo is 2:1 and fills width W, so it is W/2 high and centred. For a view 480 wide
        // and 600 high, top = (600 − 240) / 2 = 180.
        float top = (cropView.getHeight() - width / 2) / 2;
        // With those numbers the corner goes from the photo's bottom right (479, 419) to its
        // centre (240, 300).
        touch(cropView, width - 1, top + width / 2 - 1, width / 2, top + width / 4);
        // The rectangle, now the top left quarter, is grabbed at its middle (120, 240) and moved
        // to (360, 240).
        touch(cropView, width / 4, top + width / 8, width * 3 / 4, top + width / 8);
        crop.findViewById(R.id.cropDone).performClick();
        Bitmap part = AppConfig.selectedBitmap;
        // Sizes are in photo pixels, half of 800 × 400; the tolerance of 2 allows for rounding
        // from screen to photo coordinates.
        assertEquals(400, part.getWidth(), 2);
        assertEquals(200, part.getHeight(), 2);
        assertEquals(Color.GREEN, part.getPixel(0, 0));
        // Green in both opposite corners shows that no red column got into the crop.
        assertEquals(Color.GREEN, part.getPixel(part.getWidth() - 1, part.getHeight() - 1));
        assertEquals("cropped", shadowOf(crop).getResultIntent().getStringExtra("redy"));
    }

    @Test
    public void dragMovesPhotoAndBringsBackToolButtons() {
        AppConfig.selectedBitmap = halves(100, 100);
        startApp();
        // Five seconds let the hide timer for the tool buttons run, so the drag below has to bring
        // them back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.GONE, EditingActivity.bottomButtonsLayout.getVisibility());
        ImageView photo = view(R.id.userImage);
        float[] before = new float[9];
        photo.getImageMatrix().getValues(before);
        // Dragging from (50,50) to (80,90) must shift the image matrix by (30,40) and leave its
        // scale alone.
        touch(photo, 50, 50, 80, 90);
        float[] after = new float[9];
        photo.getImageMatrix().getValues(after);
        assertEquals(before[Matrix.MTRANS_X] + 30, after[Matrix.MTRANS_X], 0.01);
        assertEquals(before[Matrix.MTRANS_Y] + 40, after[Matrix.MTRANS_Y], 0.01);
        assertEquals(before[Matrix.MSCALE_X], after[Matrix.MSCALE_X], 0.001);
        assertEquals(View.VISIBLE, EditingActivity.bottomButtonsLayout.getVisibility());
        // The drag restarts the hide timer, so another five seconds hide the buttons again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.GONE, EditingActivity.bottomButtonsLayout.getVisibility());
        // Two fingers 20 px apart spread to 40 px: the photo doubles in size.
        photo.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 40, 50, 0));
        // The pointer index 1, shifted into the action, marks the second pointer as the one going
        // down.
        photo.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 40, 60));
        photo.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, 30, 70));
        photo.getImageMatrix().getValues(after);
        // The scale grows by the ratio of the finger distances, 40 / 20 = 2, from the scale the
        // drag left unchanged.
        assertEquals(before[Matrix.MSCALE_X] * 2, after[Matrix.MSCALE_X], 0.001);
    }

    /**
     * Builds a two-pointer event with pointer ids 0 and 1, both at y 0, at the x positions given.
     */
    static MotionEvent twoFingers(int action, float x0, float x1) {
        MotionEvent.PointerProperties[] properties = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        properties[1].id = 1;
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        coords[0].x = x0;
        coords[1].x = x1;
        return MotionEvent.obtain(0, 0, action, 2, properties, coords, 0, 0, 1f, 1f, 0, 0, 0, 0);
    }
}
