/*
 * Sends the typed coupon code together with the cart id of the line passed in the launching
 * intent's CART_DATA extra. The activity is its own Rest callback: onClick shows a progress dialog
 * and calls addCoupnCode, and onResponse or onFailure dismisses the dialog. The reply's status
 * picks the outcome. Status 200 toasts the message and closes with a zoom transition, 216 toasts
 * and logs the user out, and any other status shows the message in a snackbar.
 */
package com.LorveDex.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.LorveDex.R;
import com.LorveDex.extra.Constant;
import com.LorveDex.models.CartListModel;
import com.LorveDex.models.ClearCartModel;
import com.LorveDex.rest.Rest;
import com.LorveDex.utils.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import spencerstudios.com.bungeelib.Bungee;

/**
 * Lets the user type a coupon code and applies it to the cart of the line passed as CART_DATA.
 * On success the screen closes and the cart reloads its totals.
 */
public class CouponCodeActivity extends AppCompatActivity implements View.OnClickListener, Callback<Object> {

    private ImageView img_haderBack;
    private EditText et_couponCode;
    private Button btn_applyCoupon;

    private Rest rest;
    /**
     * Cart line read from the CART_DATA extra in onCreate; it stays null when the intent has no
     * extras or lacks that key.
     */
    private CartListModel.DataBean dataBean;

    static {
        // Runs once when the class loads, before any instance inflates its layout, so vector
        // drawables referenced from resources work on every screen of this class.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_code);

        // The activity passes itself as both context and Retrofit callback, so each reply of this
        // Rest instance arrives in onResponse or onFailure below.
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
        et_couponCode = (EditText) findViewById(R.id.et_couponCode);
        btn_applyCoupon = (Button) findViewById(R.id.btn_applyCoupon);

        img_haderBack.setOnClickListener(this);
        btn_applyCoupon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_haderBack:
                onBackPressed();
                break;

            case R.id.btn_applyCoupon:
                String code = et_couponCode.getText().toString();
                // Only the exact empty string is refused here; a code made only of spaces is sent
                // as typed.
                if (code.equals("")) {
                    Utils.showSnackError(img_haderBack, getResources().getString(R.string.please_enter_coupon_code));
                } else {
                    rest.ShowDialogue(getResources().getString(R.string.pleaseWait));
                    // The progress dialog stays up until one of the two callbacks dismisses it.
                    rest.addCoupnCode(String.valueOf(dataBean.getCart_id()), code);
                }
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
        // Dismissed before anything else, so the dialog closes whatever the reply holds.
        rest.dismissProgressdialog();
        if (response.isSuccessful()) {
            Object object = response.body();
            // Only a ClearCartModel body is acted on; an unsuccessful reply or another body type
            // just leaves the screen open with the dialog gone.
            if (object instanceof ClearCartModel) {
                ClearCartModel model = (ClearCartModel) object;
                if (model.getStatus() == 200) {
                    Utils.showToast(this, model.getMessage());
                    // finish comes before Bungee.zoom so the transition applies to this closing
                    // activity.
                    finish();
                    Bungee.zoom(this);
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
        // Failures are only logged, and the user stays on the screen. String.valueOf passes "null"
        // rather than a null message to Log.e.
        Log.e("error", String.valueOf(t.getMessage()));
    }
}
