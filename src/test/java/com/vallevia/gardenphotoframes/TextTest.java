/*
 * Robolectric tests of text stickers: the text panel with its font and colour tabs, its OK and
 * Cancel buttons, and the ClipArt views it adds to save_rel, which are then selected, edited and
 * dragged by touch. openTextTab opens the panel and selects a tab, then idles so that tab's
 * fragment exists before the test reaches into it. The tests reach the text field, the reveal
 * panel and the text colour through static fields of EditingActivity, ColorFragment and AppConfig,
 * so the editor and its fragments share that state.
 */
package com.vallevia.gardenphotoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.vallevia.gardenphotoframes.activities.EditingActivity;
import com.vallevia.gardenphotoframes.clipart.ClipArt;
import com.vallevia.gardenphotoframes.fragments.ColorFragment;
import com.vallevia.gardenphotoframes.fragments.FontFragment;
import com.vallevia.gardenphotoframes.utils.AppConfig;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class TextTest extends AppTest {

    /**
     * Opens the text panel on that tab.
     */
    void openTextTab(int position) {
        view(R.id.imgText).performClick();
        ((TabLayout) view(R.id.texttabsdatshow)).getTabAt(position).select();
        idle();
    }

    @Test
    public void okAddsTextWithChosenColourAndFont() {
        startApp();
        openTextTab(0);
        // Tab 0 shows the text entry area.
        assertEquals(View.VISIBLE, view(R.id.textDialogLinear).getVisibility());
        EditingActivity.messageEditText.setText("Roses");
        for (Fragment fragment : this.editor.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FontFragment) {
                ((ViewGroup) ((ViewGroup) fragment.getView()).getChildAt(0)).getChildAt(2).performClick();
            }
        }
        ((TabLayout) view(R.id.texttabsdatshow)).getTabAt(2).select();
        idle();
        // The anchor reveals the colour panel, whose third child is expected to be red.
        ColorFragment.revealAnchor.performClick();
        ((ViewGroup) ColorFragment.revealedPanel).getChildAt(2).performClick();
        view(R.id.textOk).performClick();
        RelativeLayout saveLayout = view(R.id.save_rel);
        // save_rel holds two children before any text is added, so the first text becomes child 2.
        ClipArt clipArt = (ClipArt) saveLayout.getChildAt(2);
        assertEquals("Roses", clipArt.text);
        assertEquals(Color.RED, clipArt.color);
        assertSame(Typeface.SERIF, clipArt.typeface);
        assertNotNull(clipArt.imageView.getDrawable());
        // OK also closes the option panel.
        assertEquals(View.GONE, view(R.id.optionlayout).getVisibility());
        // A new text cancelled resets the shared colour; editing the red text keeps its own.
        view(R.id.imgText).performClick();
        view(R.id.textCancel).performClick();
        // A touch at (5,5) selects the text and shows its clipEdit button.
        touch(clipArt, 5, 5);
        clipArt.findViewById(R.id.clipEdit).performClick();
        view(R.id.textOk).performClick();
        assertEquals(Color.RED, clipArt.color);
    }

    @Test
    public void okOnEmptyTextOnlyWarns() {
        startApp();
        view(R.id.imgText).performClick();
        view(R.id.textOk).performClick();
        assertEquals("Please Enter Text", ShadowToast.getTextOfLatestToast());
        // Still only the two starting children, so no ClipArt was added.
        assertEquals(2, ((ViewGroup) view(R.id.save_rel)).getChildCount());
    }

    @Test
    public void selectedTextIsEditedByOkAndRestoredByCancel() {
        startApp();
        ClipArt clipArt = addText("Tulip");
        touch(clipArt, 5, 5);
        clipArt.findViewById(R.id.clipEdit).performClick();
        assertEquals("Tulip", EditingActivity.messageEditText.getText().toString());
        EditingActivity.messageEditText.setText("Lily");
        view(R.id.textOk).performClick();
        assertEquals("Lily", clipArt.text);
        clipArt.findViewById(R.id.clipEdit).performClick();
        EditingActivity.messageEditText.setText("Daisy");
        // Cancel while editing resets the text field to the ClipArt's current text and leaves the
        // ClipArt unchanged.
        view(R.id.textCancel).performClick();
        assertEquals("Lily", EditingActivity.messageEditText.getText().toString());
        assertEquals("Lily", clipArt.text);
    }

    @Test
    public void touchSelectsOneTextAndDragsIt() {
        startApp();
        ClipArt first = addText("One");
        ClipArt second = addText("Two");
        touch(second, 5, 5);
        // The tool buttons are left to hide so that the drag below can be seen bringing them back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.GONE, EditingActivity.bottomButtonsLayout.getVisibility());
        float x = first.getX();
        float y = first.getY();
        // A drag from (10,10) to (60,40) moves the view by (50,30).
        touch(first, 10, 10, 60, 40);
        assertEquals(x + 50, first.getX(), 0.01);
        assertEquals(y + 30, first.getY(), 0.01);
        // Touching one text selects it and deselects the other, so only one selectionLayout shows.
        assertEquals(View.VISIBLE, first.selectionLayout.getVisibility());
        assertEquals(View.GONE, second.selectionLayout.getVisibility());
        assertEquals(View.VISIBLE, EditingActivity.bottomButtonsLayout.getVisibility());
    }

    @Test
    public void anotherToolClosesTheColourPanelIntoItsAnchor() {
        startApp();
        openTextTab(2);
        ColorFragment.revealAnchor.performClick();
        assertEquals(View.VISIBLE, ColorFragment.revealedPanel.getVisibility());
        // Another tool unreveals the colour panel into its anchor. The anchor shows at once, but
        // the panel hides only when the 300 ms animation ends, hence the one-second idle.
        view(R.id.imgFrame).performClick();
        assertEquals(View.VISIBLE, ColorFragment.revealAnchor.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, ColorFragment.revealedPanel.getVisibility());
        // Afterwards the shared text colour is white.
        assertEquals(Color.WHITE, AppConfig.textColor);
    }
}
