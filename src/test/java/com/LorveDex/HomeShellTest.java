/*
 * Tests the home activity's shell as a guest. It covers the bottom tabs that swap fragments into
 * frame_layout, the drawer rows and the screens they start, and exiting on a second back press. It
 * also checks that a late reply to a tab that was left does no harm. The location tests prepare
 * GPS through knownLocation before the home opens, then check that the header shows the place once
 * the permission allows it. The last two tests use SelectLocationActivity, whose state, city and
 * area spinners each load the next list, and whose result sets the header text.
 */
package com.LorveDex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.LorveDex.activities.AboutUsActivity;
import com.LorveDex.activities.CustomerCareActivity;
import com.LorveDex.activities.FAQActivity;
import com.LorveDex.activities.HomeActivity;
import com.LorveDex.activities.LoginActivity;
import com.LorveDex.activities.PrivacyActivity;
import com.LorveDex.activities.SelectLocationActivity;
import com.LorveDex.activities.TermsConditionActivity;
import com.LorveDex.activities.TrackActivity;
import com.LorveDex.extra.Constant;
import com.LorveDex.fragments.CatagoryFragment;
import com.LorveDex.fragments.HomeFragments;
import com.LorveDex.fragments.OffersFragment;
import com.LorveDex.fragments.SearchFragment;
import com.LorveDex.pref.Config;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Jobs 13-15: the home shell, its location header and the delivery-area picker. */
public class HomeShellTest extends BrowseTestCase {

