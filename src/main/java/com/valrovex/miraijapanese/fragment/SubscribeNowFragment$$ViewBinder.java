/*
 * Connects a SubscribeNowFragment to the views of its inflated layout and later lets go of them.
 * bind looks up each id in the source view, casts it when the field is narrower than View, and
 * stores it in the fragment field of the same name. It then returns an InnerUnbinder that holds
 * the fragment. Calling unbind on it once sets the same twenty-five fields back to null and drops
 * the fragment reference. The binding list, the clearing list and the fragment's @BindView fields
 * must therefore stay in step.
 */
package com.valrovex.miraijapanese.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.merhold.extensiblepageindicator.ExtensiblePageIndicator;
import com.valrovex.miraijapanese.R;

/**
 * Typed on the fragment or any subclass of it. It writes the fragment's package-visible fields
 * directly, so it has to live in the fragment's package.
 */
public class SubscribeNowFragment$$ViewBinder<T extends com.valrovex.miraijapanese.fragment.SubscribeNowFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup, through the overridable createUnbinder. A
    // subclass binder can then return an unbinder that also clears its own extra fields.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // One local is reused for every lookup. Each found view is stored in its field before the next
    // lookup overwrites the local.
    View view;
    // findRequiredView fails when the id is missing from source, and the quoted field name appears
    // in that failure. Fields declared as plain View, like this one, are stored without a cast.
    view = finder.findRequiredView(source, R.id.subscription_subscribe_page, "field 'subscribeNowPage'");
    target.subscribeNowPage = view;
    view = finder.findRequiredView(source, R.id.subscribe_now_1_month_subscription_text_1, "field 'oneMonthSubscriptionText1'");
    // castView turns the found view into the field's widget type. If the view under that id is a
    // different class, it reports the id and the field name.
    target.oneMonthSubscriptionText1 = (TextView) finder.castView(view, R.id.subscribe_now_1_month_subscription_text_1, "field 'oneMonthSubscriptionText1'");
    view = finder.findRequiredView(source, R.id.subscribe_now_1_month_subscription_text_2, "field 'oneMonthSubscriptionText2'");
    target.oneMonthSubscriptionText2 = (TextView) finder.castView(view, R.id.subscribe_now_1_month_subscription_text_2, "field 'oneMonthSubscriptionText2'");
    view = finder.findRequiredView(source, R.id.subscribe_now_6_month_subscription_text_1, "field 'sixMonthSubscriptionText1'");
    target.sixMonthSubscriptionText1 = (TextView) finder.castView(view, R.id.subscribe_now_6_month_subscription_text_1, "field 'sixMonthSubscriptionText1'");
    view = finder.findRequiredView(source, R.id.subscribe_now_6_month_subscription_text_2, "field 'sixMonthSubscriptionText2'");
    target.sixMonthSubscriptionText2 = (TextView) finder.castView(view, R.id.subscribe_now_6_month_subscription_text_2, "field 'sixMonthSubscriptionText2'");
    view = finder.findRequiredView(source, R.id.subscribe_now_1_year_subscription_text_1, "field 'oneYearSubscriptionText1'");
    target.oneYearSubscriptionText1 = (TextView) finder.castView(view, R.id.subscribe_now_1_year_subscription_text_1, "field 'oneYearSubscriptionText1'");
    view = finder.findRequiredView(source, R.id.subscribe_now_1_year_subscription_text_2, "field 'oneYearSubscriptionText2'");
    target.oneYearSubscriptionText2 = (TextView) finder.castView(view, R.id.subscribe_now_1_year_subscription_text_2, "field 'oneYearSubscriptionText2'");
    view = finder.findRequiredView(source, R.id.subscription_1_month_subscription, "field 'oneMonthSubscription'");
    target.oneMonthSubscription = view;
    view = finder.findRequiredView(source, R.id.subscription_6_month_subscription, "field 'sixMonthSubscription'");
    target.sixMonthSubscription = view;
    view = finder.findRequiredView(source, R.id.subscription_1_year_subscription, "field 'oneYearSubscription'");
    target.oneYearSubscription = view;
    view = finder.findRequiredView(source, R.id.subscription_1_month_subscription_normal, "field 'oneMonthSubscriptionNormal'");
    target.oneMonthSubscriptionNormal = view;
    view = finder.findRequiredView(source, R.id.subscribe_now_1_month_subscription_text_1_normal, "field 'oneMonthSubscriptionText1Normal'");
    target.oneMonthSubscriptionText1Normal = (TextView) finder.castView(view, R.id.subscribe_now_1_month_subscription_text_1_normal, "field 'oneMonthSubscriptionText1Normal'");
    view = finder.findRequiredView(source, R.id.subscribe_now_1_month_subscription_text_2_normal, "field 'oneMonthSubscriptionText2Normal'");
    target.oneMonthSubscriptionText2Normal = (TextView) finder.castView(view, R.id.subscribe_now_1_month_subscription_text_2_normal, "field 'oneMonthSubscriptionText2Normal'");
    view = finder.findRequiredView(source, R.id.subscription_6_month_subscription_normal, "field 'sixMonthSubscriptionNormal'");
    target.sixMonthSubscriptionNormal = view;
    view = finder.findRequiredView(source, R.id.subscribe_now_6_month_subscription_text_1_normal, "field 'sixMonthSubscriptionText1Normal'");
    target.sixMonthSubscriptionText1Normal = (TextView) finder.castView(view, R.id.subscribe_now_6_month_subscription_text_1_normal, "field 'sixMonthSubscriptionText1Normal'");
    view = finder.findRequiredView(source, R.id.subscribe_now_6_month_subscription_text_2_normal, "field 'sixMonthSubscriptionText2Normal'");
    target.sixMonthSubscriptionText2Normal = (TextView) finder.castView(view, R.id.subscribe_now_6_month_subscription_text_2_normal, "field 'sixMonthSubscriptionText2Normal'");
    view = finder.findRequiredView(source, R.id.subscription_1_year_subscription_normal, "field 'oneYearSubscriptionNormal'");
    target.oneYearSubscriptionNormal = view;
    view = finder.findRequiredView(source, R.id.subscribe_now_1_year_subscription_text_1_normal, "field 'oneYearSubscriptionText1Normal'");
    target.oneYearSubscriptionText1Normal = (TextView) finder.castView(view, R.id.subscribe_now_1_year_subscription_text_1_normal, "field 'oneYearSubscriptionText1Normal'");
    view = finder.findRequiredView(source, R.id.subscribe_now_1_year_subscription_text_2_normal, "field 'oneYearSubscriptionText2Normal'");
    target.oneYearSubscriptionText2Normal = (TextView) finder.castView(view, R.id.subscribe_now_1_year_subscription_text_2_normal, "field 'oneYearSubscriptionText2Normal'");
    view = finder.findRequiredView(source, R.id.subscription_educational_discount_switch, "field 'educationalDiscountSwitch'");
    // The switch is cast the same way, so the layout must use a Switch or a subclass of it under
    // this id.
    target.educationalDiscountSwitch = (Switch) finder.castView(view, R.id.subscription_educational_discount_switch, "field 'educationalDiscountSwitch'");
    view = finder.findRequiredView(source, R.id.subscription_educational_discount_info, "field 'educationalDiscountInfo'");
    target.educationalDiscountInfo = view;
    view = finder.findRequiredView(source, R.id.subscription_onboarding_page, "field 'subscriptionOnBoardingPage'");
    target.subscriptionOnBoardingPage = view;
    view = finder.findRequiredView(source, R.id.subscription_view_pager, "field 'viewPager'");
    // The pager and the indicator below are held as their concrete classes, because the fragment
    // calls their own setup methods.
    target.viewPager = (ViewPager) finder.castView(view, R.id.subscription_view_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.subscription_subscribe_button, "field 'subscribeButton'");
    target.subscribeButton = (Button) finder.castView(view, R.id.subscription_subscribe_button, "field 'subscribeButton'");
    view = finder.findRequiredView(source, R.id.subscription_pager_indicator, "field 'indicator'");
    target.indicator = (ExtensiblePageIndicator) finder.castView(view, R.id.subscription_pager_indicator, "field 'indicator'");
    // Returned only after every field is set. If a lookup fails, the exception leaves bind, the
    // caller gets no unbinder, and the fields set before the failure stay assigned.
    return unbinder;
  }

  /**
   * Hook for subclasses. Here it only wraps the target, with no other state.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the bound fragment until unbind runs. A null target means unbinding has already
   * happened.
   */
  protected static class InnerUnbinder<T extends com.valrovex.miraijapanese.fragment.SubscribeNowFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws instead of clearing again, because the first call nulled target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference after clearing means this unbinder no longer keeps the fragment
      // reachable, even if the unbinder itself is kept.
      target = null;
    }

    /**
     * Nulls every field that bind assigned, in the same order. An override that does not call this
     * version leaves these fields holding views.
     */
    protected void unbind(T target) {
      target.subscribeNowPage = null;
      target.oneMonthSubscriptionText1 = null;
      target.oneMonthSubscriptionText2 = null;
      target.sixMonthSubscriptionText1 = null;
      target.sixMonthSubscriptionText2 = null;
      target.oneYearSubscriptionText1 = null;
      target.oneYearSubscriptionText2 = null;
      target.oneMonthSubscription = null;
      target.sixMonthSubscription = null;
      target.oneYearSubscription = null;
      target.oneMonthSubscriptionNormal = null;
      target.oneMonthSubscriptionText1Normal = null;
      target.oneMonthSubscriptionText2Normal = null;
      target.sixMonthSubscriptionNormal = null;
      target.sixMonthSubscriptionText1Normal = null;
      target.sixMonthSubscriptionText2Normal = null;
      target.oneYearSubscriptionNormal = null;
      target.oneYearSubscriptionText1Normal = null;
      target.oneYearSubscriptionText2Normal = null;
      target.educationalDiscountSwitch = null;
      target.educationalDiscountInfo = null;
      target.subscriptionOnBoardingPage = null;
      target.viewPager = null;
      target.subscribeButton = null;
      target.indicator = null;
    }
  }
}
