/*
 * Checks the product detail screen and the four size-variant dialogs against the shop server: what
 * the detail screen shows, adding and removing from it and from each dialog, sharing, and the
 * cart's limits. variant finds a dialog by its class and one of its rows by position in
 * recy_sizeVarients, and addFirstVariant adds one of row 0 and then closes the dialog. Several
 * tests check that a tap the server refuses, or whose request fails, leaves the shown count
 * unchanged, and that a guest is asked to log in instead.
 */
package com.LorveDex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.LorveDex.activities.HomeActivity;
import com.LorveDex.activities.LoginActivity;
import com.LorveDex.activities.ProductDetailActivity;
import com.LorveDex.activities.ProductListActivity;
import com.LorveDex.dialogs.SizeVarientsExclusiveOffersDialog;
import com.LorveDex.dialogs.SizeVarientsOfferDialog;
import com.LorveDex.dialogs.SizeVarientsProductDialog;
import com.LorveDex.dialogs.SizeVarientsQuickGrabsDialog;
import com.LorveDex.extra.Constant;
import com.LorveDex.pref.Config;
import com.LorveDex.rest.RestAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Jobs 22-25: product detail, adding from it and from the size dialogs, sharing; the cart rules they rest on. */
public class ProductTest extends BrowseTestCase {

    @Test
    public void detailShowsTheProductOrAVariantAndOpensItsCategory() {
        HomeActivity home = guestHome();
        click(row(home, R.id.recy_quickGrabs, 0), R.id.rel_productQuickGrabs);
        ProductDetailActivity banana = detail(home, "Banana");
        assertEquals("1 dozen", text(banana, R.id.tv_productQuantity));
        assertEquals("20% OFF", text(banana, R.id.tv_discountTag));
        // 20% OFF on ₹60 gives 60 × 0.8 = ₹48, the figure shown in tv_productOriginalPrice.
        assertEquals("₹48", text(banana, R.id.tv_productOriginalPrice));
        assertEquals("₹60", text(banana, R.id.tv_productMainPrice));
        assertTrue(text(banana, R.id.tv_productDetail).contains("potassium"));
        banana.findViewById(R.id.tv_catname).performClick();
        // The category link opens a five-row list keyed by PRODUCT_ID, and row 1 is Shimla Apple.
        assertEquals("Shimla Apple", text(row(list(banana, Constant.PRODUCT_ID, 5), R.id.recy_productList, 1), R.id.tv_productName));

        click(row(home, R.id.recy_quickGrabs, 0), R.id.tv_addProductQ);
        click(variant(SizeVarientsQuickGrabsDialog.class, 1), R.id.img_productImageV);
        // peekNextStartedActivity leaves the intent queued, so detail below can still open it; the
        // variant's image opens the detail screen in variation mode, showing the 2 dozen size.
        assertEquals(Constant.SCREEN_TYPE_VARIATION, shadowOf(home).peekNextStartedActivity().getStringExtra(Constant.SCREEN_TYPE));
        assertEquals("2 dozen", text(detail(home, "Banana"), R.id.tv_productQuantity));
    }

    @Test
    public void detailAddsAndRemovesTheProduct() throws Exception {
        HomeActivity home = userHome();
        click(row(home, R.id.recy_quickGrabs, 1), R.id.rel_productQuickGrabs);
        // Peeked, not taken, so detail can open it now and the same intent can build a second
        // detail screen later.
        Intent opened = shadowOf(home).peekNextStartedActivity();
        ProductDetailActivity onion = detail(home, "Onion");
        onion.findViewById(R.id.btn_addToBag).performClick();
        waitFor(() -> onion.findViewById(R.id.lin_productAddCount).isShown() && text(onion, R.id.tv_cartCount).equals("1"));
        onion.findViewById(R.id.tv_productPlus).performClick();
        waitFor(() -> text(onion, R.id.tv_productCount).equals("2") && !onion.findViewById(R.id.btn_addToBag).isShown());
        onion.findViewById(R.id.tv_productSubtract).performClick();
        waitFor(() -> text(onion, R.id.tv_productCount).equals("1"));

        // A fresh screen from the same intent must show the count of 1 left after the subtract,
        // not start again at zero.
        ProductDetailActivity again = Robolectric.buildActivity(ProductDetailActivity.class, opened).setup().get();
        waitFor(() -> text(again, R.id.tv_productCount).equals("1") && again.findViewById(R.id.lin_productAddCount).isShown());
    }

