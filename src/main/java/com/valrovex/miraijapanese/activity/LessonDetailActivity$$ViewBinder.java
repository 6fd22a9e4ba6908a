/*
 * Copies the four views that LessonDetailActivity needs from its layout into the activity's
 * fields, and returns an Unbinder that later clears them. bind looks up each id as a required
 * view, casts it to the field's type and assigns it. The returned InnerUnbinder keeps the target
 * only until its first unbind. Subclasses can override createUnbinder and unbind(T) to clear
 * further fields.
 */
package com.valrovex.miraijapanese.activity;

import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valrovex.miraijapanese.R;

public class LessonDetailActivity$$ViewBinder<T extends LessonDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // A required lookup fails if the id is absent from the layout; the quoted text names the field
    // for that error.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.container, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.container, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.lesson_detail_fab, "field 'playFab'");
    target.playFab = finder.castView(view, R.id.lesson_detail_fab, "field 'playFab'");
    view = finder.findRequiredView(source, R.id.quiz_start_button, "field 'quizStartButton'");
    target.quizStartButton = finder.castView(view, R.id.quiz_start_button, "field 'quizStartButton'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends LessonDetailActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is nulled after the first call, so a second unbind throws instead of clearing
      // twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mToolbar = null;
      target.mViewPager = null;
      target.playFab = null;
      target.quizStartButton = null;
    }
  }
}
