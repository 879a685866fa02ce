/*
 * A crop screen built around one custom view. The view fits the shared bitmap inside itself, lets
 * the user move and resize a rectangle bounded by the fitted image, and on Done maps that
 * rectangle back to bitmap pixels. The cropped bitmap replaces the shared one before the result is
 * set, so the caller finds it there on return.
 */
package com.vallevia.gardenphotoframes.crop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.vallevia.gardenphotoframes.R;
import com.vallevia.gardenphotoframes.utils.AppConfig;

/**
 * Shows the picked photo (AppConfig.selectedBitmap) under a crop rectangle that a drag moves and a
 * drag of its lower right corner resizes. Done puts the part inside the rectangle into
 * AppConfig.selectedBitmap and returns RESULT_OK with the extra "redy".
 */
public class CropImageActivity extends Activity {
    CropView cropView;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crop_image);
        // AppConfig.selectedBitmap must be set before this screen starts, because the view reads
        // its size as soon as it is laid out.
        this.cropView = new CropView(this, AppConfig.selectedBitmap);
        ((FrameLayout) findViewById(R.id.cropArea)).addView(this.cropView);
        findViewById(R.id.cropDone).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AppConfig.selectedBitmap = CropImageActivity.this.cropView.crop();
                setResult(RESULT_OK, new Intent().putExtra("redy", "cropped"));
                finish();
            }
        });
    }

    /**
     * imageRect is where the bitmap is drawn and cropRect is the selection, both in view pixels;
     * moving and resizing keep cropRect inside imageRect, at least MIN_SIZE on each side when
     * there is room.
     */
    static class CropView extends View {
        static final float MIN_SIZE = 40f;
        static final float HANDLE = 48f;
        final Bitmap bitmap;
        final RectF imageRect = new RectF();
        final RectF cropRect = new RectF();
        final Paint paint = new Paint();
        boolean moving, resizing;
        float lastX, lastY;

        CropView(Context context, Bitmap bitmap) {
            super(context);
            this.bitmap = bitmap;
            this.paint.setStyle(Paint.Style.STROKE);
            this.paint.setStrokeWidth(4f);
            this.paint.setColor(Color.YELLOW);
        }

        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            // Fits the whole bitmap, centred: a 1000×500 bitmap in a 400×400 view gets scale 0.4,
            // left 0 and top 100, so imageRect is (0, 100, 400, 300). Any size change resets the
            // selection to the whole image.
            float scale = Math.min(w / (float) this.bitmap.getWidth(), h / (float) this.bitmap.getHeight());
            float left = (w - this.bitmap.getWidth() * scale) / 2f;
            float top = (h - this.bitmap.getHeight() * scale) / 2f;
            this.imageRect.set(left, top, w - left, h - top);
            this.cropRect.set(this.imageRect);
        }

        protected void onDraw(Canvas canvas) {
            canvas.drawBitmap(this.bitmap, null, this.imageRect, null);
            canvas.drawRect(this.cropRect, this.paint);
        }

        public boolean onTouchEvent(MotionEvent event) {
            float x = event.getX();
            float y = event.getY();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // A touch within 48 px of the lower right corner resizes, even just outside
                    // the rectangle; otherwise a touch inside moves it, and a touch anywhere else
                    // does nothing until the next down.
                    this.resizing = Math.hypot(x - this.cropRect.right, y - this.cropRect.bottom) < HANDLE;
                    this.moving = !this.resizing && this.cropRect.contains(x, y);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (this.resizing) {
                        // Only the right and bottom edges move, kept at least MIN_SIZE from the
                        // opposite edge and inside the image; when the two limits conflict, clamp
                        // returns the minimum.
                        this.cropRect.right = clamp(x, this.cropRect.left + MIN_SIZE, this.imageRect.right);
                        this.cropRect.bottom = clamp(y, this.cropRect.top + MIN_SIZE, this.imageRect.bottom);
                    } else if (this.moving) {
                        // The step is clamped so no edge leaves the image: with cropRect.left at
                        // 10 over imageRect.left at 0, a drag of −30 moves only −10.
                        this.cropRect.offset(
                                clamp(x - this.lastX, this.imageRect.left - this.cropRect.left, this.imageRect.right - this.cropRect.right),
                                clamp(y - this.lastY, this.imageRect.top - this.cropRect.top, this.imageRect.bottom - this.cropRect.bottom));
                    }
                    invalidate();
                    break;
            }
            // Saved after every event, including the down, so each move is measured from the
            // previous event.
            this.lastX = x;
            this.lastY = y;
            return true;
        }

        static float clamp(float value, float min, float max) {
            return Math.max(min, Math.min(max, value));
        }

        /**
         * The part of the bitmap under the crop rectangle, in the bitmap's own pixels.
         */
        Bitmap crop() {
            // One factor serves both axes because the fit keeps the aspect ratio. With the example
            // above and cropRect (40, 120, 240, 220), scale is 2.5, left 100, top 50, width 500
            // and height 250; the min stops rounding from reaching past the bitmap's edge.
            float scale = this.bitmap.getWidth() / this.imageRect.width();
            int left = Math.round((this.cropRect.left - this.imageRect.left) * scale);
            int top = Math.round((this.cropRect.top - this.imageRect.top) * scale);
            int width = Math.min(Math.round(this.cropRect.width() * scale), this.bitmap.getWidth() - left);
            int height = Math.min(Math.round(this.cropRect.height() * scale), this.bitmap.getHeight() - top);
            return Bitmap.createBitmap(this.bitmap, left, top, width, height);
        }
    }
}
