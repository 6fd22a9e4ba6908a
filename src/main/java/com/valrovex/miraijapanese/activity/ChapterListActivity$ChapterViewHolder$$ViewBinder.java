/*
 * Binds and clears the optional view fields of ChapterListActivity.ChapterViewHolder. One holder
 * class serves four inflated layouts: the chapter row, the downloading row, the subscribe banner
 * and the section header. For that reason every lookup uses findOptionalView, and a field stays
 * null when its id is absent from the layout that was inflated. bind returns an InnerUnbinder that
 * holds the holder. Its unbind nulls the fourteen fields and refuses a second call.
 */
package com.valrovex.miraijapanese.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.valrovex.miraijapanese.R;

public class ChapterListActivity$ChapterViewHolder$$ViewBinder<T extends ChapterListActivity.ChapterViewHolder> implements ViewBinder<T> {
  /**
   * No missing-view description is passed to findOptionalView, because an absent view is allowed
   * here. The field-name strings still go to castView, which uses them when a found view has the
   * wrong type.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findOptionalView(source, R.id.holder_chapter_lessons, null);
    target.chapterLessons = finder.castView(view, R.id.holder_chapter_lessons, "field 'chapterLessons'");
    view = finder.findOptionalView(source, R.id.holder_chapter_lock_state, null);
    target.chapterLockState = finder.castView(view, R.id.holder_chapter_lock_state, "field 'chapterLockState'");
    view = finder.findOptionalView(source, R.id.holder_chapter_number, null);
    target.chapterNumber = finder.castView(view, R.id.holder_chapter_number, "field 'chapterNumber'");
    view = finder.findOptionalView(source, R.id.holder_chapter_image, null);
    // transitionView is declared as plain View, so no cast is made here;
    // ChapterViewHolder.bindItem casts it to ImageView itself.
    target.transitionView = view;
    view = finder.findOptionalView(source, R.id.holder_chapter_download_progress_bar, null);
    target.downloadProgressBar = finder.castView(view, R.id.holder_chapter_download_progress_bar, "field 'downloadProgressBar'");
    view = finder.findOptionalView(source, R.id.subscribe_countdown_hour, null);
    target.countDownHour = finder.castView(view, R.id.subscribe_countdown_hour, "field 'countDownHour'");
    view = finder.findOptionalView(source, R.id.subscribe_countdown_minute, null);
    target.countDownMinute = finder.castView(view, R.id.subscribe_countdown_minute, "field 'countDownMinute'");
    view = finder.findOptionalView(source, R.id.subscribe_countdown_second, null);
    target.countDownSecond = finder.castView(view, R.id.subscribe_countdown_second, "field 'countDownSecond'");
    view = finder.findOptionalView(source, R.id.subscribe_countdown_hour_plural, null);
    target.countDownHourPlural = finder.castView(view, R.id.subscribe_countdown_hour_plural, "field 'countDownHourPlural'");
    view = finder.findOptionalView(source, R.id.subscribe_countdown_minute_plural, null);
    target.countDownMinutePlural = finder.castView(view, R.id.subscribe_countdown_minute_plural, "field 'countDownMinutePlural'");
    view = finder.findOptionalView(source, R.id.subscribe_countdown_second_plural, null);
    target.countDownSecondPlural = finder.castView(view, R.id.subscribe_countdown_second_plural, "field 'countDownSecondPlural'");
    view = finder.findOptionalView(source, R.id.holder_subscribe_button, null);
    target.subscribeBannerButton = finder.castView(view, R.id.holder_subscribe_button, "field 'subscribeBannerButton'");
    view = finder.findOptionalView(source, R.id.subscribe_countdown_title, null);
    target.subscribeBannerTitle = finder.castView(view, R.id.subscribe_countdown_title, "field 'subscribeBannerTitle'");
    view = finder.findOptionalView(source, R.id.holder_chapter_section_header_text, null);
    target.sectionHeaderText = finder.castView(view, R.id.holder_chapter_section_header_text, "field 'sectionHeaderText'");
    return unbinder;
  }

  /**
   * Protected hook so that a subclass can return an unbinder that also clears its extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Holds the view holder until unbind. The public unbind() is final, and the field clearing lives
   * in the overridable unbind(T).
   */
  protected static class InnerUnbinder<T extends ChapterListActivity.ChapterViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A null target means the bindings were already cleared, so a repeated call throws rather
      // than doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears the same fourteen fields that bind set, so a lookup added to bind needs a matching
     * line here.
     */
    protected void unbind(T target) {
      target.chapterLessons = null;
      target.chapterLockState = null;
      target.chapterNumber = null;
      target.transitionView = null;
      target.downloadProgressBar = null;
      target.countDownHour = null;
      target.countDownMinute = null;
      target.countDownSecond = null;
      target.countDownHourPlural = null;
      target.countDownMinutePlural = null;
      target.countDownSecondPlural = null;
      target.subscribeBannerButton = null;
      target.subscribeBannerTitle = null;
      target.sectionHeaderText = null;
    }
  }
}
