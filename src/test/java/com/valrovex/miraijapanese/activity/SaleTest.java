/*
 * Checks the sale banner and pop-up on the chapter list against SaleEvent rows created on the
 * backend for each test. sale posts a row with start and end times relative to now and records its
 * objectId, and tearDown deletes each one before Host.reset. seen writes a first-sight end time
 * for a sale into the chapter list's preferences, while banner and left read the countdown row at
 * the top of the list. The tests cover first sight of a sale, a sale seen earlier with a paid
 * subscribe, a sale past its 24 hours, and a subscribed user.
 */
package com.valrovex.miraijapanese.activity;

import static com.valrovex.miraijapanese.Host.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valrovex.miraijapanese.Host;
import com.valrovex.miraijapanese.R;
import com.valrovex.miraijapanese.SubscriptionStatus;
import com.valrovex.miraijapanese.util.Billing;

import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SaleTest {

    /**
     * Object ids of the sales this test created, removed in tearDown.
     */
    private final List<String> sales = new ArrayList<>();

    @After
    public void tearDown() throws Exception {
        try {
            for (String id : sales) {
                Host.backend("DELETE", "classes/SaleEvent/" + id, null);
            }
        } finally {
            // In finally, so the reset still runs when a delete fails.
            Host.reset();
        }
    }

    /** Creates a SaleEvent from now+startMs to now+endMs; returns its unique name. */
    private String sale(long startMs, long endMs) throws Exception {
        // A random name per sale keeps its preference key and banner apart from sales left by
        // other runs.
        String name = "sale" + UUID.randomUUID();
        // Truncated to milliseconds, so the ISO strings carry at most millisecond precision.
        Instant now = Instant.now().truncatedTo(ChronoUnit.MILLIS);
        sales.add(Host.backend("POST", "classes/SaleEvent", "{\"saleName\":\"" + name
                + "\",\"saleDescription\":\"Spring Sale!\",\"saleStartDate\":{\"__type\":\"Date\",\"iso\":\""
                + now.plusMillis(startMs) + "\"},\"saleEndDate\":{\"__type\":\"Date\",\"iso\":\""
                + now.plusMillis(endMs) + "\"}}").getString("objectId"));
        return name;
    }

    /** Marks the sale as first seen on this device, ending at now+endMs. */
    private static void seen(String name, long endMs) {
        // Stores the end time under the sale's name in the same preferences file the chapter list
        // reads.
        RuntimeEnvironment.getApplication().getSharedPreferences("activity.ChapterListActivity", Context.MODE_PRIVATE)
                .edit().putLong(name, System.currentTimeMillis() + endMs).commit();
    }

    private static List<String> banner(Activity chapters) {
        View first = ((RecyclerView) chapters.findViewById(R.id.chapter_recycler_view)).getChildAt(0);
        // Null when the list has no first row or that row is not the countdown banner; otherwise
        // all texts of that row in order.
        return first == null || first.findViewById(R.id.subscribe_countdown_title) == null ? null : Host.texts(first);
    }

    /** The banner's countdown in seconds. */
    private static int left(List<String> banner) {
        // Texts at index 1, 3 and 5 are hours, minutes and seconds; for example, 1, 1 and 30 give
        // 3600 + 60 + 30 = 3690.
        return Integer.parseInt(banner.get(1)) * 3600 + Integer.parseInt(banner.get(3)) * 60 + Integer.parseInt(banner.get(5));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** First sight of an active sale: countdown banner, pop-up with the prices; unpaid Subscribe changes nothing. */
    @Test
    public void activeSaleShowsCountdownAndPopUp() throws Exception {
        // The sale window runs from one hour ago to one hour from now.
        sale(-3600000, 3600000);
        Host.signUp();
        Activity chapters = Host.next(Host.launch());
        assertTrue(Host.settle(() -> banner(chapters) != null));
        List<String> first = banner(chapters);
        assertEquals(Arrays.asList("Spring Sale ends in", "hours", "minutes", "seconds", "Subscribe Now"),
                Arrays.asList(first.get(0), first.get(2), first.get(4), first.get(6), first.get(7)));
        // Although the sale's own end is one hour away, the countdown starts at 24 hours from
        // first sight: 86400 seconds, or 86399 if a second has ticked.
        assertTrue(left(first) >= 86399 && left(first) <= 86400);
        View popUp = chapters.findViewById(R.id.pop_up_layout);
        assertEquals(View.VISIBLE, popUp.getVisibility());
        assertEquals("Spring Sale!", text(chapters, R.id.launch_sale_pop_up_sale_name));
        assertEquals("from $9.99 to $4.99 per month", text(chapters, R.id.launch_sale_pop_up_amount_discount));

        idle(1000);
        // One second of idling lowers the banner countdown by exactly one second, and the pop-up
        // shows the same seconds.
        assertEquals(left(first) - 1, left(banner(chapters)));
        assertEquals(banner(chapters).get(5), text(chapters, R.id.pop_up_sale_countdown_second));

        chapters.findViewById(R.id.pop_up_sale_subscribe_button).performClick();
        idle(100);
        // Billing is not marked paid, so Subscribe leaves the user unsubscribed and the pop-up and
        // banner stay.
        assertFalse(SubscriptionStatus.getInstance().isSubscribed());
        assertEquals(View.VISIBLE, popUp.getVisibility());
        assertTrue(banner(chapters) != null);
    }

    /** A sale seen before shows its remaining time and no pop-up; a closed window shows no banner; paid Subscribe buys the sale SKU. */
    @Test
    public void seenSaleCountsFromFirstSightAndPaidSubscribeRemovesBanner() throws Exception {
        // One sale ended an hour ago; the other is open and marked as seen, ending in one hour,
        // one minute and thirty seconds.
        sale(-7200000, -3600000);
        seen(sale(-3600000, 3600000), 3600000 + 60000 + 30000);
        Host.signUp();
        Activity chapters = Host.next(Host.launch());
        assertTrue(Host.settle(() -> banner(chapters) != null));
        // Hours and minutes read 1 and 1, with the singular labels.
        assertEquals(Arrays.asList("1", "hour", "1", "minute"), banner(chapters).subList(1, 5));
        View popUp = chapters.findViewById(R.id.pop_up_layout);
        assertEquals(View.GONE, popUp.getVisibility());
        RecyclerView list = chapters.findViewById(R.id.chapter_recycler_view);
        // Five items, with the banner counted as one row.
        assertEquals(5, list.getAdapter().getItemCount());

        list.getChildAt(0).findViewById(R.id.holder_subscribe_button).performClick();
        assertEquals(View.VISIBLE, popUp.getVisibility());
        // Billing is now marked paid, so the purchase completes.
        Billing.setPaid(true);
        chapters.findViewById(R.id.pop_up_sale_subscribe_button).performClick();
        assertTrue(Host.settle(() -> SubscriptionStatus.getInstance().isSubscribed()));
        assertEquals("mj_subscription_1_month_bigsale_50", SubscriptionStatus.getInstance().getSelectedSubscriptionSKU());
        idle(100);
        assertEquals(View.GONE, popUp.getVisibility());
        assertEquals(null, banner(chapters));
        // After subscribing, the banner row is gone and one item fewer remains.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("LOCKED", SubscriptionActivityTest.state(chapters, "3"));
    }

    /** A sale whose 24 hours since first sight have passed shows no banner; a subscribed user's list asks for no sale. */
    @Test
    public void expiredSaleAndSubscribedUserShowNoBanner() throws Exception {
        // The open sale's first-sight end is already a second in the past, so no banner may appear
        // within the 4 s wait.
        seen(sale(-3600000, 3600000), -1000);
        Host.signUp();
        Activity chapters = Host.next(Host.launch());
        assertFalse(Host.settle(() -> banner(chapters) != null, 4000));

        // Clearing the log means only messages from the subscribed launch count against the "Sale"
        // tag.
        ShadowLog.clear();
        SubscriptionStatus.getInstance().setSubscribed(true);
        Activity subscribed = Host.next(Host.launch());
        assertFalse(Host.settle(() -> !ShadowLog.getLogsForTag("Sale").isEmpty() || banner(subscribed) != null, 4000));
    }
}
