/*
 * Decodes the image file named by the starting intent and puts it in the screen's only image view.
 */
package com.vallevia.gardenphotoframes.activities;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import com.vallevia.gardenphotoframes.R;

/**
 * The result screen: shows the saved JPEG at the path in the extra "final_image_path".
 */
public class ShowScrenActivity extends Activity {

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_scren);
        ImageView savedImage = findViewById(R.id.savedImage);
        // decodeFile returns null when the file is missing or can't be decoded, and the view then
        // shows nothing.
        savedImage.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("final_image_path")));
    }
}
