/*
 * Two chapters are set up, one scored 10 and one 9, and the badge screen is opened through the
 * chapter screen's drawer. The test checks that the grid lays the two badges side by side. Chapter
 * 2's badge should be locked and explain how to unlock it, while chapter 1's opens a dialog
 * showing only its name.
 */
package com.valrovex.miraijapanese.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valrovex.miraijapanese.Host;
import com.valrovex.miraijapanese.R;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BadgeListActivityTest {

    @After
    public void tearDown() throws Exception {
        // Clears static state so the next test starts like a new process.
        Host.reset();
    }

    @Test
    public void badgesUnlockFromASuperQuizScoreOfTen() throws Exception {
        Host.signUp();
        Activity splash = Host.launch();
        for (long chapter = 1; chapter <= 2; chapter++) {
            // Pinned after launch but before the chapter screen is built, so the badge screen
            // finds both scores.
            Host.pinSuperScore(chapter, chapter == 1 ? 10 : 9);
        }
        Activity chapters = Host.next(splash);
        ((NavigationView) chapters.findViewById(R.id.nav_view)).getMenu()
                .performIdentifierAction(R.id.nav_badges, 0);
        Activity badges = Host.next(chapters);
        // Runs the work the badge screen posted so the grid has its children before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView grid = badges.findViewById(R.id.badge_recycler_view);
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(2, grid.getChildCount());
        View unlocked = grid.getChildAt(0), locked = grid.getChildAt(1);
        // Equal tops mean both badges sit in one row of the two-span grid.
        assertEquals(unlocked.getTop(), locked.getTop());
        assertEquals("Chapter 2", ((TextView) locked.findViewById(R.id.holder_badge_text)).getText().toString());

        locked.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(Arrays.asList("Badge Locked",
                "Score 10/20 or better in the Super Quiz of Chapter 2 to unlock this badge.", "OK"),
                Host.texts(dialog.getWindow().getDecorView()));
        dialog.dismiss();

        unlocked.performClick();
        dialog = ShadowDialog.getLatestDialog();
        // The unlocked badge's dialog holds only the chapter name, with no unlock rule.
        assertEquals(Arrays.asList("Chapter 1"), Host.texts(dialog.getWindow().getDecorView()));
    }
}
