/*
 * Lists the user's saved addresses for the cart passed in, lets them pick one, and sends it as the
 * default address for that cart before closing the screen. The list is requested every time the
 * screen becomes visible. One callback receives both the list reply and the default-address reply,
 * and tells them apart by the type of the response body. The tapped address is kept in addressBean
 * until the select button sends it, and the button does nothing before a row has been tapped.
 */
package com.LorveDex.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.LorveDex.R;
import com.LorveDex.adapters.AddressAdapter;
import com.LorveDex.extra.Constant;
import com.LorveDex.models.CartListModel;
import com.LorveDex.models.DefaultAddressModel;
import com.LorveDex.models.UserAddressesModel;
import com.LorveDex.rest.Rest;
import com.LorveDex.utils.Utils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import spencerstudios.com.bungeelib.Bungee;

/**
 * This activity is the click listener for its own views and for the adapter's rows, and it is also
 * the Retrofit callback for every request made through rest.
 */
public class AddressSelectActivity extends AppCompatActivity implements View.OnClickListener, Callback<Object> {

    static {
        // Runs once when the class loads, so vector drawables referenced from resources can be
        // used through AppCompat.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private ImageView img_haderBack;
    private RecyclerView recy_addressList;
    private TextView tv_addAddress;
    private Button btn_selectAddress;

    private AddressAdapter addressAdapter;
    private Rest rest;
    /**
     * Address from the most recently tapped row; while it is null the select button sends nothing.
     */
    private UserAddressesModel.DataBean addressBean;


    /**
     * Cart received through the CART_DATA extra, or null if the extra is absent; in that case an
     * empty cart id is sent with each request.
     */
    private CartListModel.DataBean dataBean;
    private ArrayList<UserAddressesModel.DataBean> addressList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_select);

