/*
 * Shows the course's chapters as a RecyclerView list with level headers, a lock, completion and
 * download state for each chapter, and a timed subscription sale. onCreate loads CHAPTER rows
 * through greenDAO, and completion scores from the Parse local datastore, into mChapterItems.
 * ChapterAdapter turns those items into view types, using downloadingPosition, isSubscribed and
 * the completion of neighbouring items. Tapping a downloadable row fetches a link from a Parse
 * cloud function, downloads a zip, extracts it in a background task and merges its SQLite tables
 * into the main database. Separately, checkEvent finds an active SaleEvent, loadDiscountedPrice
 * reads subscription prices through in-app billing, and a banner at index 0, plus an optional
 * pop-up, counts down the remaining time.
 */
package com.valrovex.miraijapanese.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.crashlytics.android.Crashlytics;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.valrovex.miraijapanese.R;
import com.valrovex.miraijapanese.SubscriptionStatus;
import com.valrovex.miraijapanese.dao.BADGE;
import com.valrovex.miraijapanese.dao.CHAPTER;
import com.valrovex.miraijapanese.dao.DaoMaster;
import com.valrovex.miraijapanese.dao.DaoSession;
import com.valrovex.miraijapanese.dao.LESSON;
import com.valrovex.miraijapanese.dao.QUIZQUESTION;
import com.valrovex.miraijapanese.dao.SUMMARYLINE;
import com.valrovex.miraijapanese.dao.TUTORLINE;
import com.valrovex.miraijapanese.dao.VOCABWORD;
import com.valrovex.miraijapanese.event.OnLogOutEvent;
import com.valrovex.miraijapanese.event.OnPurchaseFinishedEvent;
import com.valrovex.miraijapanese.parseobject.Key;
import com.valrovex.miraijapanese.parseobject.MySuperScore;
import com.valrovex.miraijapanese.parseobject.SaleEvent;
import com.valrovex.miraijapanese.util.CommonHelper;
import com.valrovex.miraijapanese.util.DatabaseHelper;
import com.valrovex.miraijapanese.util.IabHelper;
import com.valrovex.miraijapanese.util.IabResult;
import com.valrovex.miraijapanese.util.Inventory;
import com.valrovex.miraijapanese.util.Purchase;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.parse.FindCallback;
import com.parse.FunctionCallback;
import com.parse.ParseCloud;
import com.parse.ParseException;
import com.parse.ParseUser;
import com.thin.downloadmanager.DefaultRetryPolicy;
import com.thin.downloadmanager.DownloadRequest;
import com.thin.downloadmanager.DownloadStatusListenerV1;
import com.thin.downloadmanager.ThinDownloadManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.FileHeader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the drawer's item listener itself. Between onCreate and onDestroy it also receives
 * EventBus events for log-out and for finished purchases.
 */
