package com.LorveDex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import com.LorveDex.rest.RestAdapter;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/** Taps, typing and what the screen shows, shared by the account job and form-rule tests. */
abstract class AccountTestCase extends ShopTestCase {
    static final int[] OTP_BOXES = {R.id.et_otp_1, R.id.et_otp_2, R.id.et_otp_3, R.id.et_otp_4, R.id.et_otp_5};
    static final Supplier<String> TOAST = ShadowToast::getTextOfLatestToast;

    static <T extends Activity> T start(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** Waits until the screen starts the given one and builds it with that intent. */
    static <T extends Activity> T follow(Activity from, Class<T> screen) {
        return Robolectric.buildActivity(screen, started(from, screen)).setup().get();
    }

    /** Waits until the screen starts the given one and returns its intent. */
    static Intent started(Activity from, Class<?> screen) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null
                && shadowOf(from).peekNextStartedActivity().getComponent() != null
                && screen.getName().equals(shadowOf(from).peekNextStartedActivity().getComponent().getClassName()));
        return shadowOf(from).getNextStartedActivity();
    }

    static View find(Object screen, int id) {
        return screen instanceof Activity ? ((Activity) screen).findViewById(id) : ((Dialog) screen).findViewById(id);
    }

    static void type(Object screen, int id, String text) {
        ((TextView) find(screen, id)).setText(text);
    }

    static void typeOtp(Object screen, String digits) {
        for (int i = 0; i < OTP_BOXES.length; i++) {
            type(screen, OTP_BOXES[i], i < digits.length() ? digits.substring(i, i + 1) : "");
        }
    }

    static void click(Object screen, int id) {
        find(screen, id).performClick();
    }

    static String text(Object screen, int id) {
        return ((TextView) find(screen, id)).getText().toString();
    }

    static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** True while a request is out: Rest shows its wait dialog before every send. */
    static boolean sending() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ProgressDialog && dialog.isShowing()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The text of the newest snackbar on the screen, or null. Material's SnackbarManager holds a
     * snackbar queued behind another only weakly, so the clock moves past the other's exit at once.
     */
    static Supplier<String> snackbar(Activity activity) {
        return () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            List<TextView> shown = snackbars(activity.getWindow().getDecorView(), new ArrayList<>());
            return shown.isEmpty() ? null : shown.get(shown.size() - 1).getText().toString();
        };
    }

    private static List<TextView> snackbars(View view, List<TextView> found) {
        if (view.getId() == com.google.android.material.R.id.snackbar_text) {
            found.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                snackbars(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    /**
     * Steps of (field id or 0, text, message id): types the text, taps the button, and expects that
     * message, shown afresh, with no request sent.
     */
    void walk(Object screen, int button, Supplier<String> shown, Object... steps) {
        for (int i = 0; i < steps.length; i += 3) {
            if ((int) steps[i] != 0) {
                type(screen, (int) steps[i], (String) steps[i + 1]);
            }
            ShadowToast.reset();
            letSnackbarsTimeOut();
            click(screen, button);
            assertFalse(sending());
            String expected = string((int) steps[i + 2]);
            try {
                waitFor(() -> expected.equals(shown.get()));
            } catch (AssertionError timedOut) {
                assertEquals(expected, shown.get());
            }
        }
    }

    /** Leaves no snackbar showing, so the next one shows at once (also in the next test). */
    @After
    public void letSnackbarsTimeOut() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
    }

    static int loginStatus(String mobile, String password) throws Exception {
        LoginModel reply = RestAdapter.getAdapter().loginUser(form("mobile", mobile, "password", password,
                "device_type", "Android", "create_id", "46", "app_type", "1")).execute().body();
        return reply.getStatus();
    }
}
