/*
 * Drives the sign-up, login and password-reset screens under Robolectric against the shop server,
 * using the base class helpers. `start`, `next` and `started` open screens and catch the intents
 * they fire, and `waitFor` runs the main looper until the Retrofit replies have come in. The app's
 * results are read from three places: `Config` for what it stored, `ShadowToast` for what it said,
 * and `sending()` for whether a wait dialog is up. Each test that signs someone up takes a fresh
 * number from `newMobile()`, so it never collides with another test. The mobile-login test instead
 * uses a fixed account that the server must already know as user 1, Asha Verma.
 */
package com.LorveDex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.LorveDex.activities.HomeActivity;
import com.LorveDex.activities.LoginActivity;
import com.LorveDex.activities.SignupActivity;
import com.LorveDex.dialogs.ResetPasswordDialog;
import com.LorveDex.extra.Constant;
import com.LorveDex.pref.Config;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 1-7: sign up, log in (mobile, Google, Facebook), skip as a guest, forgot and reset password. */
public class SignInJobsTest extends AccountTestCase {
    /**
     * Checked as `getFlags() & NEW_CLEARED_TASK == NEW_CLEARED_TASK`, this passes only if both
     * bits are set and ignores any other flags. An intent with just `FLAG_ACTIVITY_NEW_TASK` gives
     * only that bit back and fails.
     */
    private static final int NEW_CLEARED_TASK = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;

    @Test
    public void signUpWithChangedNumberAndResentOtpReturnsToLogin() throws Exception {
        SignupActivity signup = next(start(LoginActivity.class), R.id.tv_signup, SignupActivity.class);
        type(signup, R.id.et_firstName, "Ravi");
        type(signup, R.id.et_lastName, "Kumar");
        type(signup, R.id.et_email, "ravi@mail.test");
        type(signup, R.id.et_phoneNumber, newMobile());
        type(signup, R.id.et_password, "secret1");
        type(signup, R.id.et_confirmPassword, "secret1");
        click(signup, R.id.btn_signup);
        // The OTP card appears only after the sign-up reply is handled, so the test waits for it
        // instead of checking at once.
        waitFor(() -> find(signup, R.id.otp_card).isShown());

        // "Change number" must bring the sign-up form back, so a second number can be sent from
        // the same screen.
        click(signup, R.id.tv_change_no);
        assertTrue(find(signup, R.id.lnyr_signup).isShown());
        String mobile = newMobile();
        type(signup, R.id.et_phoneNumber, mobile);
        click(signup, R.id.btn_signup);
        waitFor(() -> find(signup, R.id.otp_card).isShown());
        click(signup, R.id.tv_resend);
        // The toast count runs across the whole test: the first send, the send after the number
        // change and the resend are expected to toast once each.
        waitFor(() -> ShadowToast.shownToastCount() == 3);

        // The OTP is the server's latest for the second number, the one the account ends up with;
        // the first number is never verified.
        typeOtp(signup, server.lastOtp(mobile));
        click(signup, R.id.verify_otp);
        Intent login = started(signup, LoginActivity.class);
        // Verification returns to login as a fresh task, so pressing back cannot reach the sign-up
        // screen.
        assertEquals(NEW_CLEARED_TASK, login.getFlags() & NEW_CLEARED_TASK);
        assertEquals("Mobile number verified successfully", ShadowToast.getTextOfLatestToast());
        // A successful login with the typed password proves the account was created under the
        // changed number.
        assertEquals(200, loginStatus(mobile, "secret1"));
    }

