/*
 * Drives the order screens end to end. Each test calls placeOrder, then reaches the orders list,
 * an order's details with its calendar, or its status screen, and checks what they show against
 * the order and against later server replies. The order field is shared with the helpers and must
 * be set before myOrders or details runs, because their wait reads the order's number. The cancel
 * tests tap the screen's controls, and in one case first cancel through the REST adapter directly,
 * so that the later tap is expected to be refused.
 */
package com.LorveDex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.LorveDex.activities.AllOrderStatusActivity;
import com.LorveDex.activities.HomeActivity;
import com.LorveDex.activities.MyOrdersActivity;
import com.LorveDex.activities.MyProfileActivity;
import com.LorveDex.activities.OrderDetailsActivity;
import com.LorveDex.models.MyOrdersModel;
import com.LorveDex.pref.Config;
import com.LorveDex.rest.RestAdapter;
import com.LorveDex.rest.RestService;
import com.stacktips.view.DayView;

import org.junit.Test;

import java.text.SimpleDateFormat;

/** Jobs 40-43: my orders, an order's calendar and the items of a day, cancelling a day's item or the whole order. */
@org.robolectric.annotation.Config(qualifiers = "w360dp-h1400dp")
public class OrdersTest extends ShopTestCase {

    /**
     * Set at the start of each test; myOrders uses its number to decide that the list has loaded.
     */
    private MyOrdersModel.DataBean order;

    @Test
    public void myOrdersListsTheOrderFromDrawerAndProfileAndOpensItsDetails() throws Exception {
        order = placeOrder(1);
        MyProfileActivity profile = start(MyProfileActivity.class);
        click(profile, R.id.card_myOrders);
        started(profile, MyOrdersActivity.class);
        MyOrdersActivity orders = myOrders();
        View row = ((RecyclerView) orders.findViewById(R.id.recy_myOrders)).getChildAt(0);
        // The one-day order's expected amount is 48 plus 30, so the row must show ₹78 beside the
        // first day's date.
        assertTrue(shows(row, "₹" + (48 + 30)) && shows(row, day(1)));
        OrderDetailsActivity details = next(orders, R.id.tv_moreDetails, OrderDetailsActivity.class);
        assertEquals(order.getOrder_no(), text(details, R.id.tv_orderNumber));
    }

