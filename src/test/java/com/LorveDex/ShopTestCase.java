package com.LorveDex;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.LorveDex.models.LoginModel;
import com.LorveDex.models.RegisterUserModel;
import com.LorveDex.rest.RestAdapter;
import com.LorveDex.rest.RestService;
import com.LorveDex.utils.Utils;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import shopserver.ShopServer;

/**
 * Base of the job tests: the app runs under Robolectric and talks to the shop stand-in, started
 * once per sandbox on a free port of 127.0.0.1 and named to RestAdapter by its base-URL setting.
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

    protected static HashMap<String, RequestBody> form(String... keysAndValues) {
        HashMap<String, RequestBody> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], RequestBody.create(MediaType.parse("multipart/form-data"), keysAndValues[i + 1]));
        }
        return map;
    }
}
