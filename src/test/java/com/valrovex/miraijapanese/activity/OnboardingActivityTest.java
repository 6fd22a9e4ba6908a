/*
 * Drives the onboarding screen end to end: the intro pager, the login and register bottom sheets,
 * sign-up, log-in, password reset and Facebook log-in. Each test launches the app, fills fields or
 * taps views, and then polls until the expected text appears or a screen is started. The results
 * are also checked on the backend through Host.backend queries. Log-in is further checked in the
 * Parse local datastore, and password reset in the backend's mail log. The private helpers fill
 * forms, wait for snack-bar text, take the started intent, and look up users by one field.
 */
package com.valrovex.miraijapanese.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.EditText;

import com.facebook.AccessToken;
import com.valrovex.miraijapanese.Host;
import com.valrovex.miraijapanese.R;
import com.valrovex.miraijapanese.parseobject.MyScore;
import com.valrovex.miraijapanese.parseobject.MySuperScore;
import com.valrovex.miraijapanese.parseobject.MyVocab;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseUser;

import java.io.File;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class OnboardingActivityTest {
    /**
     * Class name that every successful path is expected to open.
     */
    private static final String CHAPTERS = ChapterListActivity.class.getName();

    @After
    public void tearDown() throws Exception {
        Host.reset();
    }

    @Test
    public void introHasThreePagesAndSheetsOpenAndClose() {
        Activity a = Host.next(Host.launch());
        ViewPager pager = a.findViewById(R.id.onboarding_view_pager);
        ViewGroup dots = a.findViewById(R.id.onboarding_pager_indicator);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, dots.getChildCount());
        // Page index 2 is the third and last page, so the third dot must be the selected one once
        // the pager has settled.
        pager.setCurrentItem(2);
        Host.idle(1000);
        assertTrue(dots.getChildAt(2).isSelected());
        assertTrue(Host.texts(pager).contains(a.getString(R.string.onboarding_headline3)));

        // Both sheets are looked up before any tap, so their states can be read as they change.
        BottomSheetBehavior login = BottomSheetBehavior.from(a.findViewById(R.id.onboarding_bottom_sheet_login));
        BottomSheetBehavior register = BottomSheetBehavior.from(a.findViewById(R.id.onboarding_bottom_sheet_register));
        a.findViewById(R.id.onboarding_login_button).performClick();
        Host.idle(1000);
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, login.getState());
        // Back collapses the expanded login sheet rather than leaving the screen.
        a.onBackPressed();
        Host.idle(1000);
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, login.getState());
        a.findViewById(R.id.onboarding_register_button).performClick();
        Host.idle(1000);
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, register.getState());
        // A tap on the pager area outside the sheet collapses the expanded register sheet.
        pager.performClick();
        Host.idle(1000);
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, register.getState());
    }

    @Test
    public void signUpShowsErrorsThenOpensChapterList() throws Exception {
        Activity a = Host.next(Host.launch());
        String email = unique() + "@example.com";
        signUp(a, email, "secret", "other"); // sends nothing: no user with this email below
        String taken = unique() + "@example.com";
        // Creates a user with this address directly on the backend, so the next sign-up with it
        // hits the duplicate-email error.
        Host.backend("POST", "users", "{\"username\":\"" + unique() + "\",\"password\":\"x\",\"email\":\"" + taken + "\"}");
        signUp(a, taken, "secret", "secret");
        assertTrue(shows(a, "Email already exist"));
        signUp(a, "not an address", "secret", "secret");
        assertTrue(shows(a, "Invalid Email"));
        // None of the three failed attempts created a user for the first address.
        assertEquals(0, users("email", email).length());

        // Matching passwords and a fresh valid address make this attempt succeed.
        signUp(a, email, "secret", "secret");
        assertEquals(CHAPTERS, opened(a).getComponent().getClassName());
        assertEquals(email, ParseUser.getCurrentUser().getEmail());
        // Exactly one backend row shows the successful sign-up created a single user.
        assertEquals(1, users("email", email).length());
    }

    @Test
    public void logInLoadsAndPinsScoresAndWords() throws Exception {
        ParseUser user = Host.signUp();
        MyScore score = new MyScore();
        score.setUser(user);
        score.setLessonId(3);
        score.setScore(4);
        MySuperScore superScore = new MySuperScore();
        superScore.setUser(user);
        superScore.setChapterId(1);
        superScore.setSuperScore(15);
        MyVocab word = new MyVocab();
        word.setUser(user);
        word.setVocabId(7);
        // The rows are saved to the backend while signed in, then the session is ended, so only
        // the log-in flow can bring them back.
        ParseObject.saveAll(Arrays.asList(score, superScore, word));
        ParseUser.logOut();

        Activity a = Host.next(Host.launch());
        ((EditText) a.findViewById(R.id.onboarding_login_email_edit_text)).setText(user.getEmail());
        ((EditText) a.findViewById(R.id.onboarding_login_password_edit_text)).setText("wrong");
        a.findViewById(R.id.onboarding_login_submit_button).performClick();
        // A wrong password surfaces the Parse error code OBJECT_NOT_FOUND in the message.
        assertTrue(shows(a, "Sign in failed with error code " + ParseException.OBJECT_NOT_FOUND));

        ((EditText) a.findViewById(R.id.onboarding_login_password_edit_text)).setText("secret");
        a.findViewById(R.id.onboarding_login_submit_button).performClick();
        assertEquals(CHAPTERS, opened(a).getComponent().getClassName());
        // Polls the local datastore until exactly one row of each class holds the saved values 4,
        // 15 and 7.
        assertTrue(Host.settle(() -> {
            try {
                List<MyScore> scores = MyScore.getQuery().fromLocalDatastore().find();
                List<MySuperScore> supers = MySuperScore.getQuery().fromLocalDatastore().find();
                List<MyVocab> words = MyVocab.getQuery().fromLocalDatastore().find();
                return scores.size() == 1 && scores.get(0).getScore() == 4
                        && supers.size() == 1 && supers.get(0).getSuperScore() == 15
                        && words.size() == 1 && words.get(0).getVocabId() == 7;
            } catch (ParseException e) {
                // A failed local query counts as not yet loaded, so polling continues instead of
                // failing the test.
                return false;
            }
        }));
    }

    @Test
    public void forgotPasswordSendsMailOrShowsErrorCode() throws Exception {
        String email = Host.signUp().getEmail();
        // The account exists but no one is signed in, which is the state the reset dialog expects.
        ParseUser.logOut();
        Activity a = Host.next(Host.launch());
        // An empty address comes back as the EMAIL_MISSING error code.
        forgot(a, "");
        assertTrue(shows(a, "Failed with error code " + ParseException.EMAIL_MISSING));
        forgot(a, email);
        assertTrue(shows(a, "An email has been sent to your email address"));
        // Relative path, so it is resolved against the test's working directory.
        File mail = new File("stubs/backend/mail.log");
        assertTrue(Host.settle(() -> {
            try {
                // Any log line containing the address passes; read errors, such as a file not yet
                // written, count as not yet.
                return Files.readAllLines(mail.toPath()).stream().anyMatch(l -> l.contains(email));
            } catch (Exception e) {
                return false;
            }
        }));
    }

    @Test
    public void facebookLogInFailsWithoutAccountSavesNewUserAndLoadsReturningOne() throws Exception {
        Activity a = Host.next(Host.launch());
        // No account has been set on AccessToken yet, so the Facebook log-in must fail.
        a.findViewById(R.id.onboarding_facebook_button).performClick();
        assertTrue(shows(a, "Login Failed"));

        String id = unique();
        // Registers a Facebook account under a fresh id, so this tap creates a new Parse user with
        // the given names and email.
        AccessToken.setAccount(id, "Hana", "Sato", id + "@example.com");
        a.findViewById(R.id.onboarding_facebook_button).performClick();
        assertEquals(CHAPTERS, opened(a).getComponent().getClassName());
        ParseUser user = ParseUser.getCurrentUser();
        assertEquals("Hana", user.getString("firstName"));
        assertEquals("Sato", user.getString("lastName"));
        assertEquals(id + "@example.com", user.getEmail());
        // The new user can be found on the backend by its facebookId, with the last name stored.
        assertEquals("Sato", users("facebookId", id).getJSONObject(0).getString("lastName"));

        ParseUser.logOut();
        // A new launch with the same Facebook account takes the returning-user path.
        a = Host.next(Host.launch());
        a.findViewById(R.id.onboarding_facebook_button).performClick();
        Intent returning = opened(a);
        assertEquals(CHAPTERS, returning.getComponent().getClassName());
        // The name extra is the first and last name joined with no space between them.
        assertEquals("HanaSato", returning.getStringExtra(ChapterListActivity.CHAPTER_USER_NAME_EXTRA_KEY));
        // The same objectId proves no second user was created for the returning account.
        assertEquals(user.getObjectId(), ParseUser.getCurrentUser().getObjectId());
    }

    private static String unique() {
        // A UUID without its four dashes leaves 32 hex characters, giving "user" plus 32
        // characters.
        return "user" + UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * Fills the three register fields and taps submit, but does not wait for the outcome; callers
     * poll with shows or opened.
     */
    private static void signUp(Activity a, String email, String pass, String again) {
        ((EditText) a.findViewById(R.id.onboarding_register_email)).setText(email);
        ((EditText) a.findViewById(R.id.onboarding_register_pass)).setText(pass);
        ((EditText) a.findViewById(R.id.onboarding_register_pass_verification)).setText(again);
        a.findViewById(R.id.onboarding_register_submit_button).performClick();
    }

    private static void forgot(Activity a, String email) {
        // The reset dialog's input is taken as the first child of its custom view and cast to
        // EditText.
        a.findViewById(R.id.onboarding_login_forgot_text).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(0)).setText(email);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Waits, with the clock running, until the text shows on the screen (e.g. in a snack bar). */
    private static boolean shows(Activity a, String text) {
        // Each poll first runs the main looper for 100 ms, so posted UI work such as a snack bar
        // can show before the view tree is searched.
        return Host.settle(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return Host.texts(a.getWindow().getDecorView()).contains(text);
        });
    }

    /** The screen the activity opened, once it has. */
    private static Intent opened(Activity a) {
        // The settle result is not checked; if nothing was started, the next call returns null.
        Host.settle(() -> shadowOf(a).peekNextStartedActivity() != null);
        // Removes the intent from the recorded queue, so a later call sees the next one.
        return shadowOf(a).getNextStartedActivity();
    }

    private static JSONArray users(String field, String value) throws Exception {
        // The value is quoted as a JSON string in the where clause and URL-encoded before the
        // query; the matches are read from "results".
        return Host.backend("GET", "users?where=" + URLEncoder.encode("{\"" + field + "\":\"" + value + "\"}", "UTF-8"),
                null).getJSONArray("results");
    }
}
