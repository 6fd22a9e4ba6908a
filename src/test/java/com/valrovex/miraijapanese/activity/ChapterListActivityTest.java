/*
 * Drives the chapter list screen on a signed-up user: each test launches the app through Host,
 * reads row texts or lock states from the recycler, taps rows or drawer items and checks which
 * screen starts next. A chapter's lock state depends on two things: which super quizzes were
 * passed, stored with Host.pinSuperScore, and SubscriptionStatus, which is set directly or through
 * a posted purchase event. Adapter positions count section headers too, so position 1 is chapter
 * 1, and a second header shifts every later chapter. Host.reset runs after each test.
 */
package com.valrovex.miraijapanese.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrovex.miraijapanese.Host;
import com.valrovex.miraijapanese.R;
import com.valrovex.miraijapanese.SubscriptionStatus;
import com.valrovex.miraijapanese.dao.CHAPTER;
import com.valrovex.miraijapanese.dao.DaoMaster;
import com.valrovex.miraijapanese.event.OnPurchaseFinishedEvent;
import com.valrovex.miraijapanese.util.DatabaseHelper;

import com.parse.ParseException;
import com.parse.ParseUser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The tall screen lets every row be laid out, since row() reads bound view holders and
 * findViewHolderForAdapterPosition gives null for a position that is not laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class ChapterListActivityTest {

    @After
    public void tearDown() throws Exception {
        Host.reset();
    }

    @Test
    public void chapterListShowsSectionsAndChaptersAndRowOpensLessons() throws Exception {
        Host.signUp();
        // Host.next is given the launched splash and yields the chapter list that follows it.
        Activity list = Host.next(Host.launch());
        ImageView image = row(list, 1).findViewById(R.id.holder_chapter_image);

        // The chapter image loads from the unzipped chapter folder.
        assertTrue(Host.settle(() -> image.getDrawable() != null));
        // Rows read as the header, then each chapter's number, lesson range and state. With no
        // quiz passed and no subscription, chapters 1 and 2 are unlocked and chapter 3 asks for a
        // subscription.
        assertEquals(Arrays.asList("Beginner Level", "1", "Lessons 1 - 6", "UNLOCKED", "2", "Lessons 7 - 11",
                "UNLOCKED", "3", "Lessons 12 - 16", "SUBSCRIBE NOW"), texts(list));
        row(list, 2).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(LessonListActivity.class.getName(), intent.getComponent().getClassName());
        // Position 2 is chapter 2, so the extra must be 2; the default of 0 makes a missing extra
        // fail rather than match.
        assertEquals(2L, intent.getLongExtra(LessonListActivity.CHAPTER_ID_EXTRA_KEY, 0));
    }

    @Test
    public void drawerItemsOpenTheirScreens() throws Exception {
        Host.signUp();
        ChapterListActivity list = (ChapterListActivity) Host.next(Host.launch());
        NavigationView nav = list.findViewById(R.id.nav_view);
        DrawerLayout drawer = list.findViewById(R.id.drawer_layout);
        // ids and screens are parallel arrays: entry i of one must open entry i of the other.
        int[] ids = {R.id.nav_vocab, R.id.nav_badges, R.id.nav_all_vocab, R.id.nav_about, R.id.nav_subscription,
                R.id.nav_settings};
        List<Class<?>> screens = Arrays.asList(MyVocabActivity.class, BadgeListActivity.class,
                AllVocabActivity.class, AboutActivity.class, SubscriptionActivity.class, SettingsActivity.class);
        for (int i = 0; i < ids.length; i++) {
            // The drawer is opened again on each turn, as a user opens it before each choice.
            drawer.openDrawer(GravityCompat.START);
            list.onNavigationItemSelected(nav.getMenu().findItem(ids[i]));
            assertEquals(screens.get(i), Host.next(list).getClass());
        }
        // Choosing the screen already shown starts nothing and only closes the drawer.
        list.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_chapters));
        // The wait's own result is ignored; the assertFalse below checks the drawer after at most
        // 3000 ms.
        Host.settle(() -> !drawer.isDrawerOpen(GravityCompat.START), 3000);
        assertNull(shadowOf(list).getNextStartedActivity());
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void rowStateFollowsCompletionAndSubscription() throws Exception {
        // Only chapter 1's quiz is passed and no subscription is set, so chapter 2 is open and
        // chapter 3 is not.
        superScore(1);
        Activity list = Host.next(Host.launch());
        assertEquals(Arrays.asList("COMPLETED", "UNLOCKED", "SUBSCRIBE NOW"), states(list));
        // Position 3 is chapter 3; without a subscription its tap leads to the subscription
        // screen.
        row(list, 3).performClick();
        assertEquals(SubscriptionActivity.class.getName(),
                shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        // The subscription screen tells of a purchase.
        EventBus.getDefault().post(new OnPurchaseFinishedEvent("mj_subscription_1_month"));
        Host.settle(() -> true);
        // Now subscribed, but with chapter 2's quiz not passed, chapter 3 turns from SUBSCRIBE NOW
        // to LOCKED.
        assertEquals(Arrays.asList("Beginner Level", "1", "Lessons 1 - 6", "COMPLETED", "2", "Lessons 7 - 11",
                "UNLOCKED", "3", "Lessons 12 - 16", "LOCKED"), texts(list));
        row(list, 3).performClick();
        assertEquals("To unlock this chapter, please complete the previous chapter’s Super Quiz with a score of "
                + "10/20 or better.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(shadowOf(list).getNextStartedActivity());

        // The lesson list of chapter 2 answers that its super quiz was passed.
        row(list, 2).performClick();
        // RESULT_OK fed to the started lesson list stands for its report that the super quiz was
        // passed; afterwards chapter 3 offers its download with the size from its row data.
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivity(), Activity.RESULT_OK, null);
        Host.settle(() -> true);
        assertEquals(Arrays.asList("COMPLETED", "COMPLETED", "DOWNLOAD (1 MB)"), states(list));
    }

    @Test
    public void chapterAfterSectionHeaderLooksAtChapterTwoRowsUp() throws Exception {
        superScore(2);
        Activity splash = Host.launch();
        // Chapter 11 is the only chapter of a new level, so it brings a second section header and
        // its row sits two positions after chapter 3's.
        new DaoMaster(DatabaseHelper.getInstance(splash).getWritableDatabase()).newSession().getCHAPTERDao()
                .insert(new CHAPTER(11, null, 11, 11, 1, "Lessons 51 - 55", "isj-chapter011v1.zip", "2 MB",
                        "chapter011.png", "Shopping", null));
        SubscriptionStatus.getInstance().setSubscribed(true);
        Activity list = open();
        // Chapter 11 stays LOCKED because chapter 3's quiz is not passed, even with a
        // subscription.
        assertEquals(Arrays.asList("Beginner Level", "1", "Lessons 1 - 6", "UNLOCKED", "2", "Lessons 7 - 11",
                "COMPLETED", "3", "Lessons 12 - 16", "DOWNLOAD (1 MB)", "Elementary I Level", "11",
                "Lessons 51 - 55", "LOCKED"), texts(list));

        superScore(3);
        // A fresh screen reads the stored scores again; with chapter 3 passed, chapter 11 offers
        // its 2 MB download.
        assertEquals(Arrays.asList("UNLOCKED", "COMPLETED", "COMPLETED", "DOWNLOAD (2 MB)"), states(open()));
    }

    /** Signs up a user, if none, and stores the user's passed super quiz of chapterId as the quiz screen does. */
    private static void superScore(long chapterId) throws ParseException {
        if (ParseUser.getCurrentUser() == null) {
            Host.signUp();
        }
        // A score of 12 out of 20 clears the 10/20 bar named in the locked-chapter dialog.
        Host.pinSuperScore(chapterId, 12);
    }

    private static Activity open() {
        // setup takes the screen through create, start and resume before its rows are read.
        Activity list = Robolectric.buildActivity(ChapterListActivity.class).setup().get();
        Host.settle(() -> true);
        return list;
    }

    private static View row(Activity list, int position) {
        RecyclerView recycler = list.findViewById(R.id.chapter_recycler_view);
        // Throws NullPointerException when the position has no laid-out holder.
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> texts(Activity list) {
        return Host.texts(list.findViewById(R.id.chapter_recycler_view));
    }

    private static List<String> states(Activity list) {
        RecyclerView recycler = list.findViewById(R.id.chapter_recycler_view);
        List<String> states = new ArrayList<>();
        for (int i = 0; i < recycler.getAdapter().getItemCount(); i++) {
            View state = row(list, i).findViewById(R.id.holder_chapter_lock_state);
            // Section headers have no lock-state view and are skipped, so the list holds one state
            // per chapter row, in order.
            if (state != null) {
                states.add(((TextView) state).getText().toString());
            }
        }
        return states;
    }
}
