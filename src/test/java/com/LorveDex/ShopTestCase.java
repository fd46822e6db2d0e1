package com.LorveDex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.LorveDex.models.LoginModel;
import com.LorveDex.models.MyOrdersModel;
import com.LorveDex.models.RegisterUserModel;
import com.LorveDex.rest.RestAdapter;
import com.LorveDex.rest.RestService;
import com.LorveDex.utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import retrofit2.Retrofit;
import shopserver.ShopServer;

/**
 * Base of the job tests: the app runs under Robolectric and talks to the shop stand-in, started
 * once per sandbox on a free port of 127.0.0.1 and named to RestAdapter by its base-URL setting.
 * A screen is an activity, a dialog or a view in one.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTestCase {
    protected static ShopServer server;
    private static long lastMobile = 9000000000L;

    @Before
    public void pointAppAtShopServer() throws Exception {
        if (server == null) {
            server = ShopServer.start(0);
        }
        System.setProperty("shop.base.url", server.baseUrl());
    }

    /**
     * The sandbox's main looper and Material's static SnackbarManager outlive the test: a reply still on
     * its way would run on this test's screens during the next test, and a snackbar whose timeout never
     * ran would keep the next test's snackbars waiting behind it.
     */
    @After
    public void leaveNothingForTheNextTest() {
        waitForReplies();
        letSnackbarsTimeOut();
    }

    /** Points the app at a port of this machine where nothing listens, so the requests of screens opened next fail. */
    protected static void serverUnreachable() {
        System.setProperty("shop.base.url", "http://127.0.0.1:1/api/");
    }

    /** Lets the main looper run (Retrofit answers on it) until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the app has no request out and every reply, and all it led to, has run. */
    protected static void waitForReplies() {
        Dispatcher calls = dispatcher();
        waitFor(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0
                && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** The OkHttp dispatcher of the Retrofit service that RestAdapter hands out (held by the service's proxy). */
    protected static Dispatcher dispatcher() {
        try {
            Object handler = Proxy.getInvocationHandler(RestAdapter.getAdapter());
            Field retrofit = handler.getClass().getDeclaredField("this$0");
            retrofit.setAccessible(true);
            return ((OkHttpClient) ((Retrofit) retrofit.get(handler)).callFactory()).dispatcher();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Lets every snackbar shown so far time out, so the next one shows at once. */
    protected static void letSnackbarsTimeOut() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
    }

    /**
     * The text of the newest snackbar in the screen's window, or "". The clock moves on first: a snackbar
     * queued behind another is held only weakly, so the other's exit must come at once.
     */
    protected static String snackbar(Object screen) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        String newest = "";
        for (TextView shown : shownTexts(view(screen).getRootView(), new ArrayList<>())) {
            if (shown.getId() == com.google.android.material.R.id.snackbar_text) {
                newest = shown.getText().toString();
            }
        }
        return newest;
    }

    /** True if a text view on the screen shows exactly this text. */
    protected static boolean shows(Object screen, String text) {
        for (TextView shown : shownTexts(view(screen), new ArrayList<>())) {
            if (shown.getText().toString().equals(text)) {
                return true;
            }
        }
        return false;
    }

    private static List<TextView> shownTexts(View view, List<TextView> found) {
        if (view.isShown() && view instanceof TextView) {
            found.add((TextView) view);
        }
        if (view.isShown() && view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                shownTexts(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    private static View view(Object screen) {
        return screen instanceof Activity ? ((Activity) screen).getWindow().getDecorView()
                : screen instanceof Dialog ? ((Dialog) screen).getWindow().getDecorView() : (View) screen;
    }

    protected static View find(Object screen, int id) {
        return view(screen).findViewById(id);
    }

    protected static void type(Object screen, int id, String text) {
        ((TextView) find(screen, id)).setText(text);
    }

    protected static void click(Object screen, int id) {
        find(screen, id).performClick();
    }

    protected static String text(Object screen, int id) {
        return ((TextView) find(screen, id)).getText().toString();
    }

    protected static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** The view of that id in the first row of the list that shows the text. */
    protected static View rowView(Activity activity, int list, String text, int id) {
        ViewGroup rows = activity.findViewById(list);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (shows(rows.getChildAt(i), text)) {
                return rows.getChildAt(i).findViewById(id);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** True while a request is out: Rest shows its wait dialog before every send. */
    protected static boolean sending() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ProgressDialog && dialog.isShowing()) {
                return true;
            }
        }
        return false;
    }

    protected static <T extends Activity> T start(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** Waits until the screen has last started the given one (at once or when a reply comes) and returns its intent. */
    protected static Intent started(Activity from, Class<?> screen) {
        waitFor(() -> {
            Intent last = shadowOf(from).peekNextStartedActivity();
            return last != null && last.getComponent() != null && screen.getName().equals(last.getComponent().getClassName());
        });
        return shadowOf(from).getNextStartedActivity();
    }

    /** Opens the screen that the given one starts. */
    protected static <T extends Activity> T next(Activity from, Class<T> screen) {
        return Robolectric.buildActivity(screen, started(from, screen)).setup().get();
    }

    /** Taps the view of that id, then opens the screen the tap starts. */
    protected static <T extends Activity> T next(Activity from, int clicked, Class<T> screen) {
        click(from, clicked);
        return next(from, screen);
    }

    protected static String day(int fromToday) {
        return LocalDate.now().plusDays(fromToday).toString();
    }

    /** A mobile number no earlier test of this sandbox has used. */
    protected static String newMobile() {
        return String.valueOf(++lastMobile);
    }

    /** Signs a new user up, verifies and logs them in on the server, and stores them as the app does. */
    protected static LoginModel.DataBean loggedInUser(String mobile, String password) throws Exception {
        RestService api = RestAdapter.getAdapter();
        RegisterUserModel registered = api.registerUser(form("first_name", "Asha", "last_name", "Rao",
                "email", mobile + "@mail.test", "mobile_number", mobile, "password", password,
                "referral_code", "", "device_type", "Android", "create_id", "46", "app_type", "1")).execute().body();
        api.Verify_OTP(form("mobile", mobile, "otp", String.valueOf(registered.getData().getOtp()),
                "create_id", "46")).execute();
        LoginModel login = api.loginUser(form("mobile", mobile, "password", password,
                "device_type", "Android", "create_id", "46", "app_type", "1")).execute().body();
        Utils.saveUserData(login.getData());
        return login.getData();
    }

    /** A new logged-in user; each (product id, variation id) pair is added once through the server's addToCart. */
    protected static LoginModel.DataBean userWithCart(int... productAndVariation) throws Exception {
        LoginModel.DataBean user = loggedInUser(newMobile(), "secret12");
        for (int i = 0; i < productAndVariation.length; i += 2) {
            RestAdapter.getAdapter().addToCart(form("product_id", "" + productAndVariation[i], "product_variation_id",
                    "" + productAndVariation[i + 1], "type", "plus", "user_id", user.getId(), "create_id", "46",
                    "app_type", "1")).execute();
        }
        return user;
    }

    /** A new user with an address orders as the cart does: bananas for tomorrow, and apples daily from tomorrow if appleDays > 1. */
    protected static MyOrdersModel.DataBean placeOrder(int appleDays) throws Exception {
        String user = (appleDays > 1 ? userWithCart(1, 101, 2, 104) : userWithCart(1, 101)).getId();
        RestService api = RestAdapter.getAdapter();
        api.addUserAddress(form("user_id", user, "address_id", "", "lat", "", "lng", "", "address", "12 Lake Road")).execute();
        if (appleDays > 1) {
            String line = api.getCart(form("user_id", user)).execute().body().getData().get(1).getId();
            api.getProductDateTime(form("user_id", user, "type", "multiple", "cart_item_id", line, "start_date", day(1),
                    "end_date", day(appleDays), "slot", "1", "date", "")).execute();
        }
        api.orderCartItem(form("user_id", user)).execute();
        return api.getMyOrders(form("user_id", user)).execute().body().getData().get(0);
    }

    protected static HashMap<String, RequestBody> form(String... keysAndValues) {
        HashMap<String, RequestBody> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], RequestBody.create(MediaType.parse("multipart/form-data"), keysAndValues[i + 1]));
        }
        return map;
    }
}
