/*
 * Robolectric tests of the vocab screens. A word's detail shows its texts, plays a female and a
 * male recording through MediaPlayer, and has a heart that marks the word as a favourite.
 * Favourites are MyVocab records tied to the signed-up user; the favourites helper counts them in
 * the Parse local datastore and on the backend, and tests settle until both match. Tests drive
 * each detail's lifecycle through ActivityController, and they hand the detail's result to My
 * Vocab themselves. Other tests use word to open a vocab detail.
 */
package com.valrovex.miraijapanese.activity;

import static com.valrovex.miraijapanese.activity.LessonDetailActivityTest.sound;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.valrovex.miraijapanese.Host;
import com.valrovex.miraijapanese.R;
import com.valrovex.miraijapanese.parseobject.MyVocab;
import com.parse.ParseUser;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;

/** Vocab detail, my vocab, all vocab and the favourite they share. */
@RunWith(RobolectricTestRunner.class)
public class VocabTest {

    /** The device grants the normal permission the manifest asks for, which saveEventually checks. */
    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
    }

    @After
    public void tearDown() throws Exception {
        Host.reset();
    }

    /** Opens a word as the vocab rows do. */
    static ActivityController<VocabDetailActivity> word(long id) {
        return detail(new Intent(RuntimeEnvironment.getApplication(), VocabDetailActivity.class)
                .putExtra("MIRAIJAPANESE_VOCABDETAILVOCABIDEXTRAKEY", Long.valueOf(id)));
    }

    private static ActivityController<VocabDetailActivity> detail(Intent intent) {
        // setup() takes the activity through create, start and resume before any caller touches
        // it.
        return Robolectric.buildActivity(VocabDetailActivity.class, intent).setup();
    }

    private static int heart(VocabDetailActivity word) {
        // Reads the heart's state from the drawable resource that Robolectric's shadow records it
        // was created from.
        return shadowOf(((ImageView) word.findViewById(R.id.fab_heart)).getDrawable()).getCreatedFromResId();
    }

    /** Whether the user's favourites, pinned and on the server, are count words. */
    private static boolean favourites(ParseUser user, int count) {
        try {
            // Matches MyVocab rows by a Parse pointer to this user's _User object, written as JSON
            // and URL-encoded into the where parameter.
            String where = "{\"parseUser\":{\"__type\":\"Pointer\",\"className\":\"_User\",\"objectId\":\""
                    + user.getObjectId() + "\"}}";
            // Both counts must match: a favourite pinned locally but not yet on the server, or the
            // reverse, makes this false.
            return MyVocab.getQuery().fromLocalDatastore().whereEqualTo("parseUser", user).count() == count
                    && Host.backend("GET", "classes/MyVocab?where=" + URLEncoder.encode(where, "UTF-8"), null)
                    .getJSONArray("results").length() == count;
        } catch (Exception e) {
            // A query or network failure is rethrown unchecked, so it fails the test instead of
            // reading as a count mismatch.
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void wordShowsTextsPlaysBothVoicesAndHeartSavesTheFavourite() throws Exception {
        ParseUser user = Host.signUp();
        Host.launch();
        List<MediaPlayer> players = new ArrayList<>();
        // Records each MediaPlayer the app creates, in order, so index 0 is the female voice and
        // index 1 the male.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        ActivityController<VocabDetailActivity> controller = word(1);
        VocabDetailActivity word = controller.get();
        assertTrue(Host.texts(word.getWindow().getDecorView()).containsAll(
                Arrays.asList("konnichiwa", "こんにちは", "Hello", "Say it as \"konnichiwa\".")));

        word.findViewById(R.id.vocab_detail_female_speaker).performClick();
        assertEquals(sound("v001f.wav"), shadowOf(players.get(0)).getDataSource());
        assertTrue(players.get(0).isPlaying());
        word.findViewById(R.id.vocab_detail_male_speaker).performClick();
        assertEquals(sound("v001m.wav"), shadowOf(players.get(1)).getDataSource());
        assertTrue(players.get(1).isPlaying());
        // Starting the male voice released the female player, so its shadow reports END.
        assertEquals(State.END, shadowOf(players.get(0)).getState());

        assertEquals(R.drawable.ic_favorite, heart(word));
        word.findViewById(R.id.fab_heart).performClick();
        assertEquals(R.drawable.ic_favorite_filled, heart(word));
        // The favourite is saved once the detail pauses, so the test settles until it is stored
        // both locally and on the server.
        controller.pause();
        assertTrue(Host.settle(() -> favourites(user, 1)));
    }

    @Test
    public void favouriteFollowsTheHeartWhenLeftAndMyVocabFollows() throws Exception {
        ParseUser user = Host.signUp();
        Host.launch();
        MyVocabActivity list = Robolectric.buildActivity(MyVocabActivity.class).setup().get();
        assertTrue(list.findViewById(R.id.my_vocab_empty_view).isShown());

        // Left with the heart off: nothing saved. Left with the heart on: saved.
        word(1).pause().stop().destroy();
        // Word 1 gets no tap; words 2 and 3 get one heart tap each before they are left.
        ActivityController<VocabDetailActivity> controller = null;
        for (long id = 2; id <= 3; id++) {
            controller = word(id);
            controller.get().findViewById(R.id.fab_heart).performClick();
            // Leaving by back press sends the detail through its normal finish path before the
            // lifecycle is run down.
            controller.get().onBackPressed();
            controller.pause().stop().destroy();
        }
        // Two favourites are expected, one each for words 2 and 3; word 1 was left with its heart
        // off.
        assertTrue(Host.settle(() -> favourites(user, 2)));

        ActivityController<MyVocabActivity> shown = Robolectric.buildActivity(MyVocabActivity.class).setup();
        RecyclerView rows = shown.get().findViewById(R.id.my_vocab_recycler_view);
        List<String> titles = Host.texts(rows);
        assertTrue(titles.containsAll(Arrays.asList("Goodbye", "Good morning")));
        assertFalse(shown.get().findViewById(R.id.my_vocab_empty_view).isShown());

        // Un-favourited in its detail, the list turned meanwhile: removed, and it leaves the list.
        rows.getChildAt(1).performClick();
        // The shadow records the started-for-result intent without launching it, so the test
        // builds the detail itself from that intent.
        IntentForResult opened = shadowOf(shown.get()).getNextStartedActivityForResult();
        // The recreated list has new views, so rows is looked up again from it.
        list = shown.recreate().get();
        rows = list.findViewById(R.id.my_vocab_recycler_view);
        controller = detail(opened.intent);
        VocabDetailActivity word = controller.get();
        assertEquals(R.drawable.ic_favorite_filled, heart(word));
        word.findViewById(R.id.fab_heart).performClick();
        word.onBackPressed();
        controller.pause().stop().destroy();
        // Hands the detail's result code and intent to the recreated list as the system would, and
        // idles so the list can act on them.
        shadowOf(list).receiveResult(opened.intent, shadowOf(word).getResultCode(), shadowOf(word).getResultIntent());
        Host.idle(0);
        // Only the first title is left, because the second row was un-favourited. A new My Vocab
        // built after the server count drops to 1 shows the same single title.
        assertEquals(titles.subList(0, 1), Host.texts(rows));
        assertTrue(Host.settle(() -> favourites(user, 1)));
        list = Robolectric.buildActivity(MyVocabActivity.class).setup().get();
        assertEquals(titles.subList(0, 1), Host.texts(list.findViewById(R.id.my_vocab_recycler_view)));
    }

    @Test
    public void allVocabListsEveryWordAndOpensOne() throws Exception {
        Host.signUp();
        Host.launch();
        AllVocabActivity all = Robolectric.buildActivity(AllVocabActivity.class).setup().get();
        RecyclerView rows = all.findViewById(R.id.all_vocab_recycler_view);
        // Counts from the adapter, because the laid-out children can be fewer than the 22 words.
        assertEquals(22, rows.getAdapter().getItemCount());
        assertEquals(Arrays.asList("Hello", "Goodbye"), Host.texts(rows).subList(0, 2));
        // The second row is Goodbye, whose detail shows the romaji sayounara.
        rows.getChildAt(1).performClick();
        assertTrue(Host.texts(Host.next(all).getWindow().getDecorView()).contains("sayounara"));
    }
}
