package com.LorveDex;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.LorveDex.activities.HomeActivity;
import com.LorveDex.activities.LoginActivity;
import com.LorveDex.activities.ProductListActivity;

import org.robolectric.shadows.ShadowDialog;

/** Home, browsing and product tests: the home shell entered after login or as a guest, and the screens it leads to. */
public abstract class BrowseTestCase extends ShopTestCase {

    /** Home as a guest reaches it: "skip" on the login screen, once the home page has loaded. */
    protected HomeActivity guestHome() {
        return loaded(next(start(LoginActivity.class), R.id.lin_skip, HomeActivity.class));
    }

    /** Home as login opens it for a new user, who first puts the given (product, variation) pairs in the cart. */
    protected HomeActivity userHome(int... productAndVariation) throws Exception {
        userWithCart(productAndVariation);
        return loaded(start(HomeActivity.class));
    }

    private static HomeActivity loaded(HomeActivity home) {
        waitFor(() -> count(home, R.id.recy_catagoriesHome) > 0);
        return home;
    }

    /**
     * Taps a bottom tab by its label (the home page's category tiles reuse the tab's id) and lets it load, as a
     * user does: a tab's reply that comes after the tab is left finds its fragment detached.
     */
    protected static void tab(HomeActivity home, int labelId) {
        ((View) home.findViewById(labelId).getParent()).performClick();
        waitForReplies();
    }

    /** The product list the given screen has just opened with that extra, once its first page shows. */
    protected static ProductListActivity list(Activity from, String extra, int rows) {
        assertTrue(shadowOf(from).peekNextStartedActivity().hasExtra(extra));
        ProductListActivity list = next(from, ProductListActivity.class);
        waitFor(() -> count(list, R.id.recy_productList) == rows);
        return list;
    }

    protected static int count(Activity a, int listId) {
        RecyclerView list = a.findViewById(listId);
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** Row of a list in a screen or dialog, scrolled to and laid out. */
    protected static View row(View root, int listId, int position) {
        RecyclerView list = root.findViewById(listId);
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static View row(Activity a, int listId, int position) {
        return row(a.getWindow().getDecorView(), listId, position);
    }

    /** The page of a pager whose keyed position tag is the given one. */
    protected static View page(Activity a, int pagerId, int pageId, int position) {
        ViewGroup pager = a.findViewById(pagerId);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i).findViewById(pageId);
            if (Integer.valueOf(position).equals(page.getTag(pageId))) {
                return page;
            }
        }
        throw new AssertionError("page " + position + " is not shown");
    }

    @SuppressWarnings("unchecked")
    protected static <T extends Dialog> T dialog(Class<T> type) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(d) && d.isShowing()) {
                return (T) d;
            }
        }
        throw new AssertionError(type.getSimpleName() + " is not shown");
    }
}
