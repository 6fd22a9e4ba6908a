/*
 * Connects the quiz screen's view fields to the views of an inflated layout, and later disconnects
 * them. bind looks up each required view in source by resource id, casts it to the field's
 * declared type and stores it on the target. It then gathers the four answer buttons and the four
 * answer marks into lists, in id order. It returns an unbinder holding the same target: its unbind
 * nulls every field that bind set, and a second call throws because the target reference has
 * already been cleared.
 */
package com.valrovex.miraijapanese.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.Utils;
import butterknife.internal.ViewBinder;

import com.valrovex.miraijapanese.R;
import com.valrovex.miraijapanese.ui.BaselineGridTextView;

/**
 * The binder is parameterised on the activity type so subclasses of the quiz activity reuse the
 * same assignments. Because the fields are written directly from this class, none of them can be
 * private on the target.
 */
public class QuizDetailActivity$$ViewBinder<T extends com.valrovex.miraijapanese.activity.QuizDetailActivity> implements ViewBinder<T> {
  /**
   * Each lookup goes through the finder, which raises an error carrying the quoted field
   * description when the id is missing from source. Fields are assigned one after another, so a
   * layout that lacks a later id stops binding with the earlier fields already set.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The single view variable is reused for every lookup. castView checks the found view against
    // the field's type, so a layout element of the wrong class fails here rather than at its first
    // use.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.quiz_question_text, "field 'questionText'");
    target.questionText = finder.castView(view, R.id.quiz_question_text, "field 'questionText'");
    view = finder.findRequiredView(source, R.id.super_quiz_timer_bar, "field 'superQuizTimer'");
    target.superQuizTimer = finder.castView(view, R.id.super_quiz_timer_bar, "field 'superQuizTimer'");
    view = finder.findRequiredView(source, R.id.quiz_question_layout, "field 'questionLayout'");
    target.questionLayout = finder.castView(view, R.id.quiz_question_layout, "field 'questionLayout'");
    view = finder.findRequiredView(source, R.id.quiz_result_layout, "field 'resultLayout'");
    target.resultLayout = finder.castView(view, R.id.quiz_result_layout, "field 'resultLayout'");
    view = finder.findRequiredView(source, R.id.quiz_result_score, "field 'resultScore'");
    target.resultScore = finder.castView(view, R.id.quiz_result_score, "field 'resultScore'");
    view = finder.findRequiredView(source, R.id.quiz_result_comment, "field 'resultComment'");
    target.resultComment = finder.castView(view, R.id.quiz_result_comment, "field 'resultComment'");
    view = finder.findRequiredView(source, R.id.quiz_result_best_score, "field 'resultBestScore'");
    target.resultBestScore = finder.castView(view, R.id.quiz_result_best_score, "field 'resultBestScore'");
    view = finder.findRequiredView(source, R.id.quiz_result_penguin, "field 'resultPenguin'");
    target.resultPenguin = finder.castView(view, R.id.quiz_result_penguin, "field 'resultPenguin'");
    view = finder.findRequiredView(source, R.id.quiz_result_try_again, "field 'resultTryAgain'");
    target.resultTryAgain = finder.castView(view, R.id.quiz_result_try_again, "field 'resultTryAgain'");
    view = finder.findRequiredView(source, R.id.quiz_result_create_profile, "field 'resultBackToLesson'");
    target.resultBackToLesson = finder.castView(view, R.id.quiz_result_create_profile, "field 'resultBackToLesson'");
    view = finder.findRequiredView(source, R.id.quiz_answer_result, "field 'quizAnswerResult'");
    target.quizAnswerResult = finder.castView(view, R.id.quiz_answer_result, "field 'quizAnswerResult'");
    view = finder.findRequiredView(source, R.id.quiz_continue_button, "field 'quizContinueButton'");
    target.quizContinueButton = finder.castView(view, R.id.quiz_continue_button, "field 'quizContinueButton'");
    view = finder.findRequiredView(source, R.id.super_quiz_timer_count, "field 'quizTimerCount'");
    target.quizTimerCount = finder.castView(view, R.id.super_quiz_timer_count, "field 'quizTimerCount'");
    view = finder.findRequiredView(source, R.id.quiz_result_badge_unlocked_popup_layout, "field 'badgePopUpLayout'");
    // The pop-up layout field is typed as plain View, so the found view is assigned without a
    // cast.
    target.badgePopUpLayout = view;
    view = finder.findRequiredView(source, R.id.super_quiz_alert_dialog_title, "field 'badgePopUpTitle'");
    target.badgePopUpTitle = finder.castView(view, R.id.super_quiz_alert_dialog_title, "field 'badgePopUpTitle'");
    view = finder.findRequiredView(source, R.id.super_quiz_alert_dialog_message, "field 'badgePopUpMessage'");
    target.badgePopUpMessage = finder.castView(view, R.id.super_quiz_alert_dialog_message, "field 'badgePopUpMessage'");
    view = finder.findRequiredView(source, R.id.super_quiz_alert_dialog_badge, "field 'badgePopUpBadgeImage'");
    target.badgePopUpBadgeImage = finder.castView(view, R.id.super_quiz_alert_dialog_badge, "field 'badgePopUpBadgeImage'");
    view = finder.findRequiredView(source, R.id.super_quiz_alert_dialog_button, "field 'badgePopUpBadgeButton'");
    target.badgePopUpBadgeButton = finder.castView(view, R.id.super_quiz_alert_dialog_button, "field 'badgePopUpBadgeButton'");
    // List order follows the ids quiz_answer_1 to quiz_answer_4. Index 0 to 3 is therefore the
    // position the activity uses for answerList and answerMarks alike; for example, button 2 sits
    // at index 1 and pairs with mark 2 at index 1.
    target.answerButtons = Utils.listOf(
        finder.<android.widget.Button>findRequiredView(source, R.id.quiz_answer_1, "field 'answerButtons'"), 
        finder.<android.widget.Button>findRequiredView(source, R.id.quiz_answer_2, "field 'answerButtons'"), 
        finder.<android.widget.Button>findRequiredView(source, R.id.quiz_answer_3, "field 'answerButtons'"), 
        finder.<android.widget.Button>findRequiredView(source, R.id.quiz_answer_4, "field 'answerButtons'"));
    target.answerMarks = Utils.listOf(
        finder.<android.widget.ImageView>findRequiredView(source, R.id.quiz_answer_mark_1, "field 'answerMarks'"), 
        finder.<android.widget.ImageView>findRequiredView(source, R.id.quiz_answer_mark_2, "field 'answerMarks'"), 
        finder.<android.widget.ImageView>findRequiredView(source, R.id.quiz_answer_mark_3, "field 'answerMarks'"), 
        finder.<android.widget.ImageView>findRequiredView(source, R.id.quiz_answer_mark_4, "field 'answerMarks'"));
    return unbinder;
  }

  /**
   * Kept as a separate overridable step so a subclass binder can supply an unbinder that also
   * clears its own extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the bound target until unbind. Clearing the reference afterwards lets it detect a
   * repeated unbind and stops it keeping the activity reachable.
   */
  protected static class InnerUnbinder<T extends com.valrovex.miraijapanese.activity.QuizDetailActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind finds target already null and throws rather than silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls the same fields that bind assigned, including both lists, so the activity holds no
     * view references afterwards. Any field added to bind needs a matching line here.
     */
    protected void unbind(T target) {
      target.toolbar = null;
      target.questionText = null;
      target.superQuizTimer = null;
      target.questionLayout = null;
      target.resultLayout = null;
      target.resultScore = null;
      target.resultComment = null;
      target.resultBestScore = null;
      target.resultPenguin = null;
      target.resultTryAgain = null;
      target.resultBackToLesson = null;
      target.quizAnswerResult = null;
      target.quizContinueButton = null;
      target.quizTimerCount = null;
      target.badgePopUpLayout = null;
      target.badgePopUpTitle = null;
      target.badgePopUpMessage = null;
      target.badgePopUpBadgeImage = null;
      target.badgePopUpBadgeButton = null;
      target.answerButtons = null;
      target.answerMarks = null;
    }
  }
}
