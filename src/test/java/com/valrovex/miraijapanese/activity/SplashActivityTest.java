/*
 * Robolectric tests of where the splash screen leads. With nobody signed in, it installs the
 * bundled database and the per-chapter image and sound folders, then opens onboarding. A signed-up
 * user goes to the chapter list. When the backend's minVersion key is raised from 21026 to 21027,
 * an update dialog appears, and its positive button opens the app's Play Store page. That test
 * edits shared backend data and puts 21026 back in a finally block, so a failed assertion does not
 * leave the raised value behind.
 */
package com.valrovex.miraijapanese.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.valrovex.miraijapanese.Host;
import com.valrovex.miraijapanese.R;

import java.io.File;
import java.net.URLEncoder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @After
    public void tearDown() throws Exception {
        Host.reset();
    }

    @Test
    public void nobodySignedInInstallsContentAndOpensOnboarding() {
        Activity splash = Host.launch();
        Activity next = Host.next(splash);

        assertEquals(OnboardingActivity.class, next.getClass());
        // The database file and the chapter folders under external files show that content was
        // actually installed, not just that the next screen opened.
        assertTrue(splash.getDatabasePath(splash.getString(R.string.database_name)).isFile());
        File external = splash.getExternalFilesDir(null);
        assertTrue(new File(external, "isj-chapter001/image").isDirectory());
        assertTrue(new File(external, "isj-chapter002/sound").isDirectory());
    }

    @Test
    public void signedInUserOpensChapterList() throws Exception {
        Host.signUp();
        assertEquals(ChapterListActivity.class, Host.next(Host.launch()).getClass());
    }

    @Test
    public void newerMinimumVersionAsksForUpdateAndOpensStorePage() throws Exception {
        // Finds the objectId of the Key record named minVersion with a URL-encoded where query,
        // because the PUT needs the record's path, classes/Key/<id>.
        String key = "classes/Key/" + Host.backend("GET", "classes/Key?where="
                + URLEncoder.encode("{\"keyName\":\"minVersion\"}", "UTF-8"), null)
                .getJSONArray("results").getJSONObject(0).getString("objectId");
        Host.backend("PUT", key, "{\"numberValue\":21027}");
        try {
            Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // The version check finishes after setup returns, so the test settles until a dialog
            // exists instead of reading it at once.
            assertTrue(Host.settle(() -> ShadowDialog.getLatestDialog() != null));
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(Host.texts(dialog.getWindow().getDecorView()).contains("New Version Available"));
            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

            // Opening the store page also happens after the click, so the test settles again
            // before taking the started intent.
            assertTrue(Host.settle(() -> shadowOf(splash).peekNextStartedActivity() != null));
            Intent store = shadowOf(splash).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals("https://play.google.com/store/apps/details?id=com.valrovex.miraijapanese",
                    store.getDataString());
        } finally {
            // Runs even when an assertion above fails.
            Host.backend("PUT", key, "{\"numberValue\":21026}");
        }
    }
}
