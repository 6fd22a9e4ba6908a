/*
 * Runs a two-stage subscription screen: a four-page swipeable introduction with a subscribe
 * button, then a page offering one-month, six-month and one-year plans with an
 * educational-discount switch. Plan prices arrive as a SkuDetails list over EventBus, and
 * loadPrices writes them into both the plain and the highlighted copy of each plan's texts.
 * Tapping a plan posts the chosen SKU id on EventBus and reveals that plan's overlay from the
 * touch point. A later "cancel" event shrinks the overlay away again. Events reach the fragment
 * only between onStart and onStop, and page views and taps are recorded with Mixpanel.
 */
package com.valrovex.miraijapanese.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Outline;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.drivemode.android.typeface.TypefaceHelper;
import com.merhold.extensiblepageindicator.ExtensiblePageIndicator;
import com.valrovex.miraijapanese.R;
import com.valrovex.miraijapanese.event.OnLoadEvent;
import com.valrovex.miraijapanese.event.OnPurchaseFinishedEvent;
import com.valrovex.miraijapanese.event.OnPurchaseStartedEvent;
import com.valrovex.miraijapanese.util.SkuDetails;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class SubscribeNowFragment extends Fragment {

    /**
     * SKU ids posted for the one-month, six-month and one-year plans, in that order. onCreate sets
     * the regular ids. The discount switch swaps in the discount ids, but only once prices have
     * loaded.
     */
    private String mFirstChoiceSKU;
    private String mSecondChoiceSKU;
    private String mThirdChoiceSKU;

    /**
     * Id posted by the most recent plan tap. onPurchaseCanceled compares it by value with the
     * three choice ids to pick which overlay to hide.
     */
    private String mCurrentSelectedSKU;
    private MixpanelAPI mixpanelAPI;

    /**
     * Created only when the subscribe button is pressed before prices arrive. It is dismissed when
     * the price event comes in.
     */
    private ProgressDialog mProgressDialog = null;

    /**
     * Null until the price event arrives. Its null check gates both the discount switch and the
     * progress dialog. loadPrices reads indices 0–2 as regular plans and 3–5 as discount plans.
     */
    private List<SkuDetails> mSkuDetailsList = null;

    /**
     * Mirrors the switch state for the tap analytics. It is updated even while prices are still
     * missing.
     */
    private boolean isDiscount = false;

    /**
     * Plan page. The subscribe button's fade-out makes it visible and fades it in.
     */
    @BindView(R.id.subscription_subscribe_page) View subscribeNowPage;

    /**
     * In each pair, text 1 receives the plan's total price and text 2 its price per month.
     * loadPrices gives these and the Normal copies below identical strings, so highlighting a plan
     * does not change what it reads.
     */
    @BindView(R.id.subscribe_now_1_month_subscription_text_1) TextView oneMonthSubscriptionText1;
    @BindView(R.id.subscribe_now_1_month_subscription_text_2) TextView oneMonthSubscriptionText2;
    @BindView(R.id.subscribe_now_6_month_subscription_text_1) TextView sixMonthSubscriptionText1;
    @BindView(R.id.subscribe_now_6_month_subscription_text_2) TextView sixMonthSubscriptionText2;
    @BindView(R.id.subscribe_now_1_year_subscription_text_1) TextView oneYearSubscriptionText1;
    @BindView(R.id.subscribe_now_1_year_subscription_text_2) TextView oneYearSubscriptionText2;

    /**
     * Overlays that a tap on the matching card reveals in a circle and that a cancel event shrinks
     * to GONE.
     */
    @BindView(R.id.subscription_1_month_subscription) View oneMonthSubscription;
    @BindView(R.id.subscription_6_month_subscription) View sixMonthSubscription;
    @BindView(R.id.subscription_1_year_subscription) View oneYearSubscription;

    /**
     * Tappable plan cards. Their touch listeners start purchases, and their selected state is set
     * on tap and cleared on cancel.
     */
    @BindView(R.id.subscription_1_month_subscription_normal) View oneMonthSubscriptionNormal;
    @BindView(R.id.subscribe_now_1_month_subscription_text_1_normal) TextView oneMonthSubscriptionText1Normal;
    @BindView(R.id.subscribe_now_1_month_subscription_text_2_normal) TextView oneMonthSubscriptionText2Normal;
    @BindView(R.id.subscription_6_month_subscription_normal) View sixMonthSubscriptionNormal;
    @BindView(R.id.subscribe_now_6_month_subscription_text_1_normal) TextView sixMonthSubscriptionText1Normal;
    @BindView(R.id.subscribe_now_6_month_subscription_text_2_normal) TextView sixMonthSubscriptionText2Normal;
    @BindView(R.id.subscription_1_year_subscription_normal) View oneYearSubscriptionNormal;
    @BindView(R.id.subscribe_now_1_year_subscription_text_1_normal) TextView oneYearSubscriptionText1Normal;
    @BindView(R.id.subscribe_now_1_year_subscription_text_2_normal) TextView oneYearSubscriptionText2Normal;

    @BindView(R.id.subscription_educational_discount_switch) Switch educationalDiscountSwitch;
    @BindView(R.id.subscription_educational_discount_info) View educationalDiscountInfo;

    @BindView(R.id.subscription_onboarding_page) View subscriptionOnBoardingPage;
    @BindView(R.id.subscription_view_pager) ViewPager viewPager;
    @BindView(R.id.subscription_subscribe_button) Button subscribeButton;
    @BindView(R.id.subscription_pager_indicator) ExtensiblePageIndicator indicator;

    /**
     * Plain factory with no arguments. All state is set up in the lifecycle methods.
     */
    public static Fragment newInstance() {
        return new SubscribeNowFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Regular plan ids. The discount switch replaces them with the _discount_50 ids and back.
        mFirstChoiceSKU = "mj_subscription_1_month";
        mSecondChoiceSKU = "mj_subscription_6_month";
        mThirdChoiceSKU = "mj_subscription_1_year";

        mixpanelAPI = MixpanelAPI.getInstance(getActivity(), getString(R.string.mixpanel_project_token));
        // Runs on every creation of the fragment, so a recreated fragment records another view.
        mixpanelAPI.track("Subscribe Page Viewed");
    }

    @Override
    public void onStart() {
        super.onStart();

        // Paired with the unregister in onStop. While the fragment is stopped, the non-sticky
        // subscribers below receive no price or purchase events.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();

        EventBus.getDefault().unregister(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_subscribe_now, container, false);

        // Binding has to come before the two setup calls, because both dereference the bound
        // fields.
        ButterKnife.bind(this, view);

        setupSubscribeNowPage();

        setupSubscribeOnBoardingPage();

        return view;
    }

    //get the locale used for number formatting
    private Locale getLocale(){

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            return getResources().getConfiguration().getLocales().get(0);
        }
        else{
            //noinspection deprecation
            return getResources().getConfiguration().locale;
        }
    }

    @Subscribe
    public void onLoadPricesFinished(OnLoadEvent onLoadEvent){
        // The event payload is taken as the full list of plan details, which loadPrices expects to
        // hold six entries.
        mSkuDetailsList = (List<SkuDetails>) onLoadEvent.getObject();

        // Called with false, so the regular plans are shown on arrival.
        loadPrices(false);

        // The dialog exists only if the subscribe button was pressed while the list was still
        // null.
        if(mProgressDialog != null){
            mProgressDialog.dismiss();
        }
    }

    @Subscribe
    public void onPurchaseCanceled(OnPurchaseFinishedEvent event) {
        // Only events keyed "cancel" undo a highlight. Any other key leaves the page as it is.
        if (event.getKey().equals("cancel")) {
            if (mCurrentSelectedSKU.equals(mFirstChoiceSKU)) {

                // The card's selected state is cleared at once, while its overlay animates away.
                oneMonthSubscriptionNormal.setSelected(false);

                final int cx = oneMonthSubscription.getWidth() / 2;
                // The overlay shrinks from its center to nothing, starting at the half-diagonal.
                // For example, a 300x100 overlay gives cx 150, cy 50 and a start radius of about
                // 158.1, which reaches the corners.
                final int cy = oneMonthSubscription.getHeight() / 2;

                final float finalRadius = (float) Math.hypot(cx, cy);

                final Animator circularReveal = ViewAnimationUtils.createCircularReveal(oneMonthSubscription, cx, cy, finalRadius, 0);
                circularReveal.setDuration(500);
                // Visibility becomes GONE only when the shrink ends, so the overlay stays drawn
                // while it animates.
                circularReveal.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        oneMonthSubscription.setVisibility(View.GONE);
                    }
                });
                circularReveal.start();
            } else if (mCurrentSelectedSKU.equals(mSecondChoiceSKU)) {

                // Same shrink-and-hide steps as the one-month branch, applied to the six-month
                // card and overlay.
                sixMonthSubscriptionNormal.setSelected(false);

                final int cx = sixMonthSubscription.getWidth() / 2;
                final int cy = sixMonthSubscription.getHeight() / 2;

                final float finalRadius = (float) Math.hypot(cx, cy);

                final Animator circularReveal = ViewAnimationUtils.createCircularReveal(sixMonthSubscription, cx, cy, finalRadius, 0);
                circularReveal.setDuration(500);
                circularReveal.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        sixMonthSubscription.setVisibility(View.GONE);
                    }
                });
                circularReveal.start();
            } else if (mCurrentSelectedSKU.equals(mThirdChoiceSKU)) {

                // Same steps for the one-year card and overlay.
                oneYearSubscriptionNormal.setSelected(false);

                final int cx = oneYearSubscription.getWidth() / 2;
                final int cy = oneYearSubscription.getHeight() / 2;

                final float finalRadius = (float) Math.hypot(cx, cy);

                final Animator circularReveal = ViewAnimationUtils.createCircularReveal(oneYearSubscription, cx, cy, finalRadius, 0);
                circularReveal.setDuration(500);
                circularReveal.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        oneYearSubscription.setVisibility(View.GONE);
                    }
                });
                circularReveal.start();
            }
        }
    }

    /**
     * Wires the info dialog, the discount switch and the three plan cards. The card listeners read
     * the SKU fields at tap time, so a switch change affects every later tap.
     */
    private void setupSubscribeNowPage(){

        // Shows the eligibility text in a dialog whose only button closes it.
        educationalDiscountInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("Educational Discount");
                builder.setMessage("College (including school and university) students, parents buying for college students, faculty, homeschool teachers, staff at all grade levels, and students that have been accepted to college are eligible for the educational discount.");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
            }
        });

        // One object is shared by the three tap listeners. Each put overwrites the "Edu Discount"
        // key, so every tracked event carries the flag as it was at that tap.
        final JSONObject jsonObject = new JSONObject();

        educationalDiscountSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                isDiscount = isChecked;

                // Before the list arrives, toggling only updates isDiscount. The prices and SKU
                // ids stay regular.
                if (mSkuDetailsList != null) {

                    // The prices are redrawn and the ids swapped in the same callback, so no tap
                    // can see new prices with old ids or the reverse.
                    loadPrices(isChecked);

                    if (isChecked) {
                        mFirstChoiceSKU = "mj_subscription_1_month_discount_50";
                        mSecondChoiceSKU = "mj_subscription_6_month_discount_50";
                        mThirdChoiceSKU = "mj_subscription_1_year_discount_50";
                    } else {
                        mFirstChoiceSKU = "mj_subscription_1_month";
                        mSecondChoiceSKU = "mj_subscription_6_month";
                        mThirdChoiceSKU = "mj_subscription_1_year";
                    }
                }
            }
        });

        // Gives the overlays it is set on a rounded outline with a 4 dp corner radius converted to
        // pixels, for example 8 px at a density of 2.0.
        ViewOutlineProvider viewOutlineProvider = new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                float roundedValue = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        4, getResources().getDisplayMetrics());
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), roundedValue);
            }
        };

        // Reacts only to ACTION_DOWN, so the purchase starts on first touch rather than on
        // release. Returning false leaves the event to the view's own handling.
        oneMonthSubscriptionNormal.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {

                    try {
                        jsonObject.put("Edu Discount", isDiscount);
                        mixpanelAPI.track("1 Month Sub Tapped", jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // The purchase request and mCurrentSelectedSKU both read mFirstChoiceSKU
                    // within this one handler, so they name the same plan.
                    EventBus.getDefault().post(new OnPurchaseStartedEvent(mFirstChoiceSKU));

                    mCurrentSelectedSKU = mFirstChoiceSKU;

                    oneMonthSubscriptionNormal.setSelected(true);
                    // The touch coordinates are relative to the card, and the reveal grows from
                    // them out to the card's width.
                    final int x = (int) motionEvent.getX();
                    final int y = (int) motionEvent.getY();

                    Animator circularReveal = ViewAnimationUtils.createCircularReveal(oneMonthSubscription, x, y, 0f, oneMonthSubscriptionNormal.getWidth());
                    circularReveal.setDuration(500);
                    circularReveal.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            // The overlay is made visible only as the reveal starts, so it does
                            // not appear fully drawn before growing.
                            oneMonthSubscription.setVisibility(View.VISIBLE);
                        }
                    });
                    circularReveal.start();
                }
                return false;
            }
        });

        // Same listener shape as the one-month card, but it posts and records mSecondChoiceSKU and
        // reveals the six-month overlay.
        sixMonthSubscription.setOutlineProvider(viewOutlineProvider);
        sixMonthSubscriptionNormal.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {

                    try {
                        jsonObject.put("Edu Discount", isDiscount);
                        mixpanelAPI.track("6 Month Sub Tapped", jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    EventBus.getDefault().post(new OnPurchaseStartedEvent(mSecondChoiceSKU));

                    mCurrentSelectedSKU = mSecondChoiceSKU;

                    sixMonthSubscriptionNormal.setSelected(true);
                    final int x = (int) motionEvent.getX();
                    final int y = (int) motionEvent.getY();

                    Animator circularReveal = ViewAnimationUtils.createCircularReveal(sixMonthSubscription, x, y, 0f, sixMonthSubscriptionNormal.getWidth());
                    circularReveal.setDuration(500);
                    circularReveal.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            sixMonthSubscription.setVisibility(View.VISIBLE);
                        }
                    });
                    circularReveal.start();
                }
                return false;
            }
        });

        oneYearSubscription.setOutlineProvider(viewOutlineProvider);
        oneYearSubscriptionNormal.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Logs the masked action of every touch on the year card, including moves and
                // releases, before the ACTION_DOWN check.
                Log.i("Touch Event", String.valueOf(motionEvent.getActionMasked()));
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {

                    try {
                        jsonObject.put("Edu Discount", isDiscount);
                        mixpanelAPI.track("1 Year Sub Tapped", jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    EventBus.getDefault().post(new OnPurchaseStartedEvent(mThirdChoiceSKU));

                    mCurrentSelectedSKU = mThirdChoiceSKU;

                    oneYearSubscriptionNormal.setSelected(true);
                    final int x = (int) motionEvent.getX();
                    final int y = (int) motionEvent.getY();

                    Animator circularReveal = ViewAnimationUtils.createCircularReveal(oneYearSubscription, x, y, 0f, oneYearSubscriptionNormal.getWidth());
                    circularReveal.setDuration(500);
                    circularReveal.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            oneYearSubscription.setVisibility(View.VISIBLE);
                        }
                    });
                    circularReveal.start();
                }
                return false;
            }
        });
    }

    private void showProgressDialog() {
        // Each call builds a new dialog and replaces the stored reference. The dismiss listener
        // does nothing.
        mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setMessage("Getting subscription price list");
        mProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {

            }
        });
        mProgressDialog.show();
    }

    private void setupSubscribeOnBoardingPage(){

        // The pager's pages come from the four-page OnBoardingPager, and the indicator follows
        // this pager's pages.
        viewPager.setAdapter(new OnBoardingPager());
        indicator.initViewPager(viewPager);

        TypefaceHelper.getInstance().setTypeface(subscribeButton, "Avenir-Heavy.ttf");

        subscribeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Fades the introduction out over 300 ms. When that ends, it is set GONE and the
                // plan page is made visible and faded in over 400 ms.
                subscriptionOnBoardingPage.animate()
                        .alpha(0f)
                        .setDuration(300)
                        .setListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                subscriptionOnBoardingPage.setVisibility(View.GONE);

                                subscribeNowPage.animate()
                                        .alpha(100f)
                                        .setDuration(400)
                                        .setListener(new Animator.AnimatorListener() {
                                            @Override
                                            public void onAnimationStart(Animator animation) {
                                                subscribeNowPage.setVisibility(View.VISIBLE);
                                            }

                                            @Override
                                            public void onAnimationEnd(Animator animation) {

                                            }

                                            @Override
                                            public void onAnimationCancel(Animator animation) {

                                            }

                                            @Override
                                            public void onAnimationRepeat(Animator animation) {

                                            }
                                        })
                                        .start();
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        })
                        .start();

                // Tracked at once on click, while the fade is still running.
                mixpanelAPI.track("Subscribe Now Button Clicked");

                // If prices have not arrived, a spinner covers the page until onLoadPricesFinished
                // dismisses it.
                if(mSkuDetailsList == null){
                    showProgressDialog();
                }
            }
        });
    }

    /**
     * Requires a non-null list with at least six entries, read in month, six-month and year order.
     * A null entry leaves that plan's texts as they were.
     */
    @SuppressWarnings("ConstantConditions")
    private void loadPrices(boolean isEducationalDiscount){

        SkuDetails skuDetails1;
        SkuDetails skuDetails2;
        SkuDetails skuDetails3;

        //we are not on discount
        if(!isEducationalDiscount){
            skuDetails1 = mSkuDetailsList.get(0);
            skuDetails2 = mSkuDetailsList.get(1);
            skuDetails3 = mSkuDetailsList.get(2);
        }
        else{   //we are on discount
            skuDetails1 = mSkuDetailsList.get(3);
            skuDetails2 = mSkuDetailsList.get(4);
            skuDetails3 = mSkuDetailsList.get(5);
        }

        // The one-month total is also its per-month price, so the store's formatted price string
        // fills all four texts.
        if (skuDetails1 != null) {
            oneMonthSubscriptionText1.setText(
                    getString(R.string.subscription_activity_1_month_text_1, skuDetails1.getPrice()));
            oneMonthSubscriptionText1Normal.setText(
                    getString(R.string.subscription_activity_1_month_text_1, skuDetails1.getPrice()));
            oneMonthSubscriptionText2.setText(
                    getString(R.string.subscription_activity_price_per_month_text, skuDetails1.getPrice()));
            oneMonthSubscriptionText2Normal.setText(
                    getString(R.string.subscription_activity_price_per_month_text, skuDetails1.getPrice()));
        }

        if (skuDetails2 != null) {
            // The micro amount is turned into whole units and then divided by 6 months. For
            // example, 60,000,000 micros gives 60, then 10, formatted in the device locale and
            // prefixed with the currency code, such as "USD10".
            String pricePerMonth2 = NumberFormat.getNumberInstance(getLocale()).format((skuDetails2.getPriceAmountMicros() / 1000000) / 6);
            pricePerMonth2 = skuDetails2.getPriceCurrencyCode() + pricePerMonth2;

            sixMonthSubscriptionText1Normal.setText(
                    getString(R.string.subscription_activity_6_month_text_1, skuDetails2.getPrice()));
            sixMonthSubscriptionText2Normal.setText(
                    getString(R.string.subscription_activity_price_per_month_text, pricePerMonth2));
            sixMonthSubscriptionText1.setText(
                    getString(R.string.subscription_activity_6_month_text_1, skuDetails2.getPrice()));
            sixMonthSubscriptionText2.setText(
                    getString(R.string.subscription_activity_price_per_month_text, pricePerMonth2));
        }

        if (skuDetails3 != null) {
            // Same as the six-month case but over 12 months. For example, 120,000,000 micros gives
            // 120, then 10, shown as the currency code followed by "10".
            String pricePerMonth3 = NumberFormat.getNumberInstance(getLocale()).format((skuDetails3.getPriceAmountMicros() / 1000000) / 12);
            pricePerMonth3 = skuDetails3.getPriceCurrencyCode() + pricePerMonth3;

            oneYearSubscriptionText1Normal.setText(
                    getString(R.string.subscription_activity_1_year_text_1, skuDetails3.getPrice()));
            oneYearSubscriptionText2Normal.setText(
                    getString(R.string.subscription_activity_price_per_month_text, pricePerMonth3));
            oneYearSubscriptionText1.setText(
                    getString(R.string.subscription_activity_1_year_text_1, skuDetails3.getPrice()));
            oneYearSubscriptionText2.setText(
                    getString(R.string.subscription_activity_price_per_month_text, pricePerMonth3));
        }
    }

    /**
     * Supplies the four introduction pages. Each page view is inflated fresh and also serves as
     * the pager's key object for that page.
     */
    private class OnBoardingPager extends PagerAdapter {

        /**
         * These hold the views of the most recently created page only. They are used just within
         * instantiateItem.
         */
        private ImageView contentImage;
        private TextView contentText1;
        private TextView contentText2;

        @Override
        public int getCount() {
            return 4;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The key object is the page view itself, so a page matches only its own view.
            return view.equals(object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // Inflated without attaching, because the view is added to the container explicitly
            // below.
            View view = getActivity().getLayoutInflater().inflate(R.layout.content_subscription_onboarding, container, false);

            contentImage = view.findViewById(R.id.subscription_content_image);
            contentText1 = view.findViewById(R.id.subscription_content_text_1);
            contentText2 = view.findViewById(R.id.subscription_content_text_2);

            // getCount is 4, so the pager only requests positions 0 to 3, and each gets its own
            // image and pair of lines.
            if(position == 0){
                Glide.with(getActivity()).load(R.drawable.bitmap_subscription_onboarding_content_1).into(contentImage);
                contentText1.setText("subscribe to");
                contentText2.setText("Mirai Japanese");
            }
            else if(position == 1){
                Glide.with(getActivity()).load(R.drawable.bitmap_subscription_onboarding_content_2).into(contentImage);
                contentText1.setText("learning Japanese made");
                contentText2.setText("simple & effortless");
            }
            else if(position == 2){
                Glide.with(getActivity()).load(R.drawable.bitmap_subscription_onboarding_content_3).into(contentImage);
                contentText1.setText("male & female native");
                contentText2.setText("Japanese narrators");
            }
            else if(position == 3){
                Glide.with(getActivity()).load(R.drawable.bitmap_subscription_onboarding_content_4).into(contentImage);
                contentText1.setText("Japanese language tutor");
                contentText2.setText("in your pocket");
            }

            // The page must be added to the container here, because the pager shows only views
            // that instantiateItem adds.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view when the pager drops that position, undoing the addView in
            // instantiateItem.
            container.removeView((View) object);
        }
    }
}
