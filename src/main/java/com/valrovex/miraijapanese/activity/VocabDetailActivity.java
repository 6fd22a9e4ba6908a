/*
 * Shows one vocabulary word, loaded from a local database by the id in the launching intent, with
 * its image, two audio buttons and a favourite toggle backed by a Parse object in the local
 * datastore. onCreate binds views, loads the word and any existing favourite entry, wires the
 * listeners, starts the Glide image load and postpones the enter transition until the first
 * pre-draw, where the FAB position is computed and enter animations run. When the image arrives,
 * palettes of the bitmap pick the status bar colour, back button tint and ripple backgrounds. The
 * favourite flag changes only in memory; onPause saves or deletes the Parse entry and releases
 * audio.
 */
package com.valrovex.miraijapanese.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.graphics.Palette;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Interpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.valrovex.miraijapanese.R;
import com.valrovex.miraijapanese.dao.DaoMaster;
import com.valrovex.miraijapanese.dao.DaoSession;
import com.valrovex.miraijapanese.dao.VOCABWORD;
import com.valrovex.miraijapanese.parseobject.MyVocab;
import com.valrovex.miraijapanese.ui.BaselineGridTextView;
import com.valrovex.miraijapanese.ui.ElasticDragDismissFrameLayout;
import com.valrovex.miraijapanese.ui.FABToggle;
import com.valrovex.miraijapanese.ui.ParallaxScrimageView;
import com.valrovex.miraijapanese.util.AnimUtils;
import com.valrovex.miraijapanese.util.ColorUtils;
import com.valrovex.miraijapanese.util.CommonHelper;
import com.valrovex.miraijapanese.util.DatabaseHelper;
import com.valrovex.miraijapanese.util.GlideUtils;
import com.valrovex.miraijapanese.util.ViewUtils;
import com.parse.DeleteCallback;
import com.parse.ParseException;
import com.parse.ParseUser;

import java.io.File;
import java.util.List;

public class VocabDetailActivity extends Activity {

    /**
     * Intent extra holding the long id of the word to show; when absent the id read is 0.
     */
    public static final String VOCAB_DETAIL_VOCAB_ID_EXTRA_KEY = "MIRAIJAPANESE_VOCABDETAILVOCABIDEXTRAKEY";

    @BindView(R.id.fab_heart)
    FABToggle addToMyVocabFab;
    @BindView(R.id.back_button)
    ImageView backButton;
    @BindView(R.id.vocab_detail_text_english)
    BaselineGridTextView vocabTextEnglish;
    @BindView(R.id.vocab_detail_notes)
    BaselineGridTextView vocabNotes;
    @BindView(R.id.vocab_detail_male_speaker)
    Button maleSpeakerButton;
    @BindView(R.id.vocab_detail_female_speaker)
    Button femaleSpeakerButton;
    @BindView(R.id.vocab_detail_image)
    ParallaxScrimageView appBarImage;
    @BindView(R.id.vocab_detail_speaker_buttons)
    LinearLayout speakerButtons;
    @BindView(R.id.vocab_detail_nested_scroll_view)
    NestedScrollView vocabNestedScroll;
    @BindView(R.id.draggable_frame)
    ElasticDragDismissFrameLayout draggableContainer;

