/*
 * Shows the intro card for a quiz: either the five-question quiz of one lesson or the
 * twenty-question super quiz of a chapter, chosen by which id newInstance put into the arguments.
 * onCreate loads the lesson or chapter from the local database, fills the display strings, and
 * looks up the current user's saved best score in the Parse local datastore. onCreateView then
 * binds the views and writes those strings into them. While the view exists the fragment is
 * registered on the default EventBus, so a best-score event can update the score text later.
 */
package com.valrovex.miraijapanese.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrovex.miraijapanese.R;
import com.valrovex.miraijapanese.activity.LessonDetailActivity;
import com.valrovex.miraijapanese.dao.CHAPTER;
import com.valrovex.miraijapanese.dao.DaoMaster;
import com.valrovex.miraijapanese.dao.DaoSession;
import com.valrovex.miraijapanese.dao.LESSON;
import com.valrovex.miraijapanese.event.OnLoadEvent;
import com.valrovex.miraijapanese.parseobject.MyScore;
import com.valrovex.miraijapanese.parseobject.MySuperScore;
import com.valrovex.miraijapanese.ui.BaselineGridTextView;
import com.valrovex.miraijapanese.util.DatabaseHelper;
import com.parse.ParseException;
import com.parse.ParseUser;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class QuizFragment extends Fragment {
    /**
     * Only one of these keys is put into the arguments, and onCreate tells the quiz kind by which
     * one holds a nonzero id.
     */
    private static final String QUIZ_LESSON_ID_EXTRA_KEY = "MIRAIJAPANESE_QUIZLESSONIDEXTRAKEY";
    private static final String SUPER_QUIZ_CHAPTER_ID_EXTRA_KEY = "MIRAIJAPANESE_SUPERQUIZCHAPTERIDEXTRAKEY";
    @BindView(R.id.quiz_title)
    BaselineGridTextView quizTitleText;
    @BindView(R.id.quiz_best_score)
    BaselineGridTextView quizBestScoreText;
    @BindView(R.id.super_quiz_question_range)
    BaselineGridTextView superQuizRangeText;
    @BindView(R.id.quiz_comment)
    BaselineGridTextView quizCommentText;
    @BindView(R.id.quiz_number_of_questions)
    BaselineGridTextView quizNumberOfQuestionsText;

    /**
     * Opened in onCreate over a readable database and used there to load the lesson or chapter.
     */
    private DaoSession daoSession;
    private String quizTitle;
    private String superQuizRange;
    private String quizComment;
    private String numberOfQuiz;
    /**
     * Suffix shown after the best score, "/5" or "/20", matching the question count.
     */
    private String quizScoreLimit;
    private boolean isSuper;
    private boolean isQuizCompleted;
    private int bestScore;

    /**
     * extraKeyId is a chapter id when isSuper is true, otherwise a lesson id; a lesson id of 0
     * reads back like a missing one and takes the super quiz branch.
     */
    public static QuizFragment newInstance(long extraKeyId, boolean isSuper){
        QuizFragment myFragment = new QuizFragment();

        Bundle args = new Bundle();
        if (isSuper){
            args.putLong(SUPER_QUIZ_CHAPTER_ID_EXTRA_KEY, extraKeyId);
        } else {
            args.putLong(QUIZ_LESSON_ID_EXTRA_KEY, extraKeyId);
        }

        myFragment.setArguments(args);

        return myFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DatabaseHelper databaseHelper = DatabaseHelper.getInstance(getActivity());
        daoSession = new DaoMaster(databaseHelper.getReadableDatabase()).newSession();

        long lessonId = getArguments().getLong(QUIZ_LESSON_ID_EXTRA_KEY, 0L);
        // Without a lesson id the fragment shows the super quiz of a chapter
        if (lessonId == 0L){
            isSuper = true;
            // No default is given, so a missing chapter key yields 0.
            long chapterId = getArguments().getLong(SUPER_QUIZ_CHAPTER_ID_EXTRA_KEY);

            CHAPTER chapter = daoSession.getCHAPTERDao().load(chapterId);
            quizTitle = "Super Quiz " + chapter.getCHAPTERNUM();
            quizComment = "Super Quiz!";
            numberOfQuiz = "20 Questions";
            // Chapter 1 gets a fixed range label; every other chapter shows its stored
            // description.
            if (chapterId == 1){
                superQuizRange = "Lessons 1 – 5";
            } else {
                superQuizRange = chapter.getCHAPTERDESC();
            }
            quizScoreLimit = "/20";

            try {
                // Queries only the on-device datastore; the first match is taken as the best
                // score, e.g. a stored superScore of 17 later shows "BEST SCORE: 17/20".
                List<MySuperScore> mySuperScores = MySuperScore.getQuery()
                        .fromLocalDatastore()
                        .whereEqualTo("parseUser", ParseUser.getCurrentUser())
                        .whereEqualTo("chapterId", chapterId)
                        .find();

                if (mySuperScores.size() > 0) {
                    MySuperScore mySuperScore = mySuperScores.get(0);
                    this.bestScore = mySuperScore.getSuperScore();
                    isQuizCompleted = true;
                }
            } catch (ParseException e) {
                // On a failed query the card still shows, only without a best score.
                e.printStackTrace();
            }
        } else {
            LESSON lesson = daoSession.getLESSONDao().load(lessonId);
            quizTitle = lesson.getLESSONTITLE();
            quizComment = "It's Quiz Time!";
            numberOfQuiz = "5 Questions";
            quizScoreLimit = "/5";

            try {
                // Same lookup as for the super quiz but on MyScore by lessonId; a stored score of
                // 4 becomes "BEST SCORE: 4/5".
                List<MyScore> myScores = MyScore.getQuery()
                        .fromLocalDatastore()
                        .whereEqualTo("parseUser", ParseUser.getCurrentUser())
                        .whereEqualTo("lessonId", lessonId)
                        .find();

                if (myScores.size() > 0) {
                    MyScore myScore = myScores.get(0);
                    this.bestScore = myScore.getScore();
                    isQuizCompleted = true;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Undoes the registration made in onCreateView, so events stop reaching the fragment
        // before its bound views go away.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Receives every OnLoadEvent posted to the default bus while the view exists; the key picks
     * the score kind, and the object must be an Integer or the cast fails.
     */
    @Subscribe
    public void onQuizBestScoreLoaded(OnLoadEvent onLoadEvent){
        if (onLoadEvent.getKey() == LessonDetailActivity.LESSON_DETAIL_QUIZ_BEST_SCORE_EXTRA){
            int score = (int)onLoadEvent.getObject();
            // Uses the quizScoreLimit set in onCreate, giving the same format as the first
            // display.
            quizBestScoreText.setText("BEST SCORE: " + String.valueOf(score) + quizScoreLimit);
        } else if (onLoadEvent.getKey() == "MIRAIJAPANES_SUPERQUIZBESTSCOREEXTRA"){
            Log.i("TEST", String.valueOf(onLoadEvent.getObject()));
            int score = (int)onLoadEvent.getObject();
            quizBestScoreText.setText("BEST SCORE: " + String.valueOf(score) + quizScoreLimit);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered on each view creation, so a recreated view registers again after the
        // unregister in onDestroyView.
        EventBus.getDefault().register(this);
        View v = inflater.inflate(R.layout.fragment_quiz, container, false);
        ButterKnife.bind(this, v);
        quizTitleText.setText(quizTitle);

        // Without a stored score the best score view keeps whatever text the layout gives it.
        if (isQuizCompleted) {
            quizBestScoreText.setText("BEST SCORE: " + String.valueOf(bestScore) + quizScoreLimit);
        }

        quizCommentText.setText(quizComment);
        quizNumberOfQuestionsText.setText(numberOfQuiz);
        // The range line is made visible only for super quizzes; for lesson quizzes its visibility
        // stays as the layout sets it.
        if (isSuper) {
            superQuizRangeText.setVisibility(View.VISIBLE);
            superQuizRangeText.setText(superQuizRange);
        }

        return v;
    }
}
