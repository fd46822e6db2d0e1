/*
 * This activity runs the app's main screen: a header bar, a side drawer of account and information
 * links, and a five-item bottom bar that swaps fragments into one frame. onCreate builds the Rest
 * helper and calls initView, which binds every view, routes their clicks to onClick, shows the
 * home fragment and reads the device location. onStart refills the drawer header from Config each
 * time the screen becomes visible. A click does one of three things: it replaces the fragment in
 * frame_layout, starts another activity with a zoom transition, or sends an unregistered user to
 * login. Logout replies come back through this class's Retrofit callback methods, and the location
 * picker result and the location permission result both update tv_location.
 */
package com.LorveDex.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.LorveDex.R;
import com.LorveDex.extra.Constant;
import com.LorveDex.fragments.CatagoryFragment;
import com.LorveDex.fragments.HomeFragments;
import com.LorveDex.fragments.OffersFragment;
import com.LorveDex.fragments.SearchFragment;
import com.LorveDex.models.Logout;
import com.LorveDex.pref.Config;
import com.LorveDex.rest.Rest;
import com.LorveDex.services.GPSTracker;
import com.LorveDex.utils.Utils;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import spencerstudios.com.bungeelib.Bungee;

/**
 * One instance serves as the click listener for every bound view, the bottom navigation listener
 * and the Retrofit callback, so the onClick, onNavigationItemSelected and onResponse/onFailure
 * paths all share the same view fields and the Rest helper.
 */
public class HomeActivity extends AppCompatActivity implements View.OnClickListener, BottomNavigationView.OnNavigationItemSelectedListener,retrofit2.Callback<Object> {

    private DrawerLayout drawer_layout;
    private NavigationView navigationView;
    private RelativeLayout rel_haderMain;
    private ImageView img_drawer,img_notification,img_profile,img_editProfile;
    private LinearLayout lin_selectLocation;
    private TextView tv_cartCount,tv_location,tv_userName,tv_userEmail;
    /**
     * Set by the first back press and cleared 2000 ms after each press, so a second press inside
     * that window leaves the screen.
     */
    boolean doubleBackToExitPressedOnce=false;
    private LinearLayout lin_home,lin_catagory,lin_search,lin_offer,lin_cart;
    private ImageView img_home,img_catagory,img_search,img_offer,img_cart;
    private TextView tv_home,tv_catagory,tv_search,tv_offer,tv_cart;
    private LinearLayout lin_drawerProfile;
    private TextView tv_trackOrder,tv_my_orders,tv_elatesWallet,tv_chatSupport,tv_customerCareNumber,tv_FAQ,tv_termsAndCondition,tv_privacyPolicy,tv_aboutUs,tv_rateUs,tv_logOut;

    /**
     * A new tracker is built on every getLocationLatLong call. latitude and longitude keep the
     * last fix read and stay 0.0 until a location is available.
     */
    private GPSTracker gps;
    private double latitude, longitude;
    /**
     * Created in onCreate before initView, so the logout branch of onClick can always use it to
     * show the dialog and send the request.
     */
    private Rest rest;

    static {
        // Runs once when the class loads, before any instance inflates its layout, so AppCompat
        // can load vector drawables from resources on older platforms.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because each findViewById there looks up views
        // in this content.
        setContentView(R.layout.activity_home);
        rest = new Rest(HomeActivity.this,HomeActivity.this);
        initView();
    }

    private void initView() {
        drawer_layout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);

        rel_haderMain = findViewById(R.id.rel_haderMain);
        img_drawer = findViewById(R.id.img_drawer);
        img_notification = findViewById(R.id.img_notification);
        lin_selectLocation = findViewById(R.id.lin_selectLocation);

        lin_home = findViewById(R.id.lin_home);
        lin_catagory = findViewById(R.id.lin_catagory);
        lin_search = findViewById(R.id.lin_search);
        lin_offer = findViewById(R.id.lin_offer);
        lin_cart = findViewById(R.id.lin_cart);

        img_home = findViewById(R.id.img_home);
        img_catagory = findViewById(R.id.img_catagory);
        img_search = findViewById(R.id.img_search);
        img_offer = findViewById(R.id.img_offer);
        img_cart = findViewById(R.id.img_cart);

        tv_home = findViewById(R.id.tv_home);
        tv_catagory = findViewById(R.id.tv_catagory);
        tv_search = findViewById(R.id.tv_search);
        tv_offer = findViewById(R.id.tv_offer);
        tv_cart = findViewById(R.id.tv_cart);

