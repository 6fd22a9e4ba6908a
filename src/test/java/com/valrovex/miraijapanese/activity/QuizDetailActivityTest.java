/*
 * Exercises the quiz screen for single lessons and for the twenty-question chapter super quiz. The
 * tests check question order and count, right, wrong and timed-out answers, result comments, and
 * badge pop-ups. They also check that the best score is stored on the backend, pinned locally and
 * reported back to the lesson and chapter lists. The helpers identify the question on screen by
 * matching its text and its four answer texts against every QUIZQUESTION in the content database,
 * in either script. That match drives how right and answer pick a button to tap. Because the tests
 * never read the quiz's internal state, they depend on shown finding exactly one matching row.
 */
package com.valrovex.miraijapanese.activity;

import static androidx.test.platform.app.InstrumentationRegistry.getInstrumentation;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valrovex.miraijapanese.Host;
import com.valrovex.miraijapanese.R;
import com.valrovex.miraijapanese.SubscriptionStatus;
import com.valrovex.miraijapanese.dao.DaoMaster;
import com.valrovex.miraijapanese.dao.QUIZQUESTION;
import com.valrovex.miraijapanese.parseobject.MyScore;
import com.valrovex.miraijapanese.parseobject.MySuperScore;
import com.valrovex.miraijapanese.util.DatabaseHelper;
import com.parse.ParseUser;

