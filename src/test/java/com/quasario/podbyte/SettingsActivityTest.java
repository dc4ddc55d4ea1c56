/*
 * Works through the rows of the settings list. Row 1 toggles auto-delete, and a second screen
 * built afterwards also sees it as set. Row 3 starts a chooser for a content picker with the
 * file-selector request code, and row 4 opens the privacy policy through a view intent.
 */
package com.quasario.podbyte;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    @Test
    public void togglesAutoDeleteAndOpensChooserAndPolicy() {
        SettingsActivity screen = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        RecyclerView rows = screen.findViewById(R.id.recycler);
        assertFalse(autoDelete(rows).isChecked());
        rows.getChildAt(1).performClick();
        Host.idle();
        assertTrue(autoDelete(rows).isChecked());
        // A freshly built activity reads the stored value, so this shows the toggle was saved and
        // not only drawn.
        assertTrue(autoDelete(Robolectric.buildActivity(SettingsActivity.class).setup().get().findViewById(R.id.recycler)).isChecked());
        // Clicking the checkbox itself, rather than the row, turns the option back off.
        autoDelete(rows).performClick();
        Host.idle();
        assertFalse(autoDelete(rows).isChecked());

        rows.getChildAt(3).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(SettingsActivity.FILE_SELECTOR_ACTION, chooser.requestCode);
        // The chooser wraps the real picker intent in EXTRA_INTENT.
        Intent picker = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        Host.idle();
        rows.getChildAt(4).performClick();
        Host.idle();
        Intent browser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://app.example/privacy_policy.html", browser.getDataString());
    }

    private static CheckBox autoDelete(RecyclerView rows) {
        return rows.getChildAt(1).findViewById(R.id.checkBox);
    }
}
