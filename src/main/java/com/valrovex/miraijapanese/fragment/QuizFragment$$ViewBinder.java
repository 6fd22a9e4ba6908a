/*
 * Binds the five text views of a QuizFragment's layout into its fields and returns an object that
 * clears them again. bind looks up each view by id in the source through the Finder, casts it to
 * the field's type and assigns it. It then returns an InnerUnbinder made over the same target,
 * whose unbind nulls those same five fields and may be called only once.
 */
package com.valrovex.miraijapanese.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valrovex.miraijapanese.R;
import com.valrovex.miraijapanese.ui.BaselineGridTextView;

public class QuizFragment$$ViewBinder<T extends QuizFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    QuizFragment$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The field name is passed along so that a lookup or cast failure can name the field it was
    // meant for.
    view = finder.findRequiredView(source, R.id.quiz_title, "field 'quizTitleText'");
    target.quizTitleText = finder.castView(view, R.id.quiz_title, "field 'quizTitleText'");
    view = finder.findRequiredView(source, R.id.quiz_best_score, "field 'quizBestScoreText'");
    target.quizBestScoreText = finder.castView(view, R.id.quiz_best_score, "field 'quizBestScoreText'");
    view = finder.findRequiredView(source, R.id.super_quiz_question_range, "field 'superQuizRangeText'");
    target.superQuizRangeText = finder.castView(view, R.id.super_quiz_question_range, "field 'superQuizRangeText'");
    view = finder.findRequiredView(source, R.id.quiz_comment, "field 'quizCommentText'");
    target.quizCommentText = finder.castView(view, R.id.quiz_comment, "field 'quizCommentText'");
    view = finder.findRequiredView(source, R.id.quiz_number_of_questions, "field 'quizNumberOfQuestionsText'");
    target.quizNumberOfQuestionsText = finder.castView(view, R.id.quiz_number_of_questions, "field 'quizNumberOfQuestionsText'");
    return unbinder;
  }

  /**
   * Subclasses can override this to return an unbinder that also clears bindings of their own.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends QuizFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The first call sets target to null, so any second call fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears exactly the fields bind assigned, so the fragment keeps no views once its layout is
     * gone.
     */
    protected void unbind(T target) {
      target.quizTitleText = null;
      target.quizBestScoreText = null;
      target.superQuizRangeText = null;
      target.quizCommentText = null;
      target.quizNumberOfQuestionsText = null;
    }
  }
}
