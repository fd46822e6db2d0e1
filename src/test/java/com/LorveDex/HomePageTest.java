/*
 * Tests the home page of a user with a one-line cart and the category screens below it. The first
 * test checks how many pages or rows each section shows, then follows every tap. Offer pages, the
 * offer banner and the view-all links each open a product list under their own Constant key, which
 * list checks against an expected row count. Category, quick-grab and exclusive rows start
 * activities whose intents are checked, and the top-offers and category view-all links swap
 * fragments in frame_layout. The two guest tests go from the categories tab or a home category row
 * to a subcategory list and then a product list.
 */
package com.LorveDex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.LorveDex.activities.HomeActivity;
import com.LorveDex.activities.ProductDetailActivity;
import com.LorveDex.activities.ProductListActivity;
import com.LorveDex.activities.SubCatagoryActivity;
import com.LorveDex.extra.Constant;
import com.LorveDex.fragments.CatagoryFragment;
import com.LorveDex.fragments.OffersFragment;

import org.junit.Test;

/** Jobs 16-18: the home page and the category screens. */
public class HomePageTest extends BrowseTestCase {

    @Test
    public void homePageShowsEverySectionAndEachTapOpensItsScreen() throws Exception {
        HomeActivity home = userHome(1, 101);
        // The cart badge reads "1" because openCart's user was built with a one-line cart.
        assertEquals("1", text(home, R.id.tv_cartCount));
        assertEquals(3, ((ViewPager) home.findViewById(R.id.pager_offerHome)).getAdapter().getCount());
        assertEquals(4, ((ViewPager) home.findViewById(R.id.pager_homeOffer)).getAdapter().getCount());
        assertEquals(3, count(home, R.id.recy_catagoriesHome));
        assertEquals(6, count(home, R.id.recy_quickGrabs));
        assertEquals(4, count(home, R.id.recy_elatesExclusiveOffers));
        assertTrue(home.findViewById(R.id.img_banner).isShown());
        assertTrue(home.findViewById(R.id.img_offerThree).isShown());
        assertEquals("1", text(row(home, R.id.recy_quickGrabs, 0), R.id.tv_productCount));

        // Each source passes list its own Constant key and expected row count; the row-0 product
        // name shows which list was loaded.
        page(home, R.id.pager_offerHome, R.id.img_offerHome, 0).performClick();
        assertEquals("Banana", text(row(list(home, Constant.HOME_FIRST_SLIDER, 6), R.id.recy_productList, 0), R.id.tv_productName));
        page(home, R.id.pager_homeOffer, R.id.img_offerHomeSecond, 1).performClick();
        assertEquals("Full Cream Milk", text(row(list(home, Constant.HOME_OFFER_SLIDER, 4), R.id.recy_productList, 0), R.id.tv_productName));
        home.findViewById(R.id.img_offerThree).performClick();
        assertEquals("Basmati Rice", text(row(list(home, Constant.TOP_OFFER_ITEM, 4), R.id.recy_productList, 0), R.id.tv_productName));
        home.findViewById(R.id.tv_viewAllQuick).performClick();
        list(home, Constant.QUICK_GRAB, 6);
        home.findViewById(R.id.tv_viewAllExclusive).performClick();
        list(home, Constant.IS_EXCLUSIVE, 4);

        click(row(home, R.id.recy_catagoriesHome, 1), R.id.lin_catagory);
        // peekNextStartedActivity reads the intent without taking it from the queue, so the
        // getNextStartedActivity call that follows still sees the same intent; swapping the two
        // calls would lose it.
        assertTrue(shadowOf(home).peekNextStartedActivity().hasExtra(Constant.CATAGORY_DATA_HOME));
        assertEquals(SubCatagoryActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        click(row(home, R.id.recy_quickGrabs, 1), R.id.rel_productQuickGrabs);
        // Quick-grab row 1 starts its screen with product id "5", and exclusive row 0 starts the
        // product detail screen with id "2" and the product screen type.
        assertEquals("5", shadowOf(home).getNextStartedActivity().getStringExtra(Constant.PRODUCT_ID));
        click(row(home, R.id.recy_elatesExclusiveOffers, 0), R.id.rel_productExclusive);
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2", detail.getStringExtra(Constant.PRODUCT_ID));
        assertEquals(Constant.SCREEN_TYPE_PRODUCT, detail.getStringExtra(Constant.SCREEN_TYPE));

        home.findViewById(R.id.tv_viewAllTopOffers).performClick();
        // The fragment swap sends a request, so replies are run before frame_layout is inspected.
        waitForReplies();
        Fragment offers = home.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        assertTrue(offers instanceof OffersFragment);
        // The top-offers view-all link opens the offers fragment with OFFER_ALL set to "1".
        assertEquals("1", offers.getArguments().getString(Constant.OFFER_ALL));
        tab(home, R.id.tv_home);
        // The home tab builds a new home fragment, so the test waits for its view-all link and its
        // three category rows to exist before tapping.
        waitFor(() -> home.findViewById(R.id.tv_catagoryViewAll) != null && count(home, R.id.recy_catagoriesHome) == 3);
        home.findViewById(R.id.tv_catagoryViewAll).performClick();
        waitForReplies();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.frame_layout) instanceof CatagoryFragment);
    }

    @Test
    public void categoriesTabOpensACategorysSubcategories() {
        HomeActivity home = guestHome();
        tab(home, R.id.tv_catagory);
        waitFor(() -> count(home, R.id.recy_catagory) == 3);
        assertEquals("Staples", text(row(home, R.id.recy_catagory, 2), R.id.tv_catagoryName));
        click(row(home, R.id.recy_catagory, 2), R.id.lin_catagory);
        // The categories tab passes the category under CATAGORY_DATA, while a home-page category
        // row uses CATAGORY_DATA_HOME.
        assertTrue(shadowOf(home).peekNextStartedActivity().hasExtra(Constant.CATAGORY_DATA));
        SubCatagoryActivity staples = next(home, SubCatagoryActivity.class);
        // Row 2, Staples, opens a subcategory screen that lists two rows.
        waitFor(() -> count(staples, R.id.recy_subCatagory) == 2);
    }

    @Test
    public void subcategoryOpensItsProductList() {
        HomeActivity home = guestHome();
        click(row(home, R.id.recy_catagoriesHome, 0), R.id.lin_catagory);
        SubCatagoryActivity fruitsAndVegetables = next(home, SubCatagoryActivity.class);
        waitFor(() -> count(fruitsAndVegetables, R.id.recy_subCatagory) == 2);
        View fruits = row(fruitsAndVegetables, R.id.recy_subCatagory, 0);
        assertEquals("Fresh Fruits", text(fruits, R.id.tv_subCatagoryName));
        click(fruits, R.id.lin_subCatagory);
        // The first subcategory of category row 0 opens a five-row product list under
        // SUB_CATAGORY_DATA; its last row, index 4, is Green Grapes.
        ProductListActivity products = list(fruitsAndVegetables, Constant.SUB_CATAGORY_DATA, 5);
        assertEquals("Green Grapes", text(row(products, R.id.recy_productList, 4), R.id.tv_productName));
    }
}