        // This activity is passed in as the Callback, so replies to every request arrive at
        // onResponse and onFailure below.
        rest = new Rest(this, this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey(Constant.CART_DATA)) {
                dataBean = (CartListModel.DataBean) bundle.getSerializable(Constant.CART_DATA);
            }
        }


        initView();
    }

    private void initView() {
        img_haderBack = (ImageView) findViewById(R.id.img_haderBack);

        tv_addAddress = (TextView) findViewById(R.id.tv_addAddress);
        btn_selectAddress = (Button) findViewById(R.id.btn_selectAddress);
        recy_addressList = (RecyclerView) findViewById(R.id.recy_addressList);

        LinearLayoutManager lLayout = new LinearLayoutManager(this);
        recy_addressList.setLayoutManager(lLayout);
        recy_addressList.setItemAnimator(new DefaultItemAnimator());
        recy_addressList.setNestedScrollingEnabled(false);

        img_haderBack.setOnClickListener(this);
        tv_addAddress.setOnClickListener(this);
        btn_selectAddress.setOnClickListener(this);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Fetching here rather than in onCreate reloads the list each time the screen returns, for
        // example after AddAddressActivity has added or edited an address.
        getUserAddress();
    }

    private void getUserAddress() {
        rest.ShowDialogue(getResources().getString(R.string.pleaseWait));
        // The cart id is turned into a string by concatenation, so a cart id of 42 is sent as
        // "42", and a missing cart is sent as "".
        String cartId = "";
        if (dataBean != null) {
            cartId = "" + dataBean.getCart_id();
        }
        Log.d("fkcnf", cartId);
        rest.getUserAddress(cartId);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.img_haderBack:
                onBackPressed();
                break;

            case R.id.tv_addAddress:
                startActivity(new Intent(AddressSelectActivity.this, AddAddressActivity.class));
                Bungee.zoom(AddressSelectActivity.this);
                break;

            // Row clicks from AddressAdapter also come here, carrying the row's position in the
            // view tag.
            case R.id.lin_address:
                // The tag must hold an Integer, or this unboxing cast throws.
                int pos = (int) view.getTag();

                // Only the tapped address stays selected
                for (int i = 0; i < addressList.size(); i++) {
                    addressList.get(i).setIs_selected(0);
                }

                addressList.get(pos).setIs_selected(1);
                // Every row is redrawn, so each row shows its updated is_selected flag, not just
                // the one that was tapped.
                addressAdapter.notifyDataSetChanged();

                addressBean = addressList.get(pos);

                break;

            case R.id.img_editDeleveryAddress:
                int editPos = (int) view.getTag();

                Intent addAddress = new Intent(AddressSelectActivity.this, AddAddressActivity.class);
                // The tapped address is passed under ADDRESS_DATA to the same screen used for
                // adding, so it opens with that address.
                addAddress.putExtra(Constant.ADDRESS_DATA, addressList.get(editPos));
                startActivity(addAddress);
                Bungee.zoom(AddressSelectActivity.this);
                break;

            case R.id.btn_selectAddress:

                if (addressBean != null) {
                    String addressId = "" + addressBean.getId();
                    rest.ShowDialogue(getResources().getString(R.string.pleaseWait));

                    String cartId = "";
                    if (dataBean != null) {
                        cartId = "" + dataBean.getCart_id();
                    }

                    // Sends the chosen address id together with the cart id; the server's answer
                    // comes back as a DefaultAddressModel in onResponse.
                    rest.setDefaultAddress(addressId,cartId);
                }

                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Bungee.zoom(AddressSelectActivity.this);
    }

    @Override
    public void onResponse(Call<Object> call, Response<Object> response) {
        // The progress dialog is closed before any branching, so it goes away whatever the
        // outcome.
        rest.dismissProgressdialog();

        // Only successful HTTP replies are read, and the body type shows which of the two requests
        // is being answered.
        if (response.isSuccessful()) {
            Object object = response.body();

            if (object instanceof UserAddressesModel) {
                UserAddressesModel userAddressesModel = (UserAddressesModel) object;
                // Status 200 means success, 216 shows the message and logs the user out, and any
                // other status shows the message in a snackbar anchored to the back button.
                if (userAddressesModel.getStatus() == 200) {
                    // A new adapter is built on each reply, so the selection flags shown come from
                    // the server's data.
                    addressList = (ArrayList<UserAddressesModel.DataBean>) userAddressesModel.getData();
                    addressAdapter = new AddressAdapter(AddressSelectActivity.this, this, addressList);
                    recy_addressList.setAdapter(addressAdapter);

                } else if (userAddressesModel.getStatus() == 216) {
                    Utils.showToast(AddressSelectActivity.this, userAddressesModel.getMessage());
                    Utils.logoutUser(AddressSelectActivity.this);
                } else
                    Utils.showSnackError(img_haderBack, userAddressesModel.getMessage());
            } else if (object instanceof DefaultAddressModel) {
                DefaultAddressModel defaultAddressModel = (DefaultAddressModel) object;
                if (defaultAddressModel.getStatus() == 200) {
                    // A successful save closes this screen and returns to the caller; the message
                    // goes in a toast, which outlives the screen.
                    onBackPressed();
                    Utils.showToast(AddressSelectActivity.this, defaultAddressModel.getMessage());
                } else if (defaultAddressModel.getStatus() == 216) {
                    Utils.showToast(AddressSelectActivity.this, defaultAddressModel.getMessage());
                    Utils.logoutUser(AddressSelectActivity.this);
                } else
                    Utils.showSnackError(img_haderBack, defaultAddressModel.getMessage());
            }


        }
    }

    @Override
    public void onFailure(Call<Object> call, Throwable t) {
        // Transport failures get a generic request-failed snackbar, and the throwable's message is
        // only logged.
        rest.dismissProgressdialog();
        Log.e("erroadxsadasar", String.valueOf(t.getMessage()));
        Utils.showSnackError(img_haderBack, getResources().getString(R.string.request_failed));

    }
}
