/*
 * Shows one lesson as four swipeable tabs (Tutor, Writing, Vocab, Quiz) and owns the one
 * MediaPlayer that tutor and writing audio share. The activity talks to other code only through
 * the default EventBus. Taps and page changes are posted as OnClickEvent with the wanted playing
 * state. Incoming OnSoundPlayingEvent is turned into starting or releasing the player by two
 * subscribers. Subscriptions last from onStart to onStop. The quiz button opens QuizDetailActivity
 * for a result, and the best score it returns is both posted on the bus and handed back as this
 * activity's own result.
 */
package com.valrovex.miraijapanese.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v13.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrovex.miraijapanese.R;
import com.valrovex.miraijapanese.event.OnClickEvent;
import com.valrovex.miraijapanese.event.OnLoadEvent;
import com.valrovex.miraijapanese.event.OnSoundCompleteEvent;
import com.valrovex.miraijapanese.event.OnSoundPlayingEvent;
import com.valrovex.miraijapanese.fragment.QuizFragment;
import com.valrovex.miraijapanese.fragment.TutorFragment;
import com.valrovex.miraijapanese.fragment.VocabFragment;
import com.valrovex.miraijapanese.fragment.WritingFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LessonDetailActivity extends AppCompatActivity {

    /**
     * Matched in onActivityResult to recognise the reply from QuizDetailActivity.
     */
    private static final int LESSON_DETAIL_QUIZ_BEST_SCORE_REQUEST_CODE = 0;
    /**
     * This key and the writing key below store the two playing flags in onSaveInstanceState, and
     * onCreate reads them back.
     */
    private static final String IS_TUTOR_PLAYING_EXTRA_KEY = "MIRAIJAPANESE_ISTUTORPLAYINGEXTRAKEY";
    private static final String IS_WRITING_PLAYING_EXTRA_KEY =
            "MIRAIJAPANESE_ISWRITINGPLAYINGEXTRAKEY";
    public static final String LESSON_DETAIL_TITLE_EXTRA_KEY =
            "MIRAIJAPANESE_LESSONDETAILTITLEKEY";
    public static final String LESSON_DETAIL_LESSON_ID_EXTRA_KEY =
            "MIRAIJAPANESE_LESSONDETAILLESSONIDEXTRAKEY";
    /**
     * Used both to read the score from the quiz result and as the tag of the OnLoadEvent that
     * broadcasts it.
     */
    public static final String LESSON_DETAIL_QUIZ_BEST_SCORE_EXTRA =
            "MIRAIJAPANESE_LESSONDETAILQUIZBESTSCORE_EXTRA";
    /**
     * The {@link android.support.v4.view.PagerAdapter} that will provide
     * fragments for each of the sections. We use a
     * {@link FragmentPagerAdapter} derivative, which will keep every
     * loaded fragment in memory. If this becomes too memory intensive, it
     * may be best to switch to a
     * {@link android.support.v13.app.FragmentStatePagerAdapter}.
     */
    private SectionsPagerAdapter mSectionsPagerAdapter;

    /**
     * Null whenever no audio is loaded. Every start releases the old player first, so tutor and
     * writing audio never overlap.
     */
    private MediaPlayer mMediaPlayer;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * The {@link ViewPager} that will host the section contents.
     */
    @BindView(R.id.container)
    ViewPager mViewPager;

    @BindView(R.id.lesson_detail_fab)
    FloatingActionButton playFab;

    @BindView(R.id.quiz_start_button)
    Button quizStartButton;

    private String lessonName;
    /**
     * Defaults to 0 when the launching intent lacks it. Every page fragment and the quiz receive
     * this id.
     */
    private long lessonId;

    /**
     * Tracks the state the FAB icon shows: pause while true, play arrow while false.
     */
    private boolean isTutorPlaying;
    private boolean isWritingPlaying;
    private int writingIndex = 0;

    @Override
    protected void onStart() {
        super.onStart();
        // Subscribers receive events only between these register and unregister calls, so audio
        // events that arrive while the activity is stopped are dropped.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Audio never outlives a pause. A playing tutor is stopped as the FAB stops it, so its
        // page, the flag and the icon all show it stopped.
        if (isTutorPlaying) {
            // Sent as false, the state the FAB would ask for when tapped.
            EventBus.getDefault().post(new OnClickEvent(R.id.lesson_detail_fab, false));
        }
        if (mMediaPlayer != null) {
            // Nulling after release keeps the null checks in the subscribers and in onPageSelected
            // correct.
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    /**
     * Both subscribers receive every OnSoundPlayingEvent. This one acts on any mode except
     * WRITING_MODE, and onWritingPlay acts on any mode except TUTOR_MODE.
     */
    @Subscribe
    @SuppressWarnings("unused")
    public void onTutorPlay(OnSoundPlayingEvent event) {
        if (event.getMode() != OnSoundPlayingEvent.WRITING_MODE) {
            isTutorPlaying = event.isPlaying();
            // Start path: show the pause icon, drop any previous player, and create one for the
            // event's URI. A partial wake lock keeps the CPU running for playback with the screen
            // off. A completion listener posts OnSoundCompleteEvent in TUTOR_MODE when the clip
            // ends.
            if (isTutorPlaying) {
                playFab.setImageResource(R.drawable.ic_pause);
                if (mMediaPlayer != null) {
                    mMediaPlayer.release();
                    mMediaPlayer = null;
                }
                mMediaPlayer = MediaPlayer.create(this, event.getAudioUri());
                mMediaPlayer.setWakeMode(this, PowerManager.PARTIAL_WAKE_LOCK);
                mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        EventBus.getDefault().post(new OnSoundCompleteEvent(OnSoundCompleteEvent.TUTOR_MODE));
                    }
                });
                mMediaPlayer.start();
            } else if (!isTutorPlaying && mMediaPlayer != null) {
                playFab.setImageResource(R.drawable.ic_play_arrow);
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
        }
    }

    /**
     * Unlike the tutor path, this changes no icon and registers no completion listener, so the end
     * of a writing clip posts nothing.
     */
    @Subscribe
    @SuppressWarnings("unused")
    public void onWritingPlay(OnSoundPlayingEvent event) {
        if (event.getMode() != OnSoundPlayingEvent.TUTOR_MODE) {
            isWritingPlaying = event.isPlaying();
            if (isWritingPlaying) {
                if (mMediaPlayer != null) {
                    mMediaPlayer.release();
                    mMediaPlayer = null;
                }
                mMediaPlayer = MediaPlayer.create(this, event.getAudioUri());
                mMediaPlayer.setWakeMode(this, PowerManager.PARTIAL_WAKE_LOCK);
                mMediaPlayer.start();
            } else if (!isWritingPlaying && mMediaPlayer != null) {
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lesson_detail);
        ButterKnife.bind(this);

        lessonName = getIntent().getStringExtra(LESSON_DETAIL_TITLE_EXTRA_KEY);
        lessonId = getIntent().getLongExtra(LESSON_DETAIL_LESSON_ID_EXTRA_KEY, 0);

        mToolbar.setTitle(lessonName);
        setSupportActionBar(mToolbar);
        // The up arrow arrives as android.R.id.home and is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        // Restores the flags across recreation. A fresh launch starts with both false.
        if (savedInstanceState != null) {
            isTutorPlaying = savedInstanceState.getBoolean(IS_TUTOR_PLAYING_EXTRA_KEY, false);
            isWritingPlaying = savedInstanceState.getBoolean(IS_WRITING_PLAYING_EXTRA_KEY, false);
        } else {
            isTutorPlaying = false;
            isWritingPlaying = false;
        }

        // Create the adapter that will return a fragment for each of the four
        // primary sections of the activity.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getFragmentManager());

        // Set up the ViewPager with the sections adapter.
        mViewPager.setAdapter(mSectionsPagerAdapter);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Any page change first stops whatever is playing. Each case then resets the flags
                // and posts false clicks so that the other pages' toggles match.
                if (mMediaPlayer != null) {
                    mMediaPlayer.release();
                    mMediaPlayer = null;
                }
                switch (position) {
                    case 0:
                        // Tutor page.
                        playFab.show();
                        quizStartButton.setVisibility(View.GONE);

                        // Leaving Writing for Tutor: writing sound is switched off. The tutor does
                        // not resume by itself, and the FAB is shown for the user to start it.
                        if (isWritingPlaying) {
                            isWritingPlaying = false;
                            EventBus.getDefault().post(new OnClickEvent(
                                    R.id.writing_sound_toggle, isWritingPlaying));
                        }
                        break;
                    case 1:
                        // Writing page.
                        playFab.hide();
                        playFab.setImageResource(R.drawable.ic_play_arrow);
                        quizStartButton.setVisibility(View.GONE);

                        // Arriving on Writing always posts a true writing-toggle click, so writing
                        // audio is requested on every visit. Any tutor playback is stopped below.
                        isWritingPlaying = true;
                        EventBus.getDefault().post(new OnClickEvent(
                                R.id.writing_sound_toggle, isWritingPlaying));

                        if (isTutorPlaying) {
                            playFab.setImageResource(R.drawable.ic_play_arrow);
                            isTutorPlaying = false;
                            EventBus.getDefault().post(new OnClickEvent(
                                    R.id.lesson_detail_fab, isTutorPlaying));
                        }
                        break;
                    case 2:
                        // Vocab page.
                        playFab.hide();
                        quizStartButton.setVisibility(View.GONE);

                        if (isWritingPlaying) {
                            isWritingPlaying = false;
                            EventBus.getDefault().post(new OnClickEvent(
                                    R.id.writing_sound_toggle, isWritingPlaying));
                        }

                        if (isTutorPlaying) {
                            playFab.setImageResource(R.drawable.ic_play_arrow);
                            isTutorPlaying = false;
                            EventBus.getDefault().post(new OnClickEvent(
                                    R.id.lesson_detail_fab, isTutorPlaying));
                        }
                        break;
                    case 3:
                        // Quiz page.
                        playFab.hide();
                        // The quiz button is visible only on the Quiz page and hidden on the other
                        // three.
                        quizStartButton.setVisibility(View.VISIBLE);

                        if (isWritingPlaying) {
                            isWritingPlaying = false;
                            EventBus.getDefault().post(new OnClickEvent(
                                    R.id.writing_sound_toggle, isWritingPlaying));
                        }

                        if (isTutorPlaying) {
                            playFab.setImageResource(R.drawable.ic_play_arrow);
                            isTutorPlaying = false;
                            EventBus.getDefault().post(new OnClickEvent(
                                    R.id.lesson_detail_fab, isTutorPlaying));
                        }
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Give the TabLayout the ViewPager.
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        // The tabs take their labels from getPageTitle and follow the pager's current page.
        tabLayout.setupWithViewPager(mViewPager);

        playFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The FAB plays nothing itself. It posts the opposite of the current flag, and the
                // player starts or stops only when onTutorPlay receives an OnSoundPlayingEvent.
                EventBus.getDefault().post(new OnClickEvent(
                        R.id.lesson_detail_fab, !isTutorPlaying));
            }
        });

        quizStartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent quizIntent = new Intent(LessonDetailActivity.this,
                        QuizDetailActivity.class);
                quizIntent.putExtra(QuizDetailActivity.QUIZ_DETAIL_LESSON_ID_EXTRA_KEY, lessonId);
                // The reply comes back to onActivityResult under this request code.
                startActivityForResult(quizIntent, LESSON_DETAIL_QUIZ_BEST_SCORE_REQUEST_CODE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK from the quiz counts. A cancelled quiz leaves this activity's result
        // untouched.
        if (requestCode == LESSON_DETAIL_QUIZ_BEST_SCORE_REQUEST_CODE &&
                resultCode == RESULT_OK) {
            // Falls back to 0 if the quiz sent no score.
            int bestScore = data.getIntExtra(LESSON_DETAIL_QUIZ_BEST_SCORE_EXTRA, 0);
            EventBus.getDefault().post(new OnLoadEvent(LESSON_DETAIL_QUIZ_BEST_SCORE_EXTRA,
                    bestScore));

            // Passes the score on to whatever started this activity, under LessonListActivity's
            // key, so the best score travels up two levels.
            Intent intent = new Intent();
            intent.putExtra(LessonListActivity.LESSON_STATUS_UPDATE_BEST_SCORE_EXTRA, bestScore);
            setResult(RESULT_OK, intent);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves exactly like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(IS_TUTOR_PLAYING_EXTRA_KEY, isTutorPlaying);
        outState.putBoolean(IS_WRITING_PLAYING_EXTRA_KEY, isWritingPlaying);
    }

    /**
     * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Only delegates. FragmentPagerAdapter calls getItem just for positions whose fragment the
         * FragmentManager does not already hold.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        /**
         * Positions 0–3 match getCount and the cases in onPageSelected. Any other position returns
         * null.
         */
        @Override
        public Fragment getItem(int position) {
            // Creates a new fragment instance for the given page.
            Fragment currentFragment = null;
            switch (position) {
                case 0:
                    currentFragment = TutorFragment.newInstance(lessonId);
                    break;
                case 1:
                    currentFragment = WritingFragment.newInstance(lessonId);
                    break;
                case 2:
                    currentFragment = VocabFragment.newInstance(lessonId);
                    break;
                case 3:
                    currentFragment = QuizFragment.newInstance(lessonId, false);
                    break;
            }

            return currentFragment;
        }

        @Override
        public int getCount() {
            // Show 4 total pages.
            return 4;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The labels are fixed English strings in the same order as getItem. An unknown
            // position yields a null title.
            String title = null;
            switch (position) {
                case 0:
                    title = "Tutor";
                    break;
                case 1:
                    title = "Writing";
                    break;
                case 2:
                    title = "Vocab";
                    break;
                case 3:
                    title = "Quiz";
                    break;
            }

            return title;
        }
    }
}
