/*
 * Shows a one-line hint, and each time the pager makes it the visible page it focuses the editor's
 * shared text field and asks for the soft keyboard.
 */
package com.vallevia.gardenphotoframes.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.vallevia.gardenphotoframes.activities.EditingActivity;

/**
 * The typing tab: when it is shown, the text field takes the focus and the soft keyboard opens.
 */
public class KeyboardFragment extends Fragment {

    public static KeyboardFragment newInstance() {
        return new KeyboardFragment();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView hint = new TextView(getActivity());
        hint.setText("Type your text above");
        hint.setPadding(24, 24, 24, 24);
        return hint;
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The null check covers a call that comes before the editor has set its text field.
        if (isVisibleToUser && EditingActivity.messageEditText != null) {
            // Focus comes first so the keyboard opens for this field; SHOW_IMPLICIT leaves the
            // final decision to the input method.
            EditingActivity.messageEditText.requestFocus();
            InputMethodManager inputMethodManager = (InputMethodManager) EditingActivity.messageEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(EditingActivity.messageEditText, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
