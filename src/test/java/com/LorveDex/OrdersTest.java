package com.LorveDex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.LorveDex.activities.AllOrderStatusActivity;
import com.LorveDex.activities.HomeActivity;
import com.LorveDex.activities.MyOrdersActivity;
import com.LorveDex.activities.MyProfileActivity;
import com.LorveDex.activities.OrderDetailsActivity;
import com.LorveDex.models.MyOrdersModel;
import com.LorveDex.rest.RestAdapter;
import com.LorveDex.rest.RestService;
import com.stacktips.view.DayView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.time.LocalDate;

/** Jobs 40-43: my orders, an order's calendar and the items of a day, cancelling a day's item or the whole order. */
@Config(qualifiers = "w360dp-h1400dp")
public class OrdersTest extends ShopTestCase {

    private String user;
    private String orderNo;
    private String orderId;

    @Test
    public void myOrdersListsTheOrderFromDrawerAndProfileAndOpensItsDetails() throws Exception {
        placeOrder(1);
        MyProfileActivity profile = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        profile.findViewById(R.id.card_myOrders).performClick();
        assertEquals(MyOrdersActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        MyOrdersActivity orders = myOrders();
        View row = ((RecyclerView) orders.findViewById(R.id.recy_myOrders)).getChildAt(0);
        assertTrue(shows(row, "₹" + (48 + 30)) && shows(row, day(1)));
        OrderDetailsActivity details = next(orders, R.id.tv_moreDetails, OrderDetailsActivity.class);
        assertEquals(orderNo, text(details, R.id.tv_orderNumber));
    }

    @Test
    public void orderCalendarColoursDaysByStatusAndATappedDayListsItsItems() throws Exception {
        placeOrder(3);
        OrderDetailsActivity details = details();
        waitFor(() -> shows(details, "Banana") && shows(details, "Shimla Apple"));
        assertEquals(day(1), text(details, R.id.tv_selectedDate));
        assertEquals(R.drawable.circle_gray, shadowOf(cell(details, day(1)).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.circle_gray, shadowOf(cell(details, day(3)).getBackground()).getCreatedFromResId());
        cell(details, day(3)).performClick();
        waitFor(() -> day(3).equals(text(details, R.id.tv_selectedDate)));
        assertTrue(shows(details, "Shimla Apple") && shows(details, "₹189") && !shows(details, "Banana"));
        assertNull(cell(details, day(4)).getBackground());
    }

    @Test
    public void cancellingOneItemOnADayTurnsTheDayRed() throws Exception {
        placeOrder(1);
        OrderDetailsActivity details = details();
        waitFor(() -> shows(details, "Banana"));
        rowView(details, R.id.recy_deliveryItem, "Banana", R.id.rel_cancleOrder).performClick();
        waitFor(() -> shows(details, "Delivery cancelled successfully"));
        waitFor(() -> shadowOf(cell(details, day(1)).getBackground()).getCreatedFromResId() == R.drawable.circle_red);
        waitFor(() -> rowView(details, R.id.recy_deliveryItem, "Banana", R.id.rel_cancleOrder).getVisibility() == View.INVISIBLE);
    }

    @Test
    public void orderStatusListsTheItemsAndCancelsTheWholeOrder() throws Exception {
        placeOrder(3);
        AllOrderStatusActivity status = next(details(), R.id.tv_orderStatus, AllOrderStatusActivity.class);
        waitFor(() -> shows(status, "Shimla Apple") && shows(status, "Banana"));
        assertEquals(orderNo, text(status, R.id.tv_orderNumber));
        assertEquals("₹" + (48 + 189 + 30), text(status, R.id.tv_orderAmount));
        status.findViewById(R.id.tv_cancelOrder).performClick();
        waitFor(() -> shows(status, "Order cancelled successfully"));
        waitFor(() -> status.findViewById(R.id.tv_cancelOrder).getVisibility() == View.GONE);
        assertEquals("cancelled", api().getDateProductList(form("user_id", user, "order_id", orderId, "date", day(3)))
                .execute().body().getProducts().get(0).getStatus());
    }

    @Test
    public void refusedCancelShowsItsMessageAndChangesNothing() throws Exception {
        placeOrder(3);
        OrderDetailsActivity details = details();
        waitFor(() -> shows(details, "Banana"));
        String banana = String.valueOf(api().getOrderStatus(form("user_id", user, "order_id", orderId)).execute().body()
                .getProducts().get(0).getId());
        api().cancleOrder(form("user_id", user, "order_id", orderId, "date", day(1), "item_id", banana)).execute();
        rowView(details, R.id.recy_deliveryItem, "Banana", R.id.rel_cancleOrder).performClick();
        waitFor(() -> shows(details, "This delivery can no longer be cancelled"));
        assertTrue(rowView(details, R.id.recy_deliveryItem, "Banana", R.id.rel_cancleOrder).isShown());

        AllOrderStatusActivity status = next(details, R.id.tv_orderStatus, AllOrderStatusActivity.class);
        waitFor(() -> status.findViewById(R.id.tv_cancelOrder).isShown());
        api().cancleOrder(form("user_id", user, "order_id", orderId, "date", "", "item_id", "")).execute();
        status.findViewById(R.id.tv_cancelOrder).performClick();
        waitFor(() -> shows(status, "This order can no longer be cancelled"));
        assertTrue(status.findViewById(R.id.tv_cancelOrder).isShown() && shows(status, "Shimla Apple"));
    }

    /** A new user with an address orders as the cart does: bananas for tomorrow, and apples daily from tomorrow if appleDays > 1. */
    private void placeOrder(int appleDays) throws Exception {
        user = loggedInUser(newMobile(), "secret12").getId();
        RestService api = api();
        api.addUserAddress(form("user_id", user, "address_id", "", "lat", "", "lng", "", "address", "12 Lake Road")).execute();
        api.addToCart(form("user_id", user, "product_id", "1", "product_variation_id", "101", "type", "plus")).execute();
        if (appleDays > 1) {
            api.addToCart(form("user_id", user, "product_id", "2", "product_variation_id", "104", "type", "plus")).execute();
            String line = api.getCart(form("user_id", user)).execute().body().getData().get(1).getId();
            api.getProductDateTime(form("user_id", user, "type", "multiple", "cart_item_id", line, "start_date", day(1),
                    "end_date", day(appleDays), "slot", "1", "date", "")).execute();
        }
        api.orderCartItem(form("user_id", user)).execute();
        MyOrdersModel.DataBean order = api.getMyOrders(form("user_id", user)).execute().body().getData().get(0);
        orderNo = order.getOrder_no();
        orderId = order.getId();
    }

    private static RestService api() {
        return RestAdapter.getAdapter();
    }

    private MyOrdersActivity myOrders() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> com.LorveDex.pref.Config.getHomePageData() != null);
        MyOrdersActivity orders = next(home, R.id.tv_my_orders, MyOrdersActivity.class);
        waitFor(() -> shows(orders, orderNo));
        return orders;
    }

    private OrderDetailsActivity details() {
        return next(myOrders(), R.id.tv_moreDetails, OrderDetailsActivity.class);
    }

    private static String day(int fromToday) {
        return LocalDate.now().plusDays(fromToday).toString();
    }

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

    private static <T extends Activity> T next(Activity from, int clicked, Class<T> type) {
        return next(from, from.findViewById(clicked), type);
    }

    private static <T extends Activity> T next(Activity from, View clicked, Class<T> type) {
        clicked.performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static View rowView(Activity activity, int list, String text, int id) {
        RecyclerView rows = activity.findViewById(list);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (shows(rows.getChildAt(i), text)) {
                return rows.getChildAt(i).findViewById(id);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    private static boolean shows(View view, String text) {
        if (!view.isShown()) {
            return false;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
