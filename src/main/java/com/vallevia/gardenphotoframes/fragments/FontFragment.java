/*
 * Builds a scrolling vertical list of text items in code, each drawn in the typeface it offers,
 * and applies the tapped one directly to the editor's shared text field.
 */
package com.vallevia.gardenphotoframes.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.vallevia.gardenphotoframes.activities.EditingActivity;

/**
 * The font tab: the typefaces that the system has, each shown in itself; a tap sets it on the
 * text being written.
 */
public class FontFragment extends Fragment {
    /**
     * Matched by index with the typefaces array in onCreateView; the loop runs over this array, so
     * the two must be the same length.
     */
    static final String[] NAMES = {"Default", "Bold", "Serif", "Monospace", "Italic"};

    public static FontFragment newInstance() {
        return new FontFragment();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Typeface[] typefaces = {Typeface.DEFAULT, Typeface.DEFAULT_BOLD, Typeface.SERIF,
                Typeface.MONOSPACE, Typeface.create(Typeface.SANS_SERIF, Typeface.ITALIC)};
        LinearLayout list = new LinearLayout(getActivity());
        list.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < NAMES.length; i++) {
            // Copied to a final local so each click handler keeps its own typeface.
            final Typeface typeface = typefaces[i];
            TextView item = new TextView(getActivity());
            item.setText(NAMES[i]);
            item.setTypeface(typeface);
            item.setTextSize(20f);
            item.setPadding(24, 12, 24, 12);
            item.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // Here the choice is set only on the text field and not stored in AppConfig,
                    // unlike the colour.
                    EditingActivity.messageEditText.setTypeface(typeface);
                }
            });
            list.addView(item);
        }
        ScrollView scrollView = new ScrollView(getActivity());
        scrollView.addView(list);
        return scrollView;
    }
}
