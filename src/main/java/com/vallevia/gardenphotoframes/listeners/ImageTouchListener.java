/*
 * Keeps two matrices: matrix is the photo's current transform and startMatrix the one at the start
 * of the present gesture step. Each move rebuilds matrix from startMatrix plus the whole change
 * since then, so small errors never pile up. Pointer down and up events switch between drag and
 * zoom and set startMatrix again.
 */
package com.vallevia.gardenphotoframes.listeners;

import android.content.Context;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.vallevia.gardenphotoframes.activities.EditingActivity;

/**
 * Drags the photo with one finger and zooms it with two, through the ImageView's matrix. Every
 * touch brings the tool buttons back and restarts their countdown.
 */
public class ImageTouchListener implements View.OnTouchListener {
    private final Matrix matrix = new Matrix();
    private final Matrix startMatrix = new Matrix();
    private float startX, startY, startSpacing, midX, midY;
    private boolean zooming;

    public ImageTouchListener(Context context) {
    }

    public boolean onTouch(View view, MotionEvent event) {
        ImageView imageView = (ImageView) view;
        EditingActivity.bottomButtonsLayout.setVisibility(View.VISIBLE);
        EditingActivity.setTimerCall();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Only the first touch switches to MATRIX; later gestures carry on from the field,
                // which keeps the last transform.
                if (imageView.getScaleType() != ImageView.ScaleType.MATRIX) {
                    // Starts from the way the photo is shown now.
                    this.matrix.set(imageView.getImageMatrix());
                    imageView.setScaleType(ImageView.ScaleType.MATRIX);
                }
                this.startMatrix.set(this.matrix);
                this.startX = event.getX();
                this.startY = event.getY();
                this.zooming = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                this.startSpacing = spacing(event);
                // Below 10 px the fingers are too close for a steady ratio, so zoom does not
                // start.
                if (this.startSpacing > 10f) {
                    this.startMatrix.set(this.matrix);
                    this.midX = (event.getX(0) + event.getX(1)) / 2f;
                    this.midY = (event.getY(0) + event.getY(1)) / 2f;
                    this.zooming = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                this.matrix.set(this.startMatrix);
                if (this.zooming && event.getPointerCount() > 1) {
                    // Fingers 100 px apart at the start and 150 px apart now give a scale of 1.5,
                    // applied around their starting midpoint.
                    float scale = spacing(event) / this.startSpacing;
                    this.matrix.postScale(scale, scale, this.midX, this.midY);
                } else if (!this.zooming) {
                    this.matrix.postTranslate(event.getX() - this.startX, event.getY() - this.startY);
                }
                imageView.setImageMatrix(this.matrix);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                this.zooming = false;
                // Zoom ends here, and the drag carries on from the zoomed transform and from
                // wherever the remaining finger is, so the photo does not jump.
                this.startMatrix.set(this.matrix);
                // If the lifted finger was index 0 the other one is 1; otherwise it is 0.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                this.startX = event.getX(remaining);
                this.startY = event.getY(remaining);
                break;
        }
        return true;
    }

    private static float spacing(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
