/*
 * Exercises the lesson detail screen for lesson 1 of chapter 1. open() signs a user in if needed,
 * starts the screen with the lesson extras and adds every MediaPlayer it creates to a list, so the
 * newest player tells which clip is playing. Tests move the ViewPager between its pages (tutor,
 * writing, vocabulary and quiz at indexes 0 to 3), then check texts, tutor row dimming, web view
 * content and the screens that start. idle is called with a span in milliseconds to let clips and
 * frames move on. The writing page's sound setting outlives the screen, so reopening it reads the
 * setting back.
 */
package com.valrovex.miraijapanese.activity;

import static com.valrovex.miraijapanese.Host.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.valrovex.miraijapanese.Host;
import com.valrovex.miraijapanese.R;
import com.parse.ParseUser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

/** The four lesson pages and the tutor's line-by-line chain. */
@RunWith(RobolectricTestRunner.class)
public class LessonDetailActivityTest {

    /**
     * Filled in creation order by the create listener set in open(); a test clears it before
     * opening the screen again.
     */
    private final List<MediaPlayer> players = new ArrayList<>();

    @After
    public void tearDown() throws Exception {
        Host.reset();
    }

    /** Signs a user in, installs the content and opens lesson 1 as the lesson list does. */
    static ActivityController<LessonDetailActivity> open(List<MediaPlayer> players) throws Exception {
        // When a user already exists, as after a test's own sign-up, sign-up and launch are
        // skipped so scores stored beforehand stay.
        if (ParseUser.getCurrentUser() == null) {
            Host.signUp();
            Host.launch();
        }
        // From here on, every MediaPlayer that is made is added to the caller's list.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // The extras name lesson id 1 and its title.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LessonDetailActivity.class)
                .putExtra("MIRAIJAPANESE_LESSONDETAILLESSONIDEXTRAKEY", Long.valueOf(1))
                .putExtra("MIRAIJAPANESE_LESSONDETAILTITLEKEY", "Hello");
        ActivityController<LessonDetailActivity> controller =
                Robolectric.buildActivity(LessonDetailActivity.class, intent).setup();
        idle(0);
        // From here frames take clock time, so animations do not run the clips to their end.
        ShadowChoreographer.setPaused(true);
        return controller;
    }

    static DataSource sound(String name) {
        return DataSource.toDataSource("file://" + RuntimeEnvironment.getApplication().getExternalFilesDir(null)
                + "/isj-chapter001/sound/" + name);
    }

    private void assertPlaying(String name) {
        // Only the newest player, the one created last, is checked.
        MediaPlayer player = players.get(players.size() - 1);
        assertEquals(sound(name), shadowOf(player).getDataSource());
        assertTrue(player.isPlaying());
    }

    private static View page(Activity activity, int page) {
        ((ViewPager) activity.findViewById(R.id.container)).setCurrentItem(page);
        idle(50);
        return activity.findViewById(R.id.container);
    }

