package com.LorveDex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.LorveDex.activities.CartActivity;
import com.LorveDex.activities.HomeActivity;
import com.LorveDex.models.LoginModel;
import com.LorveDex.rest.RestAdapter;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;

import okhttp3.RequestBody;

/** Cart and checkout tests: a logged-in shopper, a filled cart, and the screens the cart leads to. */
public abstract class CartTestCase extends ShopTestCase {
    protected LoginModel.DataBean user;
    protected HomeActivity home;
    protected CartActivity cart;

    /** A new logged-in user; each (product id, variation id) pair is added once through the server's addToCart. */
    protected void shopperWithCart(int... productAndVariation) throws Exception {
        user = loggedInUser(newMobile(), "secret12");
        for (int i = 0; i < productAndVariation.length; i += 2) {
            RestAdapter.getAdapter().addToCart(userForm("product_id", "" + productAndVariation[i],
                    "product_variation_id", "" + productAndVariation[i + 1], "type", "plus")).execute();
        }
    }

    protected HashMap<String, RequestBody> userForm(String... keysAndValues) {
        HashMap<String, RequestBody> map = form(keysAndValues);
        map.putAll(form("user_id", user.getId(), "create_id", "46", "app_type", "1"));
        return map;
    }

    /** The cart as a user opens it: the home screen's Cart tab, once home has loaded. */
    protected ActivityController<CartActivity> openCart() {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> text(home, R.id.tv_cartCount).length() > 0);
        home.findViewById(R.id.lin_cart).performClick();
        ActivityController<CartActivity> controller = Robolectric.buildActivity(CartActivity.class,
                shadowOf(home).getNextStartedActivity()).setup();
        cart = controller.get();
        waitFor(() -> cart.findViewById(R.id.lin_mainCart).isShown() || cart.findViewById(R.id.rel_emptyCart).isShown());
        return controller;
    }

    /** Builds the screen that the given one has just started. */
    protected static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** The user comes back to this screen after the one it started has closed. */
    protected static void comeBack(ActivityController<?> screen) {
        screen.pause().stop().restart().resume();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Row of a list, or null while it is not laid out. */
    protected static View row(Activity a, int listId, int position) {
        RecyclerView.ViewHolder holder = ((RecyclerView) a.findViewById(listId)).findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    protected static String rowText(Activity a, int listId, int position, int id) {
        View row = row(a, listId, position);
        return row == null ? "" : ((TextView) row.findViewById(id)).getText().toString();
    }

    protected static boolean rowChecked(Activity a, int listId, int position, int id) {
        View row = row(a, listId, position);
        return row != null && ((CompoundButton) row.findViewById(id)).isChecked();
    }

    protected static String snack(Activity a) {
        TextView bar = a.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        return bar == null ? "" : bar.getText().toString();
    }
}
