/*
 * Binds SplashActivity's progress bar and two string resources when bind runs, and returns an
 * unbinder that later clears only the view reference. Strings are looked up through the source's
 * context resources.
 */
package com.valrovex.miraijapanese.activity;

import android.content.res.Resources;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valrovex.miraijapanese.R;

public class SplashActivity$$ViewBinder<T extends SplashActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with a message naming field 'progressBar' if the layout lacks this
    // id.
    view = finder.findRequiredView(source, R.id.splash_progress_bar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.splash_progress_bar, "field 'progressBar'");
    Resources res = finder.getContext(source).getResources();
    target.dbName = res.getString(R.string.database_name);
    target.expansionName = res.getString(R.string.expansion_name);
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends SplashActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Unbinding works once; a second call throws because target was nulled on the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // Only the view is released; dbName and expansionName keep their values.
      target.progressBar = null;
    }
  }
}
