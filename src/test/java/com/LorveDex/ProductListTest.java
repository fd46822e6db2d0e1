/*
 * Checks product lists, the home offers tab and search against the shop server: the rows and
 * counts each screen shows, the intents its taps start, and the next page loaded on scrolling to
 * the bottom, including after a page request that failed. scrollDown drives the paging.
 * afterAnOlderReplyComesLast holds a search's replies on a local socket until a newer search is
 * shown, to check that the late reply does not replace it. Intents are read with
 * getNextStartedActivity, which removes them from the queue, so each check sees the intent its own
 * tap started.
 */
package com.LorveDex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;

import com.LorveDex.activities.CartActivity;
import com.LorveDex.activities.HomeActivity;
import com.LorveDex.activities.ProductDetailActivity;
import com.LorveDex.activities.ProductListActivity;
import com.LorveDex.activities.Search_Activity;
import com.LorveDex.extra.Constant;
import com.LorveDex.pref.Config;
import com.LorveDex.rest.RestAdapter;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Dispatcher;

/** Jobs 19-21: product lists, the offers tab and search, and their paging. */
public class ProductListTest extends BrowseTestCase {

    @Test
    public void productListShowsRowsAndOpensDetailSearchAndCart() throws Exception {
        HomeActivity home = userHome(2, 103, 8, 113);
        home.findViewById(R.id.tv_viewAllExclusive).performClick();
        ProductListActivity list = list(home, Constant.IS_EXCLUSIVE, 4);
        assertEquals("2", text(list, R.id.tv_cartCount));
        assertEquals("1", text(row(list, R.id.recy_productList, 0), R.id.tv_productCountV));
        assertFalse(list.findViewById(R.id.img_banner).isShown());

        click(row(list, R.id.recy_productList, 2), R.id.rel_product);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("10", detail.getStringExtra(Constant.PRODUCT_ID));
        list.findViewById(R.id.img_search).performClick();
        assertEquals(Search_Activity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        list.findViewById(R.id.rel_productCart).performClick();
        assertEquals(CartActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void offersTabShowsBannersAndOfferProducts() {
        HomeActivity home = guestHome();
        tab(home, R.id.tv_offer);
        waitFor(() -> count(home, R.id.recy_offersList) == 6);
        assertEquals(4, ((ViewPager) home.findViewById(R.id.pager_offer)).getAdapter().getCount());
        assertEquals("Banana", text(row(home, R.id.recy_offersList, 0), R.id.tv_productName));

        click(row(home, R.id.recy_offersList, 1), R.id.img_productOffer);
        assertEquals("2", shadowOf(home).getNextStartedActivity().getStringExtra(Constant.PRODUCT_ID));
        // The offer pager has four pages; the image on page 1 opens a list of four offer products,
        // with Full Cream Milk first.
        page(home, R.id.pager_offer, R.id.img_offerOnPage, 1).performClick();
        assertEquals("Full Cream Milk", text(row(list(home, Constant.OFFER_PAGE_SLIDER, 4), R.id.recy_productList, 0), R.id.tv_productName));
    }

    @Test
    public void searchAsYouTypeOpensTheResultsProducts() {
        HomeActivity home = guestHome();
        tab(home, R.id.tv_search);
        type(home, R.id.et_searchText, "dal");
        waitFor(() -> count(home, R.id.recy_searchList) == 4);
        assertEquals("Dals & Pulses", text(row(home, R.id.recy_searchList, 0), R.id.tv_searchName));
        click(row(home, R.id.recy_searchList, 0), R.id.lin_searchItem);
        list(home, Constant.SEARCH_DATA, 3);

        tab(home, R.id.tv_home);
        waitFor(() -> count(home, R.id.recy_catagoriesHome) == 3);
        home.findViewById(R.id.tv_viewAllQuick).performClick();
        ProductListActivity quickGrabs = list(home, Constant.QUICK_GRAB, 6);
        Search_Activity search = next(quickGrabs, R.id.img_search, Search_Activity.class);
        type(search, R.id.et_searchText, "mango");
        waitFor(() -> count(search, R.id.recy_searchList) == 1);
        click(row(search, R.id.recy_searchList, 0), R.id.lin_searchItem);
        assertEquals("Alphonso Mango", text(row(list(search, Constant.SEARCH_DATA, 1), R.id.recy_productList, 0), R.id.tv_productName));
    }

    @Test
    public void scrollingToTheBottomAsksForTheNextPage() {
        HomeActivity home = guestHome();
        // Built straight from the first category in the home page data, which guestHome must
        // already have loaded.
        ProductListActivity fruitsAndVegetables = Robolectric.buildActivity(ProductListActivity.class, new Intent()
                .putExtra(Constant.CATAGORY_DATA_HOME, Config.getHomePageData().getCategories().get(0))).setup().get();
        waitFor(() -> count(fruitsAndVegetables, R.id.recy_productList) == 6);
        scrollDown(fruitsAndVegetables);
        // The category's first page holds 6 rows and the next page adds 2; the offers list grows
        // from 6 to 12.
        waitFor(() -> count(fruitsAndVegetables, R.id.recy_productList) == 8);

        tab(home, R.id.tv_offer);
        waitFor(() -> count(home, R.id.recy_offersList) == 6);
        scrollDown(home);
        waitFor(() -> count(home, R.id.recy_offersList) == 12);
    }

    @Test
    public void searchShowsOnlyTheReplyToTheTextInTheField() throws Exception {
        HomeActivity home = guestHome();
        tab(home, R.id.tv_search);
        assertEquals("Alphonso Mango", afterAnOlderReplyComesLast(home));
        assertEquals("Alphonso Mango", afterAnOlderReplyComesLast(Robolectric.buildActivity(Search_Activity.class).setup().get()));
    }

    /** Types "dal", whose replies are held back, then "mango", then lets the "dal" replies come; returns the first row shown. */
    private static String afterAnOlderReplyComesLast(Activity search) throws Exception {
        // Port 0 asks for any free port. Nothing accepts connections on this socket until later,
        // so requests sent to it get no reply until then.
        try (ServerSocket slow = new ServerSocket(0)) {
            // "dal" goes to a server that answers when told to, "mango" to the shop.
            System.setProperty("shop.base.url", "http://127.0.0.1:" + slow.getLocalPort() + "/api/");
            type(search, R.id.et_searchText, "dal");
            Dispatcher dal = dispatcher();
            System.setProperty("shop.base.url", server.baseUrl());
            type(search, R.id.et_searchText, "mango");
            waitFor(() -> count(search, R.id.recy_searchList) == 1);
            // A real reply to "dal", fetched from the shop and turned back into JSON, is what the
            // held calls finally receive.
            String reply = new Gson().toJson(RestAdapter.getAdapter().getSearchList(form("text", "dal")).execute().body());
            List<Socket> held = new ArrayList<>();
            // One connection is accepted for each "dal" call still running, so every held call
            // gets an answer.
            for (int calls = dal.runningCallsCount(); calls > 0; calls--) {
                held.add(slow.accept());
            }
            for (Socket call : held) {
                // A bare HTTP/1.1 response with Connection: close and a Content-Length, so the
                // client knows where the body ends.
                call.getOutputStream().write(("HTTP/1.1 200 OK\r\nConnection: close\r\nContent-Length: " + reply.length() + "\r\n\r\n" + reply).getBytes());
            }
            // The sockets are closed only after every "dal" call has finished, so no call loses
            // its reply.
            waitFor(() -> dal.runningCallsCount() == 0);
            for (Socket call : held) {
                call.close();
            }
        }
        // Read after the late "dal" replies have arrived; the callers expect the "mango" result,
        // Alphonso Mango, to still be first.
        return text(row(search, R.id.recy_searchList, 0), R.id.tv_searchName);
    }

    @Test
    public void aNextPageThatFailedIsAskedForAgain() throws Exception {
        HomeActivity home = guestHome();
        tab(home, R.id.tv_offer);
        waitFor(() -> count(home, R.id.recy_offersList) == 6);
        serverUnreachable();
        scrollDown(home);
        waitForReplies();
        pointAppAtShopServer();
        // View.scrollTo does nothing when the offset is unchanged, so without this return to the
        // top the second scroll to the bottom would not ask for the page again.
        home.findViewById(R.id.nested_scrollView).scrollTo(0, 0);
        scrollDown(home);
        waitFor(() -> count(home, R.id.recy_offersList) == 12);
    }

    private static void scrollDown(Activity a) {
        NestedScrollView scroll = a.findViewById(R.id.nested_scrollView);
        // Nothing can scroll until the content is taller than the view, so this waits for that
        // first.
        waitFor(() -> scroll.getChildAt(0).getHeight() > scroll.getHeight());
        // NestedScrollView clamps the offset to the furthest one it can reach, so scrolling by the
        // whole content height lands at the bottom.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
    }
}
