package com.valrovex.miraijapanese.activity;

import static com.valrovex.miraijapanese.Host.idle;
import static com.valrovex.miraijapanese.activity.SubscriptionActivityTest.row;
import static com.valrovex.miraijapanese.activity.SubscriptionActivityTest.state;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.valrovex.miraijapanese.Host;
import com.valrovex.miraijapanese.R;
import com.valrovex.miraijapanese.SubscriptionStatus;
import com.valrovex.miraijapanese.util.Billing;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ChapterDownloadTest {

    private static final String DOWNLOAD = "DOWNLOAD (1 MB)";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void tearDown() throws Exception {
        Host.reset();
    }

    /**
     * A new user buys a year through the subscription screen with billing set to paid, then the
     * flag is forgotten as a new process would; chapter 2's super quiz is passed.
     */
    private static void subscribeWithChapterTwoDone() throws Exception {
        Host.signUp();
        Billing.setPaid(true);
        Activity screen = Robolectric.buildActivity(SubscriptionActivity.class).setup().get();
        assertTrue(Host.settle(() -> ((TextView) screen.findViewById(R.id.subscribe_now_1_year_subscription_text_1_normal))
                .getText().length() > 0));
        SubscriptionActivityTest.tap(screen.findViewById(R.id.subscription_1_year_subscription_normal));
        assertTrue(Host.settle(() -> SubscriptionStatus.getInstance().isSubscribed()));
        SubscriptionStatus.getInstance().setSubscribed(false);
        Host.pinSuperScore(2, 15);
    }

    /** Runs the main looper one task at a time until done holds (30 s at most), so the app's steps can be seen between its tasks. */
    private static boolean step(BooleanSupplier done) throws InterruptedException {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            if (looper.isIdle()) {
                Thread.sleep(5);
            } else {
                looper.runOneTask();
            }
        }
        return true;
    }

    private static boolean shows(Activity activity, String text) {
        return Host.texts(activity.getWindow().getDecorView()).contains(text);
    }

    /** Start finds the purchase; chapter 3 downloads with progress, is merged and opens its lessons. */
    @Test
    public void subscriberDownloadsChapterThreeAndOpensIt() throws Exception {
        subscribeWithChapterTwoDone();
        Activity chapters = Host.next(Host.launch());
        assertTrue(SubscriptionStatus.getInstance().isSubscribed());
        assertEquals("mj_subscription_1_year", SubscriptionStatus.getInstance().getSelectedSubscriptionSKU());
        assertTrue(Host.settle(() -> DOWNLOAD.equals(state(chapters, "3"))));

        RecyclerView list = chapters.findViewById(R.id.chapter_recycler_view);
        row(chapters, "3").performClick();
        assertTrue(step(() -> list.findViewById(R.id.holder_chapter_download_progress_bar) != null));
        DonutProgress bar = list.findViewById(R.id.holder_chapter_download_progress_bar);
        assertTrue(Host.settle(() -> "UNLOCKED".equals(state(chapters, "3"))));
        assertEquals(100, bar.getProgress(), 0);

        row(chapters, "3").performClick();
        assertTrue(shows(Host.next(chapters), "At a Cafe"));
    }

    /** A failed link shows its message and the row can be tapped again. */
    @Test
    public void failedLinkCanBeTappedAgain() throws Exception {
        subscribeWithChapterTwoDone();
        Activity splash = Host.launch();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(splash.getDatabasePath(splash.getString(R.string.database_name)).getPath(),
                null, SQLiteDatabase.OPEN_READWRITE);
        db.execSQL("UPDATE CHAPTER SET CHAPTERFILE = ? WHERE CHAPTERNUM = 3", new Object[]{"isj-chapter999v1.zip"});
        db.close();
        Activity chapters = Host.next(splash);
        for (int tap = 0; tap < 2; tap++) {
            assertTrue(Host.settle(() -> DOWNLOAD.equals(state(chapters, "3"))));
            row(chapters, "3").performClick();
            assertTrue(Host.settle(() -> shows(chapters, "Fail to get download link") && DOWNLOAD.equals(state(chapters, "3"))));
            idle(5000);
            assertFalse(shows(chapters, "Fail to get download link"));
        }
    }

    /** A failed download shows "Download Failed"; a tap again downloads, and the merged chapter stays downloaded on the next start. */
    @Test
    public void failedDownloadRetriesAndMergedChapterStaysDownloaded() throws Exception {
        subscribeWithChapterTwoDone();
        Activity chapters = Host.next(Host.launch());
        // A folder where the archive goes makes the download fail; the failed download removes it.
        assertTrue(new File(chapters.getExternalFilesDir(null), "isj-chapter003v1.zip").mkdirs());
        assertTrue(Host.settle(() -> DOWNLOAD.equals(state(chapters, "3"))));
        row(chapters, "3").performClick();
        assertTrue(Host.settle(() -> shows(chapters, "Download Failed") && DOWNLOAD.equals(state(chapters, "3"))));

        row(chapters, "3").performClick();
        assertTrue(Host.settle(() -> "UNLOCKED".equals(state(chapters, "3"))));
        Activity again = Host.next(Host.launch());
        assertTrue(Host.settle(() -> "UNLOCKED".equals(state(again, "3"))));
    }

    /** An archive with an entry outside the chapter folder is rejected: nothing is extracted, and the row offers the download again. */
    @Test
    public void archiveWithEntryOutsideFolderIsRejected() throws Exception {
        File evil = tmp.newFile("evil.zip");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(evil))) {
            zip.putNextEntry(new ZipEntry("isj-chapter003/isj-chapter003.sqlite"));
            zip.write(1);
            zip.putNextEntry(new ZipEntry("../escaped.txt"));
            zip.write(1);
        }
        subscribeWithChapterTwoDone();
        Activity chapters = Host.next(Host.launch());
        File root = chapters.getExternalFilesDir(null);
        File archive = new File(root, "isj-chapter003v1.zip");
        long size = new File("stubs/backend/files/isj-chapter003v1.zip").length();
        assertTrue(Host.settle(() -> DOWNLOAD.equals(state(chapters, "3"))));
        row(chapters, "3").performClick();
        RecyclerView list = chapters.findViewById(R.id.chapter_recycler_view);
        // The downloaded archive is swapped before the app's next main-thread task extracts it.
        assertTrue(step(() -> archive.length() >= size));
        assertTrue(list.findViewById(R.id.holder_chapter_download_progress_bar) != null);
        Files.move(evil.toPath(), archive.toPath(), StandardCopyOption.REPLACE_EXISTING);
        assertTrue(Host.settle(() -> {
            idle(50);
            return list.findViewById(R.id.holder_chapter_download_progress_bar) == null;
        }));
        assertTrue(Host.settle(() -> shows(chapters, "Extraction Failed") && DOWNLOAD.equals(state(chapters, "3"))));
        assertFalse(new File(root.getParentFile(), "escaped.txt").exists());
        assertFalse(new File(root, "isj-chapter003").exists());
    }
}