    @Test
    public void everySizeDialogAddsAVariantAndReportsBackToItsList() throws Exception {
        HomeActivity home = userHome();
        click(row(home, R.id.recy_quickGrabs, 1), R.id.tv_addProductQ);
        addFirstVariant(SizeVarientsQuickGrabsDialog.class);
        // After each dialog closes, its row shows 1 and the cart count rises by one, from 1 here
        // to 4 after the offers dialog.
        waitFor(() -> text(row(home, R.id.recy_quickGrabs, 1), R.id.tv_productCount).equals("1"));
        assertEquals("1", text(home, R.id.tv_cartCount));

        click(row(home, R.id.recy_elatesExclusiveOffers, 0), R.id.tv_addProductE);
        addFirstVariant(SizeVarientsExclusiveOffersDialog.class);
        waitFor(() -> text(row(home, R.id.recy_elatesExclusiveOffers, 0), R.id.tv_productCount).equals("1"));
        assertEquals("2", text(home, R.id.tv_cartCount));

        home.findViewById(R.id.tv_viewAllQuick).performClick();
        ProductListActivity quickGrabs = list(home, Constant.QUICK_GRAB, 6);
        // Rows in the product list show their count in tv_productCountV, not in tv_productCount as
        // the home rows do.
        click(row(quickGrabs, R.id.recy_productList, 2), R.id.tv_addProduct);
        addFirstVariant(SizeVarientsProductDialog.class);
        waitFor(() -> text(row(quickGrabs, R.id.recy_productList, 2), R.id.tv_productCountV).equals("1"));
        assertEquals("3", text(quickGrabs, R.id.tv_cartCount));

        tab(home, R.id.tv_offer);
        waitFor(() -> count(home, R.id.recy_offersList) == 6);
        click(row(home, R.id.recy_offersList, 3), R.id.tv_addProduct);
        addFirstVariant(SizeVarientsOfferDialog.class);
        waitFor(() -> text(row(home, R.id.recy_offersList, 3), R.id.tv_productCount).equals("1"));
        assertEquals("4", text(home, R.id.tv_cartCount));
    }

