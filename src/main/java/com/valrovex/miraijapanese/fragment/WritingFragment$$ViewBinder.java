/*
 * Wires a WritingFragment's web view, next and previous buttons and position label to the views
 * with matching ids found under the given source. It then returns an unbinder that nulls those
 * four fields. Each field is fetched as a required view and cast to its declared type, so a layout
 * that lacks an id or holds the wrong widget fails during binding. The unbinder may run only once:
 * it clears its own target after nulling the fields and throws if called again.
 */
package com.valrovex.miraijapanese.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valrovex.miraijapanese.R;

public class WritingFragment$$ViewBinder<T extends WritingFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup and holds the same target whose fields are set
    // below.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.writing_web_view, "field 'webView'");
    target.webView = (WebView) finder.castView(view, R.id.writing_web_view, "field 'webView'");
    view = finder.findRequiredView(source, R.id.writing_next_button, "field 'nextButton'");
    target.nextButton = (Button) finder.castView(view, R.id.writing_next_button, "field 'nextButton'");
    view = finder.findRequiredView(source, R.id.writing_prev_button, "field 'prevButton'");
    target.prevButton = (Button) finder.castView(view, R.id.writing_prev_button, "field 'prevButton'");
    view = finder.findRequiredView(source, R.id.writing_summary_index, "field 'writingSummaryIndexTextView'");
    target.writingSummaryIndexTextView = (TextView) finder.castView(view, R.id.writing_summary_index, "field 'writingSummaryIndexTextView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends WritingFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.webView = null;
      target.nextButton = null;
      target.prevButton = null;
      target.writingSummaryIndexTextView = null;
    }
  }
}
