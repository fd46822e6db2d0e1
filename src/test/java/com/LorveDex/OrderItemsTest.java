/*
 * Tests one ordered item's delivery schedule and order tracking, each test first placing an order
 * through placeOrder. itemStatus walks the path from profile to my orders, order details and
 * all-item status, then to one item's status screen. There, the reschedule or cancel control on a
 * delivery row opens a dialog for multi-day orders, while for a one-day order it cancels at once.
 * Each test stores orderNo before calling myOrders or itemStatus, since they wait for that number
 * to appear. The tall screen lets a RecyclerView lay out more rows as children, and rowShows and
 * circle read only laid-out children.
 */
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
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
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

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.ZoneId;

/** Jobs 44-47: one item's schedule, rescheduling or cancelling a delivery, tracking an item or an order number. */
@Config(qualifiers = "w360dp-h1400dp")
public class OrderItemsTest extends ShopTestCase {

    /**
     * Set by each test from placeOrder and read by myOrders to know which order to wait for.
     */
    private String orderNo;

    @Test
    public void itemScheduleShowsTheDeliveryAndCancelsIt() throws Exception {
        orderNo = placeOrder(1).getOrder_no();
        SingleProductStatusActivity item = itemStatus("Banana");
        assertEquals(orderNo, text(item, R.id.tv_orderNumber));
        assertTrue(shows(item, day(1)) && shows(item, "pending") && shows(item, "Cancel"));
        assertTrue(item.findViewById(R.id.tv_trackOrder).isShown());
        // For this one-day order the row's control cancels the delivery directly, with no dialog
        // in between; afterwards the track-order link is hidden.
        rowView(item, R.id.recy_singleProductStatus, day(1), R.id.rel_rescheduleCancel).performClick();
        waitFor(() -> shows(item, "Delivery cancelled successfully"));
        waitFor(() -> shows(item, "cancelled"));
        assertFalse(item.findViewById(R.id.tv_trackOrder).isShown());
    }

    @Test
    public void rescheduleMovesTheLastDeliveryAndCancelDropsTheChosenOne() throws Exception {
        orderNo = placeOrder(3).getOrder_no();
        SingleProductStatusActivity item = itemStatus("Shimla Apple");
        // The order placed with placeOrder(3) covers deliveries on day(1) to day(3); rescheduling
        // from day(1)'s row opens the reschedule dialog.
        Dialog dialog = reschedule(item, day(1));
        dialog.findViewById(R.id.tv_rescheduleDate).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        LocalDate to = LocalDate.now().plusDays(5);
        picker.updateDate(to.getYear(), to.getMonthValue() - 1, to.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the picker's callback write the chosen date into the dialog field, in
        // unpadded year-month-day form.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(to.getYear() + "-" + to.getMonthValue() + "-" + to.getDayOfMonth(),
                ((TextView) dialog.findViewById(R.id.tv_rescheduleDate)).getText().toString());
        dialog.findViewById(R.id.btn_apply).performClick();
        waitFor(() -> rowShows(item, to.toString(), "rescheduled"));
        // Rescheduling to five days ahead removed the day(3) delivery while day(1) stays pending,
        // so the delivery that moves is the last one, not the row that was tapped.
        assertTrue(!shows(item, day(3)) && rowShows(item, day(1), "pending"));

        Dialog cancel = reschedule(item, day(2));
        // Choosing the cancel option and applying it cancels exactly the day(2) delivery the
        // dialog was opened from.
        cancel.findViewById(R.id.radio_cancel).performClick();
        cancel.findViewById(R.id.btn_apply).performClick();
        waitFor(() -> rowShows(item, day(2), "cancelled"));
    }

    @Test
    public void rescheduleDateStartsAfterTheEndDateAndAnUnchangedDateIsRefused() throws Exception {
        orderNo = placeOrder(3).getOrder_no();
        SingleProductStatusActivity item = itemStatus("Shimla Apple");
        Dialog dialog = reschedule(item, day(2));
        // The dialog's date field starts at the row's own date, so applying a reschedule without
        // changing it gets an in-dialog error while the dialog stays open and the row stays
        // pending.
        assertEquals(day(2), ((TextView) dialog.findViewById(R.id.tv_rescheduleDate)).getText().toString());
        dialog.findViewById(R.id.radio_reschedule).performClick();
        dialog.findViewById(R.id.btn_apply).performClick();
        waitFor(() -> shows(dialog, "This item is already scheduled on that date"));
        assertTrue(dialog.isShowing() && rowShows(item, day(2), "pending"));

        dialog.findViewById(R.id.radio_cancel).performClick();
        // Tapping the date field while cancel is selected switches the choice back to reschedule
        // and opens the picker.
        dialog.findViewById(R.id.tv_rescheduleDate).performClick();
        assertTrue(((CompoundButton) dialog.findViewById(R.id.radio_reschedule)).isChecked());
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        LocalDate first = LocalDate.now().plusDays(4);
        assertEquals(first, LocalDate.of(picker.getDatePicker().getYear(), picker.getDatePicker().getMonth() + 1,
                picker.getDatePicker().getDayOfMonth()));
        // DatePicker stores its minimum as epoch milliseconds, so the expected value is local
        // midnight, in the system zone, of the day four days from now, the first date the picker
        // allows.
        assertEquals(first.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli(), picker.getDatePicker().getMinDate());
    }

