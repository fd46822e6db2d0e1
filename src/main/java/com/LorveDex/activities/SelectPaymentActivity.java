/*
 * Lets the user choose cash on delivery or online payment for a cart and sends that choice to the
 * server. onCreate reads the cart and any earlier payment type from the intent extras. initView
 * then preselects a box and makes the two boxes exclude each other, and the select button posts
 * the cart id with the chosen type. The reply, read as a DefaultAddressModel, either closes the
 * screen, logs the user out or shows the server's message.
 */
package com.LorveDex.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.LorveDex.R;
import com.LorveDex.extra.Constant;
import com.LorveDex.models.CartListModel;
import com.LorveDex.models.DefaultAddressModel;
import com.LorveDex.rest.Rest;
import com.LorveDex.utils.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import spencerstudios.com.bungeelib.Bungee;

public class SelectPaymentActivity extends AppCompatActivity implements View.OnClickListener, Callback<Object> {

    private ImageView img_haderBack;
    private Rest rest;
    private CheckBox check_COD, check_creditDebit;
    private Button btn_selectPayment;
    /**
     * Earlier payment type from the intent; it stays null when the extra is absent, which
     * preselects credit/debit.
     */
    private String paymentKey;
    /**
     * Cart from the intent extras; null when absent, in which case the request goes out with an
     * empty cart id.
     */
    private CartListModel.DataBean dataBean;

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_payment);
        rest = new Rest(this,this);
        Bundle bundle = getIntent().getExtras();
        // Both extras are optional and read independently, so either can be present without the
        // other.
        if(bundle != null && bundle.containsKey(Constant.CART_DATA))
            dataBean = (CartListModel.DataBean) bundle.getSerializable(Constant.CART_DATA);

        if(bundle != null && bundle.containsKey(Constant.PAYMENT_TYPE))
            paymentKey = bundle.getString(Constant.PAYMENT_TYPE);

        initView();
    }

    private void initView()
    {
        img_haderBack = (ImageView)findViewById(R.id.img_haderBack);
        check_COD = (CheckBox)findViewById(R.id.check_COD);
        check_creditDebit = (CheckBox)findViewById(R.id.check_creditDebit);
        btn_selectPayment = (Button)findViewById(R.id.btn_selectPayment);
        // Only the exact string "cod" preselects cash on delivery, and any other value or none
        // preselects credit/debit. The listeners are attached afterwards, so this preselection
        // triggers neither of them.
        if(Constant.PAYMENT_COD.equals(paymentKey))
            check_COD.setChecked(true);
        else
            check_creditDebit.setChecked(true);
        check_COD.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only a check clears the other box and an uncheck does nothing, so tapping a
                // checked COD box leaves both boxes empty and submit then sends the online type.
                if(isChecked)
                {
                    check_creditDebit.setChecked(false);
                }
            }
        });
        check_creditDebit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked)
                {
                    check_COD.setChecked(false);
                }
            }
        });
        img_haderBack.setOnClickListener(this);
        btn_selectPayment.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.btn_selectPayment:

                // Concatenating with an empty string turns the cart id into text whatever its
                // type.
                String cartId = "";
                if(dataBean != null)
                    cartId = ""+dataBean.getCart_id();
                // Only a checked COD box sends cash on delivery; any other state, including both
                // boxes clear, sends the online type.
                if(check_COD.isChecked())
                {
                    String paymentType = Constant.PAYMENT_COD;
                    rest.ShowDialogue(getResources().getString(R.string.pleaseWait));
                    rest.setCartPaymentType(cartId,paymentType);
                }
                else
                {
                    String paymentType = Constant.PAYMENT_ONLINE;
                    rest.ShowDialogue(getResources().getString(R.string.pleaseWait));
                    rest.setCartPaymentType(cartId,paymentType);
                }
                break;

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
        if(response.isSuccessful())
        {
            Object bean = response.body();
            // Bodies of any other type are ignored, leaving the screen open with the dialog
            // already closed.
            if(bean instanceof DefaultAddressModel)
            {
                DefaultAddressModel defaultAddressModel = (DefaultAddressModel)bean;
                // A 200 status closes this screen with the zoom transition; the message goes in a
                // toast, which outlives the screen.
                if(defaultAddressModel.getStatus() == 200)
                {
                    onBackPressed();
                    Utils.showToast(this, defaultAddressModel.getMessage());
                }
                else if(defaultAddressModel.getStatus() == 216)
                {
                    // Status 216 shows the server's message, then logs the user out through
                    // Utils.logoutUser.
                    Utils.showToast(this, defaultAddressModel.getMessage());
                    Utils.logoutUser(this);
                }
                else
                    Utils.showSnackError(img_haderBack, defaultAddressModel.getMessage());
            }
        }
    }

    /**
     * A failed request is logged and reported, and the screen stays open so the user can retry.
     */
    @Override
    public void onFailure(Call<Object> call, Throwable t) {
        rest.dismissProgressdialog();
        // String.valueOf keeps a null message from throwing while logging.
        Log.e("error", String.valueOf(t.getMessage()));
        Utils.showSnackError(img_haderBack, getResources().getString(R.string.request_failed));
    }
}
