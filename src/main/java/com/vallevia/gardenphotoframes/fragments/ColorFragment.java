/*
 * Builds its whole view in code: a row of equal-width colour swatches hidden under a text anchor
 * in one FrameLayout. It publishes the anchor and the panel through static fields, so other code
 * can swap them back without a reference to the fragment; each new view replaces both.
 */
package com.vallevia.gardenphotoframes.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallevia.gardenphotoframes.activities.EditingActivity;
import com.vallevia.gardenphotoframes.utils.AppConfig;

/**
 * The colour tab: a tap on its anchor hides the anchor and reveals the swatches; a swatch sets
 * the text colour. The editor closes the panel back into the anchor when another tool is used.
 */
public class ColorFragment extends Fragment {
    static final int[] COLORS = {Color.WHITE, Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN,
            Color.CYAN, Color.BLUE, Color.MAGENTA};
    /**
     * They point at the views from the latest onCreateView and are null until it runs.
     */
    public static View revealAnchor;
    public static View revealedPanel;

    public static ColorFragment newInstance() {
        return new ColorFragment();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getActivity());
        final LinearLayout panel = new LinearLayout(getActivity());
        panel.setVisibility(View.GONE);
        for (final int color : COLORS) {
            View swatch = new View(getActivity());
            swatch.setBackgroundColor(color);
            // Width 0 with weight 1 gives the eight swatches equal shares of the row; the height
            // is 96 px.
            swatch.setLayoutParams(new LinearLayout.LayoutParams(0, 96, 1f));
            swatch.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // The colour is stored in AppConfig and also applied at once, so
                    // EditingActivity.messageEditText must already exist when a swatch is tapped.
                    AppConfig.textColor = color;
                    EditingActivity.messageEditText.setTextColor(color);
                }
            });
            panel.addView(swatch);
        }
        final TextView anchor = new TextView(getActivity());
        anchor.setText("Colours");
        anchor.setTextColor(Color.WHITE);
        anchor.setBackgroundColor(Color.DKGRAY);
        anchor.setPadding(24, 24, 24, 24);
        anchor.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                anchor.setVisibility(View.GONE);
                panel.setVisibility(View.VISIBLE);
            }
        });
        root.addView(panel);
        // Added after the panel so it draws on top of it in the FrameLayout.
        root.addView(anchor);
        revealAnchor = anchor;
        revealedPanel = panel;
        return root;
    }
}
