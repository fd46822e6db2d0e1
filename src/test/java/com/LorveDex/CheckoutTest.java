/*
 * Checks checkout for a cart with one line, product 1 variation 101: switching the payment type,
 * placing a cash-on-delivery order, and the online payment page. onlinePaymentPage sets the cart
 * to online payment and returns the intent that Continue starts. The payment page is then built
 * from that intent and driven by calling its WebView client's onPageFinished directly. Advancing
 * the main looper by set durations measures the delay before the page acts.
 */
package com.LorveDex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.CheckBox;

import com.LorveDex.activities.CartActivity;
import com.LorveDex.activities.HomeActivity;
import com.LorveDex.activities.MyOrdersActivity;
import com.LorveDex.activities.PaymentActivity;
import com.LorveDex.activities.SelectPaymentActivity;
import com.LorveDex.rest.RestAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Jobs 37-39: payment type, cash-on-delivery order, online payment page. Cart: 1 x Banana 1 dozen. */
public class CheckoutTest extends CartTestCase {

    @Test
    public void paymentTypeSwitchedToOnlineShowsInTheCart() throws Exception {
        user = userWithCart(1, 101);
        ActivityController<CartActivity> controller = openCart();
        SelectPaymentActivity payment = next(cart, R.id.rltv_payment, SelectPaymentActivity.class);
        CheckBox cod = payment.findViewById(R.id.check_COD);
        // Cash on delivery is ticked on entry, and ticking credit/debit unticks it.
        assertTrue(cod.isChecked());
        payment.findViewById(R.id.check_creditDebit).performClick();
        assertFalse(cod.isChecked());
        payment.findViewById(R.id.btn_selectPayment).performClick();
        waitFor(payment::isFinishing);

        comeBack(controller);
        waitFor(() -> text(cart, R.id.tv_paymentType).equals("Online payment"));
    }

    @Test
    public void cashOnDeliveryOrderEmptiesTheCartAndShowsInMyOrders() throws Exception {
        user = userWithCart(1, 101);
        openCart();
        cart.findViewById(R.id.btn_continue).performClick();
        // After a cash-on-delivery Continue closes the cart, the cart request returns status 201,
        // which this test takes as the cart being empty.
        waitFor(cart::isFinishing);
        assertEquals("Order placed successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(201, RestAdapter.getAdapter().getCart(userForm()).execute().body().getStatus());

        home.findViewById(R.id.img_drawer).performClick();
        MyOrdersActivity orders = next(home, R.id.tv_my_orders, MyOrdersActivity.class);
        // The new order is row 0 in My Orders: its number starts with ORD and its price is ₹78 for
        // this one-line cart.
        waitFor(() -> rowText(orders, R.id.recy_myOrders, 0, R.id.tv_orderNumber).startsWith("ORD"));
        assertEquals("₹78", rowText(orders, R.id.recy_myOrders, 0, R.id.tv_orderPrice));
    }

    @Test
    public void paymentTypeScreenOpenedWithoutAPaymentTypePreselectsOnline() {
        // With no intent extras, the screen ticks credit/debit and leaves cash on delivery
        // unticked, the reverse of what the cart passes in.
        SelectPaymentActivity payment = start(SelectPaymentActivity.class);
        assertTrue(((CheckBox) payment.findViewById(R.id.check_creditDebit)).isChecked());
        assertFalse(((CheckBox) payment.findViewById(R.id.check_COD)).isChecked());
    }

    @Test
    public void onlinePaymentPageGoesHomeOnSuccessAndClosesOnFailure() throws Exception {
        Intent started = onlinePaymentPage();
        // A success URL carrying the user's id makes the page start HomeActivity once the delay
        // has passed.
        PaymentActivity paid = finishPage(started, "https://store-portal.example/grocery/payment-success?user_id=" + user.getId());
        assertEquals(HomeActivity.class.getName(), shadowOf(paid).getNextStartedActivity().getComponent().getClassName());

        PaymentActivity failed = finishPage(started, "https://store-portal.example/grocery/payment-failed");
        // A failure URL also closes the page after the delay, but it starts no other screen.
        assertNull(shadowOf(failed).getNextStartedActivity());
    }

    @Test
    public void successPageFinishedTwiceGoesHomeOnceAndLeftBeforeTheDelayNever() throws Exception {
        Intent started = onlinePaymentPage();
        String success = "https://store-portal.example/grocery/payment-success?user_id=" + user.getId();
        PaymentActivity twice = Robolectric.buildActivity(PaymentActivity.class, started).setup().get();
        shadowOf(twice).clearNextStartedActivities();
        WebView web = twice.findViewById(R.id.web_paytm);
        // Two finish events for the same success URL, followed by one 10 s idle, start
        // HomeActivity exactly once, so the second poll returns null.
        shadowOf(web).getWebViewClient().onPageFinished(web, success);
        shadowOf(web).getWebViewClient().onPageFinished(web, success);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(HomeActivity.class.getName(), shadowOf(twice).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(twice).getNextStartedActivity());

        ActivityController<PaymentActivity> left = Robolectric.buildActivity(PaymentActivity.class, started).setup();
        web = left.get().findViewById(R.id.web_paytm);
        shadowOf(web).getWebViewClient().onPageFinished(web, success);
        // This page is left by its back button 2 s into the delay and then destroyed; 5 more
        // seconds, 7 in all, pass the 5 s mark with no screen started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        left.get().findViewById(R.id.img_haderBack).performClick();
        left.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(left.get()).getNextStartedActivity());
    }

    /** A new user whose cart is set to online payment taps Continue: the payment page's intent. */
    private Intent onlinePaymentPage() throws Exception {
        // The payment method is set to online through the REST adapter, so Continue opens the
        // payment page instead of placing an order.
        user = userWithCart(1, 101);
        String cartId = RestAdapter.getAdapter().getCart(userForm()).execute().body().getData().get(0).getCart_id();
        RestAdapter.getAdapter().setCartPaymentType(userForm("cart_id", cartId, "payment_method", "online")).execute();
        openCart();
        cart.findViewById(R.id.btn_continue).performClick();
        // The intent is only read here and not launched; each payment test builds its own
        // PaymentActivity from it.
        Intent started = shadowOf(cart).getNextStartedActivity();
        assertEquals(PaymentActivity.class.getName(), started.getComponent().getClassName());
        return started;
    }

    /** Opens the payment page, lets the web view finish the given URL, and waits out the 5 s delay. */
    private PaymentActivity finishPage(Intent intent, String url) {
        PaymentActivity page = Robolectric.buildActivity(PaymentActivity.class, intent).setup().get();
        WebView web = page.findViewById(R.id.web_paytm);
        // The page first loads the payment URL with the user's id in its query.
        assertEquals("https://store-portal.example/grocery/payment?user_id=" + user.getId(), shadowOf(web).getLastLoadedUrl());
        // Earlier starts are cleared so that getNextStartedActivity later sees only what the
        // finish event causes.
        shadowOf(page).clearNextStartedActivities();
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        // After 4 s of idling the page is still open, and 1 s more closes it, which fixes the
        // delay as more than 4 s and at most 5 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(page.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(page.isFinishing());
        return page;
    }
}