import java.net.URLEncoder;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class QuizDetailActivityTest {

    /**
     * Button ids in screen order; index i here and in MARKS refers to the same answer, so answer's
     * returned index can be passed to mark.
     */
    private static final int[] ANSWERS = {R.id.quiz_answer_1, R.id.quiz_answer_2, R.id.quiz_answer_3,
            R.id.quiz_answer_4};
    private static final int[] MARKS = {R.id.quiz_answer_mark_1, R.id.quiz_answer_mark_2,
            R.id.quiz_answer_mark_3, R.id.quiz_answer_mark_4};

    @After
    public void tearDown() throws Exception {
        Host.reset();
    }

    @Test
    public void lessonQuizScoresFiveQuestionsAndReportsTheBestScore() throws Exception {
        Host.signUp();
        Activity splash = Host.launch();
        // Turns on kana by default before the quiz opens, so the question text shown is
        // QUESTIONTEXT2, as the loop asserts; commit writes it at once.
        splash.getSharedPreferences(splash.getString(R.string.setting_preferences_key), 0).edit()
                .putBoolean(splash.getString(R.string.setting_kana_by_default_key), true).commit();
        Activity lessons = lessonList(1);
        // lessonDetail taps the start button, and Host.next returns the quiz screen that tap
        // started.
        Activity quiz = Host.next(lessonDetail(lessons, 1));

        Set<String> asked = new HashSet<>();
        for (int i = 1; i <= 5; i++) {
            assertEquals("Question " + i + " of 5", quiz.getActionBar().getSubtitle());
            // Collected across the loop; five distinct entries mean no question repeated.
            asked.add(shown(quiz).getQUESTIONTEXT2());
            assertEquals(text(quiz, R.id.quiz_question_text), shown(quiz).getQUESTIONTEXT2());
            // Answers correctly without continuing, so the result text and mark can be read before
            // moving on.
            int b = answer(quiz, true, false);
            assertEquals("CORRECT", text(quiz, R.id.quiz_answer_result));
            assertEquals(R.drawable.ic_check_circle_vector, mark(quiz, b));
            // A non-null soundPlayer field, read by reflection, is taken as sound being played for
            // the answer.
            assertTrue(playing(quiz));
            next(quiz);
        }
        assertEquals(5, asked.size());
        assertEquals("Your Score: 5/5", text(quiz, R.id.quiz_result_score));
        assertEquals("Excellent score!\nVery well done!", text(quiz, R.id.quiz_result_comment));
        assertEquals("BEST SCORE: 5/5", text(quiz, R.id.quiz_result_best_score));
        // Row index 1 of chapter 1 is lesson id 2 here, so both the backend row and the local pin
        // are looked up under lessonId 2.
        assertTrue(Host.settle(() -> score("MyScore", "lessonId", 2, "score") == 5 && pinned(2)));

        quiz.findViewById(R.id.quiz_result_create_profile).performClick();
        assertTrue(quiz.isFinishing());
        // The intent the finishing quiz started is handed to the lesson list as a new intent, as
        // if it had come back to the front.
        getInstrumentation().callActivityOnNewIntent(lessons, shadowOf(quiz).getNextStartedActivity());
        View row = lessonRow(lessons, 1);
        assertEquals("COMPLETED", text(row, R.id.holder_lesson_read_state));
        assertEquals("BEST SCORE: 5/5", text(row, R.id.holder_lesson_best_score));
    }

    @Test
    public void wrongAnswersShowTheRightOneAndOnlyAHigherScoreIsKept() throws Exception {
        Host.signUp();
        Host.launch();
        Activity lessons = lessonList(1);
        Activity detail = lessonDetail(lessons, 2);
        Activity quiz = Host.next(detail);

        // Back mid-quiz opens a confirmation dialog; the negative button keeps the quiz going.
        quiz.onBackPressed();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Your answers in this quiz will be lost.", shadowOf(exit).getMessage());
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(exit.isShowing());
        assertFalse(quiz.isFinishing());

        // Read before answering, because the wrong-answer branch needs the right text to find the
        // button that gets the check mark.
        String right = right(quiz);
        int wrong = answer(quiz, false, false);
        assertEquals("INCORRECT", text(quiz, R.id.quiz_answer_result));
        assertEquals(R.drawable.ic_cancel_vector, mark(quiz, wrong));
        // Only the button whose text is the right answer must show the check mark, next to the
        // cross on the chosen one.
        for (int i = 0; i < 4; i++) {
            if (text(quiz, ANSWERS[i]).equals(right)) {
                assertEquals(R.drawable.ic_check_circle_vector, mark(quiz, i));
            }
        }
        next(quiz);
        // Questions 2 to 5 answered correctly with continue give 4 of 5.
        for (int i = 2; i <= 5; i++) {
            answer(quiz, true, true);
        }
        assertEquals("Your Score: 4/5", text(quiz, R.id.quiz_result_score));
        assertEquals("Good effort!", text(quiz, R.id.quiz_result_comment));
        assertTrue(Host.settle(() -> score("MyScore", "lessonId", 3, "score") == 4 && pinned(3)));

        quiz.findViewById(R.id.quiz_result_try_again).performClick();
        assertEquals("Question 1 of 5", quiz.getActionBar().getSubtitle());
        // After try-again, the continue button is hidden until an answer is given.
        assertEquals(View.GONE, quiz.findViewById(R.id.quiz_continue_button).getVisibility());
        Set<Long> again = new HashSet<>();
        for (int i = 1; i <= 5; i++) {
            again.add(shown(quiz).getQUESTIONID());
            answer(quiz, false, true);
        }
        assertEquals(5, again.size());
        assertEquals("Your Score: 0/5", text(quiz, R.id.quiz_result_score));
        // After a 0/5 retry the best score is still 4, so a lower score does not replace the
        // stored one.
        assertEquals("BEST SCORE: 4/5", text(quiz, R.id.quiz_result_best_score));

        quiz.findViewById(R.id.quiz_result_try_again).performClick();
        quiz.onBackPressed();
        // The positive button of the exit dialog confirms leaving, so the quiz finishes.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(quiz.isFinishing());
        // Delivers the quiz's result to the lesson detail by hand, which then sets its own result
        // carrying the best score for the lesson list.
        shadowOf(detail).receiveResult(quiz.getIntent(), shadowOf(quiz).getResultCode(),
                shadowOf(quiz).getResultIntent());
        assertEquals("BEST SCORE: 4/5", text(detail, R.id.quiz_best_score));
        assertEquals(4, shadowOf(detail).getResultIntent()
                .getIntExtra(LessonListActivity.LESSON_STATUS_UPDATE_BEST_SCORE_EXTRA, 0));
    }

    @Test
    public void superQuizOfTwentyTimedQuestionsPassesTheChapterAndOpensTheNext() throws Exception {
        Host.signUp();
        Activity splash = Host.launch();
        // Pins local scores through Host before the chapter list opens.
        Host.pinScores(5, 7, 8, 9, 10, 11);
        SubscriptionStatus.getInstance().setSubscribed(true);
        Activity chapters = Host.next(splash);
        assertEquals("LOCKED", SubscriptionActivityTest.state(chapters, "3"));
        SubscriptionActivityTest.row(chapters, "2").performClick();
        // The request code is kept so the lesson list's result can later be fed to the chapter
        // list by hand.
        int request = shadowOf(chapters).peekNextStartedActivityForResult().requestCode;
        Activity lessons = Host.next(chapters);
        ListView list = lessons.findViewById(R.id.lesson_list_view);
        // The last adapter item is the super-quiz footer; tapping it starts the quiz.
        View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        footer.performClick();
        Activity quiz = Host.next(lessons);

        assertEquals("Question 1 of 20", quiz.getActionBar().getSubtitle());
        // Five seconds in, the timer reads 6; eight seconds later the question has timed out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("6", text(quiz, R.id.super_quiz_timer_count));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertEquals("TIME'S UP", text(quiz, R.id.quiz_answer_result));
        String right = right(quiz);
        for (int id : ANSWERS) {
            if (text(quiz, id).equals(right)) {
                // Presses the right answer with raw touch down and up events after time ran out;
                // the result must stay TIME'S UP, which is why the final score is 19 and not 20.
                for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                    quiz.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
                }
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("TIME'S UP", text(quiz, R.id.quiz_answer_result));
        // A TreeMap keeps lesson ids in order, so its toString can be compared as a string.
        Map<Long, Integer> perLesson = new TreeMap<>();
        perLesson.merge(shown(quiz).getLESSONID(), 1, Integer::sum);
        next(quiz);
        for (int i = 2; i <= 20; i++) {
            perLesson.merge(shown(quiz).getLESSONID(), 1, Integer::sum);
            answer(quiz, true, true);
        }
        // Twenty questions are split four to each of lessons 7 to 11.
        assertEquals("{7=4, 8=4, 9=4, 10=4, 11=4}", perLesson.toString());
        assertEquals("Your Score: 19/20", text(quiz, R.id.quiz_result_score));
        assertEquals("Awesome! You have\nmastered this chapter!!", text(quiz, R.id.quiz_result_comment));
        assertTrue(quiz.findViewById(R.id.quiz_result_badge_unlocked_popup_layout).isShown());
        assertEquals("You have unlocked the Getting Around Badge badge!",
                text(quiz, R.id.super_quiz_alert_dialog_message));
        // Chapter 2's super score of 19 is stored on the backend for the current user.
        assertTrue(Host.settle(() -> score("MySuperScore", "chapterId", 2, "superScore") == 19));

        quiz.onBackPressed();
        getInstrumentation().callActivityOnNewIntent(lessons, shadowOf(quiz).getNextStartedActivity());
        assertEquals("BEST SCORE: 19/20", text(footer, R.id.super_quiz_footer_layout_status));
        // Leaving the lesson list sets its result, which is passed to the chapter list with the
        // saved request code.
        lessons.onBackPressed();
        ((ChapterListActivity) chapters).onActivityResult(request, shadowOf(lessons).getResultCode(),
                shadowOf(lessons).getResultIntent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("COMPLETED", SubscriptionActivityTest.state(chapters, "2"));
        // After the chapter list has had a second to update, chapter 2 shows completed and chapter
        // 3 offers a download.
        assertTrue(SubscriptionActivityTest.state(chapters, "3").startsWith("DOWNLOAD ("));
    }

    @Test
    public void superQuizAsksFourQuestionsOfEachLessonButTheFirstAndShowsTheBadgeOnce() throws Exception {
        Host.signUp();
        Activity splash = Host.launch();
        // Opens the super quiz for chapter 1 directly through its chapter-id extra, bypassing the
        // lists.
        Activity quiz = Robolectric.buildActivity(QuizDetailActivity.class, new Intent(splash, QuizDetailActivity.class)
                .putExtra(QuizDetailActivity.QUIZ_DETAIL_CHAPTER_ID_EXTRA_KEY, 1L)).setup().get();
        Map<Long, Integer> perLesson = new TreeMap<>();
        for (int i = 1; i <= 20; i++) {
            perLesson.merge(shown(quiz).getLESSONID(), 1, Integer::sum);
            // The first ten answers are right and the last ten wrong, giving 10/20.
            answer(quiz, i <= 10, true);
        }
        // Chapter 1's super quiz draws four questions each from lessons 2 to 6.
        assertEquals("{2=4, 3=4, 4=4, 5=4, 6=4}", perLesson.toString());
        assertEquals("Your Score: 10/20", text(quiz, R.id.quiz_result_score));
        assertEquals("Revise the points\nyou had difficulties with.", text(quiz, R.id.quiz_result_comment));
        View popUp = quiz.findViewById(R.id.quiz_result_badge_unlocked_popup_layout);
        assertTrue(popUp.isShown());
        assertEquals("You have unlocked the Greetings Badge badge!", text(quiz, R.id.super_quiz_alert_dialog_message));
        quiz.findViewById(R.id.super_quiz_alert_dialog_button).performClick();
        assertFalse(popUp.isShown());
        assertTrue(Host.settle(() -> score("MySuperScore", "chapterId", 1, "superScore") == 10 && pinned(1, 10)));

        quiz.findViewById(R.id.quiz_result_try_again).performClick();
        for (int i = 1; i <= 20; i++) {
            // Twelve right raises the stored best to 12; the badge pop-up does not show a second
            // time.
            answer(quiz, i <= 12, true);
        }
        assertEquals("Satisfactory score.", text(quiz, R.id.quiz_result_comment));
        assertFalse(popUp.isShown());
        assertTrue(Host.settle(() -> score("MySuperScore", "chapterId", 1, "superScore") == 12 && pinned(1, 12)));

        quiz.findViewById(R.id.quiz_result_try_again).performClick();
        for (int i = 1; i <= 20; i++) {
            // Three right gives the lowest comment tier, while the best score stays 12.
            answer(quiz, i <= 3, true);
        }
        assertEquals("Please do all the lessons\nin this chapter again.", text(quiz, R.id.quiz_result_comment));
        assertEquals("BEST SCORE: 12/20", text(quiz, R.id.quiz_result_best_score));
    }

    /** The lesson list of the chapter, opened with the extra the chapter list puts. */
    private static Activity lessonList(long chapterId) {
        Intent intent = new Intent(getInstrumentation().getTargetContext(), LessonListActivity.class)
                .putExtra(LessonListActivity.CHAPTER_ID_EXTRA_KEY, chapterId);
        // setup runs the activity through its lifecycle up to resumed, so its list is ready when
        // this returns.
        return Robolectric.buildActivity(LessonListActivity.class, intent).setup().get();
    }

    private static View lessonRow(Activity lessons, int index) {
        ListView list = lessons.findViewById(R.id.lesson_list_view);
        // Adds the header count, so index 0 is the first lesson row; the row view is built fresh
        // by the adapter.
        return list.getAdapter().getView(index + list.getHeaderViewsCount(), null, list);
    }

    /** Opens the lesson at index from the lesson list, goes to its Quiz tab and taps the start button. */
    private static Activity lessonDetail(Activity lessons, int index) {
        lessonRow(lessons, index).performClick();
        Activity detail = Host.next(lessons);
        ((ViewPager) detail.findViewById(R.id.container)).setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        Button start = detail.findViewById(R.id.quiz_start_button);
        assertTrue(start.isShown());
        start.performClick();
        return detail;
    }

    private static String text(Activity a, int id) {
        // Searches the whole window decor, so views outside the content area are found too.
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static int mark(Activity quiz, int index) {
        // Returns the resource id the mark's drawable was created from, for comparison with
        // R.drawable ids.
        return shadowOf(((ImageView) quiz.findViewById(MARKS[index])).getDrawable()).getCreatedFromResId();
    }

    private static boolean playing(Activity quiz) throws Exception {
        java.lang.reflect.Field f = QuizDetailActivity.class.getDeclaredField("soundPlayer");
        f.setAccessible(true);
        return f.get(quiz) != null;
    }

    private static List<String> options(QUIZQUESTION x, boolean kana) {
        // kana picks the *2 option texts, otherwise the *1 texts, in option order 1 to 4.
        return kana ? Arrays.asList(x.getOPTIONTEXT12(), x.getOPTIONTEXT22(), x.getOPTIONTEXT32(), x.getOPTIONTEXT42())
                : Arrays.asList(x.getOPTIONTEXT11(), x.getOPTIONTEXT21(), x.getOPTIONTEXT31(), x.getOPTIONTEXT41());
    }

    /** The question on screen, found in the content database by its text and the four answers shown. */
    static QUIZQUESTION shown(Activity quiz) {
        // Every call reloads all questions and matches the text and the answer set afresh, so the
        // helper is valid after any screen change.
        String q = text(quiz, R.id.quiz_question_text);
        Set<String> answers = new HashSet<>();
        for (int id : ANSWERS) {
            answers.add(text(quiz, id));
        }
        for (QUIZQUESTION x : new DaoMaster(DatabaseHelper.getInstance(quiz).getReadableDatabase())
                .newSession().getQUIZQUESTIONDao().loadAll()) {
            for (boolean kana : new boolean[] {false, true}) {
                // Compares the answers as a set, so the order of the buttons on screen does not
                // matter; both scripts are tried for each row.
                if (q.equals(kana ? x.getQUESTIONTEXT2() : x.getQUESTIONTEXT1())
                        && answers.equals(new HashSet<>(options(x, kana)))) {
                    // Returns the first row that matches.
                    return x;
                }
            }
        }
        // No match fails the test, with the question text as the message.
        throw new AssertionError(q);
    }

    /** The text of the right answer to the question on screen, as its button shows it. */
    static String right(Activity quiz) {
        QUIZQUESTION x = shown(quiz);
        for (int id : ANSWERS) {
            String t = text(quiz, id);
            // CORRECTANSWER is 1-based; for example, 3 selects option index 2 in both the *1 and
            // *2 lists.
            if (t.equals(options(x, false).get(x.getCORRECTANSWER() - 1))
                    || t.equals(options(x, true).get(x.getCORRECTANSWER() - 1))) {
                return t;
            }
        }
        throw new AssertionError();
    }

    /** Taps the button with the right answer (or a wrong one), then CONTINUE if asked; returns its index. */
    static int answer(Activity quiz, boolean right, boolean next) {
        String r = right(quiz);
        for (int i = 0; i < 4; i++) {
            // When right is true this picks the first button equal to the right text; when false,
            // the first button that differs from it.
            if (text(quiz, ANSWERS[i]).equals(r) == right) {
                quiz.findViewById(ANSWERS[i]).performClick();
                if (next) {
                    next(quiz);
                }
                // Returns the 0-based index of the tapped button.
                return i;
            }
        }
        // Thrown when no button meets the condition.
        throw new AssertionError();
    }

    static void next(Activity quiz) {
        quiz.findViewById(R.id.quiz_continue_button).performClick();
        // Runs the main looper for 500 ms so the next question is on screen before the caller
        // reads it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static boolean pinned(long lessonId) {
        try {
            // True only when exactly one MyScore for the lesson is in the local datastore; a
            // failed query returns false, so polling continues.
            return MyScore.getQuery().fromLocalDatastore().whereEqualTo("lessonId", lessonId).count() == 1;
        } catch (Exception e) {
            return false;
        }
    }

    private static boolean pinned(long chapterId, int score) {
        try {
            // Requires a single local MySuperScore for the chapter holding exactly the given
            // score.
            List<MySuperScore> s = MySuperScore.getQuery().fromLocalDatastore().whereEqualTo("chapterId", chapterId).find();
            return s.size() == 1 && s.get(0).getSuperScore() == score;
        } catch (Exception e) {
            return false;
        }
    }

    /** The score field of the user's row of the class on the backend for the id, or -1. */
    static int score(String className, String idField, long id, String field) {
        try {
            // The id is written as a JSON number and the user as a _User pointer, so only the
            // current user's row for that id matches.
            String where = "{\"" + idField + "\":" + id + ",\"parseUser\":{\"__type\":\"Pointer\","
                    + "\"className\":\"_User\",\"objectId\":\"" + ParseUser.getCurrentUser().getObjectId() + "\"}}";
            JSONArray rows = Host.backend("GET", "classes/" + className + "?where="
                    + URLEncoder.encode(where, "UTF-8"), null).getJSONArray("results");
            // More or fewer than one matching row gives -1, which never equals the expected
            // scores.
            return rows.length() == 1 ? rows.getJSONObject(0).getInt(field) : -1;
        } catch (Exception e) {
            // Backend or JSON errors are rethrown unchecked instead of being treated as not found.
            throw new IllegalStateException(e);
        }
    }
}
