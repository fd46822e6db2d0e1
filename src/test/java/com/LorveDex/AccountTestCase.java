package com.LorveDex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.LorveDex.models.LoginModel;
import com.LorveDex.rest.RestAdapter;

import org.robolectric.shadows.ShadowToast;

import java.util.function.Supplier;

/** OTP typing, form walks and login checks, shared by the account job and form-rule tests. */
abstract class AccountTestCase extends ShopTestCase {
    static final int[] OTP_BOXES = {R.id.et_otp_1, R.id.et_otp_2, R.id.et_otp_3, R.id.et_otp_4, R.id.et_otp_5};
    static final Supplier<String> TOAST = ShadowToast::getTextOfLatestToast;

    static void typeOtp(Object screen, String digits) {
        for (int i = 0; i < OTP_BOXES.length; i++) {
            type(screen, OTP_BOXES[i], i < digits.length() ? digits.substring(i, i + 1) : "");
        }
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

    static int loginStatus(String mobile, String password) throws Exception {
        LoginModel reply = RestAdapter.getAdapter().loginUser(form("mobile", mobile, "password", password,
                "device_type", "Android", "create_id", "46", "app_type", "1")).execute().body();
        return reply.getStatus();
    }
}
