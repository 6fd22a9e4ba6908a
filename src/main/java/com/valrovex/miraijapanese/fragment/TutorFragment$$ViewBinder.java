/*
 * Connects TutorFragment to its layout through ButterKnife: bind looks up the required recycler
 * view in the source and assigns it to the fragment. The returned unbinder later clears that
 * field. A view missing from the layout makes bind fail rather than leave the field null.
 */
package com.valrovex.miraijapanese.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valrovex.miraijapanese.R;

public class TutorFragment$$ViewBinder<T extends TutorFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
      View view;
    view = finder.findRequiredView(source, R.id.tutor_recycler_view, "field 'recyclerView'");
    // castView converts the found View to the field's declared RecyclerView type.
    target.recyclerView = finder.castView(view, R.id.tutor_recycler_view, "field 'recyclerView'");
    return unbinder;
  }
  
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }
  
  protected static class InnerUnbinder<T extends TutorFragment> implements Unbinder {
    private T target;
    
    protected InnerUnbinder(T target) {
      this.target = target;
    }
    
    @Override
    public final void unbind() {
      // Each unbinder works once; a second unbind call throws, because the target reference is
      // dropped after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }
    
    protected void unbind(T target) {
      target.recyclerView = null;
    }
  }
}