    @Test
    public void orderCalendarColoursDaysByStatusAndATappedDayListsItsItems() throws Exception {
        order = placeOrder(3);
        OrderDetailsActivity details = details();
        waitFor(() -> shows(details, "Banana") && shows(details, "Shimla Apple"));
        assertEquals(day(1), text(details, R.id.tv_selectedDate));
        // Days 1 and 3 both carry the gray circle; the tap below switches the list to day 3, which
        // shows only Shimla Apple at ₹189.
        assertEquals(R.drawable.circle_gray, shadowOf(cell(details, day(1)).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.circle_gray, shadowOf(cell(details, day(3)).getBackground()).getCreatedFromResId());
        cell(details, day(3)).performClick();
        waitFor(() -> day(3).equals(text(details, R.id.tv_selectedDate)));
        assertTrue(shows(details, "Shimla Apple") && shows(details, "₹189") && !shows(details, "Banana"));
        // Day 4 has no background at all, so painting every day would fail this check.
        assertNull(cell(details, day(4)).getBackground());
    }

    @Test
    public void cancellingOneItemOnADayTurnsTheDayRed() throws Exception {
        order = placeOrder(1);
        OrderDetailsActivity details = details();
        waitFor(() -> shows(details, "Banana"));
        rowView(details, R.id.recy_deliveryItem, "Banana", R.id.rel_cancleOrder).performClick();
        waitFor(() -> shows(details, "Delivery cancelled successfully"));
        // After the cancel, day 1's circle turns from gray to red, and the row's cancel control
        // becomes INVISIBLE, not GONE.
        waitFor(() -> shadowOf(cell(details, day(1)).getBackground()).getCreatedFromResId() == R.drawable.circle_red);
        waitFor(() -> rowView(details, R.id.recy_deliveryItem, "Banana", R.id.rel_cancleOrder).getVisibility() == View.INVISIBLE);
    }

    @Test
    public void orderStatusListsTheItemsAndCancelsTheWholeOrder() throws Exception {
        order = placeOrder(3);
        String user = Config.getUserid();
        AllOrderStatusActivity status = next(details(), R.id.tv_orderStatus, AllOrderStatusActivity.class);
        waitFor(() -> shows(status, "Shimla Apple") && shows(status, "Banana"));
        assertEquals(order.getOrder_no(), text(status, R.id.tv_orderNumber));
        // The three-day total adds day 3's 189 to the one-day 48 and 30, giving ₹267.
        assertEquals("₹" + (48 + 189 + 30), text(status, R.id.tv_orderAmount));
        status.findViewById(R.id.tv_cancelOrder).performClick();
        waitFor(() -> shows(status, "Order cancelled successfully"));
        waitFor(() -> status.findViewById(R.id.tv_cancelOrder).getVisibility() == View.GONE);
        // Checks the server rather than the screen: once the whole order is cancelled, the day-3
        // product's status is cancelled.
        assertEquals("cancelled", api().getDateProductList(form("user_id", user, "order_id", order.getId(), "date", day(3)))
                .execute().body().getProducts().get(0).getStatus());
    }

    @Test
    public void refusedCancelShowsItsMessageAndChangesNothing() throws Exception {
        order = placeOrder(3);
        String user = Config.getUserid();
        OrderDetailsActivity details = details();
        waitFor(() -> shows(details, "Banana"));
        // The id of the order's first product, read from the server's order status, names the item
        // to cancel below.
        String banana = String.valueOf(api().getOrderStatus(form("user_id", user, "order_id", order.getId())).execute().body()
                .getProducts().get(0).getId());
        // The same day-1 item is cancelled directly first, so the screen's own tap is expected to
        // be refused and to leave the row showing.
        api().cancleOrder(form("user_id", user, "order_id", order.getId(), "date", day(1), "item_id", banana)).execute();
        rowView(details, R.id.recy_deliveryItem, "Banana", R.id.rel_cancleOrder).performClick();
        waitFor(() -> shows(details, "This delivery can no longer be cancelled"));
        assertTrue(rowView(details, R.id.recy_deliveryItem, "Banana", R.id.rel_cancleOrder).isShown());

        AllOrderStatusActivity status = next(details, R.id.tv_orderStatus, AllOrderStatusActivity.class);
        waitFor(() -> status.findViewById(R.id.tv_cancelOrder).isShown());
        // A direct call made while the status screen still shows its cancel button; the tap that
        // follows is expected to be refused.
        api().cancleOrder(form("user_id", user, "order_id", order.getId(), "date", "", "item_id", "")).execute();
        status.findViewById(R.id.tv_cancelOrder).performClick();
        waitFor(() -> shows(status, "This order can no longer be cancelled"));
        assertTrue(status.findViewById(R.id.tv_cancelOrder).isShown() && shows(status, "Shimla Apple"));
    }

    private static RestService api() {
        return RestAdapter.getAdapter();
    }

    private MyOrdersActivity myOrders() {
        HomeActivity home = start(HomeActivity.class);
        // Home must have its page data before the drawer's orders entry is used.
        waitFor(() -> Config.getHomePageData() != null);
        MyOrdersActivity orders = next(home, R.id.tv_my_orders, MyOrdersActivity.class);
        waitFor(() -> shows(orders, order.getOrder_no()));
        return orders;
    }

    private OrderDetailsActivity details() {
        return next(myOrders(), R.id.tv_moreDetails, OrderDetailsActivity.class);
    }

    /**
     * Returns the visible DayView whose date, formatted as yyyy-MM-dd, equals the given date.
     * Calendar children 0 and 1 are skipped, and each later child is read as a week row of
     * DayViews. After a search that finds nothing, it taps the third view inside child 0 and
     * searches again, so at most two searches run. The tap also follows the second failed search,
     * just before an AssertionError naming the date.
     */
    private static DayView cell(Activity details, String date) {
        ViewGroup calendar = details.findViewById(R.id.calendarView);
        for (int pass = 0; pass < 2; pass++) {
            for (int w = 2; w < calendar.getChildCount(); w++) {
                ViewGroup week = (ViewGroup) calendar.getChildAt(w);
                for (int d = 0; d < week.getChildCount(); d++) {
                    DayView cell = (DayView) week.getChildAt(d);
                    if (cell.isShown() && date.equals(new SimpleDateFormat("yyyy-MM-dd").format(cell.getDate()))) {
                        return cell;
                    }
                }
            }
            ((ViewGroup) calendar.getChildAt(0)).getChildAt(2).performClick();
        }
        throw new AssertionError(date + " is not in the calendar");
    }
}
