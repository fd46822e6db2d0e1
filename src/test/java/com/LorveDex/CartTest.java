/*
 * Checks the cart screen for a user whose cart holds product 1 variation 101 twice and product 5
 * variation 109 once. It covers the cart's lines and totals, the plus, delete and clear actions,
 * applying and removing a coupon, and ticking wallet credit. Each amount is read as the ₹-prefixed
 * text of its view. The coupon-removal test applies the coupon through the REST adapter before the
 * cart opens.
 */
package com.LorveDex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.LorveDex.activities.CartActivity;
import com.LorveDex.activities.CouponCodeActivity;
import com.LorveDex.pref.Config;
import com.LorveDex.rest.RestAdapter;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Jobs 26-32: the cart, its lines, coupon and wallet credit. Cart: 2 x Banana 1 dozen, 1 x Onion 5 kg. */
public class CartTest extends CartTestCase {

    /**
     * The two adds of the same (product, variation) pair merge into one line with count 2, so the
     * cart has two lines.
     */
    private ActivityController<CartActivity> openFilledCart() throws Exception {
        user = userWithCart(1, 101, 1, 101, 5, 109);
        return openCart();
    }

    private int lines() {
        // Counts lines by the adapter, not by laid-out rows, so a line scrolled out of view still
        // counts.
        return ((RecyclerView) cart.findViewById(R.id.recy_cartProductList)).getAdapter().getItemCount();
    }

    @Test
    public void viewCartShowsLinesCouponAddressPaymentAndTotals() throws Exception {
        user = userWithCart(1, 101, 1, 101, 5, 109);
        // The address is added before the cart opens, so the cart shows it on first load.
        RestAdapter.getAdapter().addUserAddress(userForm("address_id", "", "lat", "", "lng", "",
                "address", "7 Hill Road")).execute();
        openCart();

        assertEquals(2, lines());
        assertEquals("Banana", rowText(cart, R.id.recy_cartProductList, 0, R.id.tv_productName));
        assertEquals("2", rowText(cart, R.id.recy_cartProductList, 0, R.id.tv_productCount));
        assertEquals(cart.getString(R.string.apply_coupon), text(cart, R.id.tv_couponCode));
        assertEquals("7 Hill Road", text(cart, R.id.tv_deliveryAddress));
        assertEquals("Cash on delivery", text(cart, R.id.tv_paymentType));
        assertEquals("₹310", text(cart, R.id.tv_totalAmount));
        assertEquals("₹54", text(cart, R.id.tv_totalSaving));
        assertEquals("₹30", text(cart, R.id.tv_shippingFee));
        assertEquals("₹50", text(cart, R.id.tv_walletAmount));
        assertEquals("₹286", text(cart, R.id.tv_grandTotal));
        // The stored cart count is the number of lines, 2, not the number of items, 3.
        assertEquals("2", Config.getCartCount());
    }

    @Test
    public void plusRaisesTheLineAndTheTotals() throws Exception {
        openFilledCart();
        row(cart, R.id.recy_cartProductList, 0).findViewById(R.id.tv_productPlus).performClick();
        waitFor(() -> text(cart, R.id.tv_totalAmount).equals("₹370"));
        waitFor(() -> rowText(cart, R.id.recy_cartProductList, 0, R.id.tv_productCount).equals("3"));
    }

    @Test
    public void plusWhileTheServerIsUnreachableSaysSoAndKeepsTheLine() throws Exception {
        openFilledCart();
        serverUnreachable();
        row(cart, R.id.recy_cartProductList, 0).findViewById(R.id.tv_productPlus).performClick();
        waitFor(() -> snackbar(cart).equals(cart.getString(R.string.request_failed)));
        assertEquals("2", rowText(cart, R.id.recy_cartProductList, 0, R.id.tv_productCount));
        assertEquals("₹310", text(cart, R.id.tv_totalAmount));
    }

    @Test
    public void deleteRemovesTheLine() throws Exception {
        openFilledCart();
        row(cart, R.id.recy_cartProductList, 0).findViewById(R.id.img_deletCart).performClick();
        waitFor(() -> lines() == 1);
        assertEquals("Item removed from cart", ShadowToast.getTextOfLatestToast());
        waitFor(() -> rowText(cart, R.id.recy_cartProductList, 0, R.id.tv_productName).equals("Onion"));
    }

