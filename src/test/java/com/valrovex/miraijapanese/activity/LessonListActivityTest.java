/*
 * Checks a chapter's lesson list: lesson rows show scores or New, and a super quiz footer's text
 * and tap depend on how many of the chapter's lessons are completed. Scores are stored with
 * Host.pinScores and Host.pinSuperScore. The list is opened by tapping a chapter row, and quiz
 * results come back as activity results or as a new intent. Chapter 1 needs its six lessons and
 * chapter 2 its five before the footer opens the super quiz.
 */
package com.valrovex.miraijapanese.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valrovex.miraijapanese.Host;
import com.valrovex.miraijapanese.R;


import java.util.Arrays;
import java.util.List;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The very tall screen keeps every ListView row a child, since row() reads children by index;
 * child 0 is the chapter heading, so child n is the chapter's nth lesson.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class LessonListActivityTest {

    @After
    public void tearDown() throws Exception {
        Host.reset();
    }

    @Test
    public void lessonListShowsLessonsAndOpensSuperQuizOnceAllAreDone() throws Exception {
        Host.signUp();
        // Only lesson 1 is completed, with a score of 4 out of 5.
        Host.pinScores(4, 1);
        Activity chapters = Host.next(Host.launch());
        Activity lessons = lessons(chapters, 1);

        assertEquals(Arrays.asList("Greetings", "Lesson 1", "Hello", "COMPLETED", "BEST SCORE: 4/5", "Lesson 2",
                "Good Morning", "New", "Lesson 3", "Thank You", "New", "Lesson 4", "Yes and No", "New", "Lesson 5",
                "Names", "New", "Lesson 6", "Numbers", "New", "Super Quiz 1", "LOCKED"), texts(lessons));
        row(lessons, 1).findViewById(R.id.holder_lesson_icon).performClick();
        // Tapping the lesson icon shows the lesson's description in a dialog.
        assertEquals("Learn \"Hello\" and \"Goodbye\".", dialogText(android.R.id.message));
        footer(lessons).performClick();
        // While the super quiz is locked, the footer shows a hint and starts nothing.
        assertEquals("Complete every lesson of this chapter to unlock the Super Quiz.", dialogText(android.R.id.message));
        assertNull(shadowOf(lessons).getNextStartedActivity());

        Host.pinScores(5, 2, 3, 4, 5, 6);
        Host.pinSuperScore(1, 14);
        // The list is opened again to pick up the new scores; its footer now shows the super quiz
        // best of 14/20.
        lessons = lessons(chapters, 1);
        assertEquals("BEST SCORE: 14/20", status(lessons));
        footer(lessons).performClick();
        Intent quiz = shadowOf(lessons).getNextStartedActivity();
        assertEquals(QuizDetailActivity.class.getName(), quiz.getComponent().getClassName());
        assertEquals(1L, quiz.getLongExtra(QuizDetailActivity.QUIZ_DETAIL_CHAPTER_ID_EXTRA_KEY, 0));
    }

    @Test
    public void superQuizUnlocksAtSixLessonsInChapterOneAndFiveElsewhere() throws Exception {
        Host.signUp();
        // Score 3 for lessons 1 to 5 and 7 to 11: chapter 1 is one lesson short, while lessons 7
        // to 11 are all of chapter 2.
        Host.pinScores(3, 1, 2, 3, 4, 5, 7, 8, 9, 10, 11);
        Activity chapters = Host.next(Host.launch());
        Activity one = lessons(chapters, 1);
        assertEquals("LOCKED", status(one));

        // A completed lesson's quiz taken again, answered as a result and through the quiz's way
        // back to the lessons, does not count twice; lesson 6's quiz completes the chapter.
        quizResult(one, 1);
        row(one, 1).performClick();
        // A new intent carrying best score 4 for the same lesson stands for the quiz's way back to
        // the list.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(one, new Intent(one,
                LessonListActivity.class).putExtra(LessonListActivity.LESSON_STATUS_UPDATE_BEST_SCORE_EXTRA, 4));
        // Five of six lessons are still completed, so the super quiz stays locked.
        assertEquals("LOCKED", status(one));
        quizResult(one, 6);
        // Child 6 is lesson 6, now COMPLETED with the 5/5 fed back.
        assertEquals(Arrays.asList("Lesson 6", "Numbers", "COMPLETED", "BEST SCORE: 5/5"), Host.texts(row(one, 6)));
        assertEquals("Try the Super Quiz!", status(one));

        Activity two = lessons(chapters, 2);
        assertEquals("Try the Super Quiz!", status(two));
        footer(two).performClick();
        shadowOf(two).receiveResult(shadowOf(two).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra(LessonListActivity.SUPER_QUIZ_STATUS_UPDATE_BEST_SCORE_EXTRA, 16));
        assertEquals("BEST SCORE: 16/20", status(two));
        // After a super quiz result, the list hands RESULT_OK on to its caller.
        assertEquals(Activity.RESULT_OK, shadowOf(two).getResultCode());
    }

    private static void quizResult(Activity lessons, int row) {
        row(lessons, row).performClick();
        // A score of 5 out of 5 goes back in the lesson best-score extra that the list reads.
        shadowOf(lessons).receiveResult(shadowOf(lessons).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra(LessonListActivity.LESSON_STATUS_UPDATE_BEST_SCORE_EXTRA, 5));
        Host.settle(() -> true);
    }

    /** Opens the lesson list from the chapter row at position, as a tap does. */
    private static Activity lessons(Activity chapters, int position) {
        Host.settle(() -> true);
        RecyclerView recycler = chapters.findViewById(R.id.chapter_recycler_view);
        // The tap starts the lesson list, which Host.next then returns.
        recycler.findViewHolderForAdapterPosition(position).itemView.performClick();
        Activity lessons = Host.next(chapters);
        Host.settle(() -> true);
        return lessons;
    }

    private static View row(Activity lessons, int index) {
        return ((ListView) lessons.findViewById(R.id.lesson_list_view)).getChildAt(index);
    }

    private static View footer(Activity lessons) {
        // The footer's clickable view is the parent of the status text.
        return (View) lessons.findViewById(R.id.super_quiz_footer_layout_status).getParent();
    }

    private static String status(Activity lessons) {
        return ((TextView) lessons.findViewById(R.id.super_quiz_footer_layout_status)).getText().toString();
    }

    private static List<String> texts(Activity lessons) {
        return Host.texts(lessons.findViewById(R.id.lesson_list_view));
    }

    private static String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }
}
