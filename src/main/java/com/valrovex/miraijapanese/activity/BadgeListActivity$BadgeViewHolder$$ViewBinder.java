/*
 * Binds a badge grid cell's image view and text view onto a BadgeViewHolder, and returns an
 * unbinder that nulls those two fields again. It follows the same pattern as the activity's
 * binder: required lookups, typed casts, and an unbinder that can run once.
 */
package com.valrovex.miraijapanese.activity;

import android.view.View;

import butterknife.internal.Finder;

import com.valrovex.miraijapanese.R;

public class BadgeListActivity$BadgeViewHolder$$ViewBinder<T extends com.valrovex.miraijapanese.activity.BadgeListActivity.BadgeViewHolder> implements butterknife.internal.ViewBinder<T> {
  @Override public butterknife.Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string appears only in the error raised when the view is missing or has the
    // wrong type.
    view = finder.findRequiredView(source, R.id.holder_badge_image, "field 'badgeImage'");
    target.badgeImage = finder.castView(view, R.id.holder_badge_image, "field 'badgeImage'");
    view = finder.findRequiredView(source, R.id.holder_badge_text, "field 'badgeText'");
    target.badgeText = finder.castView(view, R.id.holder_badge_text, "field 'badgeText'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.valrovex.miraijapanese.activity.BadgeListActivity.BadgeViewHolder> implements butterknife.Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // The target is nulled after the first call, so unbinding twice throws instead of clearing
      // nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.badgeImage = null;
      target.badgeText = null;
    }
  }
}
