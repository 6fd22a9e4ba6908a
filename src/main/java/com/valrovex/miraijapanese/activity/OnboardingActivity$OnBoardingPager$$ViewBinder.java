/*
 * Fills the four view fields of an OnBoardingPager from a source view and returns an unbinder that
 * nulls them again. The onBoardingBubbleBottom field takes the raw View without a cast. Every
 * other field goes through castView to its declared type. The unbinder's final unbind clears the
 * fields once and throws on any later call.
 */
package com.valrovex.miraijapanese.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valrovex.miraijapanese.R;

public class OnboardingActivity$OnBoardingPager$$ViewBinder<T extends com.valrovex.miraijapanese.activity.OnboardingActivity.OnBoardingPager> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is tied to this target before lookups. Each later bind on the same adapter
    // returns a fresh unbinder.
    OnboardingActivity$OnBoardingPager$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.onboarding_headline, "field 'headlineText'");
    target.headlineText = finder.castView(view, R.id.onboarding_headline, "field 'headlineText'");
    view = finder.findRequiredView(source, R.id.onboarding_text, "field 'onBoardingText'");
    target.onBoardingText = finder.castView(view, R.id.onboarding_text, "field 'onBoardingText'");
    view = finder.findRequiredView(source, R.id.onboarding_image, "field 'onBoardingImage'");
    target.onBoardingImage = finder.castView(view, R.id.onboarding_image, "field 'onBoardingImage'");
    view = finder.findRequiredView(source, R.id.onboarding_penguin_bottom_bubble, "field 'onBoardingBubbleBottom'");
    target.onBoardingBubbleBottom = view;
    return unbinder;
  }

  protected OnboardingActivity$OnBoardingPager$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
    return new OnboardingActivity$OnBoardingPager$$ViewBinder.InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.valrovex.miraijapanese.activity.OnboardingActivity.OnBoardingPager> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A repeated unbind fails loudly here rather than clearing fields that a later bind may have
      // set.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.headlineText = null;
      target.onBoardingText = null;
      target.onBoardingImage = null;
      target.onBoardingBubbleBottom = null;
    }
  }
}
