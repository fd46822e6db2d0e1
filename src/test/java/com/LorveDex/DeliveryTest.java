/*
 * Tests the two delivery-schedule screens reached from the first cart row: a single-day screen for
 * choosing one day and a time slot, and a multi-day screen for choosing start and end dates and a
 * slot. Each test opens a one-line cart, opens a screen through openSingleDay or openMultiDay,
 * submits it and, where it closes, goes back to the cart with comeBack to check the row's date and
 * time texts. The helpers click on the inherited cart screen, so a test opens the cart before
 * calling them. The last two tests check that each screen refuses a submit with an error snackbar
 * and stays open.
 */
package com.LorveDex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;

import com.LorveDex.activities.CartActivity;
import com.LorveDex.activities.MultiDayActivity;
import com.LorveDex.activities.SIgnleDayDeleveryActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

/** Jobs 33-34: delivery schedule of a cart line (1 x Banana 1 dozen), and the rules of both schedule screens. */
public class DeliveryTest extends CartTestCase {
    /**
     * Computed once from the system clock. Every expected date is an offset from it: day row 1 of
     * the single-day list is TOMORROW plus one day, and the multi-day start field defaults to
     * TOMORROW itself.
     */
    private static final LocalDate TOMORROW = LocalDate.now().plusDays(1);

    /**
     * Replaces the inherited user with one whose cart holds a single line, then opens the cart for
     * that user.
     */
    private ActivityController<CartActivity> openCartWithOneLine() throws Exception {
        user = userWithCart(1, 101);
        return openCart();
    }

    /**
     * Taps the single-day control on cart row 0 and takes the screen it starts. It returns only
     * once time row 0 exists, which means the slots have loaded, so callers can tap rows at once.
     */
    private SIgnleDayDeleveryActivity openSingleDay() {
        row(cart, R.id.recy_cartProductList, 0).findViewById(R.id.lin_singleDay).performClick();
        SIgnleDayDeleveryActivity single = next(cart, SIgnleDayDeleveryActivity.class);
        waitFor(() -> row(single, R.id.recy_deliveryTime, 0) != null);
        return single;
    }

    /**
     * Works like openSingleDay but uses the multi-day control, and waits for the first row of the
     * time-schedule list instead.
     */
    private MultiDayActivity openMultiDay() {
        row(cart, R.id.recy_cartProductList, 0).findViewById(R.id.lin_multipleDay).performClick();
        MultiDayActivity multi = next(cart, MultiDayActivity.class);
        waitFor(() -> row(multi, R.id.recy_timeSchedule, 0) != null);
        return multi;
    }

    /** Taps the date field and picks the day in its date picker. */
    private static void pick(MultiDayActivity multi, int field, LocalDate day) {
        // Tapping the date field opens its picker, and the wait makes sure the latest dialog is
        // that picker before it is cast.
        multi.findViewById(field).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 3 is passed as 2.
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waiting for the picker to close makes sure the screen's date callback has written the
        // field before the caller reads it.
        waitFor(() -> !picker.isShowing());
    }

    private static String typed(LocalDate day) {
        // Matches the text the screen writes after a picker choice: the numbers have no zero
        // padding, so day 5 of month 3 gives year-3-5, while LocalDate.toString gives year-03-05.
        return day.getYear() + "-" + day.getMonthValue() + "-" + day.getDayOfMonth();
    }

    @Test
    public void singleDaySlotPickedOnTheSecondDayIsSavedOnTheLine() throws Exception {
        ActivityController<CartActivity> controller = openCartWithOneLine();
        SIgnleDayDeleveryActivity single = openSingleDay();
        row(single, R.id.recy_deliveryDay, 1).performClick();
        // Fetches row 1 again on every check rather than keeping the clicked view, and tests it
        // for null before casting its background to ColorDrawable and comparing it with
        // colorPrimary.
        waitFor(() -> row(single, R.id.recy_deliveryDay, 1) != null && ((ColorDrawable) row(single,
                R.id.recy_deliveryDay, 1).getBackground()).getColor() == single.getColor(R.color.colorPrimary));
        assertEquals(TOMORROW.plusDays(1).toString(), rowText(single, R.id.recy_deliveryDay, 1, R.id.tv_dayName));

        row(single, R.id.recy_deliveryTime, 1).performClick();
        waitFor(() -> rowChecked(single, R.id.recy_deliveryTime, 1, R.id.check_checkSloat));
        single.findViewById(R.id.btn_submitSlot).performClick();
        waitFor(single::isFinishing);

        // After comeBack the cart row is rewritten asynchronously, so the date text is waited for
        // rather than asserted. A single-day choice shows the same day as both start and end.
        comeBack(controller);
        String day = TOMORROW.plusDays(1).toString();
        waitFor(() -> rowText(cart, R.id.recy_cartProductList, 0, R.id.tv_productDeliveryDate).equals("From " + day + " to " + day));
        assertEquals("09:00 AM - 12:00 PM", rowText(cart, R.id.recy_cartProductList, 0, R.id.tv_productDeliveryTime));
    }

