package com.LorveDex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.LorveDex.activities.AllOrderStatusActivity;
import com.LorveDex.activities.HomeActivity;
import com.LorveDex.activities.MyOrdersActivity;
import com.LorveDex.activities.MyProfileActivity;
import com.LorveDex.activities.OrderDetailsActivity;
import com.LorveDex.activities.SingleProductStatusActivity;
import com.LorveDex.activities.TrackActivity;
import com.LorveDex.activities.TrackOrderActivity;
import com.LorveDex.rest.RestAdapter;
import com.LorveDex.rest.RestService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.ZoneId;

/** Jobs 44-47: one item's schedule, rescheduling or cancelling a delivery, tracking an item or an order number. */
@Config(qualifiers = "w360dp-h1400dp")
public class OrderItemsTest extends ShopTestCase {

    private String orderNo;

    @Test
    public void itemScheduleShowsTheDeliveryAndCancelsIt() throws Exception {
        placeOrder(1);
        SingleProductStatusActivity item = itemStatus("Banana");
        assertEquals(orderNo, text(item, R.id.tv_orderNumber));
        assertTrue(shows(item, day(1)) && shows(item, "pending") && shows(item, "Cancel"));
        assertTrue(item.findViewById(R.id.tv_trackOrder).isShown());
        rowView(item, R.id.recy_singleProductStatus, day(1), R.id.rel_rescheduleCancel).performClick();
        waitFor(() -> shows(item, "Delivery cancelled successfully"));
        waitFor(() -> shows(item, "cancelled"));
        assertFalse(item.findViewById(R.id.tv_trackOrder).isShown());
    }

