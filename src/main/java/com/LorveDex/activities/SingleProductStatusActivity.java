/*
 * Shows the delivery schedules of one item in an order and, based on each schedule's status,
 * offers reschedule, cancel, tracking or chat support. The order and item ids arrive as intent
 * extras. initView starts the first fetch, and onResponse fills the header and rebuilds the
 * schedule list adapter. The same callback handles cancel replies. A successful cancel, or
 * closeDialog from the reschedule dialog, fetches again so the list reflects the server state. The
 * activity is handed to the adapter, and onClick expects rel_rescheduleCancel views to carry a
 * list index in their tag.
 */
package com.LorveDex.activities;

import android.content.Intent;
import android.graphics.Paint;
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
import com.LorveDex.adapters.SingleProductStatusAdapter;
import com.LorveDex.dialogs.ReScheduleDialog;
import com.LorveDex.extra.Constant;
import com.LorveDex.interfaces.CloseScheduleDialogInterface;
import com.LorveDex.models.CancelOrderModel;
import com.LorveDex.models.OrderItemStatusModel;
import com.LorveDex.pref.Config;
import com.LorveDex.rest.Rest;
import com.LorveDex.utils.Utils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import spencerstudios.com.bungeelib.Bungee;

/**
 * CloseScheduleDialogInterface lets ReScheduleDialog call closeDialog when it finishes, which
 * triggers a re-fetch.
 */
public class SingleProductStatusActivity extends AppCompatActivity implements View.OnClickListener, Callback<Object>, CloseScheduleDialogInterface {

    private ImageView img_haderBack, img_product;

    private TextView tv_orderNumber, tv_trackOrder, tv_orderDateTime, tv_orderTime,
            tv_productName, tv_productQuantity, tv_productOriginalPrice, tv_productMainPrice;

    private RecyclerView recy_singleProductStatus;
    private SingleProductStatusAdapter singleProductStatusAdapter;

    private Rest rest;
    /**
     * Either id stays null if its extra is absent, and is still passed on to the requests and to
     * TrackOrderActivity.
     */
    private String orderId, itemId;