        tv_cartCount = findViewById(R.id.tv_cartCount);
        tv_location = findViewById(R.id.tv_location);

        // The drawer rows and profile header are searched inside navigationView, not through the
        // activity's own lookup.
        lin_drawerProfile = navigationView.findViewById(R.id.lin_drawerProfile);
        img_profile = navigationView.findViewById(R.id.img_profile);
        img_editProfile = navigationView.findViewById(R.id.img_editProfile);
        tv_userName = navigationView.findViewById(R.id.tv_userName);
        tv_userEmail = navigationView.findViewById(R.id.tv_userEmail);
        tv_trackOrder = navigationView.findViewById(R.id.tv_trackOrder);
        tv_my_orders = navigationView.findViewById(R.id.tv_my_orders);
        // Orders are always shown. Wallet and chat are hidden here, and setDrawerData hides wallet
        // again on each start in both branches, so their click listeners below stay bound but
        // cannot fire while the views are gone.
        tv_my_orders.setVisibility(View.VISIBLE);
        tv_elatesWallet = navigationView.findViewById(R.id.tv_elatesWallet);
        tv_elatesWallet.setVisibility(View.GONE);
        tv_chatSupport = navigationView.findViewById(R.id.tv_chatSupport);
        tv_chatSupport.setVisibility(View.GONE);
        tv_customerCareNumber = navigationView.findViewById(R.id.tv_customerCareNumber);
        tv_FAQ = navigationView.findViewById(R.id.tv_FAQ);
        tv_termsAndCondition = navigationView.findViewById(R.id.tv_termsAndCondition);
        tv_privacyPolicy = navigationView.findViewById(R.id.tv_privacyPolicy);
        tv_aboutUs = navigationView.findViewById(R.id.tv_aboutUs);
        tv_rateUs = navigationView.findViewById(R.id.tv_rateUs);
        tv_logOut = navigationView.findViewById(R.id.tv_logOut);

        img_drawer.setOnClickListener(this);

        lin_drawerProfile.setOnClickListener(this);
        img_editProfile.setOnClickListener(this);
        tv_trackOrder.setOnClickListener(this);
        tv_my_orders.setOnClickListener(this);
        tv_chatSupport.setOnClickListener(this);
        tv_customerCareNumber.setOnClickListener(this);
        tv_FAQ.setOnClickListener(this);
        tv_termsAndCondition.setOnClickListener(this);
        tv_privacyPolicy.setOnClickListener(this);
        tv_aboutUs.setOnClickListener(this);
        tv_rateUs.setOnClickListener(this);

        img_notification.setOnClickListener(this);
        lin_selectLocation.setOnClickListener(this);

        lin_home.setOnClickListener(this);
        lin_catagory.setOnClickListener(this);
        lin_search.setOnClickListener(this);
        lin_offer.setOnClickListener(this);
        lin_cart.setOnClickListener(this);

        tv_elatesWallet.setOnClickListener(this);
        tv_logOut.setOnClickListener(this);

