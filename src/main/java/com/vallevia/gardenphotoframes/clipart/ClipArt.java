/*
 * A movable overlay for one text: it shows a ready bitmap, keeps the text, colour and typeface it
 * came from, and reports to the editing screen. Its context must be that EditingActivity, because
 * the edit button and every touch cast to it and call its methods.
 */
package com.vallevia.gardenphotoframes.clipart;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.vallevia.gardenphotoframes.R;
import com.vallevia.gardenphotoframes.activities.EditingActivity;

/**
 * A text placed on the photo, shown as its bitmap. A touch selects it (the others clear) and drags
 * it; a selected one offers Edit, which opens the text panel on it.
 */
public class ClipArt extends RelativeLayout {
    public ImageView imageView;
    public RelativeLayout selectionLayout;
    public String text;
    public int color;
    public Typeface typeface;
    float startX, startY;

    public ClipArt(Context context, Bitmap bitmap, int color, Typeface typeface, String text) {
        super(context);
        this.color = color;
        this.typeface = typeface;
        this.text = text;
        LayoutInflater.from(context).inflate(R.layout.clipart, this, true);
        this.imageView = findViewById(R.id.clipImage);
        this.imageView.setImageBitmap(bitmap);
        this.selectionLayout = findViewById(R.id.clipSelection);
        findViewById(R.id.clipEdit).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ((EditingActivity) getContext()).showtextVisible_click();
            }
        });
        // Returns true for every event so this clip keeps the whole gesture; each touch also shows
        // the editor's button row and calls setTimerCall.
        setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent event) {
                EditingActivity.bottomButtonsLayout.setVisibility(View.VISIBLE);
                EditingActivity.setTimerCall();
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    ((EditingActivity) getContext()).disableall();
                    // This runs after the editor's disableall, so whatever that call clears, this
                    // clip ends up selected.
                    ClipArt.this.selectionLayout.setVisibility(View.VISIBLE);
                    // Raw screen coordinates are used because the view's own coordinates shift as
                    // it moves; the offset keeps the grab point under the finger. A clip at x 100
                    // grabbed at raw 150 stores 50, and a move to raw 200 sets x to 150.
                    ClipArt.this.startX = event.getRawX() - getX();
                    ClipArt.this.startY = event.getRawY() - getY();
                } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                    setX(event.getRawX() - ClipArt.this.startX);
                    setY(event.getRawY() - ClipArt.this.startY);
                }
                return true;
            }
        });
    }

    public void disableAll() {
        this.selectionLayout.setVisibility(View.GONE);
    }
}
