package com.LorveDex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.LorveDex.activities.HomeActivity;
import com.LorveDex.activities.LoginActivity;
import com.LorveDex.activities.NotificationActivity;
import com.LorveDex.activities.ReferActivity;
import com.LorveDex.activities.WalletActivity;
import com.LorveDex.dialogs.RateUsDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Jobs 48-51: wallet, notifications, refer a friend, rate the app. */
public class AccountExtrasTest extends ShopTestCase {

    @Test
    public void walletShowsTheBalanceAndItsHistory() throws Exception {
        loggedInUser(newMobile(), "secret12");
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        waitFor(() -> shows(wallet, "Welcome credit"));
        assertEquals("₹50", ((TextView) wallet.findViewById(R.id.tv_walletBalance)).getText().toString());
        assertTrue(shows(wallet, "WELCOME"));
    }

    @Test
    public void bellAsksGuestsToLogInAndListsTheUsersNotifications() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.img_notification).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        loggedInUser(newMobile(), "secret12");
        home.findViewById(R.id.img_notification).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(NotificationActivity.class.getName(), intent.getComponent().getClassName());
        NotificationActivity notices = Robolectric.buildActivity(NotificationActivity.class, intent).setup().get();
        waitFor(() -> shows(notices, "Welcome Asha! ₹50 has been added to your wallet."));
        assertTrue(shows(notices, "Welcome"));
        assertFalse(notices.findViewById(R.id.img_noNotification).isShown());
    }

    @Test
    public void referCopiesTheCodeAndSharesTheMessageFromLogin() throws Exception {
        String mobile = newMobile();
        String code = loggedInUser(mobile, "secret12").getReferral_code();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_email)).setText(mobile);
        ((EditText) login.findViewById(R.id.et_password)).setText("secret12");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null
                && HomeActivity.class.getName().equals(shadowOf(login).peekNextStartedActivity().getComponent().getClassName()));

        ReferActivity refer = Robolectric.buildActivity(ReferActivity.class).setup().get();
        assertEquals(code, ((TextView) refer.findViewById(R.id.tv_referalCode)).getText().toString());
        refer.findViewById(R.id.rel_tapToCopy).performClick();
        waitFor(() -> shows(refer, code + " copied to system clipboard."));
        ClipboardManager clipboard = (ClipboardManager) refer.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        refer.findViewById(R.id.btn_shareApp).performClick();
        Intent chooser = shadowOf(refer).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Use my code " + code + " when you sign up"));
    }

    @Test
    public void rateUsOpensTheStoreAndTheDialogSendsANonZeroRating() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.tv_rateUs).performClick();
        assertEquals("market://details?id=com.LorveDex", shadowOf(home).getNextStartedActivity().getDataString());

        RateUsDialog dialog = new RateUsDialog(home);
        dialog.show();
        dialog.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please login to continue", ShadowToast.getTextOfLatestToast());
        loggedInUser(newMobile(), "secret12");
        dialog.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please select a rating", ShadowToast.getTextOfLatestToast());
        ((RatingBar) dialog.findViewById(R.id.rating_rateUs)).setRating(3.5f);
        dialog.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> "Thank you for rating us".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialog.isShowing());
    }

    private static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    private static boolean shows(View view, String text) {
        if (!view.isShown()) {
            return false;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
