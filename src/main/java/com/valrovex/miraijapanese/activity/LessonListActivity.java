/*
 * Shows one chapter's lessons as a list, with a title header, a Super Quiz footer and a chapter
 * image that moves as the list scrolls. onCreate reads the chapter's lessons from the local
 * database, looks up a stored score for each lesson in the Parse local datastore and counts the
 * completed ones. checkSuperQuiz compares that count with the chapter's requirement to lock or
 * unlock the footer. Tapping a row stores clickedLessonPosition and opens the lesson for a result,
 * and onActivityResult or onNewIntent then marks that row completed. The loaded image's colors set
 * the status bar, the back-button tint and the ripples.
 */
package com.valrovex.miraijapanese.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.graphics.Palette;
import android.transition.Transition;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Interpolator;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.crashlytics.android.Crashlytics;
import com.valrovex.miraijapanese.R;
import com.valrovex.miraijapanese.dao.CHAPTER;
import com.valrovex.miraijapanese.dao.DaoMaster;
import com.valrovex.miraijapanese.dao.DaoSession;
import com.valrovex.miraijapanese.dao.LESSON;
import com.valrovex.miraijapanese.dao.LESSONDao;
import com.valrovex.miraijapanese.parseobject.MyScore;
import com.valrovex.miraijapanese.parseobject.MySuperScore;
import com.valrovex.miraijapanese.ui.BaselineGridTextView;
import com.valrovex.miraijapanese.ui.ElasticDragDismissFrameLayout;
import com.valrovex.miraijapanese.ui.ParallaxScrimageView;
import com.valrovex.miraijapanese.util.AnimUtils;
import com.valrovex.miraijapanese.util.ColorUtils;
import com.valrovex.miraijapanese.util.CommonHelper;
import com.valrovex.miraijapanese.util.DatabaseHelper;
import com.valrovex.miraijapanese.util.GlideUtils;
import com.valrovex.miraijapanese.util.ViewUtils;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.parse.ParseException;
import com.parse.ParseUser;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LessonListActivity extends Activity implements
        NavigationView.OnNavigationItemSelectedListener {
    // Constants
    public static final String CHAPTER_ID_EXTRA_KEY = "MIRAIJAPANESE_CHAPTERIDEXTRAKEY";
    /**
     * Key for a lesson's best score, read both from result intents in onActivityResult and from
     * new intents in onNewIntent.
     */
    public static final String LESSON_STATUS_UPDATE_BEST_SCORE_EXTRA = "MIRAIJAPANESE_LESSONSTATUSUPDATEBESTSCOREEXTRA";
    /**
     * Key for the Super Quiz best score, read on the same two paths as the lesson key.
     */
    public static final String SUPER_QUIZ_STATUS_UPDATE_BEST_SCORE_EXTRA = "MIRAIJAPANESE_SUPERQUIZSTATUSUPDATEBESTSCOREEXTRA";
    private static final float SCRIM_ADJUSTMENT = 0.075f;
    /**
     * The two request codes let onActivityResult tell a lesson result from a Super Quiz result.
     */
    private static final int LESSON_STATUS_UPDATE_REQUEST_CODE = 0;
    private static final int SUPER_QUIZ_STATUS_UPDATE_REQUEST_CODE = 1;

    private ListView mLessonListView;
    @BindView(R.id.chapter_image) ParallaxScrimageView appBarImage;
    @BindView(R.id.back_button) ImageView backButton;
    @BindView(R.id.drag_to_dismiss_container) ElasticDragDismissFrameLayout draggableContainer;
    /**
     * Number of completed lessons. onCreate adds one for each lesson with a stored score, and each
     * later result adds one only for a row not yet completed.
     */
    private int lessonCompletionProgress = 0;
    /**
     * Set in onCreate to 6 for chapter 1 and to 5 otherwise. The footer unlocks only when
     * lessonCompletionProgress equals this value.
     */
    private int superQuizCompletionReq;
    private BaselineGridTextView superQuizStatus, superQuizTitle, title;
    private LessonListAdapter lessonAdapter;
    private ElasticDragDismissFrameLayout.SystemChromeFader chromeFader;
    /**
     * Taken from the launching intent and defaulting to 0 when the extra is absent. It selects the
     * lessons and the Super Quiz scores.
     */
    private long chapterId;
    private DaoSession daoSession;
    /**
     * Adapter position of the last tapped row. Both result paths apply the returned score to this
     * row, so it must be set before the lesson screen starts.
     */
    private int clickedLessonPosition;
    /**
     * The same list is handed to the adapter, so edits to its items appear after
     * notifyDataSetChanged.
     */
    private List<LessonItem> mLessonItems;
    /**
     * Returning false from both callbacks lets Glide go on to handle the failure or display the
     * image as usual. The palette work runs alongside the display.
     */
    private RequestListener<File, GlideDrawable> imageLoadListener
            = new RequestListener<File, GlideDrawable>() {

        @Override
        public boolean onException(final Exception e, final File model, final Target<GlideDrawable> target,
                                   final boolean isFirstResource) {
            return false;
        }

        @Override
        public boolean onResourceReady(final GlideDrawable resource, final File model,
                                       final Target<GlideDrawable> target, final boolean isFromMemoryCache,
                                       final boolean isFirstResource) {

            // Palette works on a Bitmap, so the loaded drawable is converted first.
            final Bitmap bitmap = GlideUtils.getBitmap(resource);
            // Converts 24dp to pixels for the height of the sampled strip. At density 3.0 this
            // gives 72, so the region covers rows 0 to 72 across the full width.
            int offset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,
                    getResources().getDisplayMetrics());
            // Keeps at most three colors and no filters, so every color in the strip can count
            // toward the dark-or-light decision.
            Palette.from(bitmap)
                    .maximumColorCount(3)
                    .clearFilters()
                    .setRegion(0, 0, bitmap.getWidth() - 1, offset) // only the top strip of the image
                    .generate(new Palette.PaletteAsyncListener() {
                        public void onGenerated(Palette palette) {
                            // decide whether the top of the image is dark
                            final int lightness = ColorUtils.isDark(palette);
                            boolean isDark;
                            if (lightness == 2) {
                                // palette was inconclusive, check the image
                                isDark = ColorUtils.isDark(bitmap, bitmap.getWidth() / 2, 0);
                            } else if (lightness == 1) {
                                isDark = true;
                            } else {
                                isDark = false;
                            }

                            // Only a light image top gets the dark icon tint; over a dark top the
                            // back button keeps its own color.
                            if (!isDark) backButton.setColorFilter(ContextCompat.getColor(LessonListActivity.this,
                                    R.color.dark_icon));

                            // color the status bar. Set a dark color on L,
                            // and on M also switch to light status bar icons if the image is light
                            int statusBarColor = getWindow().getStatusBarColor();
                            Palette.Swatch mostPopulous = ColorUtils.getMostPopulousSwatch(palette);
                            if (mostPopulous != null) {
                                if (isDark || Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    statusBarColor = ActivityCompat.getColor(LessonListActivity.this, R.color.colorPrimaryDark);

                                    if (!isDark
                                            && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        ViewUtils.setLightStatusBar(appBarImage);
                                    }
                                }
                            }
                            // The scrim change and the animation happen only when the target color
                            // differs from the current one.
                            if (statusBarColor != getWindow().getStatusBarColor()) {
                                appBarImage.setScrimColor(statusBarColor);
                                // Animates the status bar from its current color to the chosen one
                                // over one second, with each frame written back to the window.
                                ValueAnimator statusBarColorAnim = ValueAnimator.ofArgb(
                                        getWindow().getStatusBarColor(), statusBarColor
                                );
                                statusBarColorAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                    @Override
                                    public void onAnimationUpdate(ValueAnimator animation) {
                                        getWindow().setStatusBarColor(
                                                (int) animation.getAnimatedValue());
                                    }
                                });
                                statusBarColorAnim.setDuration(1000L);
                                statusBarColorAnim.setInterpolator(
                                        AnimUtils.getFastOutSlowInInterpolator(LessonListActivity.this));
                                statusBarColorAnim.start();
                            }

                        }
                    });

            // A second palette over the whole image, with the default color count, colors the
            // ripples.
            Palette.from(bitmap)
                    .clearFilters()
                    .generate(new Palette.PaletteAsyncListener() {
                        public void onGenerated(Palette palette) {
                            // color the ripple on the image spacer (defaults to grey)
                            lessonSpacer.setBackground(ViewUtils.createRipple(palette, 0.25f, 0.5f,
                                    ContextCompat.getColor(LessonListActivity.this, R.color.mid_grey), true));

                            // color the ripple for the image
                            appBarImage.setForeground(ViewUtils.createRipple(palette, 0.3f, 0.6f,
                                    ContextCompat.getColor(LessonListActivity.this, R.color.mid_grey), true));

                        }
                    });
            return false;
        }
    };
    private View lessonSpacer, superQuizFooter;
    /**
     * Ties the header image to the list's scroll position.
     */
    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScroll(final AbsListView view, final int firstVisibleItem,
                             final int visibleItemCount, final int totalItemCount) {
            // offset the image by the scroll position of the list header
            if (mLessonListView.getMaxScrollAmount() > 0 && firstVisibleItem == 0 && mLessonListView.getChildAt(0) != null) {
                int listScroll = mLessonListView.getChildAt(0).getTop();
                appBarImage.setOffset(listScroll);
            }
        }

        @Override
        public void onScrollStateChanged(final AbsListView absListView, final int scrollState) {
            // pin the image immediately while flinging
            appBarImage.setImmediatePin(scrollState == SCROLL_STATE_FLING);
        }
    };
    /**
     * Registered on the window's shared-element return transition in onCreate. It hides the back
     * button and the list when the transition back starts.
     */
    private Transition.TransitionListener returnHomeListener =
            new AnimUtils.TransitionListenerAdapter() {
                @Override
                public void onTransitionStart(Transition transition) {
                    super.onTransitionStart(transition);

                    // fade out the back button quickly
                    backButton.animate().alpha(0f)
                            .setDuration(100L)
                            .setInterpolator(AnimUtils.getLinearOutSlowInInterpolator(LessonListActivity.this));
                    // Raises the image above the back button for the return transition.
                    appBarImage.setElevation(1f);
                    backButton.setElevation(0f);

                    // fade out the lesson list view
                    mLessonListView.animate().alpha(0f)
                            .setDuration(50L)
                            .setInterpolator(
                                    AnimUtils.getLinearOutSlowInInterpolator(LessonListActivity.this));
                }

            };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lesson_list);

        // Only registers the listener; it runs later, when the return transition starts.
        getWindow().getSharedElementReturnTransition().addListener(this.returnHomeListener);

        // Must come before any use of appBarImage, backButton or draggableContainer, which it
        // fills in.
        ButterKnife.bind(this);
        // get the views
        final View titleLayout = getLayoutInflater().inflate(R.layout.lesson_list_title_layout, mLessonListView, false);

        lessonSpacer = titleLayout.findViewById(R.id.lesson_title_spacer);
        title = (BaselineGridTextView) titleLayout.findViewById(R.id.lesson_list_title);
        mLessonListView = (ListView) findViewById(R.id.lesson_list_view);

        //Set up the listview title header
        mLessonListView.addHeaderView(titleLayout);

        //Set up the superquiz footer
        superQuizFooter = getLayoutInflater().inflate(R.layout.super_quiz_footer_layout, mLessonListView, false);
        superQuizTitle = (BaselineGridTextView) superQuizFooter.findViewById(R.id.super_quiz_footer_layout_title);
        superQuizStatus = (BaselineGridTextView) superQuizFooter.findViewById(R.id.super_quiz_footer_layout_status);
        mLessonListView.addFooterView(superQuizFooter);

        // Attached after the header is added, since onScroll reads the header as child 0.
        mLessonListView.setOnScrollListener(scrollListener);

        //Set up the on click listener for the back button
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Added to draggableContainer in onResume and removed in onPause, so it is active only
        // while the screen is in the foreground.
        chromeFader = new ElasticDragDismissFrameLayout.SystemChromeFader(this);

        chapterId = getIntent().getLongExtra(CHAPTER_ID_EXTRA_KEY, 0);
        // Opens a read-only greenDAO session used for the lesson query.
        DaoMaster daoMaster = new DaoMaster(DatabaseHelper.getInstance(this).getReadableDatabase());
        daoSession = daoMaster.newSession();

        // Records whether the chapter extra arrived and which id was used, to help read crash
        // reports.
        Crashlytics.setBool("Has intent", getIntent().hasExtra(CHAPTER_ID_EXTRA_KEY));
        Crashlytics.setLong("Chapter Id", chapterId);

        // Loads every lesson row whose chapter id matches chapterId.
        List<LESSON> lessonList = daoSession.getLESSONDao().queryBuilder()
                .where(LESSONDao.Properties.CHAPTERID.eq(chapterId))
                .list();
        // Takes the chapter from the first lesson, so at least one lesson must exist for
        // chapterId; an empty list throws here.
        CHAPTER chapter = lessonList.get(0).getCHAPTER();
        if (chapterId == 1)
            this.superQuizCompletionReq = 6;
        else
            this.superQuizCompletionReq = 5;

        mLessonItems = new ArrayList<>();
        // Builds one LessonItem per lesson. A lesson with any stored score for the current user
        // counts as completed and shows the first returned score.
        for (LESSON lesson : lessonList) {
            try {
                List<MyScore> myScoreList = MyScore.getQuery()
                        .fromLocalDatastore()
                        .whereEqualTo("lessonId", lesson.getLESSONID())
                        .whereEqualTo("parseUser", ParseUser.getCurrentUser())
                        .find();
                LessonItem lessonItem = new LessonItem(lesson);
                if (myScoreList.size() > 0) {
                    lessonCompletionProgress++;
                    lessonItem.setCompleted(true);
                    lessonItem.setScore(myScoreList.get(0).getScore());
                }
                mLessonItems.add(lessonItem);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        title.setText(chapter.getCHAPTERTITLE());
        superQuizTitle.setText("Super Quiz " + chapter.getCHAPTERNUM());
        // Runs after the loop so the completion count is final. Passing true also reads a stored
        // Super Quiz best score.
        checkSuperQuiz(true);

        // prepare the adapter for the lessons
        lessonAdapter = new LessonListAdapter(this, mLessonItems);
        mLessonListView.setAdapter(lessonAdapter);
        mLessonListView.setDivider(getDrawable(R.drawable.list_divider));
        mLessonListView.setDividerHeight(getResources().getDimensionPixelSize(R.dimen.divider_height));

        File fileResource = CommonHelper.getImageFile(this, chapter.getCHAPTERIMAGE(),
                chapter.getCHAPTERNUM());
        // Loads the chapter image file at 800 by 600 and caches the resized result on disk.
        // imageLoadListener samples its colors once it is ready.
        Glide.with(this)
                .load(fileResource)
                .listener(imageLoadListener)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .override(800, 600)
                .priority(Priority.IMMEDIATE)
                .into(appBarImage);

        // wait for the image to be laid out before running the enter transition
        postponeEnterTransition();
        appBarImage.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // The listener removes itself so the enter animation and transition start
                        // only once. Returning true lets that frame draw.
                        appBarImage.getViewTreeObserver().removeOnPreDrawListener(this);
                        enterAnimation();
                        startPostponedEnterTransition();
                        return true;
                    }
                });
    }

    /**
     * Sets the footer text and click action from lessonCompletionProgress. Unlocked opens
     * QuizDetailActivity in super quiz mode for a result; locked shows an explanatory dialog.
     */
    private void checkSuperQuiz(boolean checkBestScore) {
        // For chapter 1 with 6 of 6 lessons completed the footer unlocks; with 5 of 6 it stays
        // locked. Chapters other than 1 need 5.
        if (lessonCompletionProgress == this.superQuizCompletionReq) {
            superQuizFooter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent superQuizIntent = new Intent(LessonListActivity.this, QuizDetailActivity.class);
                    superQuizIntent.putExtra(QuizDetailActivity.QUIZ_DETAIL_CHAPTER_ID_EXTRA_KEY,
                            chapterId);
                    startActivityForResult(superQuizIntent, SUPER_QUIZ_STATUS_UPDATE_REQUEST_CODE);
                }
            });
            superQuizStatus.setText("Try the Super Quiz!");
            // The result paths pass false, so they skip the stored-score query and show the unlock
            // text.
            if (checkBestScore) {
                try {
                    List<MySuperScore> mySuperScoreList = MySuperScore.getQuery()
                            .fromPin()
                            .whereEqualTo("chapterId", chapterId)
                            .find();
                    // Shows the first matching pinned score out of 20. If none is found, the
                    // unlock text stays.
                    if (mySuperScoreList.size() > 0) {
                        int bestScore = mySuperScoreList.get(0).getSuperScore();
                        superQuizStatus.setText("BEST SCORE: " +
                                String.valueOf(bestScore) + "/20");
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        } else {
            superQuizStatus.setText("LOCKED");
            superQuizFooter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(LessonListActivity.this);
                    builder.setTitle(getString(R.string.super_quiz_locked_alert_dialog_title));
                    builder.setMessage(getString(R.string.super_quiz_locked_alert_dialog_message));

                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    final AlertDialog alertDialog = builder.create();
                    alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {

                        @Override
                        public void onShow(DialogInterface dialog) {
                            // The dialog's button exists only after the dialog is shown, so its
                            // color is set in the show listener.
                            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(
                                    ActivityCompat.getColor(LessonListActivity.this,R.color.colorAccent));
                        }
                    });
                    alertDialog.show();
                }
            });
        }
    }

    /**
     * Called from the pre-draw listener just before the postponed enter transition starts. It
     * fades the back button in over 600 ms.
     */
    private void enterAnimation() {
        // animate in the back button by fading it in
        Interpolator interp = AnimUtils.getFastOutSlowInInterpolator(LessonListActivity.this);
        backButton.animate()
                .alpha(1f)     // fade the back button in
                .setDuration(600L)
                .setInterpolator(interp)
                .start();

    }

    private void viewEnterAnimation(final View view, float translateY, Interpolator interp) {
        // animate the view by translating and fading it in
        view.setTranslationY(translateY);
        view.setAlpha(0.8f);
        view.animate()
                .translationY(0f)
                .alpha(1f)
                .setDuration(600L)
                .setInterpolator(interp)
                .setListener(null)
                .start();
    }

    private void expandImageAndFinish() {
        if (appBarImage.getOffset() != 0) {
            final Animator expandImage = ObjectAnimator.ofFloat(appBarImage,
                    ParallaxScrimageView.OFFSET, 0f);
            expandImage.setDuration(80L);
            expandImage.setInterpolator(AnimUtils.getFastOutSlowInInterpolator(this));
            expandImage.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    finishAfterTransition();
                }
            });
            expandImage.start();
        } else {
            finishAfterTransition();
        }
    }

    /**
     * Handles the same two score updates as onActivityResult, but from extras on a new intent. A
     * lesson extra is checked first.
     */
    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        if (intent.hasExtra(LESSON_STATUS_UPDATE_BEST_SCORE_EXTRA)) {
            int bestScore = intent.getIntExtra(LESSON_STATUS_UPDATE_BEST_SCORE_EXTRA, 0);
            // Counts the lesson only on its first completion, so repeating a lesson adds nothing.
            // For example, progress 4 with a new lesson becomes 5 and unlocks a chapter whose
            // requirement is 5.
            if (!lessonAdapter.getItem(clickedLessonPosition).isCompleted())
                lessonCompletionProgress++;
            // Rechecks the footer before updating the row; it depends only on the count, which is
            // already updated.
            checkSuperQuiz(false);
            LessonItem lessonItem = lessonAdapter.getItem(clickedLessonPosition);
            lessonItem.setCompleted(true);
            lessonItem.setScore(bestScore);
            lessonAdapter.notifyDataSetChanged();
        } else if (intent.hasExtra(SUPER_QUIZ_STATUS_UPDATE_BEST_SCORE_EXTRA)) {
            int bestScore = intent.getIntExtra(SUPER_QUIZ_STATUS_UPDATE_BEST_SCORE_EXTRA, 0);
            superQuizStatus.setText("BEST SCORE: " + String.valueOf(bestScore) + "/20");
            // On this path RESULT_OK is set only for a score of 10 or more out of 20.
            if (bestScore >= 10) {
                setResult(RESULT_OK);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Listens for drag gestures only while resumed; onPause removes the same listener.
        draggableContainer.addListener(chromeFader);
    }

    @Override
    protected void onPause() {
        draggableContainer.removeListener(chromeFader);
        super.onPause();
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Returning false reports that no navigation item was handled.
        return false;
    }

    @Override
    public void onBackPressed() {
        // Closes directly with finish, not finishAfterTransition.
        finish();
    }

    @Override
    public boolean onNavigateUp() {
        finish();
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A lesson's first OK result adds one completion. Each rechecks the Super Quiz, marks the
        // last tapped row completed with the returned score.
        if (requestCode == LESSON_STATUS_UPDATE_REQUEST_CODE &&
                resultCode == RESULT_OK) {
            // Reads the best score that the lesson screen put in its result intent, defaulting to
            // 0.
            int bestScore = data.getIntExtra(LESSON_STATUS_UPDATE_BEST_SCORE_EXTRA, 0);
            if (!lessonAdapter.getItem(clickedLessonPosition).isCompleted())
                lessonCompletionProgress++;
            checkSuperQuiz(false);
            LessonItem lessonItem = lessonAdapter.getItem(clickedLessonPosition);
            lessonItem.setCompleted(true);
            lessonItem.setScore(bestScore);
            lessonAdapter.notifyDataSetChanged();
        } else if (requestCode == SUPER_QUIZ_STATUS_UPDATE_REQUEST_CODE &&
                resultCode == RESULT_OK) {
            int bestScore = data.getIntExtra(SUPER_QUIZ_STATUS_UPDATE_BEST_SCORE_EXTRA, 0);
            // Shows the returned score out of 20 in the footer.
            superQuizStatus.setText("BEST SCORE: " + String.valueOf(bestScore) + "/20");
            Log.i("Setting result to OK", String.valueOf(bestScore));
            // Any OK Super Quiz result sets this activity's own result to OK for its caller.
            setResult(RESULT_OK);
        }
    }

    /**
     * Pairs a LESSON row with in-memory completion state and best score, which the adapter shows
     * and the result handlers update.
     */
    private class LessonItem {
        private LESSON lesson;
        private boolean isCompleted;
        private int score;


        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public LessonItem(LESSON lesson) {
            this.lesson = lesson;
        }

        public LESSON getLesson() {
            return lesson;
        }

        public boolean isCompleted() {
            return isCompleted;
        }

        public void setCompleted(boolean completed) {
            isCompleted = completed;
        }
    }

    /**
     * Shows one row per LessonItem, with item ids taken from the lesson id.
     */
    private class LessonListAdapter extends ArrayAdapter<LessonItem> {

        private LayoutInflater inflater;

        public LessonListAdapter(final Context context, final List<LessonItem> items) {
            super(context, R.layout.lesson_view_holder, items);
            inflater = LayoutInflater.from(context);
        }

        @Override
        public boolean hasStableIds() {
            // Stable ids come from getItemId, which returns each lesson's database id.
            return true;
        }

        @Override
        public long getItemId(int position) {
            return getItem(position).getLesson().getLESSONID();
        }

        /**
         * Caches each child view as a tag keyed by its own id, so reused rows skip the
         * findViewById calls.
         */
        private View inflateNewView(final int position, final ViewGroup parent) {
            final View view = LayoutInflater.from(getContext())
                    .inflate(R.layout.lesson_view_holder, parent, false);

            view.setTag(R.id.holder_lesson_description,
                    view.findViewById(R.id.holder_lesson_description));
            view.setTag(R.id.holder_lesson_icon,
                    view.findViewById(R.id.holder_lesson_icon));
            view.setTag(R.id.holder_lesson_name,
                    view.findViewById(R.id.holder_lesson_name));
            view.setTag(R.id.holder_lesson_read_state,
                    view.findViewById(R.id.holder_lesson_read_state));
            view.setTag(R.id.holder_lesson_best_score,
                    view.findViewById(R.id.holder_lesson_best_score));
            return view;
        }

        /**
         * Rebinds text and both click listeners on every call, because a recycled row may have
         * shown another lesson.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // create a new view if needed
            if (convertView == null) {
                convertView = inflateNewView(position, parent);
            }

            // look up the views
            TextView lessonDescription =
                    (TextView) convertView.getTag(R.id.holder_lesson_description);
            ImageView lessonIcon =
                    (ImageView) convertView.getTag(R.id.holder_lesson_icon);
            TextView lessonName =
                    (TextView) convertView.getTag(R.id.holder_lesson_name);
            TextView lessonReadState =
                    (TextView) convertView.getTag(R.id.holder_lesson_read_state);
            TextView lessonBestScore =
                    (TextView) convertView.getTag(R.id.holder_lesson_best_score);

            // bind the data
            final LessonItem lessonItem = getItem(position);
            lessonDescription.setText(lessonItem.getLesson().getLESSONTITLE());
            // For a LESSONNUM of 3 this gives "Lesson 3", which is also sent as the detail
            // screen's title.
            final String stringLessonName = "Lesson " + String.valueOf(lessonItem.getLesson().getLESSONNUM());
            lessonName.setText(stringLessonName);
            if (lessonItem.isCompleted()) {
                lessonReadState.setText("COMPLETED");
                // Lesson scores are shown out of 5; incomplete rows clear the score text so a
                // recycled row shows none.
                lessonBestScore.setText("BEST SCORE: " + String.valueOf(lessonItem.getScore()) + "/5");
            } else {
                lessonReadState.setText("New");
                lessonBestScore.setText("");
            }
            // Tapping the icon opens a dialog with the lesson's description; only the rest of the
            // row opens the lesson.
            lessonIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(LessonListActivity.this);
                    builder.setMessage(lessonItem.getLesson().getLESSONDESC());
                    builder.setTitle(lessonItem.getLesson().getLESSONNUM() + ". " +
                            lessonItem.getLesson().getLESSONTITLE());
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Do nothing but close the dialog
                            dialog.dismiss();
                        }
                    });

                    final AlertDialog alertDialog = builder.create();
                    alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {

                        @Override
                        public void onShow(DialogInterface dialog) {
                            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(
                                    ActivityCompat.getColor(LessonListActivity.this, R.color.colorAccent));
                        }
                    });

                    alertDialog.show();

                }
            });

            // A row tap logs a Mixpanel event with the lesson number, then opens the lesson.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MixpanelAPI mixpanel = MixpanelAPI.getInstance(LessonListActivity.this,
                            getString(R.string.mixpanel_project_token));
                    JSONObject props = new JSONObject();
                    try {
                        props.put("Lesson Number", String.valueOf(lessonItem.getLesson().getLESSONNUM()));
                        mixpanel.track("Lesson Tapped", props);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Stored before the lesson screen starts, so the returned score is applied to
                    // this row.
                    clickedLessonPosition = position;
                    Intent lessonDetailIntent = new Intent(LessonListActivity.this, LessonDetailActivity.class);
                    lessonDetailIntent.putExtra(LessonDetailActivity.LESSON_DETAIL_LESSON_ID_EXTRA_KEY,
                            lessonItem.getLesson().getLESSONID());
                    lessonDetailIntent.putExtra(LessonDetailActivity.LESSON_DETAIL_TITLE_EXTRA_KEY,
                            stringLessonName);
                    // Started with the lesson request code, so its result reaches the lesson
                    // branch of onActivityResult.
                    startActivityForResult(lessonDetailIntent, LESSON_STATUS_UPDATE_REQUEST_CODE);
                }
            });

            return convertView;
        }
    }
}
