package com.LorveDex;

import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.LorveDex.activities.CartActivity;
import com.LorveDex.activities.HomeActivity;
import com.LorveDex.models.LoginModel;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;

import okhttp3.RequestBody;

/** Cart and checkout tests: a logged-in shopper (user, set from userWithCart), a filled cart, and the screens the cart leads to. */
public abstract class CartTestCase extends ShopTestCase {
    protected LoginModel.DataBean user;
    protected HomeActivity home;
    protected CartActivity cart;

    protected HashMap<String, RequestBody> userForm(String... keysAndValues) {
        HashMap<String, RequestBody> map = form(keysAndValues);
        map.putAll(form("user_id", user.getId(), "create_id", "46", "app_type", "1"));
        return map;
    }

    /** The cart as a user opens it: the home screen's Cart tab, once home has loaded. */
    protected ActivityController<CartActivity> openCart() {
        home = start(HomeActivity.class);
        waitFor(() -> text(home, R.id.tv_cartCount).length() > 0);
        click(home, R.id.lin_cart);
        ActivityController<CartActivity> controller = Robolectric.buildActivity(CartActivity.class,
                started(home, CartActivity.class)).setup();
        cart = controller.get();
        waitFor(() -> cart.findViewById(R.id.lin_mainCart).isShown() || cart.findViewById(R.id.rel_emptyCart).isShown());
        return controller;
    }

    /** The user comes back to this screen after the one it started has closed. */
    protected static void comeBack(ActivityController<?> screen) {
        screen.pause().stop().restart().resume();
    }

    /** Row of a list, or null while it is not laid out. */
    protected static View row(Activity a, int listId, int position) {
        RecyclerView.ViewHolder holder = ((RecyclerView) a.findViewById(listId)).findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    protected static String rowText(Activity a, int listId, int position, int id) {
        View row = row(a, listId, position);
        return row == null ? "" : text(row, id);
    }

    protected static boolean rowChecked(Activity a, int listId, int position, int id) {
        View row = row(a, listId, position);
        return row != null && ((CompoundButton) row.findViewById(id)).isChecked();
    }
}