    @Test
    public void shareSendsTheProductNameAndImage() {
        HomeActivity home = guestHome();
        click(row(home, R.id.recy_elatesExclusiveOffers, 0), R.id.rel_productExclusive);
        ProductDetailActivity apple = detail(home, "Shimla Apple");
        apple.findViewById(R.id.img_share).performClick();
        Intent chooser = shadowOf(apple).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text is the product name, a newline, and the image address, made by replacing
        // api/ in the server's base URL with images/apple.png.
        assertEquals("Shimla Apple\n" + server.baseUrl().replace("api/", "images/apple.png"), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void maximumQuantityIsRefused() throws Exception {
        HomeActivity home = userHome(10, 116, 10, 116);
        click(row(home, R.id.recy_elatesExclusiveOffers, 2), R.id.tv_productPlusE);
        View paneer = variant(SizeVarientsExclusiveOffersDialog.class, 0);
        // The cart that userHome sets up already holds 2 of this paneer, so the plus tap is
        // refused with the warning text and the count stays at 2.
        assertEquals("2", text(paneer, R.id.tv_productCountV));
        click(paneer, R.id.tv_productPlusV);
        waitFor(() -> snackbar(paneer).equals(string(R.string.warning_message)));
        assertEquals("2", text(paneer, R.id.tv_productCountV));
        // Closed before the row's detail tap below.
        dialog(SizeVarientsExclusiveOffersDialog.class).dismiss();

        click(row(home, R.id.recy_elatesExclusiveOffers, 2), R.id.rel_productExclusive);
        ProductDetailActivity detail = detail(home, "Malai Paneer");
        detail.findViewById(R.id.tv_productPlus).performClick();
        // The detail screen refuses with a different text from the dialog's warning_message.
        waitFor(() -> snackbar(detail).equals("Maximum quantity reached"));
        assertEquals("2", text(detail, R.id.tv_productCount));
    }

    @Test
    public void aTapTheServerRefusesIsNotCounted() throws Exception {
        HomeActivity home = userHome();
        // Meanwhile the cart gets, from elsewhere, the most 2 dozen bananas it may hold.
        for (int i = 0; i < 3; i++) {
            // Sent three times straight to the server with type plus, so the cart reaches its
            // limit without going through the dialog.
            RestAdapter.getAdapter().addToCart(form("product_id", "1", "product_variation_id", "102", "type", "plus",
                    "user_id", Config.getUserid(), "create_id", "46", "app_type", "1")).execute();
        }
        click(row(home, R.id.recy_quickGrabs, 0), R.id.tv_addProductQ);
        Dialog banana = dialog(SizeVarientsQuickGrabsDialog.class);
        click(variant(SizeVarientsQuickGrabsDialog.class, 1), R.id.tv_addProductV);
        // The refused add leaves variant 1's add control showing, while variant 0 can still be
        // added.
        waitFor(() -> snackbar(banana).equals("Maximum quantity reached"));
        click(variant(SizeVarientsQuickGrabsDialog.class, 0), R.id.tv_addProductV);
        waitFor(() -> text(variant(SizeVarientsQuickGrabsDialog.class, 0), R.id.tv_productCountV).equals("1") && !sending());
        assertTrue(find(variant(SizeVarientsQuickGrabsDialog.class, 1), R.id.tv_addProductV).isShown());
    }

    @Test
    public void aTapWhoseRequestFailsIsNotCountedAndSaysSo() throws Exception {
        HomeActivity home = userHome();
        click(row(home, R.id.recy_quickGrabs, 0), R.id.tv_addProductQ);
        Dialog banana = dialog(SizeVarientsQuickGrabsDialog.class);
        serverUnreachable();
        click(variant(SizeVarientsQuickGrabsDialog.class, 0), R.id.tv_addProductV);
        // The failed request shows request_failed and is not counted, so the retry after the
        // server is back leaves the count at 1, not 2.
        waitFor(() -> snackbar(banana).equals(string(R.string.request_failed)) && !sending());
        pointAppAtShopServer();
        click(variant(SizeVarientsQuickGrabsDialog.class, 0), R.id.tv_addProductV);
        waitFor(() -> snackbar(banana).equals("Product added to cart"));
        assertEquals("1", text(variant(SizeVarientsQuickGrabsDialog.class, 0), R.id.tv_productCountV));
    }

    @Test
    public void guestAddingToTheCartIsAskedToLogIn() {
        HomeActivity home = guestHome();
        click(row(home, R.id.recy_quickGrabs, 0), R.id.tv_addProductQ);
        View banana = variant(SizeVarientsQuickGrabsDialog.class, 0);
        click(banana, R.id.tv_addProductV);
        // A guest's add gets the log-in prompt, both in the dialog and on the detail screen; the
        // snackbar's action opens LoginActivity.
        waitFor(() -> snackbar(banana).equals(string(R.string.pleaseLoginForContinue)));
        dialog(SizeVarientsQuickGrabsDialog.class).dismiss();

        click(row(home, R.id.recy_quickGrabs, 0), R.id.rel_productQuickGrabs);
        ProductDetailActivity detail = detail(home, "Banana");
        detail.findViewById(R.id.btn_addToBag).performClick();
        waitFor(() -> snackbar(detail).equals(string(R.string.pleaseLoginForContinue)));
        click(detail, com.google.android.material.R.id.snackbar_action);
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    private static ProductDetailActivity detail(HomeActivity home, String name) {
        ProductDetailActivity detail = next(home, ProductDetailActivity.class);
        // Waits until the shown name matches, so the caller gets a screen that has loaded that
        // product.
        waitFor(() -> text(detail, R.id.tv_productName).equals(name));
        return detail;
    }

    private static View variant(Class<? extends Dialog> type, int position) {
        // Rows are looked up in the decor view of the dialog that dialog(type) returns.
        return row(dialog(type).getWindow().getDecorView(), R.id.recy_sizeVarients, position);
    }

    /** Adds one of the dialog's first variant, waits for the server's answer and closes the dialog. */
    private static void addFirstVariant(Class<? extends Dialog> type) {
        Dialog dialog = dialog(type);
        click(variant(type, 0), R.id.tv_addProductV);
        // Waits for the count of 1 and for no request still sending before closing, so the close
        // does not cut off the server's answer.
        waitFor(() -> text(variant(type, 0), R.id.tv_productCountV).equals("1") && !sending());
        dialog.findViewById(R.id.tv_close).performClick();
        // The condition is always true, so this call is made only for whatever waitFor does around
        // its check, after the close.
        waitFor(() -> true);
    }
}