    /**
     * Adjustment passed to ColorUtils.scrimify when turning the image's top colour into a status
     * bar colour.
     */
    private static final float SCRIM_ADJUSTMENT = 0.075f;
    /**
     * FAB offset with no scrolling, set in calculateFabPosition; the scroll listener subtracts
     * scrollY from it, and it is 0 until the first pre-draw.
     */
    private int fabOffset;
    private DaoSession daoSession;
    /**
     * Word row loaded by the intent id; text, audio paths and image path all come from it.
     */
    private VOCABWORD mVocabWord;
    /**
     * Either the first matching favourite entry from the local datastore or a fresh unsaved one
     * for this id and the current user; onPause decides whether it is saved or deleted.
     */
    private MyVocab myvocab;
    private boolean isKanaByDefault;
    private BaselineGridTextView vocabTextForeign;
    private BaselineGridTextView vocabDescForeign;
    /**
     * In-memory favourite state: starts as whether an entry was found, is flipped by the FAB and
     * read by onBackPressed and onPause.
     */
    private boolean isFavorited;
    /**
     * Holds at most one player; any previous one is released before a new one is created and again
     * in onPause.
     */
    private MediaPlayer mMediaPlayer;
    /**
     * Registered in onResume and removed in onPause, so drag callbacks only arrive while the
     * activity is in the foreground.
     */
    private ElasticDragDismissFrameLayout.SystemChromeFader chromeFader;
    /**
     * Receives a ripple background built from the image palette.
     */
    private View spacer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vocab_detail);
        ButterKnife.bind(this);

        // The session is only used to load the word row below.
        daoSession = new DaoMaster(DatabaseHelper.getInstance(this).getReadableDatabase()).newSession();

        long vocabid = getIntent().getLongExtra(VOCAB_DETAIL_VOCAB_ID_EXTRA_KEY, 0);
        mVocabWord = daoSession.getVOCABWORDDao().load(vocabid);
        SharedPreferences settingPrefs = getSharedPreferences(getString(R.string.setting_preferences_key), MODE_PRIVATE);
        isKanaByDefault = settingPrefs.getBoolean(getString(R.string.setting_kana_by_default_key), false);

        try {
            // Queries only the local datastore for entries with this id and the current user; any
            // match counts as favourited and the first one is kept.
            List<MyVocab> myvocabList = MyVocab.getQuery().fromLocalDatastore()
                .whereEqualTo("vocabId", vocabid)
                .whereEqualTo("parseUser", ParseUser.getCurrentUser()).find();
            isFavorited = myvocabList.size() > 0;
            if (isFavorited) {
                myvocab = myvocabList.get(0);
            } else {
                myvocab = new MyVocab();
                myvocab.setVocabId(vocabid);
                myvocab.setUser(ParseUser.getCurrentUser());
            }
        } catch (ParseException e) {
            e.printStackTrace();
            // Treated as not favourited, so onPause still has an entry to save or skip.
            myvocab = new MyVocab();
            myvocab.setVocabId(vocabid);
            myvocab.setUser(ParseUser.getCurrentUser());
        }

        // These two views are looked up directly rather than through the bound fields.
        vocabTextForeign = (BaselineGridTextView) findViewById(R.id.vocab_detail_text_foreign);
        vocabDescForeign = (BaselineGridTextView) findViewById(R.id.vocab_detail_desc_foreign);

        spacer = findViewById(R.id.vocab_detail_title_spacer);

        vocabNestedScroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX,
                                       int oldScrollY) {

                // The image and FAB move up with the content; e.g. fabOffset 744 and scrollY 200
                // give a FAB offset of 544.
                appBarImage.setOffset(-scrollY);
                addToMyVocabFab.setOffset(fabOffset - scrollY);
            }
        });


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Shows the filled icon when the word starts favourited; otherwise the icon from the
        // layout stays.
        if (isFavorited) {
            addToMyVocabFab.setImageResource(R.drawable.ic_favorite_filled);
        }
        // the favourite state is only persisted in onPause
        addToMyVocabFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Swaps the icon to the opposite state before flipping the flag, so icon and flag
                // stay in step.
                if (isFavorited) {
                    addToMyVocabFab.setImageResource(R.drawable.ic_favorite);
                } else {
                    addToMyVocabFab.setImageResource(R.drawable.ic_favorite_filled);
                }
                isFavorited = !isFavorited;
            }
        });


        femaleSpeakerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Releases a player still held from an earlier tap before creating a new one, so
                // at most one plays.
                if (mMediaPlayer != null) {
                    mMediaPlayer.release();
                    mMediaPlayer = null;
                }
                // The sound URI is built from the word's first audio file name and its chapter
                // number.
                mMediaPlayer = MediaPlayer.create(VocabDetailActivity.this,
                        CommonHelper.getURIFromSoundFile(VocabDetailActivity.this,
                                mVocabWord.getAUDIOFOREIGN1(),
                                mVocabWord.getLESSON().getCHAPTER().getCHAPTERNUM().intValue()));
                mMediaPlayer.start();
            }
        });

        maleSpeakerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mMediaPlayer != null) {
                    mMediaPlayer.release();
                    mMediaPlayer = null;
                }
                // Same as the other speaker button but uses the word's second audio file.
                mMediaPlayer = MediaPlayer.create(VocabDetailActivity.this,
                        CommonHelper.getURIFromSoundFile(VocabDetailActivity.this,
                                mVocabWord.getAUDIOFOREIGN2(),
                                mVocabWord.getLESSON().getCHAPTER().getCHAPTERNUM().intValue()));
                mMediaPlayer.start();
            }
        });

        // Finishes the activity when the drag-to-dismiss gesture completes.
        chromeFader = new ElasticDragDismissFrameLayout.SystemChromeFader(this) {
            @Override
            public void onDragDismissed() {
                finish();
            }
        };

        // With the kana setting on, the second variants of foreign text, English text and notes
        // are shown, otherwise the first; the description always uses its first variant.
        if (isKanaByDefault) {
            vocabTextForeign.setText(mVocabWord.getTEXTFOREIGN2());
            vocabTextEnglish.setText(mVocabWord.getTEXTENGLISH2());
            vocabNotes.setText(mVocabWord.getNOTES2());
        } else {
            vocabTextForeign.setText(mVocabWord.getTEXTFOREIGN1());
            vocabTextEnglish.setText(mVocabWord.getTEXTENGLISH1());
            vocabNotes.setText(mVocabWord.getNOTES1());
        }
        vocabDescForeign.setText(mVocabWord.getDESCFOREIGN1());

        // The image file is found by name and chapter number, resized to 800 by 600, and the
        // listener derives colours from it once it is ready.
        Glide.with(this)
                .load(CommonHelper.getImageFile(this,
                        mVocabWord.getVOCABIMAGE(), mVocabWord.getLESSON().getCHAPTER().getCHAPTERNUM().intValue()))
                .listener(imageLoadListener)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .priority(Priority.IMMEDIATE)
                .override(800, 600)
                .into(appBarImage);

        // Holds the shared-element transition until the views are measured and positioned in the
        // pre-draw callback below.
        postponeEnterTransition();

        appBarImage.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // Removed first so the callback runs once; at pre-draw the views have
                        // heights, which calculateFabPosition and enterAnimation need, and the
                        // transition starts only after they are set.
                        appBarImage.getViewTreeObserver().removeOnPreDrawListener(this);
                        calculateFabPosition();
                        enterAnimation();
                        startPostponedEnterTransition();
                        return true;
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with removeListener in onPause.
        draggableContainer.addListener(chromeFader);
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK is set only when the word is not favourited on leaving; otherwise the result
        // stays as it was.
        if (!isFavorited) {
            setResult(Activity.RESULT_OK);
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        // Paired with addListener in onResume.
        draggableContainer.removeListener(chromeFader);
        // A favourited entry is queued for a server save and pinned locally, so the local query in
        // onCreate finds it next time.
        if (isFavorited) {
            myvocab.saveEventually();
            myvocab.pinInBackground();
        } else {
            // An unfavourited entry is deleted only when its id is nonzero.
            if (!isFavorited && myvocab.getVocabId() != 0) {
                // The local copy is unpinned only once the server delete succeeded, so both keep
                // the same favourite state.
                myvocab.deleteInBackground(new DeleteCallback() {
                    @Override
                    public void done(ParseException e) {
                        if (e == null) myvocab.unpinInBackground();
                    }
                });
            }
        }
        // Audio stops and is freed whenever the activity leaves the foreground.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        super.onPause();
    }

    /**
     * Both callbacks return false, so Glide still applies the loaded image or error to the view
     * itself.
     */
    private RequestListener<File, GlideDrawable> imageLoadListener
            = new RequestListener<File, GlideDrawable>() {

        @Override
        public boolean onException(Exception e, File model, Target<GlideDrawable> target,
                                   boolean isFirstResource) {
            return false;
        }

        @Override
        public boolean onResourceReady(GlideDrawable resource, File model,
                                       final Target<GlideDrawable> target, boolean isFromMemoryCache,
                                       boolean isFirstResource) {
            // twentyFourDip is 24 dp in pixels, e.g. 72 at density 3.0; the first palette only
            // samples the full-width strip of that height at the top, where the back button sits.
            final Bitmap bitmap = GlideUtils.getBitmap(resource);
            int twentyFourDip = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    24, VocabDetailActivity.this.getResources().getDisplayMetrics());
            // At most three colours are extracted from the top strip.
            Palette.from(bitmap)
                    .maximumColorCount(3)
                    .clearFilters() /* by default palette ignores certain hues
                        (e.g. pure black/white) */
                    .setRegion(0, 0, bitmap.getWidth() - 1, twentyFourDip)
                    .generate(new Palette.PaletteAsyncListener() {
                        @Override
                        public void onGenerated(Palette palette) {
                            boolean isDark;
                            // ColorUtils.isDark returns a code here: 1 means dark, 2 undecided,
                            // any other value light.
                            switch (ColorUtils.isDark(palette)) {
                                case 1:
                                    isDark = true;
                                    break;
                                case 2:
                                    // undecided from the palette, sample the top centre of the image
                                    isDark = ColorUtils.isDark(bitmap, bitmap.getWidth() / 2, 0);
                                    break;
                                default:
                                    isDark = false;
                                    break;
                            }
                            // A light top strip gets a dark back button tint so the icon stays
                            // visible.
                            if (!isDark) {
                                backButton.setColorFilter(ContextCompat.getColor(
                                        VocabDetailActivity.this, R.color.dark_icon));
                            }

                            // we want the status bar to match the action bar/overlay.
                            int statusBarScrim = VocabDetailActivity.this.getWindow().getStatusBarColor();
                            // Most populous swatch, or null when none was found.
                            Palette.Swatch topColor = ColorUtils.getMostPopulousSwatch(palette);
                            // The scrim is recoloured only for a dark image, or on API 23 and up,
                            // where a light status bar with dark icons can be set.
                            if (topColor != null && (isDark || Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)) {
                                int color = topColor.getRgb();
                                statusBarScrim = ColorUtils.scrimify(color, isDark, SCRIM_ADJUSTMENT);

                                // set a light status bar if we manage to lighten the scrim
                                if (!isDark && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    ViewUtils.setLightStatusBar(appBarImage);
                                }
                            }

                            // set the status bar to the calculated color
                            if (statusBarScrim != VocabDetailActivity.this.getWindow().getStatusBarColor()) {
                                // The image scrim is set at once, while the status bar fades from
                                // its current colour to the new one over one second.
                                appBarImage.setScrimColor(statusBarScrim);
                                final ValueAnimator statusBarColorAnim = ValueAnimator.ofArgb(
                                        VocabDetailActivity.this.getWindow().getStatusBarColor(), statusBarScrim);
                                statusBarColorAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                    @Override
                                    public void onAnimationUpdate(ValueAnimator animation) {
                                        VocabDetailActivity.this.getWindow().setStatusBarColor(
                                                (int) animation.getAnimatedValue());
                                    }
                                });
                                statusBarColorAnim.setDuration(1000L);
                                statusBarColorAnim.setInterpolator(
                                        AnimUtils.getFastOutSlowInInterpolator(VocabDetailActivity.this));
                                statusBarColorAnim.start();
                            }
                        }
                    });
            // A second palette over the whole image, with its default colour count, supplies the
            // ripple colours.
            Palette.from(bitmap).clearFilters() /* we want all colours */
                    .generate(new Palette.PaletteAsyncListener() {
                        @Override
                        public void onGenerated(Palette palette) {
                            // slightly more opaque ripple on the pinned image to compensate
                            // for the scrim
                            spacer.setBackground(ViewUtils.createRipple(palette, 0.25f, 0.5f,
                                    ContextCompat.getColor(VocabDetailActivity.this, R.color.mid_grey),
                                    true));
                            // Uses 0.3 and 0.6 where the spacer uses 0.25 and 0.5, as the comment
                            // above notes.
                            appBarImage.setForeground(ViewUtils.createRipple(palette, 0.3f, 0.6f,
                                    ContextCompat.getColor(VocabDetailActivity.this, R.color.mid_grey),
                                    true));
                        }
                    });
            // False lets Glide set the drawable on appBarImage as usual.
            return false;
        }

    };

    /**
     * Puts the FAB's centre on the bottom edge of the description: e.g. image 600, foreign text
     * 120, description 80 and FAB 112 give 600 + 120 + 80 - 56 = 744.
     */
    private void calculateFabPosition() {
        fabOffset = appBarImage.getHeight() + vocabTextForeign.getHeight() +
                vocabDescForeign.getHeight() - (addToMyVocabFab.getHeight() / 2);
        addToMyVocabFab.setOffset(fabOffset);

        // The minimum offset is the image's minimum height less half the FAB height.
        addToMyVocabFab.setMinOffset(appBarImage.getMinimumHeight() - (addToMyVocabFab.getHeight() / 2));
    }

    /**
     * animInitialDelay is used as a starting Y offset, growing by 1.5 with int truncation each
     * step: a foreign text height of 100 gives 100, 150, 225 for the FAB, 337 for English text and
     * notes, and 505 for the speaker buttons.
     */
    private void enterAnimation() {
        final Interpolator interpolator = AnimUtils.getFastOutSlowInInterpolator(
                this);
        int animInitialDelay = vocabTextForeign.getHeight();

        viewEnterAnimation(vocabTextForeign, animInitialDelay, interpolator);
        animInitialDelay *= 1.5f;
        viewEnterAnimation(vocabDescForeign, animInitialDelay, interpolator);
        animInitialDelay *= 1.5f;

        // The FAB is pushed down from its current translation and slides back to it.
        final float y = addToMyVocabFab.getTranslationY();
        addToMyVocabFab.setTranslationY(animInitialDelay + y);
        addToMyVocabFab.animate().translationY(y).setDuration(600L).setInterpolator(interpolator).start();

        animInitialDelay *= 1.5f;
        viewEnterAnimation(vocabTextEnglish, animInitialDelay, interpolator);
        viewEnterAnimation(vocabNotes, animInitialDelay, interpolator);
        animInitialDelay *= 1.5f;
        viewEnterAnimation(speakerButtons, animInitialDelay, interpolator);
        backButton.animate().alpha(1f).setDuration(600L).setInterpolator(interpolator).start();

        // The FAB also fades and scales in from zero after 300 ms, alongside the slide.
        Animator fabIn = ObjectAnimator.ofPropertyValuesHolder(addToMyVocabFab,
                PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_X, 0f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 0f, 1f));
        fabIn.setStartDelay(300L);
        fabIn.setDuration(300L);
        fabIn.setInterpolator(AnimUtils.getLinearOutSlowInInterpolator(
                this));
        fabIn.start();
    }

    /**
     * Each view starts shifted down and at 0.8 alpha, then slides to zero translation and full
     * alpha over 600 ms; setListener(null) drops any listener left on the view's animator from
     * earlier use.
     */
    private void viewEnterAnimation(View view, float translationYOffset, Interpolator interp) {
        view.setTranslationY(translationYOffset);
        view.setAlpha(0.8f);
        view.animate().translationY(0f).alpha(1f).setDuration(600L).setInterpolator(interp)
                .setListener(null)
                .start();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item finishes directly without going through onBackPressed, so no RESULT_OK is
        // set on this path.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
