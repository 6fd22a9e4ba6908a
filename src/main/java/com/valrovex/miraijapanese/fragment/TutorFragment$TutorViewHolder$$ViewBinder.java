/*
 * Connects a tutor row's views to a TutorViewHolder when ButterKnife.bind runs on that holder. The
 * text view is required. The image, its container and the translate button are looked up as
 * optional, because only some row layouts contain them. The returned unbinder nulls all four
 * fields and can be used only once.
 */
package com.valrovex.miraijapanese.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valrovex.miraijapanese.R;

public class TutorFragment$TutorViewHolder$$ViewBinder<T extends TutorFragment.TutorViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
      View view;
    // A row layout without holder_tutor_text makes binding fail, so every row layout must include
    // it.
    view = finder.findRequiredView(source, R.id.holder_tutor_text, "field 'tutorText'");
    target.tutorText = finder.castView(view, R.id.holder_tutor_text, "field 'tutorText'");
    // Optional lookups leave the field null when the inflated layout lacks that id; code using
    // tutorImage, imageContainer or tutorTranslateButton must allow for that.
    view = finder.findOptionalView(source, R.id.holder_tutor_image, null);
    target.tutorImage = finder.castView(view, R.id.holder_tutor_image, "field 'tutorImage'");
    view = finder.findOptionalView(source, R.id.holder_tutor_image_container, null);
    target.imageContainer = finder.castView(view, R.id.holder_tutor_image_container, "field 'imageContainer'");
    view = finder.findOptionalView(source, R.id.holder_tutor_translate_button, null);
    target.tutorTranslateButton = finder.castView(view, R.id.holder_tutor_translate_button, "field 'tutorTranslateButton'");
    return unbinder;
  }
  
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }
  
  protected static class InnerUnbinder<T extends TutorFragment.TutorViewHolder> implements Unbinder {
    private T target;
    
    protected InnerUnbinder(T target) {
      this.target = target;
    }
    
    @Override
    public final void unbind() {
      // The target is cleared after the first unbind, so calling unbind again throws instead of
      // nulling fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }
    
    protected void unbind(T target) {
      target.tutorText = null;
      target.tutorImage = null;
      target.imageContainer = null;
      target.tutorTranslateButton = null;
    }
  }
}