    /**
     * Assigned only from a status-200 status reply and replaced on every re-fetch. Row positions
     * from onClick index into it.
     */
    private ArrayList<OrderItemStatusModel.SchedulesBean> orderStatusList;
    /**
     * Kept so the reschedule dialog receives the whole last reply, not just one schedule row.
     */
    private OrderItemStatusModel orderItemStatusModel;

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_product_status);


        rest = new Rest(this, this);
        Bundle extras = getIntent().getExtras();
        // Both extras use the same keys that the tv_trackOrder branch later puts on the
        // TrackOrderActivity intent.
        if (extras != null && extras.containsKey(Constant.STATUS_ORDER_ID))
            orderId = extras.getString(Constant.STATUS_ORDER_ID);
        if (extras != null && extras.containsKey(Constant.STATUS_ITEM_ID))
            itemId = extras.getString(Constant.STATUS_ITEM_ID);


        initView();
    }

    private void initView() {
        img_haderBack = findViewById(R.id.img_haderBack);
        img_product = findViewById(R.id.img_product);
        tv_orderNumber = findViewById(R.id.tv_orderNumber);
        tv_trackOrder = findViewById(R.id.tv_trackOrder);
        tv_orderDateTime = findViewById(R.id.tv_orderDateTime);
        tv_orderTime = findViewById(R.id.tv_orderTime);
        tv_productName = findViewById(R.id.tv_productName);
        tv_productQuantity = findViewById(R.id.tv_productQuantity);
        tv_productOriginalPrice = findViewById(R.id.tv_productOriginalPrice);
        tv_productMainPrice = findViewById(R.id.tv_productMainPrice);
        recy_singleProductStatus = findViewById(R.id.recy_singleProductStatus);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(SingleProductStatusActivity.this);
        recy_singleProductStatus.setLayoutManager(linearLayoutManager);
        recy_singleProductStatus.setItemAnimator(new DefaultItemAnimator());
        // With nested scrolling off, the list does not scroll on its own inside a scrolling
        // parent.
        recy_singleProductStatus.setNestedScrollingEnabled(false);


        img_haderBack.setOnClickListener(this);
        tv_trackOrder.setOnClickListener(this);


        // The fetch is started last, so all views are bound before the reply can arrive.
        getOrderItemStatus();
    }

    private void getOrderItemStatus() {
        // Every fetch, including re-fetches after cancel or reschedule, shows the wait dialog,
        // which onResponse or onFailure closes.
        rest.ShowDialogue(getResources().getString(R.string.pleaseWait));
        rest.getOrderItemStatus(orderId, itemId);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_haderBack:
                onBackPressed();
                break;

            // rel_rescheduleCancel views are not registered in initView. They come from the rows,
            // whose tag holds their position.
            case R.id.rel_rescheduleCancel:
                int pos = (int) view.getTag();
                OrderItemStatusModel.SchedulesBean orderData = orderStatusList.get(pos);
                // Branches are tried in order. PENDING in a list of more than one opens the
                // reschedule dialog. DELIVERED in a list of more than one, CANCELLED and RETURNED
                // do nothing. RESCHEDULED cancels that date. A lone PENDING cancels, and a lone
                // DELIVERED opens chat. For example, three schedules with this row PENDING open
                // the dialog, while one PENDING schedule sends a cancel.
                if (orderData.getStatus().equals(Constant.STATUS_PENDING) && orderStatusList.size() > 1) {

                    // The dialog gets the full reply, the chosen schedule, both ids and this
                    // activity as its close callback.
                    ReScheduleDialog reScheduleDialog = new ReScheduleDialog(this, orderItemStatusModel,
                            orderData, orderId, itemId, getSupportFragmentManager(), this);
                    reScheduleDialog.show();
                } else if (orderData.getStatus().equals(Constant.STATUS_DELIVERED) && orderStatusList.size() > 1) {

                } else if (orderData.getStatus().equals(Constant.STATUS_CANCELLED) || orderData.getStatus().equals(Constant.STATUS_RETURNED)) {

                } else if (orderData.getStatus().equals(Constant.STATUS_RESCHEDULED)) {
                    if (orderData != null) {
                        rest.ShowDialogue(getResources().getString(R.string.pleaseWait));
                        // The schedule's date is sent with the ids, naming which delivery to
                        // cancel. The reply comes back as a CancelOrderModel.
                        rest.cancleOrder(orderId, orderData.getDate(), itemId);
                    }
                } else if (orderData.getStatus().equals(Constant.STATUS_PENDING) && orderStatusList.size() == 1) {
                    if (orderData != null) {
                        rest.ShowDialogue(getResources().getString(R.string.pleaseWait));
                        rest.cancleOrder(orderId, orderData.getDate(), itemId);
                    }
                } else if (orderData.getStatus().equals(Constant.STATUS_DELIVERED) && orderStatusList.size() == 1) {

                    Intent chatAct = new Intent(this, ChatSupportActivity.class);
                    startActivity(chatAct);
                    Bungee.zoom(this);

                }
                break;

            case R.id.tv_trackOrder:
                // Forwards the same order and item ids, under the same keys this activity reads in
                // onCreate.
                Intent intent = new Intent(this, TrackOrderActivity.class);
                intent.putExtra(Constant.STATUS_ORDER_ID, orderId);
                intent.putExtra(Constant.STATUS_ITEM_ID, itemId);
                startActivity(intent);
                Bungee.zoom(this);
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
            Object obj = response.body();
            if (obj instanceof OrderItemStatusModel) {
                orderItemStatusModel = ((OrderItemStatusModel) obj);
                if (orderItemStatusModel.getStatus() == 200) {

                    // Each successful fetch builds a new adapter over the new list rather than
                    // updating the old one.
                    orderStatusList = (ArrayList<OrderItemStatusModel.SchedulesBean>) orderItemStatusModel.getSchedules();
                    singleProductStatusAdapter = new SingleProductStatusAdapter(SingleProductStatusActivity.this,
                            SingleProductStatusActivity.this, orderStatusList);
                    recy_singleProductStatus.setAdapter(singleProductStatusAdapter);

                    tv_orderNumber.setText(orderItemStatusModel.getOrder().getOrder_no());
                    tv_orderDateTime.setText(orderItemStatusModel.getOrder().getDuration());
                    // Shown as the delivery_slots label, a colon, then the slot text.
                    tv_orderTime.setText(getResources().getString(R.string.delivery_slots) + ":" + orderItemStatusModel.getOrder().getDelivery_slot());
                    Utils.loadImageUsingGlidePlaceHolder(SingleProductStatusActivity.this, orderItemStatusModel.getProducts().getImage(), img_product, R.mipmap.product_image);
                    tv_productName.setText(orderItemStatusModel.getProducts().getName());
                    // With a special price above zero, for example special 80 and price 100,
                    // tv_productOriginalPrice shows currency+80 and tv_productMainPrice shows
                    // currency+100 struck through. Otherwise only the price is shown, in
                    // tv_productOriginalPrice.
                    if (orderItemStatusModel.getProducts().getSpecial_price() > 0) {
                        tv_productOriginalPrice.setText(Config.getCurrency() + orderItemStatusModel.getProducts().getSpecial_price());
                        tv_productMainPrice.setText(Config.getCurrency() + orderItemStatusModel.getProducts().getPrice());
                        tv_productMainPrice.setPaintFlags(tv_productMainPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        tv_productMainPrice.setVisibility(View.VISIBLE);
                        tv_productOriginalPrice.setVisibility(View.VISIBLE);
                    } else {
                        tv_productOriginalPrice.setText(Config.getCurrency() + orderItemStatusModel.getProducts().getPrice());
                        tv_productOriginalPrice.setVisibility(View.VISIBLE);
                        tv_productMainPrice.setVisibility(View.GONE);
                    }
                    tv_productQuantity.setText(orderItemStatusModel.getProducts().getWeight());

                    // Tracking is offered only when there is exactly one schedule and its status
                    // is not CANCELLED. For two or more schedules, it is hidden.
                    if (orderStatusList.size() > 1) {
                        tv_trackOrder.setVisibility(View.GONE);
                    } else {
                        if (orderStatusList.get(0).getStatus().equals(Constant.STATUS_CANCELLED)) {
                            tv_trackOrder.setVisibility(View.GONE);
                        } else {
                            tv_trackOrder.setVisibility(View.VISIBLE);
                        }
                    }
                } else if (orderItemStatusModel.getStatus() == 216) {
                    Utils.showToast(SingleProductStatusActivity.this, orderItemStatusModel.getMessage());
                    Utils.logoutUser(SingleProductStatusActivity.this);
                } else {
                    Utils.showSnackError(img_haderBack, orderItemStatusModel.getMessage());
                }
            } else if (obj instanceof CancelOrderModel){
                CancelOrderModel cancelOrderModel= ((CancelOrderModel) obj);
                if (cancelOrderModel.getStatus()==200){
                    // After a successful cancel, the status is fetched again so the list shows the
                    // new state, and the server message is shown in a snackbar.
                    getOrderItemStatus();
                    Utils.showSnackError(img_haderBack, cancelOrderModel.getMessage());
                }else if (cancelOrderModel.getStatus()==216){
                    Utils.showToast(SingleProductStatusActivity.this, cancelOrderModel.getMessage());
                    Utils.logoutUser(SingleProductStatusActivity.this);
                } else{
                    Utils.showSnackError(img_haderBack, cancelOrderModel.getMessage());
                }
            }
        }
    }

    @Override
    public void onFailure(Call<Object> call, Throwable t) {
        rest.dismissProgressdialog();
        Log.e("error", String.valueOf(t.getMessage()));
        // Unlike a non-2xx reply, which shows nothing, a transport failure shows the
        // request_failed snackbar.
        Utils.showSnackError(img_haderBack, getResources().getString(R.string.request_failed));
    }

    @Override
    public void closeDialog() {
        // Called by ReScheduleDialog through CloseScheduleDialogInterface, so the schedules are
        // reloaded after the dialog closes.
        getOrderItemStatus();
    }
}