    @Test
    public void rescheduleMovesTheLastDeliveryAndCancelDropsTheChosenOne() throws Exception {
        placeOrder(3);
        SingleProductStatusActivity item = itemStatus("Shimla Apple");
        Dialog dialog = reschedule(item, day(1));
        dialog.findViewById(R.id.tv_rescheduleDate).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        LocalDate to = LocalDate.now().plusDays(5);
        picker.updateDate(to.getYear(), to.getMonthValue() - 1, to.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(to.getYear() + "-" + to.getMonthValue() + "-" + to.getDayOfMonth(),
                ((TextView) dialog.findViewById(R.id.tv_rescheduleDate)).getText().toString());
        dialog.findViewById(R.id.btn_apply).performClick();
        waitFor(() -> rowShows(item, to.toString(), "rescheduled"));
        assertTrue(!shows(item, day(3)) && rowShows(item, day(1), "pending"));

        Dialog cancel = reschedule(item, day(2));
        cancel.findViewById(R.id.radio_cancel).performClick();
        cancel.findViewById(R.id.btn_apply).performClick();
        waitFor(() -> rowShows(item, day(2), "cancelled"));
    }

    @Test
    public void rescheduleDateStartsAfterTheEndDateAndAnUnchangedDateIsRefused() throws Exception {
        placeOrder(3);
        SingleProductStatusActivity item = itemStatus("Shimla Apple");
        Dialog dialog = reschedule(item, day(2));
        assertEquals(day(2), ((TextView) dialog.findViewById(R.id.tv_rescheduleDate)).getText().toString());
        dialog.findViewById(R.id.radio_reschedule).performClick();
        dialog.findViewById(R.id.btn_apply).performClick();
        waitFor(() -> shows(dialog.getWindow().getDecorView(), "This item is already scheduled on that date"));
        assertTrue(dialog.isShowing() && rowShows(item, day(2), "pending"));

        dialog.findViewById(R.id.radio_cancel).performClick();
        dialog.findViewById(R.id.tv_rescheduleDate).performClick();
        assertTrue(((CompoundButton) dialog.findViewById(R.id.radio_reschedule)).isChecked());
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        LocalDate first = LocalDate.now().plusDays(4);
        assertEquals(first, LocalDate.of(picker.getDatePicker().getYear(), picker.getDatePicker().getMonth() + 1,
                picker.getDatePicker().getDayOfMonth()));
        assertEquals(first.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli(), picker.getDatePicker().getMinDate());
    }

    @Test
    public void trackingAnItemShowsItsTimelineAddressAndTime() throws Exception {
        placeOrder(1);
        OrderDetailsActivity details = next(myOrders(), R.id.tv_moreDetails, OrderDetailsActivity.class);
        waitFor(() -> shows(details, "Banana"));
        TrackOrderActivity track = next(details, R.id.rel_trackOrder, TrackOrderActivity.class);
        waitFor(() -> shows(track, "Out for delivery"));
        assertEquals(orderNo, text(track, R.id.tv_orderNumber));
        assertTrue(text(track, R.id.tv_deliveryAddress).contains("12 Lake Road"));
        assertTrue(text(track, R.id.tv_deliveryTime).startsWith(day(1) + ", "));
        RecyclerView steps = track.findViewById(R.id.recy_trackOrder);
        assertEquals(R.drawable.circle_green, circle(steps.getChildAt(0)));
        assertEquals(R.drawable.circle_gray, circle(steps.getChildAt(3)));
    }

    @Test
    public void trackingByOrderNumberFromTheDrawerOpensTheTimeline() throws Exception {
        placeOrder(1);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TrackActivity track = next(home, R.id.tv_trackOrder, TrackActivity.class);
        ((EditText) track.findViewById(R.id.et_orderId)).setText(orderNo);
        TrackOrderActivity timeline = next(track, R.id.btn_track, TrackOrderActivity.class);
        assertEquals(orderNo, text(timeline, R.id.tv_orderNumber));
        waitFor(() -> shows(timeline, "Order placed") && shows(timeline, "Delivered"));
    }

    @Test
    public void emptyOrUnknownOrderNumberIsRefused() {
        TrackActivity track = Robolectric.buildActivity(TrackActivity.class).setup().get();
        track.findViewById(R.id.btn_track).performClick();
        waitFor(() -> shows(track, "Please enter the order id"));
        ((EditText) track.findViewById(R.id.et_orderId)).setText("ORD999999");
        track.findViewById(R.id.btn_track).performClick();
        waitFor(() -> shows(track, "Order not found"));
        assertNull(shadowOf(track).getNextStartedActivity());
    }

    /** A new user with an address orders as the cart does: bananas for tomorrow, and apples daily from tomorrow if appleDays > 1. */
    private void placeOrder(int appleDays) throws Exception {
        String user = loggedInUser(newMobile(), "secret12").getId();
        RestService api = RestAdapter.getAdapter();
        api.addUserAddress(form("user_id", user, "address_id", "", "lat", "", "lng", "", "address", "12 Lake Road")).execute();
        api.addToCart(form("user_id", user, "product_id", "1", "product_variation_id", "101", "type", "plus")).execute();
        if (appleDays > 1) {
            api.addToCart(form("user_id", user, "product_id", "2", "product_variation_id", "104", "type", "plus")).execute();
            String line = api.getCart(form("user_id", user)).execute().body().getData().get(1).getId();
            api.getProductDateTime(form("user_id", user, "type", "multiple", "cart_item_id", line, "start_date", day(1),
                    "end_date", day(appleDays), "slot", "1", "date", "")).execute();
        }
        api.orderCartItem(form("user_id", user)).execute();
        orderNo = api.getMyOrders(form("user_id", user)).execute().body().getData().get(0).getOrder_no();
    }

    private MyOrdersActivity myOrders() {
        MyOrdersActivity orders = next(Robolectric.buildActivity(MyProfileActivity.class).setup().get(), R.id.card_myOrders,
                MyOrdersActivity.class);
        waitFor(() -> shows(orders, orderNo));
        return orders;
    }

    private SingleProductStatusActivity itemStatus(String product) {
        OrderDetailsActivity details = next(myOrders(), R.id.tv_moreDetails, OrderDetailsActivity.class);
        AllOrderStatusActivity status = next(details, R.id.tv_orderStatus, AllOrderStatusActivity.class);
        waitFor(() -> shows(status, product));
        SingleProductStatusActivity item = next(status, rowView(status, R.id.recy_allProductStatus, product, R.id.tv_moreDetails),
                SingleProductStatusActivity.class);
        waitFor(() -> shows(item, product) && shows(item, day(1)));
        return item;
    }

    private static Dialog reschedule(Activity item, String date) {
        rowView(item, R.id.recy_singleProductStatus, date, R.id.rel_rescheduleCancel).performClick();
        return ShadowDialog.getLatestDialog();
    }

    private static String day(int fromToday) {
        return LocalDate.now().plusDays(fromToday).toString();
    }

    private static int circle(View step) {
        return shadowOf(step.findViewById(R.id.view_circle).getBackground()).getCreatedFromResId();
    }

    private static <T extends Activity> T next(Activity from, int clicked, Class<T> type) {
        return next(from, from.findViewById(clicked), type);
    }

    /** Clicks, then opens the screen the click starts (at once or when the reply comes). */
    private static <T extends Activity> T next(Activity from, View clicked, Class<T> type) {
        clicked.performClick();
        waitFor(() -> {
            Intent started = shadowOf(from).peekNextStartedActivity();
            return started != null && started.getComponent() != null
                    && started.getComponent().getClassName().equals(type.getName());
        });
        return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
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

    private static boolean rowShows(Activity item, String date, String status) {
        RecyclerView rows = item.findViewById(R.id.recy_singleProductStatus);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (shows(rows.getChildAt(i), date) && shows(rows.getChildAt(i), status)) {
                return true;
            }
        }
        return false;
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
