package com.valrovex.miraijapanese.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.valrovex.miraijapanese.Host;
import com.valrovex.miraijapanese.R;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
}
