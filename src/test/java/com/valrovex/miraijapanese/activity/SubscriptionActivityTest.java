/*
 * Robolectric tests of the subscription screen, reached from the chapter list's drawer or from a
 * chapter row. The first test checks the intro pager and the tier prices before and after the
 * educational discount switch. It then checks that an unpaid tap on a tier posts a
 * purchase-started event and highlights the tier, and that the highlight collapses a second later
 * with the user still unsubscribed. The second test sets billing to paid and checks that a tier
 * tap subscribes, and that the open chapter list turns chapter 3 from SUBSCRIBE NOW to LOCKED. The
 * static tap, row and state helpers are package-visible for other tests.
 */
package com.valrovex.miraijapanese.activity;

import static com.valrovex.miraijapanese.Host.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.valrovex.miraijapanese.Host;
import com.valrovex.miraijapanese.R;
import com.valrovex.miraijapanese.SubscriptionStatus;
import com.valrovex.miraijapanese.event.OnPurchaseStartedEvent;
import com.valrovex.miraijapanese.util.Billing;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionActivityTest {

    /**
     * Holds the SKUs from OnPurchaseStartedEvent, filled only after the test registers this
     * instance with the default EventBus.
     */
    private final List<String> asked = new ArrayList<>();

    @After
    public void tearDown() throws Exception {
        Host.reset();
    }

    /**
     * No thread mode is given, so EventBus calls this on the thread that posts the event.
     */
    @Subscribe
    public void onPurchaseStarted(OnPurchaseStartedEvent event) {
        asked.add(event.getProductSKU());
    }

    /** Subscription screen: drawer, intro pager, Subscribe Now, tier prices, the discount switch, an unpaid tap collapses. */
    @Test
    public void tiersShowPricesAndDiscountAndUnpaidTapCollapses() throws Exception {
        Host.signUp();
        Activity chapters = Host.next(Host.launch());
        ((NavigationView) chapters.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_subscription, 0);
        Activity screen = Host.next(chapters);
        assertTrue(Host.texts(screen.findViewById(R.id.subscription_view_pager)).containsAll(Arrays.asList("subscribe to", "Mirai Japanese")));

        screen.findViewById(R.id.subscription_subscribe_button).performClick();
        View page = screen.findViewById(R.id.subscription_subscribe_page);
        // Prices appear only after the screen has opened, so the test settles until the first
        // tier's label is shown.
        assertTrue(Host.settle(() -> Host.texts(page).contains("1 Month: $9.99")));
        // Runs a second of delayed work so that the onboarding page has been hidden before it is
        // checked.
        idle(1000);
        assertEquals(View.GONE, screen.findViewById(R.id.subscription_onboarding_page).getVisibility());
        // Per-month figures for the longer tiers are cut to whole units: 49.99 / 6 = 8.33 shows as
        // USD8, and 79.99 / 12 = 6.67 shows as USD6.
        assertEquals(Arrays.asList("1 Month: $9.99", "$9.99 per month", "6 Months: $49.99", "USD8 per month",
                "1 Year: $79.99", "USD6 per month"), Host.texts(page).subList(0, 6));

        // The switch brings each tier to about half its price, and the per-month figures are cut
        // the same way: 24.99 / 6 = 4.16 shows as USD4, and 39.99 / 12 = 3.33 shows as USD3.
        screen.findViewById(R.id.subscription_educational_discount_switch).performClick();
        assertEquals(Arrays.asList("1 Month: $4.99", "$4.99 per month", "6 Months: $24.99", "USD4 per month",
                "1 Year: $39.99", "USD3 per month"), Host.texts(page).subList(0, 6));

        // Registered only now, so the discount switch and other clicks above leave nothing in
        // asked.
        EventBus.getDefault().register(this);
        View normal = screen.findViewById(R.id.subscription_6_month_subscription_normal);
        View highlight = screen.findViewById(R.id.subscription_6_month_subscription);
        tap(normal);
        // With the discount on, the 6-month tap asks for the discounted SKU.
        assertEquals(Arrays.asList("mj_subscription_6_month_discount_50"), asked);
        assertTrue(normal.isSelected());
        assertEquals(View.VISIBLE, highlight.getVisibility());
        // Without payment the purchase never completes, and after a second the tier's selection
        // and highlight are undone.
        idle(1000);
        assertFalse(normal.isSelected());
        assertEquals(View.GONE, highlight.getVisibility());
        assertFalse(SubscriptionStatus.getInstance().isSubscribed());
    }

    /** Paid: from the chapter row, a tier purchase completes and the list opens subscriber chapters. */
    @Test
    public void paidPurchaseFromChapterRowSubscribes() throws Exception {
        Host.signUp();
        // Sets IabHelper.paid so purchases started in this test complete.
        Billing.setPaid(true);
        Activity chapters = Host.next(Host.launch());
        // Once the list has loaded, chapter 3's row shows SUBSCRIBE NOW for a user who has not
        // subscribed, and tapping the row opens the subscription screen.
        assertTrue(Host.settle(() -> "SUBSCRIBE NOW".equals(state(chapters, "3"))));
        row(chapters, "3").performClick();
        Activity screen = Host.next(chapters);
        assertEquals(SubscriptionActivity.class, screen.getClass());
        // Waits until the 1-year tier's text is filled before tapping it.
        assertTrue(Host.settle(() -> ((TextView) screen.findViewById(R.id.subscribe_now_1_year_subscription_text_1_normal))
                .getText().length() > 0));

        tap(screen.findViewById(R.id.subscription_1_year_subscription_normal));
        assertTrue(Host.settle(() -> SubscriptionStatus.getInstance().isSubscribed()));
        assertEquals("mj_subscription_1_year", SubscriptionStatus.getInstance().getSelectedSubscriptionSKU());
        // The chapter list that is already open picks up the new status without being rebuilt.
        assertTrue(Host.settle(() -> "LOCKED".equals(state(chapters, "3"))));
    }

    /**
     * Sends only an ACTION_DOWN at (5, 5) with no ACTION_UP; the tests rely on the tier views
     * reacting to touch-down alone.
     */
    static void tap(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
    }

    /** The chapter list's row of that chapter number, or null. */
    static View row(Activity chapters, String number) {
        RecyclerView list = chapters.findViewById(R.id.chapter_recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView n = list.getChildAt(i).findViewById(R.id.holder_chapter_number);
            if (n != null && n.getText().toString().equals(number)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Gives null while the row is not laid out, which lets settle conditions keep polling until it
     * appears.
     */
    static String state(Activity chapters, String number) {
        View row = row(chapters, number);
        return row == null ? null : ((TextView) row.findViewById(R.id.holder_chapter_lock_state)).getText().toString();
    }
}