    @Test
    public void logInWithMobileAndPasswordShowsTheUserInTheDrawer() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_email, "9876543210");
        type(login, R.id.et_password, "secret123");
        HomeActivity home = next(login, R.id.btn_login, HomeActivity.class);
        assertEquals(NEW_CLEARED_TASK, home.getIntent().getFlags() & NEW_CLEARED_TASK);
        assertEquals("1", Config.getUserid());
        assertEquals("Asha Verma", text(home, R.id.tv_userName));
        assertEquals("asha@example.com", text(home, R.id.tv_userEmail));
    }

    @Test
    public void googleSignInSendsThePickedAccountAndCancelSendsNothing() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.rel_googleLogin);
        // The tap starts an activity for a result instead of calling the server; the test plays
        // the result back through `onActivityResult` below.
        ShadowActivity.IntentForResult signIn = shadowOf(login).getNextStartedActivityForResult();
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", signIn.intent.getAction());
        assertEquals(Constant.RC_SIGN_IN, signIn.requestCode);

        login.onActivityResult(Constant.RC_SIGN_IN, Activity.RESULT_CANCELED, null);
        // A cancelled result with null data must not start a request, which would show the wait
        // dialog.
        assertFalse(sending());

        // A successful result carries the picked account as extras; the app is expected to send
        // them and store the name, email and photo URL in `Config`.
        login.onActivityResult(Constant.RC_SIGN_IN, Activity.RESULT_OK, new Intent()
                .putExtra(GoogleSignInAccount.EXTRA_ID, "g" + newMobile())
                .putExtra(GoogleSignInAccount.EXTRA_EMAIL, "neha@mail.test")
                .putExtra(GoogleSignInAccount.EXTRA_GIVEN_NAME, "Neha")
                .putExtra(GoogleSignInAccount.EXTRA_FAMILY_NAME, "Shah")
                .putExtra(GoogleSignInAccount.EXTRA_PHOTO_URL, "https://photos.test/neha.png"));
        started(login, HomeActivity.class);
        assertEquals("Neha", Config.getFirstName());
        assertEquals("neha@mail.test", Config.getEmail());
        assertEquals("https://photos.test/neha.png", Config.getProfileUrl());
        assertTrue(Config.getIsSocialLogin());
    }

    @Test
    public void facebookSignInSendsTheProfileAndCancelSendsNothing() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.rel_facebookLogin);
        ShadowActivity.IntentForResult signIn = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(LoginButton.ACTION_LOGIN, signIn.intent.getAction());
        assertEquals(LoginButton.REQUEST_CODE, signIn.requestCode);

        login.onActivityResult(LoginButton.REQUEST_CODE, Activity.RESULT_CANCELED, null);
        // Idling lets anything the result posted to the main looper run before asserting that
        // nothing was sent.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(sending());

        String id = "f" + newMobile();
        login.onActivityResult(LoginButton.REQUEST_CODE, Activity.RESULT_OK, new Intent()
                .putExtra(LoginButton.EXTRA_ID, id)
                .putExtra(LoginButton.EXTRA_FIRST_NAME, "Kiran")
                .putExtra(LoginButton.EXTRA_LAST_NAME, "Rao")
                .putExtra(LoginButton.EXTRA_EMAIL, "kiran@mail.test"));
        started(login, HomeActivity.class);
        assertEquals("Kiran", Config.getFirstName());
        assertEquals("https://graph.facebook.com/" + id + "/picture?type=normal", Config.getProfileUrl());
        assertTrue(Config.getIsSocialLogin());
    }

    @Test
    public void skipOpensHomeAsGuestWhoseAccountTapsAskToLogIn() throws Exception {
        HomeActivity home = next(start(LoginActivity.class), R.id.lin_skip, HomeActivity.class);
        assertEquals(NEW_CLEARED_TASK, home.getIntent().getFlags() & NEW_CLEARED_TASK);
        assertTrue(Config.getIsSkip());
        assertEquals(string(R.string.login_here), text(home, R.id.tv_userName));
        // Every one of these guest taps must start `LoginActivity`. `started()` takes the intent
        // off the queue, so each pass waits for a new start instead of matching the one before.
        for (int tap : new int[]{R.id.lin_cart, R.id.tv_my_orders, R.id.img_notification, R.id.lin_drawerProfile}) {
            click(home, tap);
            started(home, LoginActivity.class);
        }
    }

    @Test
    public void forgotPasswordSendsAnOtpThatResetsThePassword() throws Exception {
        String mobile = newMobile();
        click(filledResetSheet(mobile), R.id.btn_ok);
        // The reset reply arrives asynchronously, so the test waits on the latest toast's text
        // instead of reading it at once.
        waitFor(() -> "Password reset successfully, please log in".equals(ShadowToast.getTextOfLatestToast()));
        // Logging in with the new password proves the server stored it.
        assertEquals(200, loginStatus(mobile, "secret2"));
    }

    @Test
    public void aResetThatCannotReachTheServerSaysSo() throws Exception {
        Dialog reset = filledResetSheet(newMobile());
        // Only the reset request fails here: the sheet was filled while the server was reachable,
        // so the OTP send before it succeeded.
        serverUnreachable();
        click(reset, R.id.btn_ok);
        waitFor(() -> string(R.string.request_failed).equals(ShadowToast.getTextOfLatestToast()));
        // After the failure the wait dialog must be gone, or the screen would stay blocked.
        assertFalse(sending());
    }

    /** The reset sheet that "forgot password" opens for a registered user, with the OTP sent and the new password typed. */
    private static Dialog filledResetSheet(String mobile) throws Exception {
        // Registers, verifies and logs the user in through the API, so the forgot-password flow
        // finds an existing account.
        loggedInUser(mobile, "secret1");
        click(start(LoginActivity.class), R.id.tv_forgotPassword);
        Dialog forgot = ShadowDialog.getLatestDialog();
        type(forgot, R.id.et_mobile, mobile);
        click(forgot, R.id.btn_ok);
        // The forgot sheet is replaced only once the OTP reply comes back, and it must be closed
        // by then.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ResetPasswordDialog);
        assertFalse(forgot.isShowing());

        Dialog reset = ShadowDialog.getLatestDialog();
        // Uses the OTP the server issued for this forgot-password request.
        typeOtp(reset, server.lastOtp(mobile));
        type(reset, R.id.et_newPassword, "secret2");
        type(reset, R.id.et_confirmPassword, "secret2");
        return reset;
    }
}
