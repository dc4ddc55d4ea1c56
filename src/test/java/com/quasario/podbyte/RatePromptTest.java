/*
 * Checks when the rate prompt appears at launch of the main screen, writing the install date and
 * launch count into the "app_rate" preferences before each launch. Nine days with nine earlier
 * launches and ten days with eight both give no dialog; the third launch shows it.
 */
package com.quasario.podbyte;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RatePromptTest {
    /**
     * One day in milliseconds, typed as a long so multiples of it stay long.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    private static void launch(long installedDaysAgo, int launchesBefore) {
        SharedPreferences.Editor prefs = RuntimeEnvironment.getApplication().getSharedPreferences("app_rate", 0).edit()
                .putLong("install_date", System.currentTimeMillis() - installedDaysAgo * DAY);
        // A negative count leaves in place whatever launch count the earlier launches stored.
        if (launchesBefore >= 0) {
            prefs.putInt("launch_times", launchesBefore);
        }
        prefs.commit();
        Robolectric.buildActivity(MainActivity.class).setup();
    }

    @Test
    public void tenthLaunchFromTenthDayShowsPrompt() {
        launch(9, 9);
        assertNull(ShadowDialog.getLatestDialog());
        launch(10, 8);
        assertNull(ShadowDialog.getLatestDialog());
        launch(10, -1);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
