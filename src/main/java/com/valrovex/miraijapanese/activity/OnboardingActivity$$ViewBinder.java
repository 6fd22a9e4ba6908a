/*
 * Looks up each annotated view of an OnboardingActivity in the given source and assigns it to the
 * matching field, then returns an unbinder that can later null those same fields. The bind method
 * pairs findRequiredView, which fails when the id is absent, with castView, which converts the
 * view to the field's declared type. The quoted text names the field in any such failure message.
 * The returned InnerUnbinder holds the target until unbind is called, so bind must come first and
 * unbind runs once per bind.
 */
package com.valrovex.miraijapanese.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valrovex.miraijapanese.R;

public class OnboardingActivity$$ViewBinder<T extends com.valrovex.miraijapanese.activity.OnboardingActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup so that it refers to the same target whose fields
    // are filled below.
    OnboardingActivity$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each lookup reuses the one local view variable. A missing id stops binding at that field,
    // which leaves the fields bound so far set and the later ones untouched.
    view = finder.findRequiredView(source, R.id.onboarding_view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.onboarding_view_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.onboarding_facebook_button, "field 'facebookButton'");
    target.facebookButton = finder.castView(view, R.id.onboarding_facebook_button, "field 'facebookButton'");
    view = finder.findRequiredView(source, R.id.onboarding_login_button, "field 'loginButton'");
    target.loginButton = finder.castView(view, R.id.onboarding_login_button, "field 'loginButton'");
    view = finder.findRequiredView(source, R.id.onboarding_register_button, "field 'registerButton'");
    target.registerButton = finder.castView(view, R.id.onboarding_register_button, "field 'registerButton'");
    view = finder.findRequiredView(source, R.id.onboarding_pager_indicator, "field 'pagerIndicator'");
    target.pagerIndicator = finder.castView(view, R.id.onboarding_pager_indicator, "field 'pagerIndicator'");
    view = finder.findRequiredView(source, R.id.onboarding_bottom_sheet_login, "field 'loginDialog'");
    // No castView step is needed here because loginDialog is declared as a plain View. The same
    // holds for registerDialog.
    target.loginDialog = view;
    view = finder.findRequiredView(source, R.id.onboarding_login_email_edit_text, "field 'loginEmailText'");
    target.loginEmailText = finder.castView(view, R.id.onboarding_login_email_edit_text, "field 'loginEmailText'");
    view = finder.findRequiredView(source, R.id.onboarding_login_password_edit_text, "field 'loginPassText'");
    target.loginPassText = finder.castView(view, R.id.onboarding_login_password_edit_text, "field 'loginPassText'");
    view = finder.findRequiredView(source, R.id.onboarding_login_submit_button, "field 'loginSubmitButton'");
    target.loginSubmitButton = finder.castView(view, R.id.onboarding_login_submit_button, "field 'loginSubmitButton'");
    view = finder.findRequiredView(source, R.id.onboarding_login_forgot_text, "field 'loginForgotText'");
    target.loginForgotText = finder.castView(view, R.id.onboarding_login_forgot_text, "field 'loginForgotText'");
    view = finder.findRequiredView(source, R.id.onboarding_bottom_sheet_register, "field 'registerDialog'");
    target.registerDialog = view;
    view = finder.findRequiredView(source, R.id.onboarding_register_email, "field 'registerEmailText'");
    target.registerEmailText = finder.castView(view, R.id.onboarding_register_email, "field 'registerEmailText'");
    view = finder.findRequiredView(source, R.id.onboarding_register_pass, "field 'registerPassText'");
    target.registerPassText = finder.castView(view, R.id.onboarding_register_pass, "field 'registerPassText'");
    view = finder.findRequiredView(source, R.id.onboarding_register_pass_verification, "field 'registerVerifyPassText'");
    target.registerVerifyPassText = finder.castView(view, R.id.onboarding_register_pass_verification, "field 'registerVerifyPassText'");
    view = finder.findRequiredView(source, R.id.onboarding_register_submit_button, "field 'registerSubmitButton'");
    target.registerSubmitButton = finder.castView(view, R.id.onboarding_register_submit_button, "field 'registerSubmitButton'");
    return unbinder;
  }

  /**
   * Being protected, this factory can be overridden to return an InnerUnbinder subclass whose
   * unbind(T) clears additional fields.
   */
  protected OnboardingActivity$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
    return new OnboardingActivity$$ViewBinder.InnerUnbinder<>(target);
  }

  /**
   * Keeps a reference to the bound target only until the first unbind call, which turns a second
   * call into an error.
   */
  protected static class InnerUnbinder<T extends com.valrovex.miraijapanese.activity.OnboardingActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran, so a repeated call throws instead of silently
      // doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference after clearing lets the activity be collected and marks these
      // bindings as used.
      target = null;
    }

    /**
     * Clears every field that bind assigned, in the same order, so none of them keeps a view alive
     * after unbinding.
     */
    protected void unbind(T target) {
      target.viewPager = null;
      target.facebookButton = null;
      target.loginButton = null;
      target.registerButton = null;
      target.pagerIndicator = null;
      target.loginDialog = null;
      target.loginEmailText = null;
      target.loginPassText = null;
      target.loginSubmitButton = null;
      target.loginForgotText = null;
      target.registerDialog = null;
      target.registerEmailText = null;
      target.registerPassText = null;
      target.registerVerifyPassText = null;
      target.registerSubmitButton = null;
    }
  }
}
