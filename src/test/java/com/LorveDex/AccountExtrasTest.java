/*
 * Runs the wallet, notification, refer-a-friend and rate-us screens end to end against the test
 * setup of ShopTestCase. Each test waits for text from the asynchronous reply before it asserts
 * anything. Several check the guest path before setting up a user with loggedInUser.
 */
package com.LorveDex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.RatingBar;

import com.LorveDex.activities.HomeActivity;
import com.LorveDex.activities.LoginActivity;
import com.LorveDex.activities.NotificationActivity;
import com.LorveDex.activities.ReferActivity;
import com.LorveDex.activities.WalletActivity;
import com.LorveDex.dialogs.RateUsDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Jobs 48-51: wallet, notifications, refer a friend, rate the app. */
public class AccountExtrasTest extends ShopTestCase {

    @Test
    public void walletShowsTheBalanceAndItsHistory() throws Exception {
        // The wallet needs a user, so one is set up for a fresh number first.
        loggedInUser(newMobile(), "secret12");
        WalletActivity wallet = start(WalletActivity.class);
        // The history entry text is awaited first; until the reply arrives, the balance and code
        // checks below would read an empty screen.
        waitFor(() -> shows(wallet, "Welcome credit"));
        // The balance is expected as the currency symbol joined directly to the figure, with no
        // space.
        assertEquals("₹50", text(wallet, R.id.tv_walletBalance));
        assertTrue(shows(wallet, "WELCOME"));
    }

    @Test
    public void bellAsksGuestsToLogInAndListsTheUsersNotifications() throws Exception {
        HomeActivity home = start(HomeActivity.class);
        click(home, R.id.img_notification);
        // As a guest the bell does not open notifications; it starts LoginActivity.
        started(home, LoginActivity.class);

        loggedInUser(newMobile(), "secret12");
        // After the same home screen gets a user, the same bell now leads to NotificationActivity.
        NotificationActivity notices = next(home, R.id.img_notification, NotificationActivity.class);
        waitFor(() -> shows(notices, "Welcome Asha! ₹50 has been added to your wallet."));
        assertTrue(shows(notices, "Welcome"));
        // With at least one notification listed, the empty-list image must stay hidden.
        assertFalse(notices.findViewById(R.id.img_noNotification).isShown());
    }

    @Test
    public void notificationsThatCannotBeFetchedShowTheEmptyImageAndSaySo() throws Exception {
        loggedInUser(newMobile(), "secret12");
        // The server is made unreachable before the screen opens, so the very first fetch fails.
        serverUnreachable();
        NotificationActivity notices = start(NotificationActivity.class);
        // The failure shows the request_failed string in a snackbar, not a message from the
        // server.
        waitFor(() -> string(R.string.request_failed).equals(snackbar(notices)));
        // On failure the empty-list image is shown, just as it would be for an empty list.
        assertTrue(notices.findViewById(R.id.img_noNotification).isShown());
    }

    @Test
    public void referCopiesTheCodeAndSharesTheMessageFromLogin() throws Exception {
        String mobile = newMobile();
        // The referral code is taken from the user returned by loggedInUser, so later checks
        // compare against that account's own code.
        String code = loggedInUser(mobile, "secret12").getReferral_code();
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_email, mobile);
        type(login, R.id.et_password, "secret12");
        // Signing in through the login form as well means the message to share comes from that
        // login.
        click(login, R.id.btn_login);
        started(login, HomeActivity.class);

        ReferActivity refer = start(ReferActivity.class);
        assertEquals(code, text(refer, R.id.tv_referalCode));
        refer.findViewById(R.id.rel_tapToCopy).performClick();
        // The copy action confirms with the code followed by a fixed sentence.
        waitFor(() -> shows(refer, code + " copied to system clipboard."));
        ClipboardManager clipboard = (ClipboardManager) refer.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        refer.findViewById(R.id.btn_shareApp).performClick();
        // Utils.share wraps the send intent in a chooser, so the started intent is the chooser and
        // the real share intent is its EXTRA_INTENT.
        Intent chooser = shadowOf(refer).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // Only the start of the text is checked, and it must contain the user's own code.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Use my code " + code + " when you sign up"));
    }

    @Test
    public void rateUsOpensTheStoreAndTheDialogSendsANonZeroRating() throws Exception {
        HomeActivity home = start(HomeActivity.class);
        click(home, R.id.tv_rateUs);
        // The rate-us link must be a market details URI for the app's package.
        assertEquals("market://details?id=com.LorveDex", shadowOf(home).getNextStartedActivity().getDataString());

        RateUsDialog dialog = new RateUsDialog(home);
        dialog.show();
        dialog.findViewById(R.id.btn_submit).performClick();
        // A guest's submit shows the login toast and does not close the dialog.
        assertEquals("Please login to continue", ShadowToast.getTextOfLatestToast());
        loggedInUser(newMobile(), "secret12");
        dialog.findViewById(R.id.btn_submit).performClick();
        // Once a user exists, a zero rating is still refused with its own toast.
        assertEquals("Please select a rating", ShadowToast.getTextOfLatestToast());
        ((RatingBar) dialog.findViewById(R.id.rating_rateUs)).setRating(3.5f);
        dialog.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> "Thank you for rating us".equals(ShadowToast.getTextOfLatestToast()));
        // A successful rating closes the dialog.
        assertFalse(dialog.isShowing());
    }
}
