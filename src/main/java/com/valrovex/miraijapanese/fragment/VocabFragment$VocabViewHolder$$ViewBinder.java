/*
 * Stores the image view and title view of one vocabulary row into the holder's fields and returns
 * an unbinder that sets both fields back to null. Each lookup is required and then cast to the
 * field's declared type, so binding fails if the layout lacks an id or holds the wrong widget.
 */
package com.valrovex.miraijapanese.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valrovex.miraijapanese.R;
import com.valrovex.miraijapanese.ui.BaselineGridTextView;

public class VocabFragment$VocabViewHolder$$ViewBinder<T extends VocabFragment.VocabViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.holder_vocab_image, "field 'vocabImage'");
    target.vocabImage = (ImageView) finder.castView(view, R.id.holder_vocab_image, "field 'vocabImage'");
    view = finder.findRequiredView(source, R.id.holder_vocab_title, "field 'vocabTitle'");
    target.vocabTitle = (BaselineGridTextView) finder.castView(view, R.id.holder_vocab_title, "field 'vocabTitle'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends VocabFragment.VocabViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference after clearing makes this unbinder single-use and stops it from
      // keeping the holder alive.
      target = null;
    }

    protected void unbind(T target) {
      target.vocabImage = null;
      target.vocabTitle = null;
    }
  }
}
