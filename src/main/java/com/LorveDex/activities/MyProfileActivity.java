/*
 * Shows the signed-in user's profile hub, with the name and picture read from Config and cards
 * that open the details, orders and address screens or start a logout request. The activity is
 * both the click listener for its views and the Retrofit callback passed to Rest. A logout tap
 * therefore shows a progress dialog, and the server's reply comes back to onResponse. There the
 * status code decides between logging the user out and showing the server's message. Views are
 * bound in onStart rather than onCreate, so the name and picture are re-read from Config each time
 * the screen becomes visible again.
 */
package com.LorveDex.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.cardview.widget.CardView;

import com.LorveDex.R;
import com.LorveDex.models.Logout;
import com.LorveDex.pref.Config;
import com.LorveDex.rest.Rest;
import com.LorveDex.utils.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import spencerstudios.com.bungeelib.Bungee;

public class MyProfileActivity extends AppCompatActivity implements View.OnClickListener, Callback<Object> {

    private ImageView img_haderBack, profile_image;
    private CardView card_profileDetails, card_myOrders, card_myAddress, card_elatesWallet,
            card_helpSupport, card_logOut;
    private Rest rest;
    private TextView tv_name;

    static {
        // Runs once when the class is loaded, before any instance inflates its layout, so vector
        // drawables referenced from resources can be used through the compat library.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profile);
        // Rest gets this activity as both context and callback, so every reply to a call started
        // here arrives in onResponse or onFailure below.
        rest = new Rest(this, this);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, so listeners are reattached and the name and picture are
        // refreshed from Config whenever the activity returns to the foreground.
        initView();
    }

    private void initView() {
        img_haderBack = findViewById(R.id.img_haderBack);
        profile_image = findViewById(R.id.profile_image);
        tv_name = findViewById(R.id.tv_name);
        card_profileDetails = findViewById(R.id.card_profileDetails);
        card_myOrders = findViewById(R.id.card_myOrders);
        card_myAddress = findViewById(R.id.card_myAddress);
        card_elatesWallet = findViewById(R.id.card_elatesWallet);
        // The wallet card is hidden but still gets a listener below, so making it visible is
        // enough to route taps to WalletActivity.
        card_elatesWallet.setVisibility(View.GONE);
        card_helpSupport = findViewById(R.id.card_helpSupport);
        card_helpSupport.setVisibility(View.GONE);
        card_logOut = findViewById(R.id.card_logOut);

        card_profileDetails.setOnClickListener(this);
        card_myOrders.setOnClickListener(this);
        card_myAddress.setOnClickListener(this);
        card_elatesWallet.setOnClickListener(this);
        card_helpSupport.setOnClickListener(this);
        card_logOut.setOnClickListener(this);
        img_haderBack.setOnClickListener(this);

        // The profile URL is read from Config at this moment, and user_placeholder is shown in the
        // image view until the load finishes.
        Utils.loadImageUsingGlidePlaceHolder(this, Config.getProfileUrl(), profile_image, R.mipmap.user_placeholder);
        tv_name.setText(Config.getFirstName() + " " + Config.getLastName());

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after the activity has finished, so the closing uses the zoom transition; the
        // same call follows each startActivity below for the opening.
        Bungee.zoom(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_haderBack:
                onBackPressed();
                break;
            case R.id.card_profileDetails:
                startActivity(new Intent(MyProfileActivity.this, ProfileDetailsActivity.class));
                Bungee.zoom(this);
                break;
            case R.id.card_myOrders:
                startActivity(new Intent(MyProfileActivity.this, MyOrdersActivity.class));
                Bungee.zoom(this);
                break;
            case R.id.card_myAddress:
                startActivity(new Intent(MyProfileActivity.this, AddressSelectActivity.class));
                Bungee.zoom(this);
                break;
            case R.id.card_elatesWallet:
                startActivity(new Intent(MyProfileActivity.this, WalletActivity.class));
                Bungee.zoom(this);
                break;
            case R.id.card_helpSupport:
                startActivity(new Intent(MyProfileActivity.this, ChatSupportActivity.class));
                Bungee.zoom(this);
                break;
            case R.id.card_logOut:
                // The progress dialog is dismissed in onResponse or onFailure, whichever Rest
                // calls back.
                rest.ShowDialogue(getResources().getString(R.string.pleaseWait));
                rest.updateLogout();
                break;
        }
    }

    @Override
    public void onResponse(Call<Object> call, Response<Object> response) {
        // Dismissing first closes the dialog on every reply, including non-2xx replies and body
        // types that the code below ignores.
        rest.dismissProgressdialog();
        if (response.isSuccessful()) {
            Object obj = response.body();
            if (obj instanceof Logout) {
                Logout model = (Logout) obj;
                // Status 200 ends the session locally; status 216 shows the server's text first
                // and then logs out too; any other status keeps the user signed in and only shows
                // a snackbar.
                if (model.getStatus() == 200) {
                    Utils.logoutUser(MyProfileActivity.this);
                } else if (model.getStatus() == 216) {
                    Utils.showToast(this, model.getMessage());
                    Utils.logoutUser(this);
                } else {
                    Utils.showSnackError(img_haderBack, model.getMessage());
                }
            }
        }
    }

    @Override
    public void onFailure(Call<Object> call, Throwable t) {
        rest.dismissProgressdialog();
        // Failures are only logged and close the dialog; String.valueOf turns a null message into
        // the text "null".
        Log.e("error", String.valueOf(t.getMessage()));
    }
}
