/*
 * Checks that logging out from the navigation drawer closes out every drawer screen the user has
 * opened. The test signs up, opens the chapter list, and starts three more screens from drawer
 * items. It then picks the log-out entry in the drawer header's spinner and waits for the session
 * to end. Finally it drains every started-activity intent and requires that all of them open
 * onboarding.
 */
package com.valrovex.miraijapanese.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.widget.Spinner;

import com.valrovex.miraijapanese.Host;
import com.valrovex.miraijapanese.R;
import com.parse.ParseUser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LogOutTest {

    @After
    public void tearDown() throws Exception {
        // Runs after every test, whether it passed or failed.
        Host.reset();
    }

    @Test
    public void logOutFromDrawerSendsEveryDrawerScreenToOnboarding() throws Exception {
        Host.signUp();
        // Host.next returns the screen the launched activity started, which here is the chapter
        // list of the signed-up user.
        Activity chapters = Host.next(Host.launch());
        NavigationView nav = chapters.findViewById(R.id.nav_view);
        List<Activity> screens = new ArrayList<>();
        screens.add(chapters);
        // Each drawer item starts a new screen from the chapter list, so four screens are open
        // after the loop, counting the chapter list itself.
        for (int item : new int[] {R.id.nav_vocab, R.id.nav_badges, R.id.nav_all_vocab}) {
            nav.getMenu().performIdentifierAction(item, 0);
            screens.add(Host.next(chapters));
        }

        ((Spinner) nav.getHeaderView(0).findViewById(R.id.drawer_logout_spinner)).setSelection(1);
        // Waits until both the current user is cleared and at least one intent has been recorded,
        // so the drain below does not run too early.
        assertTrue(Host.settle(() -> ParseUser.getCurrentUser() == null && shadowOf(chapters).peekNextStartedActivity() != null));
        List<String> started = new ArrayList<>();
        // Each call to getNextStartedActivity removes one intent, so the loop ends once the
        // recorded queue is empty.
        for (Intent i; (i = shadowOf(chapters).getNextStartedActivity()) != null; ) {
            started.add(i.getComponent().getClassName());
        }
        // Each log-out event sends every open drawer screen to onboarding.
        assertTrue(started.size() >= screens.size() && started.size() % screens.size() == 0);
        // Turning the list into a set means any intent for a screen other than onboarding makes
        // the comparison fail.
        assertEquals(Collections.singleton(OnboardingActivity.class.getName()), new HashSet<>(started));
    }
}