    @Test
    public void multiDayScheduleWithANewEndDateAndSlotIsSavedOnTheLine() throws Exception {
        ActivityController<CartActivity> controller = openCartWithOneLine();
        MultiDayActivity multi = openMultiDay();
        // The start field opens with TOMORROW in padded ISO form, while a picked end date appears
        // in the unpadded form that typed builds.
        assertEquals(TOMORROW.toString(), text(multi, R.id.tv_from));
        pick(multi, R.id.tv_to, TOMORROW.plusDays(2));
        assertEquals(typed(TOMORROW.plusDays(2)), text(multi, R.id.tv_to));
        // Slot row 2 is the 04:00 PM - 07:00 PM slot that is checked on the cart row below.
        row(multi, R.id.recy_timeSchedule, 2).performClick();
        multi.findViewById(R.id.btn_submitSlot).performClick();
        waitFor(multi::isFinishing);

        comeBack(controller);
        waitFor(() -> rowText(cart, R.id.recy_cartProductList, 0, R.id.tv_productDeliveryDate)
                .equals("From " + TOMORROW + " to " + TOMORROW.plusDays(2)));
        assertEquals("04:00 PM - 07:00 PM", rowText(cart, R.id.recy_cartProductList, 0, R.id.tv_productDeliveryTime));
    }

    @Test
    public void multiDayScreenReopenedKeepsTheSavedSlotWhenSubmittedUntouched() throws Exception {
        ActivityController<CartActivity> controller = openCartWithOneLine();
        MultiDayActivity multi = openMultiDay();
        row(multi, R.id.recy_timeSchedule, 2).performClick();
        multi.findViewById(R.id.btn_submitSlot).performClick();
        waitFor(multi::isFinishing);
        comeBack(controller);
        waitFor(() -> rowText(cart, R.id.recy_cartProductList, 0, R.id.tv_productDeliveryTime).equals("04:00 PM - 07:00 PM"));

        MultiDayActivity again = openMultiDay();
        // When the screen is reopened, the slot saved earlier must already be checked, so the
        // untouched submit below sends it again.
        assertTrue(rowChecked(again, R.id.recy_timeSchedule, 2, R.id.check_checkSloat));
        again.findViewById(R.id.btn_submitSlot).performClick();
        waitFor(again::isFinishing);
        comeBack(controller);
        // The cart already shows the expected slot, so a waitFor on it would pass at once. Waiting
        // for the replies lets the second submit finish before the text is checked.
        waitForReplies();
        assertEquals("04:00 PM - 07:00 PM", rowText(cart, R.id.recy_cartProductList, 0, R.id.tv_productDeliveryTime));
    }

    @Test
    public void scheduleScreensWhoseSlotsFailedToLoadRefuseTheSubmit() throws Exception {
        openCartWithOneLine();
        // With the server unreachable the slot lists never load, so openSingleDay and
        // openMultiDay, which wait for a first row, cannot be used here.
        serverUnreachable();
        row(cart, R.id.recy_cartProductList, 0).findViewById(R.id.lin_singleDay).performClick();
        SIgnleDayDeleveryActivity single = next(cart, SIgnleDayDeleveryActivity.class);
        waitForReplies();
        single.findViewById(R.id.btn_submitSlot).performClick();
        waitFor(() -> snackbar(single).equals(single.getString(R.string.please_select_day_and_time)));
        assertFalse(single.isFinishing());

        row(cart, R.id.recy_cartProductList, 0).findViewById(R.id.lin_multipleDay).performClick();
        MultiDayActivity multi = next(cart, MultiDayActivity.class);
        waitForReplies();
        multi.findViewById(R.id.btn_submitSlot).performClick();
        // The multi-day screen refuses the submit with its start-and-end-date message, not the
        // day-and-time message of the single-day screen.
        waitFor(() -> snackbar(multi).equals(multi.getString(R.string.please_select_start_and_end_date)));
        assertFalse(multi.isFinishing());
    }

    @Test
    public void scheduleScreensRefuseNoSlotChosenAndAnEndBeforeTheStart() throws Exception {
        openCartWithOneLine();
        SIgnleDayDeleveryActivity single = openSingleDay();
        single.findViewById(R.id.btn_submitSlot).performClick();
        waitFor(() -> snackbar(single).equals(single.getString(R.string.please_select_day_and_time)));
        assertFalse(single.isFinishing());

        MultiDayActivity multi = openMultiDay();
        // The end date is read before any picking so the test can prove that a refused end date
        // leaves the field unchanged.
        String end = text(multi, R.id.tv_to);
        pick(multi, R.id.tv_from, TOMORROW.plusDays(3));
        assertEquals(typed(TOMORROW.plusDays(3)), text(multi, R.id.tv_from));
        // Tomorrow plus one falls before the start chosen just above (tomorrow plus three), so the
        // screen shows date_error_message.
        pick(multi, R.id.tv_to, TOMORROW.plusDays(1));
        waitFor(() -> snackbar(multi).equals(multi.getString(R.string.date_error_message)));
        assertEquals(end, text(multi, R.id.tv_to));
    }
}
