/*
 * Looks up three required views in the source by resource id, casts each one and stores it in the
 * matching field of the target activity. It then returns an unbinder that clears those same
 * fields, and that unbinder may be used only once.
 */
package com.valrovex.miraijapanese.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valrovex.miraijapanese.R;
import com.valrovex.miraijapanese.ui.ElasticDragDismissFrameLayout;
import com.valrovex.miraijapanese.ui.ParallaxScrimageView;

public class LessonListActivity$$ViewBinder<T extends LessonListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each field takes a findRequiredView then castView pair. The quoted string names the field in
    // the error raised when the view is missing or has the wrong type.
    view = finder.findRequiredView(source, R.id.drag_to_dismiss_container, "field 'draggableContainer'");
    target.draggableContainer = finder.castView(view, R.id.drag_to_dismiss_container, "field 'draggableContainer'");
    view = finder.findRequiredView(source, R.id.back_button, "field 'backButton'");
    target.backButton = finder.castView(view, R.id.back_button, "field 'backButton'");
    view = finder.findRequiredView(source, R.id.chapter_image, "field 'appBarImage'");
    target.appBarImage = finder.castView(view, R.id.chapter_image, "field 'appBarImage'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends LessonListActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The reference is nulled after clearing, so a second unbind call fails here instead of
      // clearing the fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears exactly the fields that bind assigns, so the activity no longer holds its views after
     * unbinding.
     */
    protected void unbind(T target) {
      target.draggableContainer = null;
      target.backButton = null;
      target.appBarImage = null;
    }
  }
}
