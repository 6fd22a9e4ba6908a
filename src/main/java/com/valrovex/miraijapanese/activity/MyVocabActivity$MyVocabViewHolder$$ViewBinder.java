/*
 * Finds the image and title views inside one vocabulary row and assigns them to the row's holder.
 * It returns an Unbinder that later clears both fields, and it throws if unbind is called a second
 * time.
 */
package com.valrovex.miraijapanese.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valrovex.miraijapanese.R;
import com.valrovex.miraijapanese.ui.BaselineGridTextView;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class MyVocabActivity$MyVocabViewHolder$$ViewBinder<T extends com.valrovex.miraijapanese.activity.MyVocabActivity.MyVocabViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder keeps the holder, so both row fields can be nulled later.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.holder_vocab_image, "field 'vocabImage'");
    target.vocabImage = (ImageView) finder.castView(view, R.id.holder_vocab_image, "field 'vocabImage'");
    view = finder.findRequiredView(source, R.id.holder_vocab_title, "field 'vocabTitle'");
    // The title is cast to BaselineGridTextView, so the layout view with that id must be of that
    // type for the cast to succeed.
    target.vocabTitle = (BaselineGridTextView) finder.castView(view, R.id.holder_vocab_title, "field 'vocabTitle'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.valrovex.miraijapanese.activity.MyVocabActivity.MyVocabViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target shows the fields were already cleared, so a second call throws instead of
      // doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.vocabImage = null;
      target.vocabTitle = null;
    }
  }
}
