/*
 * Uses AppTest's launch path to render the editor's decor view into a bitmap and save it as a PNG
 * file.
 */
package com.vallevia.gardenphotoframes;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.io.FileOutputStream;

/**
 * Starts the app in Robolectric from its launcher, as a device would, follows it into the editor
 * and writes a PNG of that screen to target/editor.png. README's start command runs it; its name
 * keeps it out of the normal test run.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppRunner extends AppTest {

    @Test
    public void startApp_writeScreen() throws Exception {
        View screen = startApp().getWindow().getDecorView();
        // Sized from the decor view, which the @Config qualifiers make 720 × 1280 px (360 × 640 dp
        // at xhdpi).
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, whose target folder must exist; PNG
        // ignores the quality of 100.
        try (FileOutputStream out = new FileOutputStream("target/editor.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
