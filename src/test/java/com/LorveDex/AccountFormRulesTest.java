/*
 * Checks each account form one failing input at a time and then checks how a refused reply is
 * shown. walk takes a target, a button, a message source, and then arguments in threes: a field id
 * and text to type (0 and null type nothing), then the string resource the next click must show.
 * After the local checks pass, each test sends one request the server refuses and asserts that no
 * screen opened and that stored data did not change.
 */
package com.LorveDex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import com.LorveDex.activities.LoginActivity;
import com.LorveDex.activities.ProfileDetailsActivity;
import com.LorveDex.activities.SignupActivity;
import com.LorveDex.dialogs.ResetPasswordDialog;
import com.LorveDex.pref.Config;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Each account form stops at its first failing check with that check's message and sends nothing;
 * a refused reply shows the server's message and goes no further.
 */
public class AccountFormRulesTest extends AccountTestCase {

    @Test
    public void loginFormChecksAndWrongPassword() {
        LoginActivity login = start(LoginActivity.class);
        // The empty form asks for a mobile number first; "987654321" has only nine digits, so it
        // fails the exact ten-digit rule before the password is checked.
        walk(login, R.id.btn_login, () -> snackbar(login),
                0, null, R.string.please_enter_mobile_number,
                R.id.et_email, "987654321", R.string.please_enter_valid_mobile_number,
                R.id.et_email, "9876543210", R.string.please_enter_password);
        type(login, R.id.et_password, "wrong123");
        click(login, R.id.btn_login);
        // The refusal text is the server's message, shown in a snackbar.
        waitFor(() -> "Invalid mobile number or password".equals(snackbar(login)));
        assertNull(shadowOf(login).getNextStartedActivity());
        // A failed login must leave the stored register flag false.
        assertFalse(Config.getIsRegister());
    }

    @Test
    public void signUpFormAndOtpCardChecks() {
        SignupActivity signup = start(SignupActivity.class);
        String mobile = newMobile();
        // "@#!" has no letter or digit and "123" is all digits, and both give the same first-name
        // message; "ravi@mail" has no dot after the @ and fails the email pattern; "98765432101"
        // has eleven digits; "abc12" is five characters; "abc 123" has a space; "secret1" does not
        // match "secret".
        walk(signup, R.id.btn_signup, () -> snackbar(signup),
                0, null, R.string.please_enter_first_name,
                R.id.et_firstName, "@#!", R.string.please_enter_correct_first_name,
                R.id.et_firstName, "123", R.string.please_enter_correct_first_name,
                R.id.et_firstName, "Ravi", R.string.please_enter_last_name,
                R.id.et_lastName, "Kumar", R.string.please_enter_email,
                R.id.et_email, "ravi@mail", R.string.please_enter_valid_email,
                R.id.et_email, "ravi@mail.test", R.string.please_enter_mobile_number,
                R.id.et_phoneNumber, "98765432101", R.string.please_enter_valid_mobile_number,
                R.id.et_phoneNumber, mobile, R.string.please_enter_password,
                R.id.et_password, "abc12", R.string.please_enter_password_minimum_six,
                R.id.et_password, "abc 123", R.string.please_enter_password_without_space,
                R.id.et_password, "secret", R.string.please_enter_confirm_password,
                R.id.et_confirmPassword, "secret1", R.string.please_enter_password_and_confirm_password);
        // No OTP exists for the number, which shows the failing form never reached the server.
        assertNull(server.lastOtp(mobile));

        type(signup, R.id.et_confirmPassword, "secret");
        click(signup, R.id.btn_signup);
        // A matching confirm password lets the request through, and the OTP card appears.
        waitFor(() -> find(signup, R.id.otp_card).isShown());
        String otp = server.lastOtp(mobile);
        // Builds a wrong code by keeping the first four digits and raising the fifth by one,
        // wrapping 9 to 0; for example "48219" becomes "48210".
        String wrong = otp.substring(0, 4) + (char) ('0' + (otp.charAt(4) - '0' + 1) % 10);
        // An empty OTP gives verify_otp, and a four-digit one gives otp_should.
        walk(signup, R.id.verify_otp, TOAST, 0, null, R.string.verify_otp);
        typeOtp(signup, wrong.substring(0, 4));
        walk(signup, R.id.verify_otp, TOAST, 0, null, R.string.otp_should);
        typeOtp(signup, wrong);
        click(signup, R.id.verify_otp);
        // Right after the click, before any wait, a request must already be in flight, so the full
        // wrong code passed every local check.
        assertTrue(sending());
        waitFor(() -> "Invalid OTP".equals(snackbar(signup)));
        // A wrong OTP leaves the user on the signup screen.
        assertNull(shadowOf(signup).getNextStartedActivity());
    }

