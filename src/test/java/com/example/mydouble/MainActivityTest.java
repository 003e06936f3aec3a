/*
 * Checks that the app starts on Home, whose Take selfie button is a MaterialButton, and that the
 * Dashboard tab replaces Home with a visible grid.
 */
package com.example.mydouble;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.material.button.MaterialButton;

import org.junit.Test;

public class MainActivityTest extends AppTest {

    @Test
    public void startsOnHomeAndTheDashboardTabShowsTheGrid() {
        assertTrue(activity.findViewById(R.id.btn_take_selfie) instanceof MaterialButton);

        activity.findViewById(R.id.navigation_dashboard).performClick();
        // Runs the committed fragment replacement before the views are checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.findViewById(R.id.recycler_photos).isShown());
        assertNull(activity.findViewById(R.id.btn_take_selfie));
    }
}