    @Test
    public void trackingAnItemShowsItsTimelineAddressAndTime() throws Exception {
        orderNo = placeOrder(1).getOrder_no();
        OrderDetailsActivity details = next(myOrders(), R.id.tv_moreDetails, OrderDetailsActivity.class);
        waitFor(() -> shows(details, "Banana"));
        TrackOrderActivity track = next(details, R.id.rel_trackOrder, TrackOrderActivity.class);
        waitFor(() -> shows(track, "Out for delivery"));
        assertEquals(orderNo, text(track, R.id.tv_orderNumber));
        assertTrue(text(track, R.id.tv_deliveryAddress).contains("12 Lake Road"));
        assertTrue(text(track, R.id.tv_deliveryTime).startsWith(day(1) + ", "));
        RecyclerView steps = track.findViewById(R.id.recy_trackOrder);
        // Step 0 of the timeline is drawn with the green circle and step 3 with the gray one.
        assertEquals(R.drawable.circle_green, circle(steps.getChildAt(0)));
        assertEquals(R.drawable.circle_gray, circle(steps.getChildAt(3)));
    }

    @Test
    public void trackingByOrderNumberFromTheDrawerOpensTheTimeline() throws Exception {
        orderNo = placeOrder(1).getOrder_no();
        TrackActivity track = next(start(HomeActivity.class), R.id.tv_trackOrder, TrackActivity.class);
        // The order number typed on the drawer's track screen opens the timeline for that same
        // order.
        type(track, R.id.et_orderId, orderNo);
        TrackOrderActivity timeline = next(track, R.id.btn_track, TrackOrderActivity.class);
        assertEquals(orderNo, text(timeline, R.id.tv_orderNumber));
        waitFor(() -> shows(timeline, "Order placed") && shows(timeline, "Delivered"));
    }

    @Test
    public void emptyOrUnknownOrderNumberIsRefused() {
        TrackActivity track = start(TrackActivity.class);
        track.findViewById(R.id.btn_track).performClick();
        // An empty field is refused first, then an unknown number; neither starts another screen.
        waitFor(() -> shows(track, "Please enter the order id"));
        type(track, R.id.et_orderId, "ORD999999");
        track.findViewById(R.id.btn_track).performClick();
        waitFor(() -> shows(track, "Order not found"));
        assertNull(shadowOf(track).getNextStartedActivity());
    }

    private MyOrdersActivity myOrders() {
        MyOrdersActivity orders = next(start(MyProfileActivity.class), R.id.card_myOrders, MyOrdersActivity.class);
        waitFor(() -> shows(orders, orderNo));
        return orders;
    }

    /**
     * Goes from my orders through details and all-item status to the chosen product's row, then
     * waits until the item screen shows the product and its day(1) delivery.
     */
    private SingleProductStatusActivity itemStatus(String product) {
        OrderDetailsActivity details = next(myOrders(), R.id.tv_moreDetails, OrderDetailsActivity.class);
        AllOrderStatusActivity status = next(details, R.id.tv_orderStatus, AllOrderStatusActivity.class);
        waitFor(() -> shows(status, product));
        rowView(status, R.id.recy_allProductStatus, product, R.id.tv_moreDetails).performClick();
        SingleProductStatusActivity item = next(status, SingleProductStatusActivity.class);
        waitFor(() -> shows(item, product) && shows(item, day(1)));
        return item;
    }

    private static Dialog reschedule(Activity item, String date) {
        rowView(item, R.id.recy_singleProductStatus, date, R.id.rel_rescheduleCancel).performClick();
        // Returns whichever dialog was opened last, which is the one the row tap just opened.
        return ShadowDialog.getLatestDialog();
    }

    private static int circle(View step) {
        // Gives the resource id the circle's background drawable was built from, so it can be
        // compared with R.drawable ids.
        return shadowOf(step.findViewById(R.id.view_circle).getBackground()).getCreatedFromResId();
    }

    private static boolean rowShows(Activity item, String date, String status) {
        RecyclerView rows = item.findViewById(R.id.recy_singleProductStatus);
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Date and status must both appear in the same row, so a date in one row and the
            // status in another do not count as a match.
            if (shows(rows.getChildAt(i), date) && shows(rows.getChildAt(i), status)) {
                return true;
            }
        }
        return false;
    }
}
