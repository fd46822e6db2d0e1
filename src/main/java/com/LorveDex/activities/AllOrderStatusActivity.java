/*
 * Shows one order, passed in by the caller, with its number, amount and the status of each
 * product, plus a cancel action when the server allows it. Status is requested once at creation
 * and again after a successful cancel. Both replies come to one callback and are told apart by
 * body type. Tapping a product's details opens SingleProductStatusActivity with the order id and
 * that product's id.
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
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.LorveDex.R;
import com.LorveDex.adapters.AllOrderStatusAdapter;
import com.LorveDex.extra.Constant;
import com.LorveDex.models.CancelOrderModel;
import com.LorveDex.models.MyOrdersModel;
import com.LorveDex.models.OrderStatusModel;
import com.LorveDex.pref.Config;
import com.LorveDex.rest.Rest;
import com.LorveDex.utils.Utils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import spencerstudios.com.bungeelib.Bungee;

/**
 * This activity handles clicks on its own views and on the adapter rows, and it receives every
 * reply sent through rest.
 */
public class AllOrderStatusActivity extends AppCompatActivity implements View.OnClickListener, Callback<Object> {

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private ImageView img_haderBack;
    private TextView tv_orderNumber;
    private TextView tv_orderAmount;
    private TextView tv_cancelOrder;
    private RecyclerView recy_allProductStatus;

    /**
     * Order received through the FLD_ORDER_ITEM extra; its id drives the status request, the
     * cancel request and the detail screen.
     */
    private MyOrdersModel.DataBean dataBean;
    private Rest rest;
    /**
     * Products from the latest status reply; row positions taken from view tags index into this
     * list.
     */
    private ArrayList<OrderStatusModel.ProductsBean> productList;
    private AllOrderStatusAdapter allOrderStatusAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_order_status);

        rest = new Rest(this, this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey(Constant.FLD_ORDER_ITEM)) {
                dataBean = (MyOrdersModel.DataBean) bundle.getSerializable(Constant.FLD_ORDER_ITEM);
            }
        }


        initView();
    }

    private void initView() {
        img_haderBack = (ImageView) findViewById(R.id.img_haderBack);
        tv_orderNumber = (TextView) findViewById(R.id.tv_orderNumber);
        tv_orderAmount = (TextView) findViewById(R.id.tv_orderAmount);
        tv_cancelOrder = (TextView) findViewById(R.id.tv_cancelOrder);
        recy_allProductStatus = (RecyclerView) findViewById(R.id.recy_allProductStatus);

        LinearLayoutManager lLayout = new LinearLayoutManager(this);
        recy_allProductStatus.setLayoutManager(lLayout);
        recy_allProductStatus.setItemAnimator(new DefaultItemAnimator());
        recy_allProductStatus.setNestedScrollingEnabled(false);

        img_haderBack.setOnClickListener(this);
        tv_cancelOrder.setOnClickListener(this);

        // Status loads once here rather than in onStart, so returning from the detail screen does
        // not refresh it.
        getOrderStatus();
    }

    private void getOrderStatus() {
        rest.ShowDialogue(getResources().getString(R.string.pleaseWait));
        rest.getOrderStatus(dataBean.getId());
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.img_haderBack:
                onBackPressed();
                break;

            case R.id.tv_cancelOrder:
                rest.ShowDialogue(getResources().getString(R.string.pleaseWait));
                // The order id is sent as a string, with the other two arguments left empty.
                rest.cancleOrder(String.valueOf(dataBean.getId()),"", "");
                break;

            case R.id.tv_moreDetails:
                // Position comes from the tag on the row's details view and must be an Integer.
                int pos = (int) view.getTag();
                Intent moreDetailes = new Intent(AllOrderStatusActivity.this, SingleProductStatusActivity.class);
                // The order id is put in its own type, while the item id is put as a String, so
                // the receiving screen has to read each one with the matching getter.
                moreDetailes.putExtra(Constant.STATUS_ORDER_ID, dataBean.getId());
                moreDetailes.putExtra(Constant.STATUS_ITEM_ID, String.valueOf(productList.get(pos).getId()));
                startActivity(moreDetailes);
                Bungee.zoom(AllOrderStatusActivity.this);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Bungee.zoom(AllOrderStatusActivity.this);
    }

    @Override
    public void onResponse(Call<Object> call, Response<Object> response) {
        rest.dismissProgressdialog();

        if (response.isSuccessful()) {
            Object object = response.body();

            if (object instanceof OrderStatusModel) {
                OrderStatusModel orderStatusModel = (OrderStatusModel) object;

                if (orderStatusModel.getStatus() == 200) {
                    productList = (ArrayList<OrderStatusModel.ProductsBean>) orderStatusModel.getProducts();
                    allOrderStatusAdapter = new AllOrderStatusAdapter(AllOrderStatusActivity.this, this, productList);
                    recy_allProductStatus.setAdapter(allOrderStatusAdapter);

                    tv_orderNumber.setText(orderStatusModel.getOrder().getOrder_no());
                    // The currency prefix is joined directly to the amount, so a currency of "$"
                    // and an amount of 250 show as "$250".
                    tv_orderAmount.setText(Config.getCurrency() +orderStatusModel.getOrder().getAmount());

                    // The cancel action follows the server's flag on each reply, so it can
                    // disappear after an order has been cancelled.
                    if (orderStatusModel.isCancel_allowed()) {
                        tv_cancelOrder.setVisibility(View.VISIBLE);
                    } else {
                        tv_cancelOrder.setVisibility(View.GONE);
                    }

                    orderStatusModel.isReturn_allowed();

                } else if (orderStatusModel.getStatus() == 216) {
                    Utils.showToast(AllOrderStatusActivity.this, orderStatusModel.getMessage());
                    Utils.logoutUser(AllOrderStatusActivity.this);
                } else
                    Utils.showSnackError(img_haderBack, orderStatusModel.getMessage());
            } else if (object instanceof CancelOrderModel) {
                CancelOrderModel cancelOrderModel= (CancelOrderModel) object;
                if (cancelOrderModel.getStatus() == 200) {
                    // A successful cancel fetches the status again, which opens a new progress
                    // dialog, and shows the server's message in a snackbar.
                    getOrderStatus();
                    Utils.showSnackError(img_haderBack, cancelOrderModel.getMessage());
                } else if (cancelOrderModel.getStatus() == 216) {
                    Utils.showToast(AllOrderStatusActivity.this, cancelOrderModel.getMessage());
                    Utils.logoutUser(AllOrderStatusActivity.this);
                }else
                    Utils.showSnackError(img_haderBack, cancelOrderModel.getMessage());
            }


        }
    }

    @Override
    public void onFailure(Call<Object> call, Throwable t) {
        // Network or parsing failures close the dialog and show a generic message, and the
        // throwable's text is only logged.
        rest.dismissProgressdialog();
        Log.e("error", String.valueOf(t.getMessage()));
        Utils.showSnackError(img_haderBack, getResources().getString(R.string.request_failed));

    }
}
