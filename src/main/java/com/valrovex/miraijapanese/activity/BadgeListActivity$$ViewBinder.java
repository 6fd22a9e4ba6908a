/*
 * Looks up the four views that BadgeListActivity needs by resource id and assigns them to its
 * fields, then returns an unbinder that sets the same four fields back to null. Every lookup is
 * required and cast to the field's type, so a layout that lacks one of these ids, or holds a view
 * of the wrong type, fails during bind. The unbinder can run only once.
 */
package com.valrovex.miraijapanese.activity;

import android.view.View;

import butterknife.internal.Finder;

import com.valrovex.miraijapanese.R;

public class BadgeListActivity$$ViewBinder<T extends com.valrovex.miraijapanese.activity.BadgeListActivity> implements butterknife.internal.ViewBinder<T> {
  @Override public butterknife.Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder comes from an overridable factory before any lookup, so a subclass can supply
    // one that also clears its own fields.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.badge_toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.badge_toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'drawerLayout'");
    target.drawerLayout = finder.castView(view, R.id.drawer_layout, "field 'drawerLayout'");
    view = finder.findRequiredView(source, R.id.nav_view, "field 'mNavigationView'");
    target.mNavigationView = finder.castView(view, R.id.nav_view, "field 'mNavigationView'");
    view = finder.findRequiredView(source, R.id.badge_recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.badge_recycler_view, "field 'recyclerView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.valrovex.miraijapanese.activity.BadgeListActivity> implements butterknife.Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // After the first unbind the target is cleared, so a second call throws rather than silently
      // doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.toolbar = null;
      target.drawerLayout = null;
      target.mNavigationView = null;
      target.recyclerView = null;
    }
  }
}