    @Test
    public void clearEmptiesTheCart() throws Exception {
        openFilledCart();
        cart.findViewById(R.id.tv_clear_cart).performClick();
        waitFor(() -> cart.findViewById(R.id.rel_emptyCart).isShown());
        assertEquals("Cart cleared", snackbar(cart));
        // Clearing shows the empty-cart view and empties the stored cart count, which read "2"
        // while the cart was filled.
        assertEquals("", Config.getCartCount());
    }

    @Test
    public void couponFromTheCartIsAppliedAndTheCartReloads() throws Exception {
        ActivityController<CartActivity> controller = openFilledCart();
        CouponCodeActivity coupon = next(cart, R.id.lin_applyCouponCode, CouponCodeActivity.class);
        type(coupon, R.id.et_couponCode, "WELCOME10");
        coupon.findViewById(R.id.btn_applyCoupon).performClick();
        waitFor(coupon::isFinishing);

        // After the coupon screen closes, the code text reads the code followed by the applied
        // string, and the ₹25 discount takes the grand total from ₹286 to ₹261.
        comeBack(controller);
        waitFor(() -> text(cart, R.id.tv_couponCode).equals("WELCOME10 " + cart.getString(R.string.coupon_code_applied)));
        assertEquals("₹25", text(cart, R.id.tv_couponDiscount));
        assertEquals("₹261", text(cart, R.id.tv_grandTotal));
    }

    @Test
    public void couponScreenRefusesAnEmptyCodeAndShowsTheServersRefusal() throws Exception {
        openFilledCart();
        CouponCodeActivity coupon = next(cart, R.id.lin_applyCouponCode, CouponCodeActivity.class);
        // The first tap, with no code typed, is refused on the screen itself. The second, with
        // NOPE10, shows the server's refusal. The screen stays open in both cases.
        coupon.findViewById(R.id.btn_applyCoupon).performClick();
        waitFor(() -> snackbar(coupon).equals(coupon.getString(R.string.please_enter_coupon_code)));

        type(coupon, R.id.et_couponCode, "NOPE10");
        coupon.findViewById(R.id.btn_applyCoupon).performClick();
        waitFor(() -> snackbar(coupon).equals("Invalid coupon code"));
        assertFalse(coupon.isFinishing());
    }

    @Test
    public void removingTheCouponRestoresTheTotals() throws Exception {
        user = userWithCart(1, 101, 1, 101, 5, 109);
        // The cart id is taken from the first entry of the cart reply's data, and the coupon is
        // applied to that cart before the screen opens.
        String cartId = RestAdapter.getAdapter().getCart(userForm()).execute().body().getData().get(0).getCart_id();
        RestAdapter.getAdapter().addCoupnCode(userForm("cart_id", cartId, "code", "WELCOME10")).execute();
        openCart();
        assertTrue(cart.findViewById(R.id.img_deletCouponCode).isShown());

        cart.findViewById(R.id.img_deletCouponCode).performClick();
        waitFor(() -> text(cart, R.id.tv_couponCode).equals(cart.getString(R.string.apply_coupon)));
        // Removing the ₹25 coupon brings the grand total back to ₹286, the same as a cart with no
        // coupon.
        assertEquals("₹286", text(cart, R.id.tv_grandTotal));
        assertFalse(cart.findViewById(R.id.img_deletCouponCode).isShown());
    }

    @Test
    public void walletCreditTickedAndUntickedChangesTheGrandTotal() throws Exception {
        openFilledCart();
        // Ticking the box takes off the ₹50 wallet amount, from ₹286 to ₹236, and unticking
        // restores ₹286, so the box starts unticked.
        cart.findViewById(R.id.check_elatesCredit).performClick();
        waitFor(() -> text(cart, R.id.tv_grandTotal).equals("₹236"));
        cart.findViewById(R.id.check_elatesCredit).performClick();
        waitFor(() -> text(cart, R.id.tv_grandTotal).equals("₹286"));
    }
}