public class ChapterListActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Request code for LessonListActivity; a RESULT_OK reply marks the chapter that was opened as
     * completed.
     */
    private static final int CHAPTER_LIST_CHAPTER_STATUS_REQUEST_CODE = 0;
    /**
     * Request code passed to the in-app billing purchase flow for the sale subscription.
     */
    private static final int REQUEST_PURCHASE_CODE = 10001;

    /**
     * transferDatabase replaces this with a session on the writable database after each chapter
     * merge, so later reads go through the new session.
     */
    private DaoSession daoSession;
    private List<CHAPTER> mChapters;
    private File rootPath;
    private ChapterAdapter mAdapter;
    /**
     * Backing list for the adapter. It holds the level headers and the chapter rows, plus the sale
     * banner at index 0 while a sale runs. downloadingPosition and clickedChapterPosition are
     * indexes into this list.
     */
    private List<ChapterItem> mChapterItems;
    /**
     * Layout position of the chapter row last opened, read back in onActivityResult.
     */
    private int clickedChapterPosition;
    private MixpanelAPI mixpanelAPI;
    /**
     * Adapter position of the row now downloading, or -1 when none is; getItemViewType gives that
     * position DOWNLOADING_STATE whatever its item says.
     */
    private int downloadingPosition = -1;
    /**
     * Progress view of the downloading row, captured in bindItem so that onProgress can update it
     * without a rebind.
     */
    private DonutProgress mDownloadBar;
    /**
     * The banner holder's countdown views, copied in bindSubscribeHolder. They stay null until the
     * banner is bound, which the update methods check.
     */
    private TextView mCDHour, mCDHourPlural, mCDMinute, mCDMinutePlural, mCDSecond, mCDSecondPlural;
    /**
     * timeRemaining is the sale's remaining time in milliseconds; calculateTimeRemaining splits it
     * into the other three.
     */
    private long hoursRemaining, minutesRemaining, secondsRemaining, timeRemaining;
    /**
     * Last reported download percentage, kept so that a rebound downloading row starts from it
     * instead of zero.
     */
    private int downloadProgress = 0;

    private IabHelper mHelper;
    /**
     * isCountDownStarted limits startCountDown to a single timer. isShowPopUp is true only when
     * checkEvent sees a sale for the first time on this device.
     */
    private boolean isCountDownStarted = false, isSubscribed, isShowPopUp;
    private CountDownTimer saleTimer;
    /**
     * Unit sizes in milliseconds; hour is 1000 × 60 × 60 = 3,600,000, which still fits an int.
     */
    private final int second = 1000, minute = second * 60, hour = minute * 60;
    private String mCurrentSubscribedSKU = "";
    private Spannable discountString;
    private String mSaleDescription, mFirstChoiceSKU, mSecondChoiceSKU, mThirdChoiceSKU, mCurrentSelectedSKU;


    /**
     * Bound by ButterKnife.bind in onCreate. These fields must not be private, because the binder
     * assigns them directly.
     */
    @BindView(R.id.chapter_list_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.chapter_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.nav_view)
    NavigationView mNavigationView;
    /**
     * Full-screen sale pop-up; onBackPressed hides it before it would close the drawer or leave
     * the screen.
     */
    @BindView(R.id.pop_up_layout)
    View popUpSaleLayout;
    @BindView(R.id.pop_up_sale_close_button)
    View popUpSaleCloseButton;
    @BindView(R.id.pop_up_sale_subscribe_button)
    Button popUpSaleSubscribeButton;
    @BindView(R.id.pop_up_sale_countdown_hour)
    TextView popUpSaleCDHour;
    @BindView(R.id.pop_up_sale_countdown_hour_plural)
    TextView popUpSaleCDHourPlural;
    @BindView(R.id.pop_up_sale_countdown_minute)
    TextView popUpSaleCDMinute;
    @BindView(R.id.pop_up_sale_countdown_minute_plural)
    TextView popUpSaleCDMinutePlural;
    @BindView(R.id.pop_up_sale_countdown_second)
    TextView popUpSaleCDSecond;
    @BindView(R.id.pop_up_sale_countdown_second_plural)
    TextView popUpSaleCDSecondPlural;
    @BindView(R.id.launch_sale_pop_up_amount_discount)
    TextView popUpSaleAmountDiscount;
    @BindView(R.id.launch_sale_pop_up_sale_name)
    TextView popUpSaleName;

    public static final String CHAPTER_USER_NAME_EXTRA_KEY = "MIRAIJAPANESE_CHAPTERUSERNAMEEXTRAKEY";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //register to event bus
        EventBus.getDefault().register(this);
        // The layout must be set before ButterKnife.bind, which finds the views inside it.
        setContentView(R.layout.activity_chapter_list);
        ButterKnife.bind(this);

        // Mixpanel identifies the user by the Parse object id, so ParseUser.getCurrentUser() must
        // already return a logged-in user when this screen opens.
        mixpanelAPI = MixpanelAPI.getInstance(this, getString(R.string.mixpanel_project_token));
        mixpanelAPI.identify(ParseUser.getCurrentUser().getObjectId());
        mixpanelAPI.getPeople().identify(ParseUser.getCurrentUser().getObjectId());
        mixpanelAPI.getPeople().set("$email", ParseUser.getCurrentUser().getEmail());

        // App-specific external storage folder. Chapter zips are downloaded to it and extracted
        // into it, and checkContentForChapter looks for their folders there.
        rootPath = getExternalFilesDir(null);
        CommonHelper.setupDrawerLayout(this, mDrawerLayout, mToolbar, mNavigationView, this);

        // Chapters are read through a session on the readable main database.
        DaoMaster daoMaster = new DaoMaster(DatabaseHelper.getInstance(this).getReadableDatabase());
        daoSession = daoMaster.newSession();

        mChapters = daoSession.getCHAPTERDao().loadAll();
        // Only non-subscribers get the SUBSCRIBE_HOLDER rows for chapters past 2 and run the sale
        // queries.
        isSubscribed = SubscriptionStatus.getInstance().isSubscribed();

        if (isSubscribed) {
            mCurrentSubscribedSKU = SubscriptionStatus.getInstance().getSelectedSubscriptionSKU();
        }

        // checkEvent only starts asynchronous queries. Their callbacks use mChapterItems and
        // mAdapter, which the next lines create.
        checkEvent();
        loadChapter();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ChapterAdapter();
        mRecyclerView.setAdapter(mAdapter);

    }

    @Subscribe
    //event on logged out
    public void onLogOut(OnLogOutEvent event) {
        // Only the logout key acts. The new-task and clear-task flags remove this and every other
        // activity from the back stack, so Back cannot return to the list.
        if (event.getKey().equals(CommonHelper.LOGOUT_EVENT_KEY)) {
            Intent intent = new Intent(this, OnboardingActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }

    @Subscribe
    //event on purchase finished
    public void onPurchaseComplete(OnPurchaseFinishedEvent event) {

        // Any key other than "cancel" is taken as the purchased SKU and logged as such to
        // Mixpanel.
        if (!event.getKey().equals("cancel")) {
            JSONObject jsonObject = new JSONObject();

            try {
                jsonObject.put("Product SKU", event.getKey());
                mixpanelAPI.track("Purchase Success", jsonObject);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Once isSubscribed is true, getItemViewType stops returning SUBSCRIBE_HOLDER, so
            // every row is rebound through the range change. The banner, when present, is always
            // item 0 and is removed first.
            isSubscribed = true;
            if (mChapterItems.get(0).isSubscribeHeader()) {
                mChapterItems.remove(0);
            }
            mAdapter.notifyItemRemoved(0);
            mAdapter.notifyItemRangeChanged(0, mAdapter.getItemCount());
        }
    }


    @Override
    public void onBackPressed() {

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        // Back closes the sale pop-up first, then the drawer, and only then the activity.
        if (popUpSaleLayout.getVisibility() == View.VISIBLE) {
            popUpSaleLayout.setVisibility(View.GONE);
        } else if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-selects the Chapters entry when returning here, since the other drawer entries open
        // separate activities.
        mNavigationView.setCheckedItem(R.id.nav_chapters);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK reply from the lesson list counts. It marks the remembered row
        // completed without querying scores again.
        if (requestCode == CHAPTER_LIST_CHAPTER_STATUS_REQUEST_CODE && resultCode == RESULT_OK) {
            mChapterItems.get(clickedChapterPosition).setCompleted(true);
            mAdapter.notifyItemChanged(clickedChapterPosition);

            // The next row is rebound only if it was last bound as locked, because getItemViewType
            // reads the previous item's completion to turn LOCKED_STATE into DOWNLOAD_STATE.
            // Example: with no banner, chapter 4 sits at position 4 after the header at 0, so
            // finishing it refreshes chapter 5 at position 5 if that row showed locked.
            if ((clickedChapterPosition < mChapterItems.size() - 1) && (mChapterItems.get(clickedChapterPosition + 1).isLocked())) {
                mAdapter.notifyItemChanged(clickedChapterPosition + 1);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // dispose can throw while an asynchronous billing call runs; the exception is only
        // printed. The helper is nulled regardless, and the billing callbacks test mHelper == null
        // before touching it.
        if (mHelper != null)
            try {
                mHelper.dispose();
            } catch (IabHelper.IabAsyncInProgressException e) {
                e.printStackTrace();
            }
        mHelper = null;

        // A sale countdown of up to a day would otherwise go on changing this screen's list.
        if (saleTimer != null) saleTimer.cancel();

        //unregister from event bus
        EventBus.getDefault().unregister(this);
    }


    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();


        // Each destination is started on top of this activity. Any other id, including the
        // Chapters entry itself, only closes the drawer.
        if (id == R.id.nav_vocab) {
            Intent intent = new Intent(this, MyVocabActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_badges) {
            Intent intent = new Intent(this, BadgeListActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_all_vocab) {
            Intent intent = new Intent(this, AllVocabActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_about) {
            Intent intent = new Intent(this, AboutActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_subscription) {
            Intent intent = new Intent(this, SubscriptionActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_settings) {
            Intent intent = new Intent(this, SettingsActivity.class);
            startActivity(intent);
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        // Returning true shows the tapped entry as selected.
        return true;
    }

    /**
     * Builds mChapterItems from mChapters in loaded order, adding a level header before chapters
     * 1, 11, 21, 31 and 41. Example: twelve chapters give a header, chapters 1–10, a header, then
     * chapters 11–12, so chapter 11 sits at position 12.
     */
    private void loadChapter() {
        mChapterItems = new ArrayList<>();
        for (CHAPTER c : mChapters) {

            if (c.getCHAPTERNUM() == 1) {
                mChapterItems.add(new ChapterItem("Beginner Level"));
            } else if (c.getCHAPTERNUM() == 11) {
                mChapterItems.add(new ChapterItem("Elementary I Level"));
            } else if (c.getCHAPTERNUM() == 21) {
                mChapterItems.add(new ChapterItem("Elementary II Level"));
            } else if (c.getCHAPTERNUM() == 31) {
                mChapterItems.add(new ChapterItem("Elementary III Level"));
            } else if (c.getCHAPTERNUM() == 41) {
                mChapterItems.add(new ChapterItem("Intermediate Level"));
            }

            // Runs synchronously against the local datastore for the current user. Any stored
            // MySuperScore marks the chapter completed, and the first result supplies its score.
            try {
                List<MySuperScore> scores = MySuperScore
                        .getQuery()
                        .fromLocalDatastore()
                        .whereEqualTo("chapterId", c.getCHAPTERID())
                        .whereEqualTo("parseUser", ParseUser.getCurrentUser())
                        .find();

                ChapterItem item = new ChapterItem(c);

                if (scores.size() > 0) {
                    item.setCompleted(true);
                    item.setScore(scores.get(0).getSuperScore());
                }

                // Chapters 1 and 2 are never checked for content. From chapter 3 on, a chapter
                // counts as downloaded only if its folder and its lessons exist.
                if (c.getCHAPTERNUM() > 2) {
                    item.setDownloaded(checkContentForChapter(c));
                }

                mChapterItems.add(item);

            } catch (ParseException e) {
                // A failed query skips the add below, so that chapter gets no row at all, not just
                // no score.
                e.printStackTrace();
            }
        }


    }

    /**
     * Merges one extracted chapter database into the main one. It reads six tables from the
     * database named databaseName: vocab words, lessons, tutor lines, summary lines, quiz
     * questions and badges. It then opens a session on the writable main database, upserts the
     * rows and deletes the expansion file. CHAPTER rows are not copied, and Crashlytics records
     * the name for later crash reports.
     */
    private void transferDatabase(String databaseName) {

        // Clearing the session's cached entities keeps stale copies from outliving the rows that
        // the merge replaces.
        daoSession.clear();
        final String TAG = "Transfering from : ";
        Log.i(TAG, databaseName);
        Crashlytics.setString("databaseName", databaseName);

        DaoMaster oldDaoMaster =
                new DaoMaster(DatabaseHelper.getInstance(this, true, databaseName).getReadableDatabase());
        DaoSession oldDaoSession = oldDaoMaster.newSession();

        List<VOCABWORD> vocabwords = oldDaoSession.getVOCABWORDDao().loadAll();
        List<LESSON> lessons = oldDaoSession.getLESSONDao().loadAll();
        List<TUTORLINE> tutorlines = oldDaoSession.getTUTORLINEDao().loadAll();
        List<SUMMARYLINE> summarylines = oldDaoSession.getSUMMARYLINEDao().loadAll();
        List<QUIZQUESTION> quizquestions = oldDaoSession.getQUIZQUESTIONDao().loadAll();
        List<BADGE> badges = oldDaoSession.getBADGEDao().loadAll();

        oldDaoSession.clear();

        DaoMaster newDaoMaster =
                new DaoMaster(DatabaseHelper.getInstance(this).getWritableDatabase());

        // From here on daoSession points at the writable database for the rest of the activity's
        // life.
        daoSession = newDaoMaster.newSession();

        // insertOrReplace lets a repeated merge of the same chapter overwrite rows with equal keys
        // instead of failing on them.
        daoSession.getVOCABWORDDao().insertOrReplaceInTx(vocabwords);
        daoSession.getBADGEDao().insertOrReplaceInTx(badges);
        daoSession.getLESSONDao().insertOrReplaceInTx(lessons);
        daoSession.getTUTORLINEDao().insertOrReplaceInTx(tutorlines);
        daoSession.getSUMMARYLINEDao().insertOrReplaceInTx(summarylines);
        daoSession.getQUIZQUESTIONDao().insertOrReplaceInTx(quizquestions);

        // getDatabasePath resolves the name inside the app's databases folder, which is where
        // writeExpansionDatabase put the copy.
        File databaseFile = getDatabasePath(databaseName);

        // Delete file
        if (databaseFile.exists()) {
            databaseFile.delete();
        }
    }

    /**
     * Trims the last six characters of the chapter file name to get the folder name; for example,
     * a 14-character name maps to a folder named by its first 8. The chapter counts as present
     * only when that folder exists under rootPath and at least one LESSON is linked to it.
     */
    private boolean checkContentForChapter(CHAPTER chapter) {

        String chapterFileName = chapter.getCHAPTERFILE();
        String truncatedChapterFileName = chapterFileName.substring(0, (chapterFileName.length() - 6));
        File chapterFolder = new File(rootPath, truncatedChapterFileName);
        return chapterFolder.exists() && chapter.getLESSONList().size() > 0;
    }

    /**
     * Copies the extracted sqlite file into the app's databases folder under destFileName,
     * creating the folder if it is missing. An existing file of that name is kept and not
     * overwritten. IO errors are only logged, so the caller goes on to transferDatabase either
     * way.
     */
    private void writeExpansionDatabase(String destFileName, File sourceFile) {
        Log.i("Writing Databse", destFileName + " Source : " + sourceFile.getAbsolutePath());

        File destPath = new File(this.getApplicationContext().getApplicationInfo().dataDir + "/databases/");

        Log.i("Writing to ", destPath.getAbsolutePath());

        try {

            if (!destPath.exists()) {
                destPath.mkdir();
            }
            Log.i("Total files : ", String.valueOf(destPath.listFiles().length));
            File file = new File(destPath, destFileName);

            if (!file.exists()) {
                try (InputStream myInput = new FileInputStream(sourceFile);
                     OutputStream myOutput = new FileOutputStream(file)) {
                    // Copies 1 KB at a time until read returns a value of 0 or less.
                    // Try-with-resources closes both streams even when a write fails.
                    byte[] buffer = new byte[1024];
                    int length;
                    while ((length = myInput.read(buffer)) > 0) {
                        myOutput.write(buffer, 0, length);
                    }
                }
            }

        } catch (IOException e) {
            Log.e("Database Error", e.toString());
        }
    }

    /**
     * Writes the minute part to the banner and to the pop-up, each guarded separately because the
     * banner views stay null until the banner is bound. getQuantityString picks the plural form
     * from the same count; updateHour and updateSecond follow the same pattern.
     */
    private void updateMinute() {

        if ((mCDMinute != null) && (mCDMinutePlural != null)) {
            mCDMinute.setText(String.valueOf(minutesRemaining));
            mCDMinutePlural.setText(getResources().getQuantityString(R.plurals.minute, (int) minutesRemaining));
        }


        if ((popUpSaleCDMinute != null) && (popUpSaleCDMinutePlural != null)) {
            popUpSaleCDMinute.setText(String.valueOf(minutesRemaining));
            popUpSaleCDMinutePlural.setText(getResources().getQuantityString(R.plurals.minute, (int) minutesRemaining));
        }
    }

    private void updateHour() {

        if ((mCDHour != null) && (mCDHourPlural != null)) {
            mCDHour.setText(String.valueOf(hoursRemaining));
            mCDHourPlural.setText(getResources().getQuantityString(R.plurals.hour, (int) hoursRemaining));
        }

        if ((popUpSaleCDHour != null) && (popUpSaleCDHourPlural != null)) {
            popUpSaleCDHour.setText(String.valueOf(hoursRemaining));
            popUpSaleCDHourPlural.setText(getResources().getQuantityString(R.plurals.hour, (int) hoursRemaining));
        }

    }

    private void updateSecond() {

        if ((mCDSecond != null) && (mCDSecondPlural != null)) {
            mCDSecond.setText(String.valueOf(secondsRemaining));
            mCDSecondPlural.setText(getResources().getQuantityString(R.plurals.second, (int) secondsRemaining));
        }

        if ((popUpSaleCDSecond != null) && (popUpSaleCDSecondPlural != null)) {
            popUpSaleCDSecond.setText(String.valueOf(secondsRemaining));
            popUpSaleCDSecondPlural.setText(getResources().getQuantityString(R.plurals.second, (int) secondsRemaining));
        }

    }

    /**
     * Refreshes all three parts. It runs on each tick, and once before the timer starts so the
     * banner never shows empty fields.
     */
    private void updateAll() {

        updateSecond();
        updateMinute();
        updateHour();

    }

    /**
     * Splits milliseconds by integer division. Example: 3,725,000 ms gives 1 hour (3,600,000),
     * leaving 125,000; that gives 2 minutes (120,000), leaving 5,000, which gives 5 seconds.
     * Leftover milliseconds are dropped.
     */
    private void calculateTimeRemaining(long millis) {

        hoursRemaining = millis / hour;
        long remainderAfterHours = (millis - (hour * hoursRemaining));
        minutesRemaining = remainderAfterHours / minute;
        secondsRemaining = ((remainderAfterHours - (minute * minutesRemaining)) / second);
    }

    /**
     * Starts one CountDownTimer for timeRemaining with one-second ticks. Later calls, from
     * rebinding the banner, do nothing, and onDestroy cancels the timer.
     */
    private void startCountDown() {

        if (!isCountDownStarted) {
            isCountDownStarted = true;
            saleTimer = new CountDownTimer(timeRemaining, second) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Each tick recomputes the split from the timer's own remaining time instead
                    // of decrementing the fields.
                    calculateTimeRemaining(millisUntilFinished);
                    updateAll();
                    if (secondsRemaining == -1) {
                        secondsRemaining = 59;
                    }
                }

                @Override
                public void onFinish() {
                    // Removes the sale banner, which is always at index 0 when present. A
                    // purchase may have removed it already.
                    if (!mChapterItems.get(0).isSubscribeHeader()) return;
                    mChapterItems.remove(0);
                    // The removal notice is posted through a Handler rather than sent inline, so
                    // the adapter hears of it after onFinish has returned.
                    Handler handler = new Handler();
                    Runnable r = new Runnable() {
                        public void run() {
                            mAdapter.notifyItemRemoved(0);
                        }
                    };
                    handler.post(r);
                }
            };

            saleTimer.start();

        }

    }

    /**
     * Subscribers skip the sale entirely. For any other user, each SaleEvent whose dates include
     * the current time gets a 24-hour countdown per device, kept in this activity's private
     * preferences under the sale name.
     */
    private void checkEvent() {

        if (!isSubscribed) {
            SaleEvent.getSaleEventWithNameAsync(new FindCallback<SaleEvent>() {
                @Override
                public void done(List<SaleEvent> list, ParseException e) {

                    if (e == null) {

                        Log.i("Sale", String.valueOf(list.size()));

                        for (SaleEvent se : list) {

                            Date currentTime = Calendar.getInstance().getTime();
                            Log.i("Sale", se.getSaleDescription());

                            // Both the start and end bounds are inclusive.
                            if ((currentTime.compareTo(se.getStartDate()) >= 0)
                                    && (currentTime.compareTo(se.getEndDate()) <= 0)) {

                                mSaleDescription = se.getSaleDescription();
                                SharedPreferences sp = getPreferences(MODE_PRIVATE);

                                if (sp.contains(se.getSaleName())) {
                                    // Later visits measure from the stored end. Example: an end
                                    // 5,000,000 ms ahead of now leaves 1 h 23 min 20 s.
                                    timeRemaining = sp.getLong(se.getSaleName(), 0) - currentTime.getTime();
                                    Log.i("Sale", String.valueOf(timeRemaining));
                                    isShowPopUp = false;
                                    // An expired countdown returns from the whole callback, so no
                                    // later sale in the list is examined and no banner appears.
                                    if (timeRemaining <= 0) {
                                        return;
                                    }
                                } else {
                                    // First sighting: the end is stored as now + 86,400,000 ms (24
                                    // × 3,600,000), and the pop-up is shown.
                                    sp.edit().putLong(se.getSaleName(), currentTime.getTime() + 86400000).apply();
                                    Log.i("Sale", "true");
                                    timeRemaining = 86400000;
                                    isShowPopUp = true;
                                }

                                // The split is computed here so the banner has values before the
                                // timer's first tick.
                                calculateTimeRemaining(timeRemaining);
                                loadDiscountedPrice();
                            }
                        }
                    }
                }
            });

        }
    }

    /**
     * Chains three asynchronous steps. It fetches the billing key from Parse, sets up IabHelper
     * with the first key's string value, and then queries the details of the two subscription
     * SKUs. Only after all three succeed are the discount text and the banner created.
     */
    private void loadDiscountedPrice() {

        Key.getPublicKeyAsync(new FindCallback<Key>() {
            @Override
            public void done(List<Key> list, ParseException e) {

                if (e == null) {

                    mHelper = new IabHelper(ChapterListActivity.this, list.get(0).getStringValue());
                    mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
                        public void onIabSetupFinished(IabResult result) {
                            if (result.isSuccess()) {
                                // IAB is fully set up
                                if (mHelper == null)
                                    return;

                                try {
                                    mHelper.queryInventoryAsync(true,
                                            null,
                                            Arrays.asList(
                                                    "mj_subscription_1_month",
                                                    "mj_subscription_1_month_bigsale_50"),
                                            new IabHelper.QueryInventoryFinishedListener() {
                                                @Override
                                                public void onQueryInventoryFinished(IabResult result, Inventory inv) {
                                                    // mHelper becomes null in onDestroy; this check
                                                    // stops a late callback from touching a disposed
                                                    // helper or a finished screen.
                                                    if (mHelper == null)
                                                        return;
                                                    if (result.isSuccess()) {
                                                        String normalPrice = inv.getSkuDetails("mj_subscription_1_month").getPrice();
                                                        String discountedPrice = inv.getSkuDetails("mj_subscription_1_month_bigsale_50").getPrice();
                                                        // The span covers just the normal price, because
                                                        // "from " is five characters long. A price of length
                                                        // 5 therefore spans indices 5 to 10 and is drawn in
                                                        // the colour given to parseColor.
                                                        discountString = new SpannableString("from " + normalPrice + " to " + discountedPrice + " per month");
                                                        discountString.setSpan(new ForegroundColorSpan(Color.parseColor("#c1c1c1")), 5, normalPrice.length() + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                                        // The pop-up opens only on a sale's first sighting,
                                                        // whereas the banner is added on every visit.
                                                        if (isShowPopUp) {
                                                            showSalePopUp();
                                                        }

                                                        // The banner is inserted at index 0, and the
                                                        // purchase code and onFinish remove item 0 on that
                                                        // basis.
                                                        mChapterItems.add(0, new ChapterItem(true));
                                                        mAdapter.notifyItemInserted(0);
                                                        mRecyclerView.smoothScrollToPosition(0);

                                                    }
                                                }
                                            }
                                    );
                                } catch (IabHelper.IabAsyncInProgressException asyncException) {
                                    asyncException.printStackTrace();
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Fills the pop-up from discountString and mSaleDescription, which the sale callbacks set
     * earlier, and wires its two buttons. It runs on a sale's first sighting and from the banner's
     * button.
     */
    private void showSalePopUp() {

        popUpSaleLayout.setVisibility(View.VISIBLE);
        popUpSaleAmountDiscount.setText(discountString);
        popUpSaleName.setText(mSaleDescription);

        popUpSaleCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popUpSaleLayout.setVisibility(View.GONE);
            }
        });

        popUpSaleSubscribeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launchPurchaseFlowForDiscountedItem();
            }
        });

    }

    /**
     * Starts the billing flow for the sale SKU, passing the current user's object id as developer
     * payload. The finish listener accepts the purchase only when the returned payload equals that
     * id.
     */
    private void launchPurchaseFlowForDiscountedItem() {

        try {
            mHelper.launchPurchaseFlow(this,
                    "mj_subscription_1_month_bigsale_50",
                    "subs",
                    null,
                    REQUEST_PURCHASE_CODE,
                    new IabHelper.OnIabPurchaseFinishedListener() {
                        @Override
                        public void onIabPurchaseFinished(IabResult result, Purchase info) {
                            if (mHelper == null)
                                return;

                            if (result.isFailure()) {
                                Log.e("Purchase Failed", result.toString());
                            } else if (!ParseUser.getCurrentUser().getObjectId().equals(info.getDeveloperPayload())) {
                                Log.e("Purchase Failed", "Payload not match");
                            } else if (result.isSuccess()) {

                                // On success the subscription singleton and isSubscribed change
                                // first. Then the banner at index 0 is removed and every row is
                                // rebound, so rows locked for lack of a subscription take their
                                // normal state.
                                SubscriptionStatus.getInstance().setSubscribed(true);
                                SubscriptionStatus.getInstance().setSelectedSubscriptionSKU("mj_subscription_1_month_bigsale_50");
                                isSubscribed = true;
                                mChapterItems.remove(0);
                                mAdapter.notifyItemRemoved(0);
                                mAdapter.notifyItemRangeChanged(0, mAdapter.getItemCount());
                                popUpSaleLayout.setVisibility(View.GONE);
                            }
                        }
                    }, ParseUser.getCurrentUser().getObjectId());

        } catch (IabHelper.IabAsyncInProgressException e) {
            e.printStackTrace();
        }

    }

    /**
     * One list entry, of one of three kinds chosen by the constructor: a chapter row, a level
     * header with its text, or the sale banner. Only chapter rows hold a CHAPTER, so callers test
     * isSectionHeader and isSubscribeHeader before calling getChapter.
     */
    private class ChapterItem {

        private CHAPTER chapter;

        public boolean isSectionHeader() {
            return isSectionHeader;
        }

        public boolean isSubscribeHeader() {
            return isSubscribeHeader;
        }

        private boolean isSubscribeHeader, isSectionHeader;
        private String sectionText;

        public String getSectionText() {
            return sectionText;
        }

        public boolean isLocked() {
            return isLocked;
        }

        public void setLocked(boolean locked) {
            isLocked = locked;
        }

        /**
         * Records whether the row was last bound as locked; onActivityResult reads it to decide
         * whether the following row needs rebinding.
         */
        private boolean isLocked;
        private boolean isCompleted, isDownloaded;

        public boolean isDownloaded() {
            return isDownloaded;
        }

        public void setDownloaded(boolean downloaded) {
            isDownloaded = downloaded;
        }

        private int score;

        public ChapterItem(CHAPTER chapter) {
            this.chapter = chapter;
        }

        public ChapterItem(String sectionText) {
            this.isSectionHeader = true;
            this.sectionText = sectionText;
        }

        public ChapterItem(boolean isSubscribeHeader) {
            this.isSubscribeHeader = isSubscribeHeader;
        }

        public void setCompleted(boolean completed) {
            isCompleted = completed;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public CHAPTER getChapter() {
            return chapter;
        }

        public boolean isCompleted() {
            return isCompleted;
        }

        public int getScore() {
            return score;
        }
    }

    private class ChapterAdapter extends RecyclerView.Adapter<ChapterViewHolder> {

        /**
         * The order of the tests matters. The downloading position wins, then headers and the
         * banner, then the subscription lock for chapters past 2, and only then completion and
         * download state. Example: for a non-subscriber, chapter 3 is SUBSCRIBE_HOLDER even when
         * it is completed.
         */
        @Override
        public int getItemViewType(int position) {

            int viewType = -1;

            if (position == downloadingPosition) {
                viewType = ChapterViewHolder.DOWNLOADING_STATE;
            } else {

                ChapterItem item = mChapterItems.get(position);

                if (item.isSectionHeader()) {
                    viewType = ChapterViewHolder.SECTION_HEADER_STATE;
                } else if (item.isSubscribeHeader()) {
                    viewType = ChapterViewHolder.SUBSCRIBE_NOW_BANNER_STATE;
                } else if ((item.getChapter().getCHAPTERNUM() > 2) && !isSubscribed) {
                    viewType = ChapterViewHolder.SUBSCRIBE_HOLDER;
                } else {

                    // A completed chapter from 3 on without its content is shown as completed but
                    // downloadable. Chapters 1 and 2, and downloaded chapters, show plainly as
                    // completed.
                    if (item.isCompleted()) {
                        if (item.getChapter().getCHAPTERNUM() >= 3 && !item.isDownloaded()) {
                            viewType = ChapterViewHolder.COMPLETED_NOT_DOWNLOADED_STATE;
                        } else {
                            viewType = ChapterViewHolder.COMPLETED_STATE;
                        }
                    } else {
                        if (!item.isCompleted()) {
                            if (item.getChapter().getCHAPTERNUM() >= 3 && !item.isDownloaded()) {
                                // A chapter without its content becomes downloadable when the row
                                // above is completed, or when the row above is a level header and
                                // the row before it is completed; otherwise it stays locked.
                                // Example: chapter 11 at position 12 looks past the header at 11
                                // to chapter 10 at 10.
                                if (item.getChapter().getCHAPTERNUM() >= 3 && (mChapterItems.get(position - 1).isCompleted() || (mChapterItems.get(position - 1).isSectionHeader() && mChapterItems.get(position - 2).isCompleted()))) {
                                    viewType = ChapterViewHolder.DOWNLOAD_STATE;
                                } else {
                                    viewType = ChapterViewHolder.LOCKED_STATE;
                                }
                            } else {
                                // Chapters 1 and 2, and downloaded chapters, open whatever the
                                // state of the previous chapter.
                                viewType = ChapterViewHolder.UNLOCKED_STATE;
                            }
                        }
                    }
                }

            }

            return viewType;
        }

        /**
         * Four layouts serve nine types: the six chapter-row states all share holder_chapter_item
         * and differ only in how bindItem fills it.
         */
        @Override
        public ChapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view;

            if (viewType == ChapterViewHolder.DOWNLOADING_STATE) {

                view = getLayoutInflater().inflate(R.layout.holder_chapter_downloading_item, parent, false);

            } else if (viewType == ChapterViewHolder.SUBSCRIBE_NOW_BANNER_STATE) {

                view = getLayoutInflater().inflate(R.layout.holder_subscribe_banner, parent, false);

            } else if (viewType == ChapterViewHolder.SECTION_HEADER_STATE) {

                view = getLayoutInflater().inflate(R.layout.holder_chapter_header_section, parent, false);
            } else {

                view = getLayoutInflater().inflate(R.layout.holder_chapter_item, parent, false);
            }

            return new ChapterViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ChapterViewHolder holder, int position) {

            // Dispatch goes by the holder's type rather than by the item, so the downloading row
            // still goes to bindItem.
            if (holder.getItemViewType() == ChapterViewHolder.SUBSCRIBE_NOW_BANNER_STATE) {
                holder.bindSubscribeHolder();
            } else if (holder.getItemViewType() == ChapterViewHolder.SECTION_HEADER_STATE) {
                holder.bindSectionHeader(mChapterItems.get(position));
            } else {
                holder.bindItem(mChapterItems.get(position));
            }

        }

        @Override
        public int getItemCount() {
            return mChapterItems.size();
        }
    }

    public class ChapterViewHolder extends RecyclerView.ViewHolder {

        @Nullable
        @BindView(R.id.subscribe_countdown_title)
        TextView subscribeBannerTitle;
        @Nullable
        @BindView(R.id.subscribe_countdown_hour)
        TextView countDownHour;
        @Nullable
        @BindView(R.id.subscribe_countdown_hour_plural)
        TextView countDownHourPlural;
        @Nullable
        @BindView(R.id.subscribe_countdown_minute)
        TextView countDownMinute;
        @Nullable
        @BindView(R.id.subscribe_countdown_minute_plural)
        TextView countDownMinutePlural;
        @Nullable
        @BindView(R.id.subscribe_countdown_second)
        TextView countDownSecond;
        @Nullable
        @BindView(R.id.subscribe_countdown_second_plural)
        TextView countDownSecondPlural;
        @Nullable
        @BindView(R.id.holder_chapter_lessons)
        TextView chapterLessons;
        @Nullable
        @BindView(R.id.holder_chapter_lock_state)
        TextView chapterLockState;
        @Nullable
        @BindView(R.id.holder_chapter_number)
        TextView chapterNumber;
        @Nullable
        @BindView(R.id.holder_chapter_section_header_text)
        TextView sectionHeaderText;
        @BindView(R.id.holder_chapter_image)
        @Nullable
        View transitionView;
        @Nullable
        @BindView(R.id.holder_chapter_download_progress_bar)
        DonutProgress downloadProgressBar;
        @Nullable
        @BindView(R.id.holder_subscribe_button)
        Button subscribeBannerButton;
        ImageView chapterImage;
        View parent;
        private CHAPTER chapter;
        private Snackbar extractSnackBar;
        /**
         * View-type codes returned by getItemViewType and read back through getItemViewType()
         * during binding.
         */
        static final int LOCKED_STATE = 0, UNLOCKED_STATE = 1, COMPLETED_STATE = 2, DOWNLOAD_STATE = 3,
                COMPLETED_NOT_DOWNLOADED_STATE = 4, SUBSCRIBE_HOLDER = 5, DOWNLOADING_STATE = 6,
                SUBSCRIBE_NOW_BANNER_STATE = 7, SECTION_HEADER_STATE = 8;

        public ChapterViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
            // parent is the whole row, and bindItem replaces its click listener on every bind.
            parent = itemView;

        }

        /**
         * Sets the description and the number, then styles the row and its click action according
         * to the view type. The DOWNLOADING_STATE branch sets no listener.
         */
        public void bindItem(final ChapterItem chapterItem) {

            this.chapter = chapterItem.getChapter();
            chapterImage = (ImageView) transitionView;
            chapterLessons.setText(chapter.getCHAPTERDESC());
            chapterNumber.setText(String.valueOf(chapterItem.getChapter().getCHAPTERNUM()));

            if (getItemViewType() == DOWNLOAD_STATE) {
                chapterLockState.setTextColor(ContextCompat.getColor(ChapterListActivity.this, R.color.text_grey));
                chapterLockState.setText(ChapterListActivity.this.getString(R.string.download_now_state, chapter.getCHAPTERFILESIZE()));
                chapterImage.setImageResource(R.drawable.ic_download_blue);

                parent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Marking the row as downloading before notifying makes the rebind pick
                        // DOWNLOADING_STATE and its separate layout.
                        downloadingPosition = getLayoutPosition();

                        mAdapter.notifyItemChanged(getLayoutPosition());
                        downloadChapter(chapter.getCHAPTERFILE());
                    }
                });

            } else if (getItemViewType() == COMPLETED_NOT_DOWNLOADED_STATE) {

                chapterLockState.setTextColor(ContextCompat.getColor(ChapterListActivity.this, R.color.text_grey));
                chapterLockState.setText(R.string.completed_state);
                chapterImage.setImageResource(R.drawable.ic_download_grey);

                parent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        downloadingPosition = getLayoutPosition();
                        mAdapter.notifyItemChanged(getLayoutPosition());
                        Crashlytics.setLong("Chapter ID", chapter.getCHAPTERID());
                        downloadChapter(chapter.getCHAPTERFILE());
                    }
                });

            } else if (getItemViewType() == DOWNLOADING_STATE) {

                chapterLockState.setTextColor(ContextCompat.getColor(ChapterListActivity.this, R.color.text_grey));
                chapterLockState.setText(ChapterListActivity.this.getString(R.string.downloading_state, chapter.getCHAPTERFILESIZE()));
                downloadProgressBar.setSuffixText(ChapterListActivity.this.getString(R.string.download_progress_suffix_text));
                downloadProgressBar.setProgress(downloadProgress);
                // Keeps this bar so onProgress can update it directly; downloadProgress restores
                // the last percentage after a rebind.
                mDownloadBar = downloadProgressBar;

            } else if (getItemViewType() == SUBSCRIBE_HOLDER) {

                chapterLockState.setTextColor(ContextCompat.getColor(ChapterListActivity.this, R.color.text_grey));
                chapterLockState.setText(R.string.subscribe_now_state);
                chapterImage.setImageResource(R.drawable.ic_lock_light_grey);

                parent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(ChapterListActivity.this, SubscriptionActivity.class);
                        startActivity(intent);
                    }
                });

            } else {
                String chapterImageFileName = chapter.getCHAPTERIMAGE();

                parent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Remembered so that onActivityResult can mark this row completed.
                        clickedChapterPosition = getLayoutPosition();
                        Intent lessonIntent = new Intent(ChapterListActivity.this, LessonListActivity.class);
                        lessonIntent.putExtra(LessonListActivity.CHAPTER_ID_EXTRA_KEY, chapter.getCHAPTERID());
                        startActivityForResult(lessonIntent, CHAPTER_LIST_CHAPTER_STATUS_REQUEST_CODE);
                    }
                });

                if (getItemViewType() == COMPLETED_STATE) {

                    chapterLockState.setTextColor(ContextCompat.getColor(ChapterListActivity.this, R.color.colorAccent));
                    chapterLockState.setText(R.string.completed_state);
                    Glide.with(ChapterListActivity.this)
                            .load(CommonHelper.getImageFile(ChapterListActivity.this, chapterImageFileName, chapter.getCHAPTERNUM()))
                            .into(chapterImage);
                } else if (getItemViewType() == UNLOCKED_STATE) {

                    chapterLockState.setTextColor(ContextCompat.getColor(ChapterListActivity.this, R.color.unlocked_status_green));
                    chapterLockState.setText(R.string.unlocked_state);
                    Glide.with(ChapterListActivity.this)
                            .load(CommonHelper.getImageFile(ChapterListActivity.this, chapterImageFileName, chapter.getCHAPTERNUM()))
                            .into(chapterImage);
                    // Records the bound state for onActivityResult.
                    chapterItem.setLocked(false);

                } else if (getItemViewType() == LOCKED_STATE) {

                    // Replaces the open-chapter listener set above, so a locked row only shows the
                    // explanation dialog.
                    parent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(ChapterListActivity.this);
                            builder.setMessage("To unlock this chapter, please complete the previous chapter’s Super Quiz with a score of 10/20 or better.");
                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            }).show();

                        }
                    });

                    chapterLockState.setTextColor(ContextCompat.getColor(ChapterListActivity.this, R.color.locked_status_red));
                    chapterLockState.setText(R.string.locked_state);
                    chapterImage.setImageResource(R.drawable.ic_lock_light_grey);
                    chapterItem.setLocked(true);

                }
            }
        }

        /**
         * Clears the row's listener so repeated taps do nothing, resets the progress and asks the
         * generateUpdateLink cloud function for a link to expansionName. It then downloads that
         * link into rootPath under the same name. On completion the file goes to ExtractZipFile; a
         * failure at either step restores a retry listener and ends the downloading state.
         */
        private void downloadChapter(final String expansionName) {

            parent.setOnClickListener(null);
            downloadProgress = 0;
            CommonHelper.makeSnackBar(ChapterListActivity.this, mRecyclerView, "Downloading", Snackbar.LENGTH_INDEFINITE).show();

            Map<String, String> stringMap = new HashMap<>();
            stringMap.put("fileName", expansionName);

            ParseCloud.callFunctionInBackground("generateUpdateLink", stringMap, new FunctionCallback<String>() {
                @Override
                public void done(String downloadLink, ParseException e) {
                    if (e == null) {

                        // This path must match the one ExtractZipFile opens: rootPath plus
                        // expansionName.
                        Uri destinationUri = Uri.parse(rootPath.getAbsolutePath() + "/" + expansionName);

                        DownloadRequest downloadRequest = new DownloadRequest(Uri.parse(downloadLink))
                                .setRetryPolicy(new DefaultRetryPolicy())
                                .setDestinationURI(destinationUri).setPriority(DownloadRequest.Priority.HIGH)
                                .setStatusListener(new DownloadStatusListenerV1() {
                                    @Override
                                    public void onDownloadComplete(DownloadRequest downloadRequest) {

                                        extractSnackBar = CommonHelper.makeSnackBar(ChapterListActivity.this, mRecyclerView, "Extracting packages", Snackbar.LENGTH_INDEFINITE);
                                        extractSnackBar.show();

                                        new ExtractZipFile().execute(expansionName);

                                    }

                                    @Override
                                    public void onDownloadFailed(DownloadRequest downloadRequest, int errorCode, final String errorMessage) {
                                        Log.i("Download Error", errorMessage);

                                        CommonHelper.showSnackBar(ChapterListActivity.this, mRecyclerView, "Download Failed");

                                        parent.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                downloadingPosition = getLayoutPosition();
                                                mAdapter.notifyItemChanged(getLayoutPosition());
                                                downloadChapter(chapter.getCHAPTERFILE());
                                            }
                                        });

                                        // The row is notified while downloadingPosition still
                                        // names it, and the field is cleared right after, so the
                                        // rebind gives the row its normal type instead of
                                        // DOWNLOADING_STATE.
                                        mAdapter.notifyItemChanged(downloadingPosition);
                                        downloadingPosition = -1;

                                    }

                                    @Override
                                    public void onProgress(DownloadRequest downloadRequest, long totalBytes, long downloadedBytes, int progress) {

                                        // mDownloadBar stays null until a downloading row has been
                                        // bound, and progress arriving before that is not
                                        // recorded.
                                        if (mDownloadBar != null) {

                                            Log.i("Progressing", String.valueOf(downloadedBytes));
                                            downloadProgress = progress;
                                            mDownloadBar.setProgress(progress);

                                        }

                                    }
                                });

                        // A new download manager is created for each request.
                        ThinDownloadManager downloadManager = new ThinDownloadManager();
                        downloadManager.add(downloadRequest);

                    } else {

                        // Without a link nothing is downloaded, so the row goes back to a retry
                        // listener, as it does after a failed download.
                        Crashlytics.logException(e);
                        CommonHelper.showSnackBar(ChapterListActivity.this, mRecyclerView, "Fail to get download link");

                        parent.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                downloadingPosition = getLayoutPosition();
                                mAdapter.notifyItemChanged(getLayoutPosition());
                                downloadChapter(chapter.getCHAPTERFILE());
                            }
                        });

                        mAdapter.notifyItemChanged(downloadingPosition);
                        downloadingPosition = -1;
                    }
                }
            });
        }

        /**
         * Points the activity's countdown fields at this banner's views so that the timer's ticks
         * reach them. It fills them once if the timer has not started, then starts the timer; the
         * start does nothing when the timer already runs.
         */
        public void bindSubscribeHolder() {

            mCDHour = countDownHour;
            mCDHourPlural = countDownHourPlural;
            mCDMinute = countDownMinute;
            mCDMinutePlural = countDownMinutePlural;
            mCDSecond = countDownSecond;
            mCDSecondPlural = countDownSecondPlural;

            if (!isCountDownStarted) {
                updateAll();
            }
            startCountDown();

            // The title uses mSaleDescription without its last character.
            subscribeBannerTitle.setText(
                    ChapterListActivity.this.getString(
                            R.string.countdown_title,
                            mSaleDescription.substring(0, mSaleDescription.length() - 1)));
            subscribeBannerButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showSalePopUp();
                }
            });

        }

        public void bindSectionHeader(ChapterItem chapterItem) {
            sectionHeaderText.setText(chapterItem.getSectionText());
        }

        /**
         * Runs the extraction and the database merge off the main thread, then updates the row
         * from onPostExecute.
         */
        private class ExtractZipFile extends AsyncTask<String, Void, Void> {

            // Set once the archive is extracted and merged; a failure leaves the row to download.
            private boolean isExtracted;

            @Override
            protected Void doInBackground(String... strings) {

                // Uses the same six-character trim as checkContentForChapter, so the extracted
                // folder is the one that check later looks for.
                String truncatedChapterFileName = strings[0].substring(0, (strings[0].length() - 6));

                try {
                    File expansionFile = new File(rootPath, strings[0]);
                    ZipFile zipFile = new ZipFile(expansionFile);
                    // Every entry is checked before extractAll, so an archive with a single bad
                    // entry extracts nothing.
                    checkEntriesInside(zipFile, rootPath);
                    zipFile.extractAll(rootPath.getAbsolutePath());
                    // Expects the archive to hold a folder named after the trimmed file name,
                    // containing a sqlite file of the same name.
                    File expansionDbSource = new File(rootPath.getAbsolutePath() + "/" + truncatedChapterFileName, truncatedChapterFileName + ".sqlite");

                    writeExpansionDatabase(truncatedChapterFileName + ".sqlite", expansionDbSource);
                    transferDatabase(truncatedChapterFileName + ".sqlite");

                    // The zip is deleted only after the merge; if an exception is thrown earlier
                    // it stays in rootPath.
                    expansionFile.delete();
                    isExtracted = true;
                } catch (ZipException e) {
                    // Only ZipException is caught here, and that includes a rejection from
                    // checkEntriesInside.
                    e.printStackTrace();

                    Crashlytics.logException(e);

                }
                return null;
            }

            /**
             * Resolves each entry name against base and rejects any entry whose canonical path
             * does not start with base's canonical path plus a separator. Example: an entry named
             * "../x" resolves to base's parent folder and throws. The trailing separator also
             * rejects a sibling folder whose name merely begins with base's name.
             */
            private void checkEntriesInside(ZipFile zipFile, File base) throws ZipException {
                try {
                    String basePath = base.getCanonicalPath() + File.separator;
                    for (Object header : zipFile.getFileHeaders()) {
                        String name = ((FileHeader) header).getFileName();
                        String entryPath = new File(base, name).getCanonicalPath();
                        if (!entryPath.startsWith(basePath)) {
                            throw new ZipException("Entry outside target folder: " + name);
                        }
                    }
                } catch (IOException e) {
                    // IO failures while resolving paths become ZipException, so the catch in
                    // doInBackground handles them.
                    throw new ZipException(e.getMessage());
                }
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                // Stores the result on the downloading item and rebinds that row while
                // downloadingPosition still names it, then clears the position. The rebind
                // therefore shows a downloaded state, or a download state again after a failure.
                if (downloadingPosition != -1) {
                    mChapterItems.get(downloadingPosition).setDownloaded(isExtracted);
                    mAdapter.notifyItemChanged(downloadingPosition);
                    downloadingPosition = -1;
                    extractSnackBar.dismiss();
                    if (!isExtracted) {
                        CommonHelper.showSnackBar(ChapterListActivity.this, mRecyclerView, "Extraction Failed");
                    }
                }
            }
        }
    }


}