    @Test
    public void forgotAndResetFormsUnknownNumberAndWrongOtp() throws Exception {
        String mobile = newMobile();
        loggedInUser(mobile, "secret1");
        click(start(LoginActivity.class), R.id.tv_forgotPassword);
        Dialog forgot = ShadowDialog.getLatestDialog();
        walk(forgot, R.id.btn_ok, TOAST, 0, null, R.string.please_enter_mobile_number);
        type(forgot, R.id.et_mobile, newMobile());
        click(forgot, R.id.btn_ok);
        // An unknown number is refused with the server's toast, and the forgot dialog stays open
        // so the number can be corrected.
        waitFor(() -> "Mobile number not registered".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(forgot.isShowing());

        type(forgot, R.id.et_mobile, mobile);
        click(forgot, R.id.btn_ok);
        // A registered number replaces the forgot dialog with a ResetPasswordDialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ResetPasswordDialog);
        Dialog reset = ShadowDialog.getLatestDialog();
        walk(reset, R.id.btn_ok, TOAST, 0, null, R.string.verify_otp);
        // "1234" has only four digits, so it is too short.
        typeOtp(reset, "1234");
        walk(reset, R.id.btn_ok, TOAST, 0, null, R.string.otp_should);
        String otp = server.lastOtp(mobile);
        // The same one-digit change as in the signup test gives an OTP of the right length that
        // the server will refuse.
        typeOtp(reset, otp.substring(0, 4) + (char) ('0' + (otp.charAt(4) - '0' + 1) % 10));
        // The new-password checks run in the same order as on signup: empty, shorter than six,
        // containing a space, then the confirm password missing or not matching.
        walk(reset, R.id.btn_ok, TOAST,
                0, null, R.string.please_enter_new_password,
                R.id.et_newPassword, "abc12", R.string.please_enter_password_minimum_six,
                R.id.et_newPassword, "abc 123", R.string.please_enter_password_without_space,
                R.id.et_newPassword, "secret2", R.string.please_enter_confirm_password,
                R.id.et_confirmPassword, "secret3", R.string.please_enter_password_and_confirm_password);
        type(reset, R.id.et_confirmPassword, "secret2");
        click(reset, R.id.btn_ok);
        waitFor(() -> "Invalid OTP".equals(ShadowToast.getTextOfLatestToast()));
        // After the refused reset, the old password must still log in with status 200.
        assertEquals(200, loginStatus(mobile, "secret1"));
    }

    @Test
    public void changePasswordFormAndWrongOldPassword() throws Exception {
        loggedInUser(newMobile(), "secret1");
        ProfileDetailsActivity details = start(ProfileDetailsActivity.class);
        click(details, R.id.btn_changePassword);
        Dialog change = ShadowDialog.getLatestDialog();
        // "wrong1" passes every local check because only presence is checked there, so the next
        // message is about the new password; only the server can tell that the old one is wrong.
        walk(change, R.id.btn_ok, TOAST,
                0, null, R.string.please_enter_old_password,
                R.id.et_oldPassword, "wrong1", R.string.please_enter_new_password,
                R.id.et_newPassword, "abc12", R.string.please_enter_password_minimum_six,
                R.id.et_newPassword, "abc 123", R.string.please_enter_password_without_space,
                R.id.et_newPassword, "secret2", R.string.please_enter_confirm_password,
                R.id.et_confirmPassword, "secret3", R.string.please_enter_password_and_confirm_password);
        type(change, R.id.et_confirmPassword, "secret2");
        click(change, R.id.btn_ok);
        // The refusal appears as a snackbar on the details screen, not in the dialog.
        waitFor(() -> "Old password is incorrect".equals(snackbar(details)));
        assertNull(shadowOf(details).getNextStartedActivity());
        // A refused change must not sign the user out.
        assertTrue(Config.getIsRegister());
    }

    @Test
    public void profileFormChecksAndTakenMobile() throws Exception {
        String mobile = newMobile();
        loggedInUser(mobile, "secret1");
        ProfileDetailsActivity details = start(ProfileDetailsActivity.class);
        // The fields start filled with the stored user, so they are emptied first to reach the
        // empty-field checks.
        for (int field : new int[]{R.id.et_firstName, R.id.et_lastName, R.id.et_phoneNumber}) {
            type(details, field, "");
        }
        // "98765 4321" is ten characters but contains a space, so it fails the ten-digit rule.
        walk(details, R.id.btn_saveDetails, () -> snackbar(details),
                0, null, R.string.please_enter_first_name,
                R.id.et_firstName, "@#", R.string.please_enter_correct_first_name,
                R.id.et_firstName, "Ravi", R.string.please_enter_last_name,
                R.id.et_lastName, "Kumar", R.string.please_enter_mobile_number,
                R.id.et_phoneNumber, "98765 4321", R.string.please_enter_valid_mobile_number);
        // This number is expected to belong to another account on the test server, so the save is
        // refused.
        type(details, R.id.et_phoneNumber, "9876543210");
        click(details, R.id.btn_saveDetails);
        waitFor(() -> "Mobile number already registered".equals(snackbar(details)));
        // After the refusal, the stored mobile number and first name keep the values loggedInUser
        // gave them.
        assertEquals(mobile, Config.getContactNo());
        assertEquals("Asha", Config.getFirstName());
    }
}