    @Test
    public void guestSwitchesTabsOpensDrawerRowsAndExitsOnDoubleBack() {
        HomeActivity home = guestHome();
        int[] labels = {R.id.tv_catagory, R.id.tv_search, R.id.tv_offer, R.id.tv_home};
        Class<?>[] fragments = {CatagoryFragment.class, SearchFragment.class, OffersFragment.class, HomeFragments.class};
        // labels and fragments are matched by index. Each step checks that the tapped label is
        // primary-coloured and the next label, index (i + 1) % 4, is dark; at i = 3 the home label
        // is checked against the category label at index 0. The header row shows only on the home
        // tab.
        for (int i = 0; i < labels.length; i++) {
            tab(home, labels[i]);
            Fragment shown = home.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
            assertEquals(fragments[i], shown.getClass());
            assertEquals(colour(R.color.colorPrimary), ((TextView) home.findViewById(labels[i])).getCurrentTextColor());
            assertEquals(colour(R.color.color_DarkText), ((TextView) home.findViewById(labels[(i + 1) % 4])).getCurrentTextColor());
            assertEquals(i == 3, home.findViewById(R.id.rel_haderMain).isShown());
            if (shown instanceof OffersFragment) {
                // Opening offers from the bottom tab passes OFFER_ALL as "0".
                assertEquals("0", shown.getArguments().getString(Constant.OFFER_ALL));
            }
        }
        // A guest tapping the cart is sent to the login screen.
        next(home, R.id.lin_cart, LoginActivity.class);

        home.findViewById(R.id.img_drawer).performClick();
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        // Robolectric draws no frames, so the drawer's slide is stepped here as drawing would.
        waitFor(() -> {
            // Each pass moves the main looper's clock on by 50 ms, then lets the drawer move its
            // panel for that time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            drawer.computeScroll();
            return drawer.isDrawerOpen(GravityCompat.START);
        });
        // rows and screens are matched by index. My orders, the profile header and the
        // notification icon all lead a guest to login.
        int[] rows = {R.id.tv_trackOrder, R.id.tv_customerCareNumber, R.id.tv_FAQ, R.id.tv_termsAndCondition,
                R.id.tv_privacyPolicy, R.id.tv_aboutUs, R.id.tv_my_orders, R.id.lin_drawerProfile, R.id.img_notification};
        Class<?>[] screens = {TrackActivity.class, CustomerCareActivity.class, FAQActivity.class, TermsConditionActivity.class,
                PrivacyActivity.class, AboutUsActivity.class, LoginActivity.class, LoginActivity.class, LoginActivity.class};
        for (int i = 0; i < rows.length; i++) {
            home.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        home.findViewById(R.id.tv_rateUs).performClick();
        // Rate us opens a market: URI.
        assertEquals("market", shadowOf(home).getNextStartedActivity().getData().getScheme());

        // The first back press only shows the toast; the second one finishes the activity.
        home.onBackPressed();
        assertEquals("Press BACK again to Exit", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void aTabLeftBeforeItsReplyComesLetsTheReplyGo() {
        HomeActivity home = guestHome();
        for (int label : new int[]{R.id.tv_catagory, R.id.tv_offer, R.id.tv_search, R.id.tv_home, R.id.tv_catagory}) {
            // The tab opens (and sends its request) at once; no reply runs before the next tab is tapped.
            ((View) home.findViewById(label).getParent()).performClick();
            home.getSupportFragmentManager().executePendingTransactions();
            if (label == R.id.tv_search) {
                // Typing in the search field sends a search request as well, so a search reply is
                // also waiting when the tab is left.
                type(home, R.id.et_searchText, "dal");
            }
        }
        // All replies, most of them for fragments no longer shown, are delivered together; the
        // categories tab, opened last, must still show its three rows.
        waitForReplies();
        assertEquals(3, count(home, R.id.recy_catagory));
    }

    /** The device's last known place, read from GPS. */
    private static Application knownLocation() {
        // Enables the GPS provider on the application's shadow LocationManager and sets a last
        // known place there. The application is returned so each caller can decide whether to
        // grant location permission.
        Application app = RuntimeEnvironment.getApplication();
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(19.1176);
        here.setLongitude(72.906);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        return app;
    }

    @Test
    public void headerShowsTheCurrentLocation() {
        // Fine location is granted before the home starts, so the header shows "latitude,
        // longitude" at once and Config keeps both values as strings.
        shadowOf(knownLocation()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        HomeActivity home = guestHome();
        assertEquals("19.1176, 72.906", text(home, R.id.tv_location));
        assertEquals("19.1176", Config.getLattitude());
        assertEquals("72.906", Config.getLongitude());
    }

    @Test
    public void headerShowsTheLocationOnceThePermissionIsGranted() {
        Application app = knownLocation();
        HomeActivity home = guestHome();
        // With no permission granted, the header shows the select_location text and the home asks
        // for permissions with LOCATION_PERMISSION_CODE.
        assertEquals(string(R.string.select_location), text(home, R.id.tv_location));
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        assertEquals(Constant.LOCATION_PERMISSION_CODE, asked.requestCode);

        // The shadow application grants the permissions before the callback runs, so any
        // permission check made in onRequestPermissionsResult passes. The result array has two
        // entries, one for each permission the home asked for.
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals("19.1176, 72.906", text(home, R.id.tv_location));
    }

    @Test
    public void headerLocationRowChoosesADeliveryArea() {
        HomeActivity home = guestHome();
        assertEquals(string(R.string.select_location), text(home, R.id.tv_location));
        home.findViewById(R.id.lin_selectLocation).performClick();
        // The picker was started for a result, so the test builds it from the captured intent and
        // later hands its result code and data back through receiveResult.
        ShadowActivity.IntentForResult asked = shadowOf(home).getNextStartedActivityForResult();
        SelectLocationActivity picker = Robolectric.buildActivity(SelectLocationActivity.class, asked.intent).setup().get();
        Spinner states = picker.findViewById(R.id.spin_selectState);
        Spinner cities = picker.findViewById(R.id.spin_selectCity);
        Spinner areas = picker.findViewById(R.id.spin_selectArea);
        // Every selection of a state or city asks for the next list: pick only once every reply is in.
        waitForReplies();
        // The counts follow the chain: 4 states; state 1 gives 3 cities; city 1 gives 4 areas;
        // area 2 is the one shown in the header afterwards.
        assertEquals(4, states.getAdapter().getCount());
        states.setSelection(1);
        waitForReplies();
        assertEquals(3, cities.getAdapter().getCount());
        cities.setSelection(1);
        waitForReplies();
        assertEquals(4, areas.getAdapter().getCount());
        areas.setSelection(2);
        waitForReplies();

        picker.findViewById(R.id.btn_submit).performClick();
        assertTrue(picker.isFinishing());
        shadowOf(home).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("Bandra", text(home, R.id.tv_location));
    }

    @Test
    public void locationPickerAsksOnlyForTheListsOfAChosenStateAndCity() {
        SelectLocationActivity picker = start(SelectLocationActivity.class);
        Spinner states = picker.findViewById(R.id.spin_selectState);
        Spinner cities = picker.findViewById(R.id.spin_selectCity);
        Spinner areas = picker.findViewById(R.id.spin_selectArea);
        waitForReplies();
        assertEquals(4, states.getAdapter().getCount());
        // Before a state is chosen the city spinner has no adapter and no snackbar text appears.
        // After a state is chosen the same holds for the area spinner, so a list is only requested
        // once its parent has been chosen.
        assertNull(cities.getAdapter());
        assertEquals("", snackbar(picker));

        states.setSelection(1);
        waitForReplies();
        assertEquals(3, cities.getAdapter().getCount());
        assertNull(areas.getAdapter());
        assertEquals("", snackbar(picker));
    }

    private static int colour(int id) {
        // Reads a colour resource through the application's resources, so it can be compared with
        // a TextView's current text colour.
        return RuntimeEnvironment.getApplication().getResources().getColor(id);
    }
}