        // The home tab is committed on every creation, including a recreation, so frame_layout
        // always starts with a fresh HomeFragments and the header visible.
        openDeaultFragment();
        // Runs once per creation, and again when the location permission is granted. If no location
        // is available, only the settings prompt is shown, and tv_location keeps its layout text.
        getLocationLatLong();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This runs on every return from another screen, so a login, logout or profile edit made
        // there shows up in the drawer without recreating this activity.
        setDrawerData();
    }

    private void setDrawerData() {
        // A registered user gets the profile image and "first last" joined by one space; for
        // example "Ann" and "Lee" give "Ann Lee". Anyone else gets the placeholder image (an empty
        // URL), the login_here text and a blank email.
        if (Config.getIsRegister()){
            Utils.loadImageUsingGlidePlaceHolder(HomeActivity.this,Config.getProfileUrl(),img_profile,R.mipmap.user_placeholder);
            tv_userName.setText(Config.getFirstName()+" "+Config.getLastName());
            tv_userEmail.setText(Config.getEmail());
            tv_elatesWallet.setVisibility(View.GONE);
        }else {
            Utils.loadImageUsingGlidePlaceHolder(HomeActivity.this,"",img_profile,R.mipmap.user_placeholder);
            tv_userName.setText(getResources().getString(R.string.login_here));
            tv_userEmail.setText("");
            tv_elatesWallet.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Any id not listed below falls through the switch with no action.
        switch (v.getId()){
            case R.id.img_drawer:
                // toggleDrawer opens a closed drawer. Drawer rows below call it first; when the
                // drawer is open, this closes it before the next screen starts.
                toggleDrawer();
                break;

            case R.id.lin_drawerProfile:
                toggleDrawer();
                // Profile, orders, notifications and cart all share this gate: a registered user
                // goes to the screen, and anyone else is sent to Utils.loginUser.
                if (Config.getIsRegister()){
                    startActivity(new Intent(HomeActivity.this, MyProfileActivity.class));
                    Bungee.zoom(this);
                }else {
                    Utils.loginUser(HomeActivity.this);
                }

                break;
            case R.id.img_editProfile:
                toggleDrawer();
                if (Config.getIsRegister()){
                    startActivity(new Intent(HomeActivity.this, ProfileDetailsActivity.class));
                    Bungee.zoom(this);
                }else {
                    Utils.loginUser(HomeActivity.this);
                }

                break;
            case R.id.tv_trackOrder:
                toggleDrawer();
                // Unlike My Orders, order tracking opens without a registration check.
                startActivity(new Intent(HomeActivity.this, TrackActivity.class));
                Bungee.zoom(this);
                break;
            case R.id.tv_my_orders:
                toggleDrawer();
                if (Config.getIsRegister()){
                    startActivity(new Intent(HomeActivity.this, MyOrdersActivity.class));
                    Bungee.zoom(this);
                }else {
                    Utils.loginUser(HomeActivity.this);
                }
                break;
            case R.id.tv_elatesWallet:
                toggleDrawer();
                startActivity(new Intent(HomeActivity.this,WalletActivity.class));
                Bungee.zoom(this);
                break;
            case R.id.tv_chatSupport:
                toggleDrawer();
                startActivity(new Intent(HomeActivity.this, ChatSupportActivity.class));
                Bungee.zoom(this);
                break;
            case R.id.tv_customerCareNumber:
                toggleDrawer();
                startActivity(new Intent(HomeActivity.this, CustomerCareActivity.class));
                Bungee.zoom(this);
                break;

            case R.id.tv_FAQ:
                toggleDrawer();
                startActivity(new Intent(HomeActivity.this, FAQActivity.class));
                Bungee.zoom(this);
                break;
            case R.id.tv_termsAndCondition:
                toggleDrawer();
                startActivity(new Intent(HomeActivity.this, TermsConditionActivity.class));
                Bungee.zoom(this);
                break;
            case R.id.tv_privacyPolicy:
                toggleDrawer();
                startActivity(new Intent(HomeActivity.this, PrivacyActivity.class));
                Bungee.zoom(this);
                break;
            case R.id.tv_aboutUs:
                toggleDrawer();
                startActivity(new Intent(HomeActivity.this, AboutUsActivity.class));
                Bungee.zoom(this);
                break;
            case R.id.tv_rateUs:
                toggleDrawer();
                String appPackageName = getPackageName();
                try {
                    // The market: link opens the store app. If no activity can handle it,
                    // ActivityNotFoundException switches to the web page for the same package id.
                    // That second start is not wrapped in a try.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
                break;
            case R.id.tv_logOut:
                toggleDrawer();
                // The dialog is shown before the request and is closed in both onResponse and
                // onFailure. Local session data is cleared only when the reply's status allows it.
                rest.ShowDialogue(getResources().getString(R.string.pleaseWait));
                rest.updateLogout();
                break;

            case R.id.lin_selectLocation:
                // The request code is matched in onActivityResult, which copies the chosen area
                // into tv_location.
                startActivityForResult(new Intent(HomeActivity.this, SelectLocationActivity.class), Constant.SELECT_LOCATION_CODE);
                Bungee.zoom(this);
                break;

            case R.id.img_notification:
                if (Config.getIsRegister()){
                    startActivity(new Intent(HomeActivity.this, NotificationActivity.class));
                    Bungee.zoom(this);
                }else {
                    Utils.loginUser(HomeActivity.this);
                }

                break;

            case R.id.lin_home:
                openDeaultFragment();
                break;
            case R.id.lin_catagory:
                openCatagoryFrigment();
                break;
            case R.id.lin_search:
                openSearchFragment();
                break;
            case R.id.lin_offer:
                openOfferFrigment("0");
                break;
            case R.id.lin_cart:
                if (Config.getIsRegister()){
                    // The header is hidden before CartActivity starts, and it stays hidden after
                    // returning until a tab that shows it is opened or showTopBar(true) is called.
                    rel_haderMain.setVisibility(View.GONE);
                    startActivity(new Intent(HomeActivity.this, CartActivity.class));
                    Bungee.zoom(this);
                }else {
                    Utils.loginUser(HomeActivity.this);
                }
                break;
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        // Mirrors the bottom-bar cases of onClick, so both paths choose the same fragment and
        // header state for each tab.
        switch (menuItem.getItemId()){
            case R.id.action_home:
                openDeaultFragment();
                break;
            case R.id.action_catagory:
                openCatagoryFrigment();
                break;
            case R.id.action_search:
                openSearchFragment();
                break;
            case R.id.action_offers:
                openOfferFrigment("0");
                break;

            case R.id.action_cart:
                if (Config.getIsRegister()){
                    rel_haderMain.setVisibility(View.GONE);
                    startActivity(new Intent(HomeActivity.this, CartActivity.class));
                    Bungee.zoom(this);
                }else {
                    Utils.loginUser(HomeActivity.this);
                }
                break;

        }
        // Returns true for every item, including ids that are not listed, so the navigation view
        // marks the tapped item as selected.
        return true;
    }

    /**
     * Each tab method follows the same pattern: highlight its own tab, set the header (home and
     * category show it, search and offers hide it), then replace frame_layout with a new fragment
     * instance. No transaction is added to the back stack, so Back never steps between tabs and
     * always reaches onBackPressed.
     */
    private void openSearchFragment() {
        setBottomViewSelector(false,false,true,false,false);
        rel_haderMain.setVisibility(View.GONE);
        SearchFragment fragment = SearchFragment.newInstance();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frame_layout, fragment);
        // commit is scheduled, not run immediately, so the new fragment attaches after this method
        // returns.
        fragmentTransaction.commit();
    }

    private void openDeaultFragment() {
        setBottomViewSelector(true,false,false,false,false);
        rel_haderMain.setVisibility(View.VISIBLE);
        Fragment fragment = HomeFragments.newInstance();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frame_layout, fragment);
        fragmentTransaction.commit();
    }

    public void openCatagoryFrigment() {
        setBottomViewSelector(false,true,false,false,false);
        rel_haderMain.setVisibility(View.VISIBLE);
        Fragment fragment = CatagoryFragment.newInstance();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frame_layout, fragment);
        fragmentTransaction.commit();
    }

    /**
     * topOffer is passed to the fragment under Constant.OFFER_ALL. Both callers here pass "0", and
     * the method is public so other code can open the offers tab with a different value.
     */
    public void openOfferFrigment(String topOffer) {
        setBottomViewSelector(false,false,false,true,false);
        Bundle bundle = new Bundle();
        bundle.putString(Constant.OFFER_ALL, topOffer);
        rel_haderMain.setVisibility(View.GONE);
        Fragment fragment = OffersFragment.newInstance();
        fragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frame_layout, fragment);
        fragmentTransaction.commit();

    }

    /**
     * The drawer is addressed by its left edge, so it must be laid out at the start side of
     * drawer_layout for this toggle to find it.
     */
    public void toggleDrawer(){
        if (drawer_layout.isDrawerOpen(Gravity.LEFT)){
            drawer_layout.closeDrawer(Gravity.LEFT);
        }else {
            drawer_layout.openDrawer(Gravity.LEFT);
        }
    }

    /**
     * Public so hosted fragments can show or hide the shared header after the tab method has set
     * it.
     */
    public void showTopBar(boolean isShow){
        if (isShow){
            rel_haderMain.setVisibility(View.VISIBLE);
        }else {
            rel_haderMain.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Trace: a press at 0 ms sets the flag and shows the toast, and a second press at 1500 ms
        // exits. If the second press comes at 2500 ms, the reset posted at 0 ms has already
        // cleared the flag, so the toast appears again. Every press posts its own reset.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            Bungee.zoom(this);
        } else {
            this.doubleBackToExitPressedOnce = true;
            Toast.makeText(this, "Press BACK again to Exit", Toast.LENGTH_SHORT).show();
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                doubleBackToExitPressedOnce=false;
            }
        }, 2000);
    }

    /**
     * Every tab is first reset to its grey icon and dark text, then each true flag recolours its
     * tab. Passing more than one true value highlights several tabs, and passing none leaves all
     * of them grey.
     */
    private void setBottomViewSelector(boolean isHomeSelected,boolean isCatagorySelcted,boolean isSearchSelected,boolean isOfferSelected,boolean isCartSelected) {
        img_home.setImageResource(R.drawable.ic_home_grey);
        img_catagory.setImageResource(R.drawable.ic_category_grey);
        img_search.setImageResource(R.drawable.ic_search_grey);
        img_offer.setImageResource(R.drawable.ic_offer_grey);
        img_cart.setImageResource(R.drawable.ic_cart_grey);
        tv_home.setTextColor(getResources().getColor(R.color.color_DarkText));
        tv_catagory.setTextColor(getResources().getColor(R.color.color_DarkText));
        tv_search.setTextColor(getResources().getColor(R.color.color_DarkText));
        tv_offer.setTextColor(getResources().getColor(R.color.color_DarkText));
        tv_cart.setTextColor(getResources().getColor(R.color.color_DarkText));

        if (isHomeSelected){
            img_home.setImageResource(R.drawable.ic_home_color);
            tv_home.setTextColor(getResources().getColor(R.color.colorPrimary));
        }
        if (isCatagorySelcted){
            img_catagory.setImageResource(R.drawable.ic_category_color);
            tv_catagory.setTextColor(getResources().getColor(R.color.colorPrimary));
        }
        if (isSearchSelected){
            img_search.setImageResource(R.drawable.ic_search_color);
            tv_search.setTextColor(getResources().getColor(R.color.colorPrimary));
        }
        if (isOfferSelected){
            img_offer.setImageResource(R.drawable.ic_offer_color);
            tv_offer.setTextColor(getResources().getColor(R.color.colorPrimary));
        }
        if (isCartSelected){
            img_cart.setImageResource(R.drawable.ic_cart_color);
            tv_cart.setTextColor(getResources().getColor(R.color.colorPrimary));
        }
    }

    /**
     * Public so fragments can update the header badge; the string is shown exactly as passed, with
     * no parsing or formatting.
     */
    public void setCartCount(String count) {
        tv_cartCount.setText(count);
    }

    void getLocationLatLong(){
        // The activity is passed twice, and a new tracker replaces the previous one on each call,
        // including the call made after permission is granted.
        gps = new GPSTracker(HomeActivity.this,HomeActivity.this);
        // check if GPS enabled
        if (gps.canGetLocation()) {
            latitude = gps.getLatitude();
            longitude = gps.getLongitude();

            // The helper both takes the coordinates and returns the address text that is shown in
            // the header.
            String address = Utils.saveLocationDetail(HomeActivity.this,latitude,longitude);
            tv_location.setText(address);
        } else {
            gps.showSettingsAlert();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the location picker is handled. A cancelled pick leaves
        // the current text unchanged.
        if (requestCode == Constant.SELECT_LOCATION_CODE && resultCode == RESULT_OK) {
            tv_location.setText(data.getStringExtra(Constant.AREA));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The length check skips an empty result array, which is what arrives when the permission
        // request is interrupted. Only the first entry is tested.
        if (requestCode == Constant.LOCATION_PERMISSION_CODE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            getLocationLatLong();
        }
    }

    @Override
    public void onResponse(Call<Object> call, Response<Object> response) {
        // The dialog is closed first, whatever the outcome, so a failed or unexpected reply never
        // leaves it on screen.
        rest.dismissProgressdialog();
        if (response.isSuccessful()){
            Object object = response.body();
            // Only Logout bodies are handled here; any other body type is ignored.
            if (object instanceof Logout){
                Logout logoutModel = (Logout) object;
                int status = logoutModel.getStatus();
                // Status 200 logs out silently. Status 216 shows the server message as a toast and
                // then logs out too. Any other status shows the message in a snackbar anchored to
                // img_drawer, and the user stays logged in.
                if (status == 200){
                    Utils.logoutUser(HomeActivity.this);
                }else if (status == 216){
                    Utils.showToast(HomeActivity.this,logoutModel.getMessage());
                    Utils.logoutUser(HomeActivity.this);
                }else {
                    Utils.showSnackError(img_drawer,logoutModel.getMessage());
                }
            }
        }
    }

    @Override
    public void onFailure(Call<Object> call, Throwable t) {
        rest.dismissProgressdialog();
        // String.valueOf turns a null message into the text "null" for the log. No message is
        // shown to the user, and the session stays as it was.
        Log.e("error", String.valueOf(t.getMessage()));
    }
}
