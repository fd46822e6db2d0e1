/*
 * Shows an order's status timeline, order number, delivery address and delivery time. The screen
 * opens in one of two ways. Either it gets a ready TrackModel under TRACK_ORDER and draws it at
 * once, or it gets order id, item id and date extras and sends them to Rest.getTrackingDetails,
 * drawing the result when onResponse sees status 200. Both paths end in trackOrder, which builds
 * the status list adapter and fills the three text views.
 */
package com.LorveDex.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.LorveDex.R;
import com.LorveDex.adapters.TrackOrderAdapter;
import com.LorveDex.extra.Constant;
import com.LorveDex.models.TrackModel;
import com.LorveDex.rest.Rest;
import com.LorveDex.utils.Utils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import spencerstudios.com.bungeelib.Bungee;

public class TrackOrderActivity extends AppCompatActivity implements View.OnClickListener, Callback<Object> {

    // Track Status Parameters
    private String orderId = "";
    /**
     * With orderId, these are the arguments for getTrackingDetails; the defaults keep them
     * non-null when an extra is missing.
     */
    private String itemId = "";
    private String date = "";
    /**
     * The TRACK_ORDER check runs last in onCreate, so if both kinds of extras arrive, the
     * preloaded model wins and no request is made.
     */
    private boolean isDataAvailable = false;

    private ImageView img_haderBack;
    private RecyclerView recy_trackOrder;

    private TextView tv_orderNumber, tv_deliveryAddress, tv_deliveryTime;

    private Rest rest;
    /**
     * Holds either the model passed in the intent or the one parsed in onResponse, which replaces
     * it.
     */
    private TrackModel trackModel;

    private TrackOrderAdapter trackOrderAdapter;
    private ArrayList<TrackModel.OrderStatusBean> orderStatusList;

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_track_order);

        rest = new Rest(this, this);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey(Constant.STATUS_ORDER_ID)) {
            isDataAvailable = false;
            orderId = bundle.getString(Constant.STATUS_ORDER_ID);
        }
        if (bundle != null && bundle.containsKey(Constant.STATUS_ITEM_ID)) {
            isDataAvailable = false;
            itemId = bundle.getString(Constant.STATUS_ITEM_ID);
        }
        if (bundle != null && bundle.containsKey(Constant.STATUS_DATE)) {
            isDataAvailable = false;
            date = bundle.getString(Constant.STATUS_DATE);
        }
        if (bundle != null && bundle.containsKey(Constant.TRACK_ORDER)) {
            isDataAvailable = true;
            trackModel = (TrackModel) bundle.getSerializable(Constant.TRACK_ORDER);
        }

        initView();
    }

    private void initView() {

        img_haderBack = (ImageView) findViewById(R.id.img_haderBack);

        tv_orderNumber = (TextView) findViewById(R.id.tv_orderNumber);
        tv_deliveryAddress = (TextView) findViewById(R.id.tv_deliveryAddress);
        tv_deliveryTime = (TextView) findViewById(R.id.tv_deliveryTime);

        recy_trackOrder = (RecyclerView) findViewById(R.id.recy_trackOrder);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recy_trackOrder.setLayoutManager(linearLayoutManager);
        recy_trackOrder.setItemAnimator(new DefaultItemAnimator());
        // Nested scrolling is turned off, so this list does not join in a parent's nested scroll.
        recy_trackOrder.setNestedScrollingEnabled(false);

        // Set OnClick
        img_haderBack.setOnClickListener(this);

        // The null check also covers a TRACK_ORDER extra whose value is null; such a screen falls
        // back to a request using the default ids.
        if (isDataAvailable && trackModel != null)
            trackOrder(trackModel);
        else
            getTrackDetails();
    }

    private void getTrackDetails() {
        // The dialog opened here is closed in onResponse or onFailure.
        rest.ShowDialogue(getResources().getString(R.string.pleaseWait));
        rest.getTrackingDetails(orderId, itemId, date);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_haderBack:
                onBackPressed();
                break;
        }
    }



    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Bungee.zoom(this);
    }


    @Override
    public void onResponse(Call<Object> call, Response<Object> response) {
        rest.dismissProgressdialog();
        if (response.isSuccessful()) {

            Object responseData = response.body();

            if (responseData instanceof TrackModel) {
                // The response is stored in the field as well as drawn, so trackModel always
                // reflects the latest answer.
                trackModel = (TrackModel) responseData;

                if (trackModel.getStatus() == 200)
                    trackOrder(trackModel);
                else if (trackModel.getStatus() == 216){
                    Utils.showToast(this, trackModel.getMessage());
                    Utils.logoutUser(this);
                } else
                    Utils.showSnackError(img_haderBack, trackModel.getMessage());
            }
        }
    }

    private void trackOrder(TrackModel trackModel) {

        // This unchecked cast needs getOrder_status to return an ArrayList; each entry becomes one
        // row of the timeline.
        orderStatusList = (ArrayList<TrackModel.OrderStatusBean>) trackModel.getOrder_status();
        // The activity is passed as the adapter's click listener, but onClick only handles the
        // header back icon.
        trackOrderAdapter = new TrackOrderAdapter(this, this, orderStatusList);
        recy_trackOrder.setAdapter(trackOrderAdapter);

        // Order Info
        tv_orderNumber.setText(trackModel.getOrder().getOrder_no());
        // For example, apartment A, address B, city C, zipcode Z and state S give "A,B, " then a
        // newline and "City: C, Z (S)"; there is no space after the first comma.
        tv_deliveryAddress.setText(trackModel.getOrder().getDelivery_address().getApartment() + ","
                + trackModel.getOrder().getDelivery_address().getAddress() + ", " + "\n"
                + "City: " + trackModel.getOrder().getDelivery_address().getCity() + ", "
                + trackModel.getOrder().getDelivery_address().getZipcode() + " ("
                + trackModel.getOrder().getDelivery_address().getState() + ")");

        tv_deliveryTime.setText(trackModel.getOrder().getDelivery_time());

    }

    @Override
    public void onFailure(Call<Object> call, Throwable t) {
        rest.dismissProgressdialog();
        // A failed request only closes the dialog and logs, so the screen stays blank.
        Log.e("error", String.valueOf(t.getMessage()));
    }
}
