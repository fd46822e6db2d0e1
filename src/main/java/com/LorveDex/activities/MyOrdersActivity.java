/*
 * Shows the orders returned by rest.getMyOrders and opens the details of one when its more-details
 * control is tapped. The list is requested as soon as the views are set up. onResponse then builds
 * the adapter from the reply, passing this activity as the click listener for the rows. A reply
 * with status 216 ends the session through Utils.logoutUser.
 */
package com.LorveDex.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.LorveDex.R;
import com.LorveDex.adapters.MyOrdersAdapter;
import com.LorveDex.extra.Constant;
import com.LorveDex.models.MyOrdersModel;
import com.LorveDex.rest.Rest;
import com.LorveDex.utils.Utils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import spencerstudios.com.bungeelib.Bungee;

public class MyOrdersActivity extends AppCompatActivity implements View.OnClickListener, Callback<Object> {

    private ImageView img_haderBack;
    private RecyclerView recy_myOrders;
    private Rest rest;

    private MyOrdersAdapter myOrdersAdapter;
    /**
     * Set only by a status-200 reply; onClick indexes into it, so row taps assume the list has
     * loaded.
     */
    private ArrayList<MyOrdersModel.DataBean> orderList;

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_orders);

        rest = new Rest(this, this);
        initView();
    }

    private void initView() {
        img_haderBack = findViewById(R.id.img_haderBack);
        recy_myOrders = findViewById(R.id.recy_myOrders);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recy_myOrders.setLayoutManager(linearLayoutManager);
        recy_myOrders.setItemAnimator(new DefaultItemAnimator());
        recy_myOrders.setNestedScrollingEnabled(false);

        img_haderBack.setOnClickListener(this);

        // The wait dialogue is dismissed in either callback.
        rest.ShowDialogue(getResources().getString(R.string.pleaseWait));
        rest.getMyOrders();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_haderBack:
                onBackPressed();
                break;
            case R.id.tv_moreDetails:
                // The view's tag is read as the order's index in orderList; that order is passed
                // to OrderDetailsActivity under Constant.FLD_ORDER_ITEM.
                int position = (int) v.getTag();
                MyOrdersModel.DataBean dataBean = orderList.get(position);

                Intent intent = new Intent(MyOrdersActivity.this, OrderDetailsActivity.class);
                intent.putExtra(Constant.FLD_ORDER_ITEM, dataBean);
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

        // Dismissed first, so the dialogue closes for every reply; unsuccessful HTTP replies and
        // other body types are then ignored.
        rest.dismissProgressdialog();

        if (response.isSuccessful()) {
            Object object = response.body();
            if (object instanceof MyOrdersModel) {
                MyOrdersModel model = (MyOrdersModel) object;
                if (model.getStatus() == 200) {
                    orderList = (ArrayList<MyOrdersModel.DataBean>) model.getData();
                    myOrdersAdapter = new MyOrdersAdapter(this, this, orderList);
                    recy_myOrders.setAdapter(myOrdersAdapter);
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
        // A failure is only logged, and no list is shown.
        Log.e("error", String.valueOf(t.getMessage()));
    }
}
