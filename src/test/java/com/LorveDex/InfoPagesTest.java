/*
 * Tests the information screens. About us, terms, privacy, customer care and FAQ are opened from
 * the home drawer rows. homeWithPages waits until Config holds the home page data so those screens
 * have something to show. The page screens are checked by the HTML their web view was given
 * through loadDataWithBaseURL. Chat support is checked by the URL it loads, and customer care by
 * its number and the dial intent a tap creates.
 */
package com.LorveDex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.LorveDex.activities.AboutUsActivity;
import com.LorveDex.activities.ChatSupportActivity;
import com.LorveDex.activities.CustomerCareActivity;
import com.LorveDex.activities.FAQActivity;
import com.LorveDex.activities.HomeActivity;
import com.LorveDex.activities.PrivacyActivity;
import com.LorveDex.activities.TermsConditionActivity;
import com.LorveDex.pref.Config;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Jobs 52-55: About us, Terms, Privacy, chat support, customer care and FAQ. */
public class InfoPagesTest extends ShopTestCase {

    @Test
    public void aboutTermsAndPrivacyShowTheStoredPages() {
        HomeActivity home = homeWithPages();
        String about = page(next(home, R.id.tv_aboutUs, AboutUsActivity.class));
        // Only the start and end of the stored HTML are compared, which is enough to tell the
        // pages apart.
        assertTrue(about.startsWith("<h3>About us</h3>") && about.endsWith("100% fresh.</p>"));
        assertTrue(page(next(home, R.id.tv_termsAndCondition, TermsConditionActivity.class))
                .startsWith("<h3>Terms and conditions</h3>"));
        assertTrue(page(next(home, R.id.tv_privacyPolicy, PrivacyActivity.class)).startsWith("<h3>Privacy policy</h3>"));
    }

    @Test
    public void chatSupportLoadsItsWebPage() {
        // Chat support is built on its own because it loads a fixed URL and needs no stored page
        // data.
        ChatSupportActivity chat = Robolectric.buildActivity(ChatSupportActivity.class).setup().get();
        assertEquals("https://store-portal.example/grocery/chat-support",
                shadowOf((WebView) chat.findViewById(R.id.web_visitWeb)).getLastLoadedUrl());
    }

    @Test
    public void customerCareShowsTheNumberAndDialsIt() {
        CustomerCareActivity care = next(homeWithPages(), R.id.tv_customerCareNumber, CustomerCareActivity.class);
        TextView number = care.findViewById(R.id.tv_customerCareNumber);
        assertEquals("1800-123-4567", number.getText().toString());
        // Tapping the number creates an ACTION_DIAL intent with a tel: URI, which opens the dialer
        // without placing the call.
        number.performClick();
        Intent dial = shadowOf(care).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:1800-123-4567", dial.getDataString());
    }

    @Test
    public void faqShowsTheStoredPage() {
        assertTrue(page(next(homeWithPages(), R.id.tv_FAQ, FAQActivity.class)).startsWith("<h3>FAQ</h3>"));
    }

    private static HomeActivity homeWithPages() {
        HomeActivity home = start(HomeActivity.class);
        // The drawer screens read their texts from Config, so the home data must be stored before
        // any of them opens.
        waitFor(() -> Config.getHomePageData() != null);
        return home;
    }

    private static String page(Activity activity) {
        // Returns the data of the web view's last loadDataWithBaseURL call, which is the HTML the
        // screen showed.
        return shadowOf((WebView) activity.findViewById(R.id.web_visitWeb)).getLastLoadDataWithBaseURL().data;
    }
}
