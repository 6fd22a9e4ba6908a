/*
 * Runs a four-option quiz for one lesson or, when the intent carries a chapter id, a timed
 * twenty-question super quiz drawn from that chapter's lessons. onCreate shuffles the questions
 * and loadNextQuiz puts the current one on the buttons. A tap goes through clickedButton, and the
 * continue button either advances (loadNextQuiz, then refreshButton) or, after the last question,
 * calls loadResult. loadResult saves first through saveScore or saveSuperScore, which set the
 * best-score record, quizBestScore and isFirstTime that it then reads. quizIndex and
 * correctAnswerCounter are shared by all these steps, and restartQuiz zeroes them.
 */
package com.valrovex.miraijapanese.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toolbar;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.drivemode.android.typeface.TypefaceHelper;
import com.valrovex.miraijapanese.R;
import com.valrovex.miraijapanese.dao.BADGE;
import com.valrovex.miraijapanese.dao.BADGEDao;
import com.valrovex.miraijapanese.dao.DaoMaster;
import com.valrovex.miraijapanese.dao.DaoSession;
import com.valrovex.miraijapanese.dao.LESSON;
import com.valrovex.miraijapanese.dao.LESSONDao;
import com.valrovex.miraijapanese.dao.QUIZQUESTION;
import com.valrovex.miraijapanese.dao.QUIZQUESTIONDao;
import com.valrovex.miraijapanese.parseobject.MyScore;
import com.valrovex.miraijapanese.parseobject.MySuperScore;
import com.valrovex.miraijapanese.ui.BaselineGridTextView;
import com.valrovex.miraijapanese.util.CommonHelper;
import com.valrovex.miraijapanese.util.DatabaseHelper;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.parse.ParseException;
import com.parse.ParseUser;
import com.parse.SaveCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class QuizDetailActivity extends Activity {

    /**
     * These are the intent extra keys. The mere presence of the chapter key switches
     * loadAndShuffleQuestions into super-quiz mode; otherwise the lesson key is read, and it
     * defaults to 0 when absent.
     */
    public static final String QUIZ_DETAIL_LESSON_ID_EXTRA_KEY =
            "MIRAIJAPANESE_QUIZDETAILLESSONIDEXTRAKEY";
    public static final String QUIZ_DETAIL_CHAPTER_ID_EXTRA_KEY =
            "MIRAIJAPANESE_QUIZDETAILCHAPTERIDEXTRAKEY";
    private DaoSession daoSession;
    /**
     * quizIndex is the zero-based index of the question on screen. lastAnswerPosition is the
     * button index last tapped, and correctAnswerCounter counts right answers out of quizLimit +
     * 1.
     */
    private int quizIndex = 0, lastAnswerPosition = 0, correctAnswerCounter = 0;
    private MediaPlayer soundPlayer;
    /**
     * isFirstTime is set only in saveScore or saveSuperScore when no stored score exists for this
     * user. restartQuiz sets it back to false.
     */
    private boolean isKanaByDefault, isSuperQuiz, isQuizFinished = false, isFirstTime =false;
    /**
     * quizLimit is the last zero-based question index: 4 for a lesson quiz (five questions) and 19
     * for a super quiz (twenty). quizBestScore is the value handed back to the lesson screens.
     * lastCorrectAnswerPosition is set by showCorrectAnswer so refreshButton can clear that
     * highlight.
     */
    private int quizLimit, quizBestScore, lastCorrectAnswerPosition;
    /**
     * Created only in super-quiz mode. startTimer replaces it for each question, and an answer tap
     * cancels it.
     */
    private CountDownTimer timer;

    /**
     * Only one of these is set, depending on which extra started the screen; the other stays 0.
     */
    private long lessonId, chapterId;
    /**
     * Filled by saveScore or saveSuperScore and read by loadResult for the best-score line, so
     * both are null until a quiz is finished.
     */
    private MyScore myBestScore;
    private MySuperScore mySuperBestScore;

    @BindView(R.id.toolbar) Toolbar toolbar;

    @BindView(R.id.quiz_question_text) TextView questionText;

    @BindView(R.id.super_quiz_timer_bar) ProgressBar superQuizTimer;

    @BindView(R.id.quiz_question_layout) LinearLayout questionLayout;

    @BindView(R.id.quiz_result_layout) LinearLayout resultLayout;

    @BindView(R.id.quiz_result_score) BaselineGridTextView resultScore;

    @BindView(R.id.quiz_result_comment) BaselineGridTextView resultComment;

    @BindView(R.id.quiz_result_best_score) BaselineGridTextView resultBestScore;

    @BindView(R.id.quiz_result_penguin) ImageView resultPenguin;

    @BindView(R.id.quiz_result_try_again) Button resultTryAgain;

    @BindView(R.id.quiz_result_create_profile) Button resultBackToLesson;

    @BindView(R.id.quiz_answer_result) BaselineGridTextView quizAnswerResult;

    @BindView(R.id.quiz_continue_button) Button quizContinueButton;

    @BindView(R.id.super_quiz_timer_count) TextView quizTimerCount;

    @BindView(R.id.quiz_result_badge_unlocked_popup_layout) View badgePopUpLayout;

    @BindView(R.id.super_quiz_alert_dialog_title) TextView badgePopUpTitle;

    @BindView(R.id.super_quiz_alert_dialog_message) TextView badgePopUpMessage;

    @BindView(R.id.super_quiz_alert_dialog_badge) ImageView badgePopUpBadgeImage;

    @BindView(R.id.super_quiz_alert_dialog_button) Button badgePopUpBadgeButton;

    @BindViews({R.id.quiz_answer_1, R.id.quiz_answer_2, R.id.quiz_answer_3, R.id.quiz_answer_4})
    List<Button> answerButtons;

    @BindViews({R.id.quiz_answer_mark_1, R.id.quiz_answer_mark_2, R.id.quiz_answer_mark_3,
            R.id.quiz_answer_mark_4})
    List<ImageView> answerMarks;

    /**
     * Holds the current question's options in shuffled order. Option i is shown on answerButtons i
     * and marked on answerMarks i.
     */
    private List<AnswerOption> answerList;

    /**
     * quizIndex indexes this list directly, so it must hold at least quizLimit + 1 questions.
     */
    private List<QUIZQUESTION> mQuestions;
    /**
     * Debounce counter for the continue button; its rule is applied in continueButtonListener.
     */
    private int continueTapCount = 0;

    private View.OnClickListener continueButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A tap is acted on only while the count is 0. The count becomes 1, and a posted reset
            // returns it to 0 after 500 ms, so a double tap within half a second advances only one
            // question.
            if (continueTapCount != 1) {
                continueTapCount++;

                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        continueTapCount = 0;
                    }
                }, 500);

                // quizIndex equals quizLimit only on the last question (index 4 of a five-question
                // quiz), so this tap finishes the quiz instead of advancing.
                if (quizIndex == quizLimit) {
                    isQuizFinished = true;
                    if (isSuperQuiz)
                        superQuizTimer.setVisibility(View.GONE);
                    loadResult();
                    quizContinueButton.setVisibility(View.GONE);
                } else {
                    // The index is incremented before loadNextQuiz, which reads mQuestions at
                    // quizIndex. refreshButton then clears the previous question's highlights and
                    // hides this button again.
                    quizIndex++;
                    loadNextQuiz();
                    refreshButton();
                }
            }
        }
    };

    /**
     * This method initializes TypeFace for each button.
     */
    private ButterKnife.Action<Button> setButtonTypeFace = new ButterKnife.Action<Button>() {
        @Override
        public void apply(@NonNull Button view, int index) {
            TypefaceHelper.getInstance().setTypeface(view, "Avenir-Roman.ttf");
        }
    };

    /**
     * This method sets the answer text and click handling for each button.
     */
    private ButterKnife.Action<Button> setupButton = new ButterKnife.Action<Button>() {
        @Override
        public void apply(@NonNull Button view, final int index) {
            // index is the button's position in answerButtons, so button i shows, and later
            // reports, option i of the shuffled answerList.
            AnswerOption option = answerList.get(index);
            view.setText(option.getAnswerText());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The timer is stopped first so its time-up branch cannot also mark this
                    // question after the tap.
                    if (isSuperQuiz) {
                        timer.cancel();
                    }
                    clickedButton(v, index);
                    // All four buttons are made unclickable after one tap, so only the first
                    // answer to a question is scored. refreshButton re-enables them.
                    ButterKnife.apply(answerButtons, setClickAble, false);
                }
            });
        }
    };

    /**
     * This method sets whether the answer choices are clickable.
     */
    private ButterKnife.Setter<Button, Boolean> setClickAble = new ButterKnife.Setter<Button, Boolean>() {
        @Override
        public void set(@NonNull Button view, Boolean value, int index) {
            view.setClickable(value);
        }
    };

	/* ----------------------------- ACTIVITY LIFECYCLE ------------------------------------- */

    /**
     * This method creates the quiz and calls the necessary methods.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);
        // This must run before any view field is touched, because the fields are filled from the
        // layout set just above.
        ButterKnife.bind(this);

        // Initialise Dao session for database use
        DaoMaster daoMaster = new DaoMaster(DatabaseHelper.getInstance(this).getReadableDatabase());
        daoSession = daoMaster.newSession();

        // Runs before the super-quiz title check below because it is what sets isSuperQuiz and
        // quizLimit.
        loadAndShuffleQuestions();

        setActionBar(toolbar);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        ButterKnife.apply(answerButtons, setButtonTypeFace);

        if (isSuperQuiz) {
            resultTryAgain.setText("TRY SUPER QUIZ AGAIN");
            getActionBar().setTitle("Super Quiz");
        }

        resultTryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                restartQuiz();
            }
        });

        resultBackToLesson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToLessonList();
            }
        });

        SharedPreferences preferences = getSharedPreferences(getString(R.string
                .setting_preferences_key), MODE_PRIVATE);
        // Read before loadNextQuiz, which picks the second (kana) text columns when this is true.
        isKanaByDefault = preferences.getBoolean(getString(R.string
                .setting_kana_by_default_key), false);

        quizContinueButton.setOnClickListener(continueButtonListener);

        loadNextQuiz();
    }

    /**
     * This method resets the counters and starts the quiz again.
     */
    private void restartQuiz() {
        // Only the counters and the first-time flag are reset; the question list is drawn and
        // shuffled again, so a restarted super quiz gets a fresh random set.
        correctAnswerCounter = 0;
        quizIndex = 0;
        isFirstTime = false;
        questionLayout.setVisibility(View.VISIBLE);
        resultLayout.setVisibility(View.GONE);
        loadAndShuffleQuestions();
        loadNextQuiz();
        refreshButton();
        quizContinueButton.setText("CONTINUE");
    }

    /**
     * This method returns to the lesson list, passing on the best score.
     */
    private void jumpToLessonList() {
        Intent i = new Intent(this, LessonListActivity.class);
        // The best score travels under a key that depends on the quiz type, so the lesson list can
        // tell a super-quiz result from a lesson result.
        if (isSuperQuiz)
            i.putExtra(LessonListActivity.SUPER_QUIZ_STATUS_UPDATE_BEST_SCORE_EXTRA, quizBestScore);
        else
            i.putExtra(LessonListActivity.LESSON_STATUS_UPDATE_BEST_SCORE_EXTRA, quizBestScore);

        // CLEAR_TOP with SINGLE_TOP brings an existing lesson list back to the front, removes the
        // screens above it and delivers this intent to that instance instead of creating a new
        // one.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(i);
        finish();
    }

    /**
     * This method shuffles the order of the questions and choice options.
     */
    private void loadAndShuffleQuestions() {
        // Only the presence of the chapter extra decides the mode; its value is read afterwards
        // and defaults to 0.
        if (getIntent().hasExtra(QUIZ_DETAIL_CHAPTER_ID_EXTRA_KEY)) {
            /* Super Quiz Shuffle Method Begin */
            mQuestions = new ArrayList<>();
            isSuperQuiz = true;
            superQuizTimer.setVisibility(View.VISIBLE);
            quizLimit = 19;
            chapterId = getIntent().getLongExtra(QUIZ_DETAIL_CHAPTER_ID_EXTRA_KEY, 0);

            MixpanelAPI mixpanel = MixpanelAPI.getInstance(this,
                    getString(R.string.mixpanel_project_token));
            JSONObject props = new JSONObject();
            try {
                props.put("Chapter Number", String.valueOf(chapterId));
                mixpanel.track("Super Quiz Started", props);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            List<LESSON> lessonList = daoSession.getLESSONDao().queryBuilder()
                    .where(LESSONDao.Properties.CHAPTERID.eq(chapterId)).list();

            // Every lesson in the chapter except the one whose LESSONID is 1 contributes the first
            // four questions of its own shuffled list. Each such lesson must have at least four
            // questions, or get(i) throws.
            for (LESSON lesson : lessonList) {
                if (lesson.getLESSONID() != 1) {
                    List<QUIZQUESTION> quizQuestionList = lesson.getQUIZQUESTIONList();
                    Collections.shuffle(quizQuestionList);
                    for (int i = 0; i < 4; i++) {
                        mQuestions.add(quizQuestionList.get(i));
                    }
                }
            }
            /* Super Quiz Shuffle Method End */
        } else {
            /* Non-Super Quiz Shuffle Method Begin */
            isSuperQuiz = false;
            quizLimit = 4;
            lessonId = getIntent().getLongExtra(QUIZ_DETAIL_LESSON_ID_EXTRA_KEY, 0);

            MixpanelAPI mixpanel = MixpanelAPI.getInstance(this,
                    getString(R.string.mixpanel_project_token));
            JSONObject props = new JSONObject();
            try {
                // The lesson must exist in the database, because the result of load(lessonId) is
                // dereferenced directly to read its number.
                props.put("Lesson Number", String.valueOf(daoSession.getLESSONDao().load(lessonId)
                        .getLESSONNUM().intValue()));
                mixpanel.track("Quiz Started", props);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            mQuestions = daoSession.getQUIZQUESTIONDao().queryBuilder().where(QUIZQUESTIONDao
                    .Properties.LESSONID.eq(lessonId)).list();

            // All of the lesson's questions are shuffled, but only the first quizLimit + 1 (five)
            // are asked, so a lesson needs at least five.
            Collections.shuffle(mQuestions);
            /* Non-Super Quiz Shuffle Method End */
        }
    }

    /**
     * This method starts the timer.
     */
    private void startTimer() {
        // Any countdown left from the previous question is cancelled first, so a single timer
        // drives the label and the bar.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        // The displayed count is one second less than the remaining time
        timer = new CountDownTimer(12000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // With a 12-second countdown ticking every second, a first tick near 12,000 ms
                // left shows 12000 / 1000 - 1 = 10 on both the label and the bar. A tick at 1,900
                // ms shows 1 - 1 = 0.
                quizTimerCount.setText(String.valueOf((millisUntilFinished / 1000) - 1));
                superQuizTimer.setProgress((int) (millisUntilFinished / 1000) - 1);

                // Below two seconds, that is once the display reaches 0, the question is treated
                // as timed out. The right answer is revealed, the buttons are locked and continue
                // is offered, with no change to the score. onFinish does nothing, so this branch
                // is the only time-up handling.
                if (millisUntilFinished < 2000) {
                    showCorrectAnswer();
                    ButterKnife.apply(answerButtons, setClickAble, false);

                    quizAnswerResult.setVisibility(View.VISIBLE);
                    quizAnswerResult.setText("TIME'S UP");
                    quizAnswerResult.setTextColor(ContextCompat.getColor(QuizDetailActivity.this,
                            R.color.incorrect_answer));
                    quizContinueButton.setVisibility(View.VISIBLE);
                    quizContinueButton.setEnabled(true);
                }
            }

            @Override
            public void onFinish() {

            }
        };

        timer.start();
    }

    /**
     * This method loads the results of the quiz.
     */
    private void loadResult() {
        // Swaps the question panel for the results panel before filling in the score texts.
        questionLayout.setVisibility(View.GONE);
        resultLayout.setVisibility(View.VISIBLE);

        if (isSuperQuiz) {
            getActionBar().setSubtitle("Super Quiz Results");
            // Must run before anything reads mySuperBestScore or isFirstTime, since it sets both
            // of them as well as quizBestScore.
            saveSuperScore();

            resultScore.setText("Your Score: " + String.valueOf(correctAnswerCounter) + "/20");

            // Score bands out of 20 are 0-3, 4-7, 8-11, 12-15, 16-17 and 18-20. For example, 15
            // right passes the < 12 test and lands in < 16, giving 'Satisfactory score.' and
            // penguin 3.
            if (correctAnswerCounter < 4) {
                resultComment.setText("Please do all the lessons\nin this chapter again.");
                Glide.with(this).load(R.drawable.penguin_score_0).priority(Priority.IMMEDIATE)
                        .into(resultPenguin);
            } else if (correctAnswerCounter < 8) {
                resultComment.setText("Please review the material\nin this chapter.");
                Glide.with(this).load(R.drawable.penguin_score_1).priority(Priority.IMMEDIATE)
                        .into(resultPenguin);
            } else if (correctAnswerCounter < 12) {
                resultComment.setText("Revise the points\nyou had difficulties with.");
                Glide.with(this).load(R.drawable.penguin_score_2).priority(Priority.IMMEDIATE)
                        .into(resultPenguin);
            } else if (correctAnswerCounter < 16) {
                resultComment.setText("Satisfactory score.");
                Glide.with(this).load(R.drawable.penguin_score_3).priority(Priority.IMMEDIATE)
                        .into(resultPenguin);
            } else if (correctAnswerCounter < 18) {
                resultComment.setText("Very good score!");
                Glide.with(this).load(R.drawable.penguin_score_4).priority(Priority.IMMEDIATE)
                        .into(resultPenguin);
            } else {
                resultComment.setText("Awesome! You have\nmastered this chapter!!");
                Glide.with(this).load(R.drawable.penguin_score_5).priority(Priority.IMMEDIATE)
                        .into(resultPenguin);
            }

            resultBestScore.setText("BEST SCORE: " + String.valueOf(mySuperBestScore
                    .getSuperScore()) + "/20");

            // Ten or more right plays the top sound. The badge pop-up appears only when no stored
            // super score existed for this chapter and user before this run.
            if (correctAnswerCounter >= 10) {
                playSound(R.raw.score_05_sound);
                if (isFirstTime) showBadge();
            } else {
                playSound(R.raw.score_00_sound);
            }

            MixpanelAPI mixpanel = MixpanelAPI.getInstance(this,
                    getString(R.string.mixpanel_project_token));
            JSONObject props = new JSONObject();
            try {
                props.put("Chapter Number", String.valueOf(chapterId));
                props.put("Super Quiz Score", String.valueOf(correctAnswerCounter));
                mixpanel.track("Super Quiz Completed", props);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            getActionBar().setSubtitle("Quiz Results");
            saveScore();

            resultScore.setText("Your Score: " + String.valueOf(correctAnswerCounter) + "/5");

            // A lesson quiz scores 0 to 5, and each value gets its own comment, penguin image and
            // sound.
            switch (correctAnswerCounter) {
                case 0:
                    resultComment.setText("Please go over the lesson carefully.");
                    Glide.with(this).load(R.drawable.penguin_score_0).priority(Priority.IMMEDIATE)
                            .into(resultPenguin);
                    playSound(R.raw.score_00_sound);
                    break;
                case 1:
                    resultComment.setText("Please repeat the lesson.");
                    Glide.with(this).load(R.drawable.penguin_score_1).priority(Priority.IMMEDIATE)
                            .into(resultPenguin);
                    playSound(R.raw.score_01_sound);
                    break;
                case 2:
                    resultComment.setText("You need a bit more practice.");
                    Glide.with(this).load(R.drawable.penguin_score_2).priority(Priority.IMMEDIATE)
                            .into(resultPenguin);
                    playSound(R.raw.score_02_sound);
                    break;
                case 3:
                    resultComment.setText("That’s a satisfactory score.");
                    Glide.with(this).load(R.drawable.penguin_score_3).priority(Priority.IMMEDIATE)
                            .into(resultPenguin);
                    playSound(R.raw.score_03_sound);
                    break;
                case 4:
                    resultComment.setText("Good effort!");
                    Glide.with(this).load(R.drawable.penguin_score_4).priority(Priority.IMMEDIATE)
                            .into(resultPenguin);
                    playSound(R.raw.score_04_sound);
                    break;
                case 5:
                    resultComment.setText("Excellent score!\nVery well done!");
                    Glide.with(this).load(R.drawable.penguin_score_5).priority(Priority.IMMEDIATE)
                            .into(resultPenguin);
                    playSound(R.raw.score_05_sound);
                    break;
            }

            resultBestScore.setText("BEST SCORE: " + String.valueOf(myBestScore.getScore()) +
                    "/5");

            MixpanelAPI mixpanel = MixpanelAPI.getInstance(this,
                    getString(R.string.mixpanel_project_token));
            JSONObject props = new JSONObject();
            try {
                // As when the quiz started, the lesson row must exist, because load(lessonId) is
                // dereferenced to read its number.
                props.put("Lesson Number", String.valueOf(daoSession.getLESSONDao().load(lessonId)
                        .getLESSONNUM().intValue()));
                props.put("Quiz Score", String.valueOf(correctAnswerCounter));
                mixpanel.track("Quiz Completed", props);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * This method shows a badge pop-up for any unlocked badges.
     */
    private void showBadge() {
        // Uses the first badge row for this chapter, so the query must return at least one row.
        final BADGE badge = daoSession.getBADGEDao().queryBuilder()
                .where(BADGEDao.Properties.CHAPTERID.eq(chapterId)).list().get(0);
        badgePopUpLayout.setVisibility(View.VISIBLE);
        badgePopUpMessage.setText("You have unlocked the " + badge.getBADGENAME() + " badge!");

        int chapterNum = badge.getCHAPTER().getCHAPTERNUM();
        String fileName;

        // Pads the chapter number to three digits: chapter 7 gives badge007.png and chapter 12
        // gives badge012.png.
        if (chapterNum > 9) fileName = "badge0" + chapterNum + ".png";
        else fileName = "badge00" + chapterNum + ".png";

        Glide.with(this).load(CommonHelper.getImageFile(QuizDetailActivity.this, fileName,
                chapterNum)).into(badgePopUpBadgeImage);

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                badgePopUpLayout.setVisibility(View.GONE);

            }
        };

        // Both the OK button and a tap on the layout itself hide the pop-up.
        badgePopUpBadgeButton.setOnClickListener(clickListener);
        badgePopUpLayout.setOnClickListener(clickListener);

        MixpanelAPI mixpanel = MixpanelAPI.getInstance(this,
                getString(R.string.mixpanel_project_token));
        JSONObject props = new JSONObject();
        try {
            props.put("Badge Number", badge.getBADGENUM());
            mixpanel.track("Badge Unlocked", props);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * This method refreshes the button UI for the next question.
     */
    private void refreshButton() {
        // Reverses what the last question changed. The timer views hidden by clickedButton are
        // shown again, and the tapped button gets its normal background back with its mark
        // cleared.
        if (isSuperQuiz) {
            superQuizTimer.setVisibility(View.VISIBLE);
            quizTimerCount.setVisibility(View.VISIBLE);
        }

        answerButtons.get(lastAnswerPosition).setBackgroundResource(R.drawable
                .button_background_normal);
        answerMarks.get(lastAnswerPosition).setImageResource(0);

        // When the tapped button was the correct one, its position was already reset above;
        // otherwise the separately highlighted correct button is reset too. For example, tapped 0
        // with correct 2 clears positions 0 and 2.
        if (lastCorrectAnswerPosition != lastAnswerPosition) {
            answerButtons.get(lastCorrectAnswerPosition).setBackgroundResource(R.drawable
                    .button_background_normal);
            answerMarks.get(lastCorrectAnswerPosition).setImageResource(0);
        }

        ButterKnife.apply(answerButtons, setClickAble, true);
        quizAnswerResult.setVisibility(View.INVISIBLE);
        // Continue is disabled and hidden until the next answer or time-up shows it again.
        quizContinueButton.setEnabled(false);
        quizContinueButton.setVisibility(View.GONE);
    }

    /**
     * This method loads the next quiz and possible answers.
     */
    private void loadNextQuiz() {
        if (isSuperQuiz) {
            // The timer start is posted to the bar's message queue, so it runs after this method
            // has filled in the question and the buttons.
            superQuizTimer.post(new Runnable() {
                @Override
                public void run() {
                    startTimer();
                }
            });
        }

        QUIZQUESTION question = mQuestions.get(quizIndex);

        // isKanaByDefault selects the second text column (the ...2 getters) for both the question
        // and the options; otherwise the first column is used.
        if (isKanaByDefault) {
            questionText.setText(question.getQUESTIONTEXT2());
            answerList = new ArrayList<>();
            answerList.add(new AnswerOption(question.getOPTIONTEXT12()));
            answerList.add(new AnswerOption(question.getOPTIONTEXT22()));
            answerList.add(new AnswerOption(question.getOPTIONTEXT32()));
            answerList.add(new AnswerOption(question.getOPTIONTEXT42()));
            // CORRECTANSWER is 1-based, so a value of 3 flags the option at index 2. The flag is
            // set before the shuffle below, so it moves with its option to whichever button that
            // option lands on.
            answerList.get(question.getCORRECTANSWER() - 1).setCorrect(true);
        } else {
            questionText.setText(question.getQUESTIONTEXT1());
            answerList = new ArrayList<>();
            answerList.add(new AnswerOption(question.getOPTIONTEXT11()));
            answerList.add(new AnswerOption(question.getOPTIONTEXT21()));
            answerList.add(new AnswerOption(question.getOPTIONTEXT31()));
            answerList.add(new AnswerOption(question.getOPTIONTEXT41()));
            answerList.get(question.getCORRECTANSWER() - 1).setCorrect(true);
        }

        Collections.shuffle(answerList);
        ButterKnife.apply(answerButtons, setupButton);
        // The count is shown 1-based: quizIndex 0 of a lesson quiz reads "Question 1 of 5".
        getActionBar().setSubtitle("Question " + String.valueOf(quizIndex + 1) + " of " +
                String.valueOf(quizLimit + 1));
    }

    /**
     * This method changes the action after the user clicks on a button.
     */
    private void clickedButton(View v, int position) {

        // Remembered so refreshButton can later clear this button's highlight and mark.
        lastAnswerPosition = position;
        quizContinueButton.setVisibility(View.VISIBLE);
        quizContinueButton.setEnabled(true);

        if (isSuperQuiz) {
            superQuizTimer.setVisibility(View.INVISIBLE);
            quizTimerCount.setVisibility(View.INVISIBLE);
        }

        // On the last question the continue button is relabelled, since the next tap shows the
        // results; restartQuiz sets it back to CONTINUE.
        if (quizIndex == quizLimit) quizContinueButton.setText("FINISHED");

        // position indexes the same shuffled answerList the buttons were filled from, so the
        // tapped text and its correct flag match.
        if (answerList.get(position).isCorrect()) {
            correctAnswerCounter++;
            v.setBackgroundResource(R.drawable.button_background_correct);
            answerMarks.get(position).setImageResource(R.drawable.ic_check_circle_vector);
            quizAnswerResult.setText("CORRECT");
            quizAnswerResult.setVisibility(View.VISIBLE);
            quizAnswerResult.setTextColor(ContextCompat.getColor(this, R.color.correct_answer));
            playSound(R.raw.correct);
        } else {
            v.setBackgroundResource(R.drawable.button_background_incorrect);
            answerMarks.get(position).setImageResource(R.drawable.ic_cancel_vector);
            quizAnswerResult.setText("INCORRECT");
            quizAnswerResult.setVisibility(View.VISIBLE);
            quizAnswerResult.setTextColor(ContextCompat.getColor(this, R.color.incorrect_answer));
            playSound(R.raw.incorrect);
            // A wrong tap also highlights the correct option, so both the user's choice and the
            // right one are visible.
            showCorrectAnswer();
        }
    }

    /**
     * This method highlights the correct choice and remembers its position.
     */
    private void showCorrectAnswer() {
        // Walks answerList in button order. counter becomes the button index of the option flagged
        // correct, and loadNextQuiz flags exactly one option.
        int counter = 0;
        for (AnswerOption ans : answerList) {
            if (ans.isCorrect()) {
                answerMarks.get(counter).setImageResource(R.drawable.ic_check_circle_vector);
                answerButtons.get(counter).setBackgroundResource(R.drawable
                        .button_background_correct);
                lastCorrectAnswerPosition = counter;
            }
            counter++;
        }
    }

    /**
     * This method plays the necessary result sound.
     */
    private void playSound(int rawResId) {

        if (soundPlayer != null)
            soundPlayer = null;

        // MediaPlayer.create returns a prepared player for the raw resource. The completion
        // listener releases that player once playback ends.
        soundPlayer = MediaPlayer.create(this, rawResId);
        soundPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
                soundPlayer = null;
            }
        });
        soundPlayer.start();
    }

    /**
     * This method reacts to when the user selects the back button in the interface.
     */
    @Override
    public void onBackPressed() {

        // quizIndex equals quizLimit both while the last question is showing and after the results
        // appear. From that point, back goes straight to the lesson list without the confirmation
        // dialog.
        if (quizLimit == quizIndex) {
            jumpToLessonList();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            if (isSuperQuiz)
                builder.setTitle(getString(R.string.quiz_exit_confr_dialog_title, " Super "));
            else
                builder.setTitle(getString(R.string.quiz_exit_confr_dialog_title, " "));
            builder.setMessage(R.string.quiz_exit_confr_dialog_message);
            builder.setPositiveButton(
                    R.string.quiz_exit_confr_dialog_positive_button,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                            // isQuizFinished is set when the results are shown. Before that,
                            // leaving reports RESULT_CANCELED and logs a cancellation event for
                            // the lesson or chapter.
                            if (!isQuizFinished) {
                                setResult(RESULT_CANCELED);

                                if (isSuperQuiz) {
                                    MixpanelAPI mixpanel = MixpanelAPI.getInstance(
                                            QuizDetailActivity.this,
                                            getString(R.string.mixpanel_project_token));
                                    JSONObject props = new JSONObject();
                                    try {
                                        props.put("Chapter Number", String.valueOf(chapterId));
                                        mixpanel.track("Super Quiz Cancelled", props);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                } else {
                                    MixpanelAPI mixpanel = MixpanelAPI.getInstance(
                                            QuizDetailActivity.this,
                                            getString(R.string.mixpanel_project_token));
                                    JSONObject props = new JSONObject();
                                    try {
                                        props.put("Lesson Number",
                                                String.valueOf(daoSession.getLESSONDao().load
                                                        (lessonId).getLESSONNUM().intValue()));
                                        mixpanel.track("Quiz Cancelled", props);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                            } else {
                                // After the results, the score is posted on the default EventBus,
                                // and the best score is returned with RESULT_OK. It goes under the
                                // lesson list's key for a super quiz and the lesson detail's key
                                // otherwise.
                                EventBus.getDefault().post(correctAnswerCounter);
                                Intent intent = new Intent();
                                if (isSuperQuiz)
                                    intent.putExtra(LessonListActivity.SUPER_QUIZ_STATUS_UPDATE_BEST_SCORE_EXTRA, quizBestScore);
                                else
                                    intent.putExtra(LessonDetailActivity.LESSON_DETAIL_QUIZ_BEST_SCORE_EXTRA, quizBestScore);
                                setResult(RESULT_OK, intent);
                            }
                            finish();
                        }
                    }
            );
            builder.setNegativeButton(
                    R.string.quiz_exit_confr_dialog_negative_button,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    }
            );
            builder.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A countdown left running would keep ticking on this finished screen.
        if (timer != null) timer.cancel();
    }

    /**
     * This method react to any items selection from action bar / menu
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow follows the same path as the back button, including the
            // confirmation dialog.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * This method saves the score for this super quiz instance.
     */
    private void saveSuperScore() {

        try {
            // Looks up this user's stored super score for the chapter in the local datastore only,
            // not on the server.
            List<MySuperScore> superScoreList = MySuperScore.getQuery()
                    .fromLocalDatastore()
                    .whereEqualTo("chapterId", chapterId)
                    .whereEqualTo("parseUser", ParseUser.getCurrentUser())
                    .find();

            // No stored record means a first attempt. A new record starting at 0 is built, and
            // isFirstTime is set, which loadResult uses to decide on the badge.
            if (superScoreList.size() == 0) {
                isFirstTime = true;
                mySuperBestScore = new MySuperScore();
                mySuperBestScore.setSuperScore(0);
                mySuperBestScore.setUser(ParseUser.getCurrentUser());
                mySuperBestScore.setChapterId(chapterId);
            } else {
                mySuperBestScore = superScoreList.get(0);
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The record is updated when this run beats it or is the first one. Stored 12 with a run
        // of 15 saves 15; stored 15 with a run of 12 keeps 15 as quizBestScore without saving.
        if (mySuperBestScore.getSuperScore() < correctAnswerCounter|| isFirstTime) {
            quizBestScore = correctAnswerCounter;
            mySuperBestScore.setSuperScore(correctAnswerCounter);

            // Saved in the background. The record is pinned to the local datastore only when the
            // save callback reports no error.
            mySuperBestScore.saveInBackground(new SaveCallback() {
                @Override
                public void done(ParseException e) {
                    if(e == null) {
                        mySuperBestScore.pinInBackground().getResult();
                    }
                }
            });
        } else {
            quizBestScore = mySuperBestScore.getSuperScore();
        }
    }

    /**
     * This method saves the score for this quiz instance.
     */
    private void saveScore() {
        try {
            List<MyScore> scoreList = MyScore.getQuery()
                    .fromLocalDatastore()
                    .whereEqualTo("lessonId", lessonId)
                    .whereEqualTo("parseUser", ParseUser.getCurrentUser())
                    .find();

            // No stored record for this lesson and user means a first attempt, so a new record
            // starting at 0 is built.
            if (scoreList.size() == 0) {
                isFirstTime = true;
                myBestScore = new MyScore();
                myBestScore.setUser(ParseUser.getCurrentUser());
                myBestScore.setScore(0);
                myBestScore.setLessonId(lessonId);
            } else {
                myBestScore = scoreList.get(0);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Same rule as the super quiz: stored 3 with a run of 5 saves 5, while stored 3 with a run
        // of 2 keeps 3 as quizBestScore.
        if (myBestScore.getScore() < correctAnswerCounter|| isFirstTime) {
            quizBestScore = correctAnswerCounter;
            myBestScore.setScore(correctAnswerCounter);
            // The record is pinned once the background save calls back, so the local-datastore
            // query above finds it next time.
            myBestScore.saveInBackground(new SaveCallback() {
                @Override
                public void done(ParseException e) {
                    myBestScore.pinInBackground();
                }
            });
        } else {
            quizBestScore = myBestScore.getScore();
        }
    }

    /**
     * This method asks the user to log in and opens the onboarding screen if accepted.
     */
    private void askUserToLogin() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.quiz_prompt_user_to_login)
                .setPositiveButton(
                        R.string.quiz_prompt_user_positive_button,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(QuizDetailActivity.this,
                                        OnboardingActivity.class);
                                intent.putExtra(OnboardingActivity.LOGIN_REQUEST_EXTRA_KEY, true);
                                // The login request code identifies this sign-in flow when a result
                                // comes back.
                                startActivityForResult(intent, CommonHelper.LOGIN_REQUEST_CODE);
                            }
                        }
                )
                .setNegativeButton(
                        R.string.quiz_prompt_user_negative_button,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }
                )
                .show();
    }

    /**
     * This class holds an answer option's text and whether it is correct.
     */
    private class AnswerOption {
        private String answerText;
        private boolean correct;

        public AnswerOption(String answerText) {
            this.answerText = answerText;
            // Every option starts out incorrect; loadNextQuiz then flags one of them by the
            // question's correct-answer number.
            this.correct = false;
        }

        public String getAnswerText() {
            return answerText;
        }

        public boolean isCorrect() {
            return correct;
        }

        public void setCorrect(boolean correct) {
            this.correct = correct;
        }
    }
}
