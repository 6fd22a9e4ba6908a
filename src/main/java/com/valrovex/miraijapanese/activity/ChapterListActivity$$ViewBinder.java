/*
 * Binds the views that ChapterListActivity's @BindView fields name and clears them later. bind
 * looks up each id through the Finder and stores the view on the target. Where a field is narrower
 * than View, castView checks the view's type first. bind returns an InnerUnbinder that keeps the
 * target. Calling unbind on it nulls every field bind set, and it can be called only once.
 * ButterKnife.bind(this) in ChapterListActivity.onCreate relies on this to fill the activity's
 * toolbar, drawer, list and sale pop-up fields.
 */
package com.valrovex.miraijapanese.activity;

import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valrovex.miraijapanese.R;

public class ChapterListActivity$$ViewBinder<T extends ChapterListActivity> implements ViewBinder<T> {
  /**
   * All fifteen lookups are required: if the inflated layout lacks any of these ids,
   * findRequiredView throws, and its message names the field from the quoted description. Renaming
   * a field or id in ChapterListActivity therefore means changing the matching strings here too.
   * The target fields must stay non-private, because this class assigns them directly from the
   * same package.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created through the protected createUnbinder hook before any lookup, so a
    // subclass can supply its own unbinder. The unbinder holds the target until unbind is called.
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.chapter_list_toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.chapter_list_toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'mDrawerLayout'");
    target.mDrawerLayout = finder.castView(view, R.id.drawer_layout, "field 'mDrawerLayout'");
    view = finder.findRequiredView(source, R.id.nav_view, "field 'mNavigationView'");
    target.mNavigationView = finder.castView(view, R.id.nav_view, "field 'mNavigationView'");
    view = finder.findRequiredView(source, R.id.chapter_recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.chapter_recycler_view, "field 'mRecyclerView'");
    // popUpSaleLayout and popUpSaleCloseButton are declared as plain View, so they are stored
    // without a castView type check.
    view = finder.findRequiredView(source, R.id.pop_up_layout, "field 'popUpSaleLayout'");
    target.popUpSaleLayout = view;
    view = finder.findRequiredView(source, R.id.pop_up_sale_close_button, "field 'popUpSaleCloseButton'");
    target.popUpSaleCloseButton = view;
    view = finder.findRequiredView(source, R.id.pop_up_sale_subscribe_button, "field 'popUpSaleSubscribeButton'");
    target.popUpSaleSubscribeButton = finder.castView(view, R.id.pop_up_sale_subscribe_button, "field 'popUpSaleSubscribeButton'");
    view = finder.findRequiredView(source, R.id.pop_up_sale_countdown_hour, "field 'popUpSaleCDHour'");
    target.popUpSaleCDHour = finder.castView(view, R.id.pop_up_sale_countdown_hour, "field 'popUpSaleCDHour'");
    view = finder.findRequiredView(source, R.id.pop_up_sale_countdown_hour_plural, "field 'popUpSaleCDHourPlural'");
    target.popUpSaleCDHourPlural = finder.castView(view, R.id.pop_up_sale_countdown_hour_plural, "field 'popUpSaleCDHourPlural'");
    view = finder.findRequiredView(source, R.id.pop_up_sale_countdown_minute, "field 'popUpSaleCDMinute'");
    target.popUpSaleCDMinute = finder.castView(view, R.id.pop_up_sale_countdown_minute, "field 'popUpSaleCDMinute'");
    view = finder.findRequiredView(source, R.id.pop_up_sale_countdown_minute_plural, "field 'popUpSaleCDMinutePlural'");
    target.popUpSaleCDMinutePlural = finder.castView(view, R.id.pop_up_sale_countdown_minute_plural, "field 'popUpSaleCDMinutePlural'");
    view = finder.findRequiredView(source, R.id.pop_up_sale_countdown_second, "field 'popUpSaleCDSecond'");
    target.popUpSaleCDSecond = finder.castView(view, R.id.pop_up_sale_countdown_second, "field 'popUpSaleCDSecond'");
    view = finder.findRequiredView(source, R.id.pop_up_sale_countdown_second_plural, "field 'popUpSaleCDSecondPlural'");
    target.popUpSaleCDSecondPlural = finder.castView(view, R.id.pop_up_sale_countdown_second_plural, "field 'popUpSaleCDSecondPlural'");
    view = finder.findRequiredView(source, R.id.launch_sale_pop_up_amount_discount, "field 'popUpSaleAmountDiscount'");
    target.popUpSaleAmountDiscount = finder.castView(view, R.id.launch_sale_pop_up_amount_discount, "field 'popUpSaleAmountDiscount'");
    view = finder.findRequiredView(source, R.id.launch_sale_pop_up_sale_name, "field 'popUpSaleName'");
    target.popUpSaleName = finder.castView(view, R.id.launch_sale_pop_up_sale_name, "field 'popUpSaleName'");
    return unbinder;
  }

  /**
   * Overridable so that a subclass can return an InnerUnbinder subclass that also clears its own
   * extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Keeps the bound target so its views can be released later. The public unbind() is final and
   * hands the field clearing to the overridable unbind(T).
   */
  protected static class InnerUnbinder<T extends ChapterListActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A null target means unbind already ran, so a second call throws instead of silently doing
      // nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference after clearing is what makes the next call reach the check above.
      target = null;
    }

    /**
     * Nulls exactly the fields that bind assigned, so any view added to bind needs a matching line
     * here.
     */
    protected void unbind(T target) {
      target.mToolbar = null;
      target.mDrawerLayout = null;
      target.mNavigationView = null;
      target.mRecyclerView = null;
      target.popUpSaleLayout = null;
      target.popUpSaleCloseButton = null;
      target.popUpSaleSubscribeButton = null;
      target.popUpSaleCDHour = null;
      target.popUpSaleCDHourPlural = null;
      target.popUpSaleCDMinute = null;
      target.popUpSaleCDMinutePlural = null;
      target.popUpSaleCDSecond = null;
      target.popUpSaleCDSecondPlural = null;
      target.popUpSaleAmountDiscount = null;
      target.popUpSaleName = null;
    }
  }
}
