/*
 * Binds the ten annotated view fields of VocabDetailActivity by resource id and returns an
 * unbinder that nulls them again. bind looks up each required view in the source, casts it to the
 * field's declared type and assigns it to the target. The returned InnerUnbinder keeps the target
 * until unbind clears the same ten fields and then drops its reference.
 */
package com.valrovex.miraijapanese.activity;

import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valrovex.miraijapanese.R;
import com.valrovex.miraijapanese.ui.BaselineGridTextView;
import com.valrovex.miraijapanese.ui.ElasticDragDismissFrameLayout;
import com.valrovex.miraijapanese.ui.FABToggle;
import com.valrovex.miraijapanese.ui.ParallaxScrimageView;

public class VocabDetailActivity$$ViewBinder<T extends VocabDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created up front but returned only after every lookup and cast below has
    // completed, so callers never get an unbinder for a half-bound target.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each pair finds the view by id, then casts it to the field type; the quoted field name is
    // only used to describe the field if the lookup or cast fails.
    view = finder.findRequiredView(source, R.id.back_button, "field 'backButton'");
    target.backButton = finder.<ImageView>castView(view, R.id.back_button, "field 'backButton'");
    view = finder.findRequiredView(source, R.id.vocab_detail_text_english, "field 'vocabTextEnglish'");
    target.vocabTextEnglish = finder.<BaselineGridTextView>castView(view, R.id.vocab_detail_text_english, "field 'vocabTextEnglish'");
    view = finder.findRequiredView(source, R.id.vocab_detail_notes, "field 'vocabNotes'");
    target.vocabNotes = finder.<BaselineGridTextView>castView(view, R.id.vocab_detail_notes, "field 'vocabNotes'");
    view = finder.findRequiredView(source, R.id.vocab_detail_nested_scroll_view, "field 'vocabNestedScroll'");
    target.vocabNestedScroll = finder.<NestedScrollView>castView(view, R.id.vocab_detail_nested_scroll_view, "field 'vocabNestedScroll'");
    view = finder.findRequiredView(source, R.id.vocab_detail_male_speaker, "field 'maleSpeakerButton'");
    target.maleSpeakerButton = finder.<Button>castView(view, R.id.vocab_detail_male_speaker, "field 'maleSpeakerButton'");
    view = finder.findRequiredView(source, R.id.vocab_detail_female_speaker, "field 'femaleSpeakerButton'");
    target.femaleSpeakerButton = finder.<Button>castView(view, R.id.vocab_detail_female_speaker, "field 'femaleSpeakerButton'");
    view = finder.findRequiredView(source, R.id.fab_heart, "field 'addToMyVocabFab'");
    target.addToMyVocabFab = finder.<FABToggle>castView(view, R.id.fab_heart, "field 'addToMyVocabFab'");
    view = finder.findRequiredView(source, R.id.vocab_detail_image, "field 'appBarImage'");
    target.appBarImage = finder.<ParallaxScrimageView>castView(view, R.id.vocab_detail_image, "field 'appBarImage'");
    view = finder.findRequiredView(source, R.id.vocab_detail_speaker_buttons, "field 'speakerButtons'");
    target.speakerButtons = finder.<LinearLayout>castView(view, R.id.vocab_detail_speaker_buttons, "field 'speakerButtons'");
    view = finder.findRequiredView(source, R.id.draggable_frame, "field 'draggableContainer'");
    target.draggableContainer = finder.<ElasticDragDismissFrameLayout>castView(view, R.id.draggable_frame, "field 'draggableContainer'");
    return unbinder;
  }

  /**
   * Protected factory so a subclass binder can return an InnerUnbinder subclass that clears extra
   * fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Clears the views bound to the activity.
   *
   * @param <T> Activity class being bound
   */
  protected static class InnerUnbinder<T extends VocabDetailActivity> implements Unbinder {
    /**
     * Non-null while bindings are live; set to null by unbind() to mark them cleared.
     */
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind() call fails here instead of clearing the fields twice.
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      // Fields are cleared first, then the reference is dropped so the unbinder no longer holds
      // the activity.
      unbind(target);
      target = null;
    }

    /**
     * Clears exactly the fields that bind assigns; keep both lists in step when fields are added.
     */
    protected void unbind(T target) {
      target.backButton = null;
      target.vocabTextEnglish = null;
      target.vocabNotes = null;
      target.vocabNestedScroll = null;
      target.maleSpeakerButton = null;
      target.femaleSpeakerButton = null;
      target.addToMyVocabFab = null;
      target.appBarImage = null;
      target.speakerButtons = null;
      target.draggableContainer = null;
    }
  }
}
