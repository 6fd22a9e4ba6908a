/*
 * Robolectric tests of the About screen and of the kana-by-default switch, which writes a boolean
 * into a named SharedPreferences file that screens built later read back. Each check builds its
 * activities fresh, so what a new screen shows comes from the stored value rather than from a view
 * clicked earlier.
 */
package com.valrovex.miraijapanese.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.widget.Switch;

import com.valrovex.miraijapanese.Host;
import com.valrovex.miraijapanese.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** About, settings and the kana setting the quiz, tutor and vocab screens read. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @After
    public void tearDown() throws Exception {
        Host.reset();
    }

    /**
     * Builds a new SettingsActivity on every call, so the switch's checked state comes from
     * whatever is stored at that moment.
     */
    private static Switch kanaSwitch() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get()
                .findViewById(R.id.settings_kana_by_default_switch);
    }

    private static List<String> texts(Activity activity) {
        return Host.texts(activity.getWindow().getDecorView());
    }

    /** Whether the first question of lesson 1's quiz, opened as the lesson's Quiz page does, shows kana. */
    private static boolean quizShowsKana() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuizDetailActivity.class)
                .putExtra("MIRAIJAPANESE_QUIZDETAILLESSONIDEXTRAKEY", 1L);
        // The quiz counts as showing kana if any text on screen holds a character from U+3040 to
        // U+30FF, the Hiragana and Katakana blocks; (?s) lets the dot also match newlines inside
        // multi-line texts.
        return texts(Robolectric.buildActivity(QuizDetailActivity.class, intent).setup().get()).stream()
                .anyMatch(text -> text.matches("(?s).*[\u3040-\u30ff].*"));
    }

    @Test
    public void aboutShowsItsText() {
        Activity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertTrue(texts(about).contains(about.getString(R.string.about_text)));
    }

    @Test
    public void kanaSwitchWritesTheSetting() {
        Switch kana = kanaSwitch();
        SharedPreferences prefs = kana.getContext().getSharedPreferences(
                kana.getContext().getString(R.string.setting_preferences_key), Context.MODE_PRIVATE);
        String key = kana.getContext().getString(R.string.setting_kana_by_default_key);
        assertFalse(kana.isChecked());
        // One click writes true under the key at once, with no save step.
        kana.performClick();
        // The default false means this passes only if true was actually written.
        assertTrue(prefs.getBoolean(key, false));
        // A fresh activity is built so the checked state is read back from the stored preference,
        // not from the view that was clicked.
        kana = kanaSwitch();
        assertTrue(kana.isChecked());
        kana.performClick();
        // The default true makes this pass only if false was written, not merely if the key is
        // missing.
        assertFalse(prefs.getBoolean(key, true));
    }

    @Test
    public void kanaSettingPicksTheTextInQuizTutorAndVocab() throws Exception {
        Host.signUp();
        Host.launch();
        // With nothing stored the quiz starts without kana, and a single click on a fresh switch
        // turns the setting on for every screen built after it.
        assertFalse(quizShowsKana());
        kanaSwitch().performClick();
        assertTrue(quizShowsKana());

        LessonDetailActivity lesson = LessonDetailActivityTest.open(new ArrayList<>()).get();
        RecyclerView rows = lesson.findViewById(R.id.tutor_recycler_view);
        assertEquals("hajimemashite", Host.texts(rows.getChildAt(1)).get(0));
        // With kana on, word 1's detail shows the kana both alone and as the title with the
        // English in parentheses, and the romaji konnichiwa is gone.
        assertTrue(texts(VocabTest.word(1).get()).containsAll(List.of("こんにちは", "こんにちは (Hello)")));
        assertFalse(texts(VocabTest.word(1).get()).contains("konnichiwa"));
    }
}
