/*
 * Finds the five views that MyVocabActivity uses in a source by resource id, casts each one to the
 * type of its field, and assigns it to the target. The Unbinder it returns later sets those same
 * fields back to null. The field name is passed with each lookup so that a failure can say which
 * field it was.
 */
package com.valrovex.miraijapanese.activity;

import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valrovex.miraijapanese.R;
import com.valrovex.miraijapanese.ui.EmptyRecyclerView;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class MyVocabActivity$$ViewBinder<T extends com.valrovex.miraijapanese.activity.MyVocabActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first and keeps the target, so unbind can later clear exactly the
    // fields that this method sets.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.my_vocab_toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) finder.castView(view, R.id.my_vocab_toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'mDrawerLayout'");
    target.mDrawerLayout = (DrawerLayout) finder.castView(view, R.id.drawer_layout, "field 'mDrawerLayout'");
    view = finder.findRequiredView(source, R.id.nav_view, "field 'mNavigationView'");
    target.mNavigationView = (NavigationView) finder.castView(view, R.id.nav_view, "field 'mNavigationView'");
    view = finder.findRequiredView(source, R.id.my_vocab_recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = (EmptyRecyclerView) finder.castView(view, R.id.my_vocab_recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.my_vocab_empty_view, "field 'emptyView'");
    // emptyView is declared as a plain View, so it needs no cast.
    target.emptyView = view;
    return unbinder;
  }

  /**
   * This is a protected factory, so a subclass can return its own unbinder that clears more
   * fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.valrovex.miraijapanese.activity.MyVocabActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding works only once, because a null target means the fields were already cleared and
      // a second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears the same five fields that bind assigned, so the activity holds no views after
     * unbinding.
     */
    protected void unbind(T target) {
      target.mToolbar = null;
      target.mDrawerLayout = null;
      target.mNavigationView = null;
      target.mRecyclerView = null;
      target.emptyView = null;
    }
  }
}