    /** Which rows are dimmed. */
    private static List<Boolean> dimmed(RecyclerView rows) {
        List<Boolean> dimmed = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Each row's foreground must be a ColorDrawable, and any colour but transparent counts
            // as dimmed. Only children on screen are read, which is why the tutor test uses a tall
            // screen.
            dimmed.add(((ColorDrawable) rows.getChildAt(i).getForeground()).getColor() != Color.TRANSPARENT);
        }
        return dimmed;
    }

    @Test
    @Config(qualifiers = "h1600dp") // all three bubbles, one with its picture, on screen
    public void tutorShowsBubblesPlaysLineAfterLineAndTranslates() throws Exception {
        LessonDetailActivity activity = open(players).get();
        RecyclerView rows = activity.findViewById(R.id.tutor_recycler_view);
        assertEquals(Arrays.asList("Lesson 1: Hello. Listen to Yuki and Ken.", "Nice to meet you", "Hello. Goodbye."),
                Host.texts(rows));
        // English left; foreign style 1 with a picture; foreign style 2.
        List<Integer> types = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            types.add(rows.getChildViewHolder(rows.getChildAt(i)).getItemViewType());
        }
        // View types are 0 for the English bubble, 3 for the first foreign style with its picture
        // and 2 for the second foreign style.
        assertEquals(Arrays.asList(0, 3, 2), types);

        View translate = rows.getChildAt(1).findViewById(R.id.holder_tutor_translate_button);
        // The translate button toggles: the first tap shows the romaji, and the second brings the
        // English back.
        translate.performClick();
        assertEquals("hajimemashite", Host.texts(rows.getChildAt(1)).get(0));
        translate.performClick();
        assertEquals("Nice to meet you", Host.texts(rows.getChildAt(1)).get(0));

        // The play button plays the lines in turn, only the playing one undimmed, and stops after the last.
        activity.findViewById(R.id.lesson_detail_fab).performClick();
        // Each line gets a new player. After line k starts there are k+1 players, that player
        // plays t00(k+1).wav and every other row is dimmed; idle(300) lets the clip run out so the
        // next line begins.
        for (int line = 0; line < 3; line++) {
            idle(50);
            assertEquals(line + 1, players.size());
            assertPlaying("t00" + (line + 1) + ".wav");
            List<Boolean> expected = new ArrayList<>(Arrays.asList(true, true, true));
            expected.set(line, false);
            assertEquals(expected, dimmed(rows));
            idle(300);
        }
        // After the third clip no fourth player is made, the last one has ended and all rows are
        // undimmed.
        idle(1000);
        assertEquals(3, players.size());
        assertEquals(State.END, shadowOf(players.get(2)).getState());
        assertEquals(Arrays.asList(false, false, false), dimmed(rows));

        // A bubble tap plays from that line.
        rows.getChildAt(2).performClick();
        idle(50);
        assertPlaying("t003.wav");
        assertEquals(Arrays.asList(true, true, false), dimmed(rows));
        idle(1000);
        idle(50); // the rebind's frame comes after the completion
        assertEquals(4, players.size());
        assertEquals(Arrays.asList(false, false, false), dimmed(rows));
    }

    @Test
    public void writingShowsLinesWithAudioAndRemembersSoundOff() throws Exception {
        ActivityController<LessonDetailActivity> controller = open(players);
        LessonDetailActivity activity = controller.get();
        page(activity, 1);
        WebView web = activity.findViewById(R.id.writing_web_view);
        TextView index = activity.findViewById(R.id.writing_summary_index);
        // Lesson 1 has two writing items.
        assertEquals("1 of 2", index.getText().toString());
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("href=\"style.css\""));
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<h3>Hello</h3>"));
        // The base URL makes the relative style.css link resolve from the app's assets.
        assertEquals("file:///android_asset/", shadowOf(web).getLastLoadDataWithBaseURL().baseUrl);
        assertPlaying("s001.wav");

        activity.findViewById(R.id.writing_next_button).performClick();
        assertEquals("2 of 2", index.getText().toString());
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<h3>はじめまして</h3>"));
        assertPlaying("s002.wav");
        // Next on the last item keeps the index at 2 of 2.
        activity.findViewById(R.id.writing_next_button).performClick();
        assertEquals("2 of 2", index.getText().toString());
        activity.findViewById(R.id.writing_prev_button).performClick();
        assertEquals("1 of 2", index.getText().toString());
        assertPlaying("s001.wav");

        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        // Toggling the sound off ends the playing player and swaps the item's icon.
        menu.performIdentifierAction(R.id.writing_sound_toggle, 0);
        assertEquals(State.END, shadowOf(players.get(players.size() - 1)).getState());
        assertEquals(R.drawable.ic_sound_off,
                shadowOf(menu.findItem(R.id.writing_sound_toggle).getIcon()).getCreatedFromResId());
        // Paging with the sound off plays nothing.
        int made = players.size();
        activity.findViewById(R.id.writing_next_button).performClick();
        assertEquals("2 of 2", index.getText().toString());
        assertEquals(made, players.size());

        // Remembered: the next time the writing page opens silent, its item showing sound off.
        controller.pause().stop().destroy();
        players.clear();
        activity = open(players).get();
        page(activity, 1);
        // Opening the writing page with the sound off creates no player at all.
        assertEquals(0, players.size());
        idle(1000); // the frames that build the menu
        menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        assertEquals(R.drawable.ic_sound_off,
                shadowOf(menu.findItem(R.id.writing_sound_toggle).getIcon()).getCreatedFromResId());
    }

    @Test
    public void vocabTabOpensWordsAndQuizTabStartsTheQuiz() throws Exception {
        Host.signUp();
        Host.launch();
        // Lesson 1's quiz is stored with a best score of 4, which the quiz page shows as 4/5.
        Host.pinScores(4, 1);
        // The user now exists, so open() keeps this score instead of signing up again.
        LessonDetailActivity activity = open(players).get();

        page(activity, 2);
        RecyclerView words = activity.findViewById(R.id.vocab_recycler_view);
        assertEquals(Arrays.asList("Hello", "Goodbye"), Host.texts(words));
        words.getChildAt(1).performClick();
        Activity word = Host.next(activity);
        // The word screen shows the tapped word's romaji.
        assertTrue(Host.texts(word.getWindow().getDecorView()).contains("sayounara"));

        View quizPage = page(activity, 3);
        List<String> texts = Host.texts(quizPage);
        // The page's texts are the failure message, so a failure shows what the page held.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Hello", "5 Questions", "BEST SCORE: 4/5")));
        View start = activity.findViewById(R.id.quiz_start_button);
        assertTrue(start.isShown());
        start.performClick();
        Activity quiz = Host.next(activity);
        assertEquals("Question 1 of 5", quiz.getActionBar().getSubtitle());
        // The first question may draw on any of the lesson's words, so the pattern accepts each of
        // their forms.
        assertTrue(((TextView) quiz.findViewById(R.id.quiz_question_text)).getText().toString()
                .matches(".*(konnichiwa|sayounara|\"Hello\"|\"Goodbye\"|hajimemashite).*"));
    }
}
