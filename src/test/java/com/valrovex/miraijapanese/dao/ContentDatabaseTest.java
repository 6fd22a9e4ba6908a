/*
 * Reads the bundled SQLite asset through greenDAO. The test copies the asset into the app's
 * databases folder, opens a DaoSession on it, and follows the generated relations between chapter,
 * lesson, quiz questions, tutor lines, summary lines, vocab words and badge. It runs with the
 * plain Application class, so the app's own Application code does not run before the copy.
 */
package com.valrovex.miraijapanese.dao;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.valrovex.miraijapanese.R;
import com.valrovex.miraijapanese.util.DatabaseHelper;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ContentDatabaseTest {

    @Test
    public void readsChaptersAndLessonContent() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        String name = context.getString(R.string.database_name);
        // Copied where SplashActivity copies it.
        File databases = new File(context.getApplicationInfo().dataDir + "/databases/");
        // Files.copy does not create missing parent folders, so the folder is made first.
        databases.mkdirs();
        try (InputStream in = context.getAssets().open(name)) {
            // REPLACE_EXISTING lets the copy overwrite an existing file instead of throwing
            // FileAlreadyExistsException.
            Files.copy(in, new File(databases, name).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        DaoSession session = new DaoMaster(DatabaseHelper.getInstance(context).getReadableDatabase()).newSession();

        List<CHAPTER> chapters = session.getCHAPTERDao().loadAll();
        assertEquals(3, chapters.size());
        for (int i = 0; i < 3; i++) {
            // loadAll returns chapters 1 to 3 at indexes 0 to 2, in that order.
            assertEquals(i + 1, chapters.get(i).getCHAPTERNUM().intValue());
        }
        assertEquals(6, chapters.get(0).getLESSONList().size());
        assertEquals(5, chapters.get(1).getLESSONList().size());

        LESSON lesson = chapters.get(0).getLESSONList().get(0);
        assertEquals(5, lesson.getQUIZQUESTIONList().size());
        assertEquals("bubble-left-english.png", lesson.getTUTORLINEList().get(0).getBUBBLEIMAGE());
        assertEquals(2, lesson.getSUMMARYLINEList().size());
        VOCABWORD word = lesson.getVOCABWORDList().get(0);
        assertEquals("konnichiwa", word.getTEXTFOREIGN1());
        // Walks back up from word to lesson to chapter, so the to-one links are checked as well as
        // the lists.
        assertEquals(1, word.getLESSON().getCHAPTER().getCHAPTERNUM().intValue());
        // The badge of chapter 1 leads back to chapter 1, whose title is Greetings.
        assertEquals("Greetings", chapters.get(0).getBADGE().getCHAPTER().getCHAPTERTITLE());
    }
}
