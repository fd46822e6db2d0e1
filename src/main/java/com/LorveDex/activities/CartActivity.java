/*
 * Shows the user's cart and lets them change quantities, remove items or the coupon, clear the
 * cart, choose address, payment and delivery days, and place the order. Each action shows a wait
 * dialog and calls a Rest method, and every reply comes back to onResponse, which picks a branch
 * by the runtime class of the reply body. Successful changes call getCartList again, and the
 * CartListModel reply rebuilds the list and totals in setCartData. Clicks on adapter rows also
 * land in onClick, with the row index stored in the view's tag. The cart is fetched again on every
 * onStart, so edits made on the other screens show on return.
 */
package com.LorveDex.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.LorveDex.R;
import com.LorveDex.adapters.CartProductAdapter;
import com.LorveDex.extra.Constant;
import com.LorveDex.models.AddToCartModel;
import com.LorveDex.models.CartListModel;
import com.LorveDex.models.ClearCartModel;
import com.LorveDex.models.CreateOrderModel;
import com.LorveDex.models.DeletCartProductModel;
import com.LorveDex.models.DeletCouponModel;
import com.LorveDex.pref.Config;
import com.LorveDex.rest.ApiUrls;
import com.LorveDex.rest.Rest;
import com.LorveDex.utils.Utils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import spencerstudios.com.bungeelib.Bungee;

/**
 * Serves as click listener for its own views and for the adapter rows, and as the Retrofit
 * callback for every cart request made through Rest.
 */
public class CartActivity extends AppCompatActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, Callback<Object> {
    private ImageView img_haderBack, img_editPayment, img_editDeleveryAddress,img_deletCouponCode;
    private TextView tv_clear_cart,tv_couponCode,tv_deliveryAddress,tv_paymentType,tv_walletAmount,tv_totalAmount,tv_shippingFee,tv_couponDiscount,tv_grandTotal;
    private TextView tv_totalSaving,tv_orderTotal;
    private LinearLayout lin_applyCouponCode, lin_viewOrderDetails, lin_mainCart,lin_deliveryAddress,lin_paymentMethod;
    private RecyclerView recy_cartProductList;
    private RelativeLayout rel_emptyCart,rltv_deliver_to,rltv_payment;
    private Button btn_continue;
    private Rest rest;
    private CheckBox check_elatesCredit;
    /**
     * Last cart reply. The coupon id and the payment key are read from it, so the coupon-delete,
     * payment and continue clicks need a cart to have loaded first.
     */
    private CartListModel cartListModel;
    /**
     * Items of the last cart reply, shared with the adapter. Index 0 also carries the cart-level
     * data passed to the coupon, address and payment screens, so those clicks need a loaded,
     * non-empty list.
     */
    private ArrayList<CartListModel.DataBean> cartList;
    private CartProductAdapter cartProductAdapter;

    static {
        // Lets AppCompat inflate vector drawables that are referenced from resources on older
        // platform versions.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);
        // Rest gets this activity both as context and as its callback, so replies to the calls
        // below arrive in onResponse and onFailure.
        rest = new Rest(this, this);
        initView();
    }


    private void initView() {
        lin_mainCart = findViewById(R.id.lin_mainCart);
        rel_emptyCart = findViewById(R.id.rel_emptyCart);
        rltv_deliver_to = findViewById(R.id.rltv_deliver_to);
        rltv_payment = findViewById(R.id.rltv_payment);
        lin_deliveryAddress = findViewById(R.id.lin_deliveryAddress);
        img_haderBack = findViewById(R.id.img_haderBack);
        tv_clear_cart = findViewById(R.id.tv_clear_cart);
        lin_applyCouponCode = findViewById(R.id.lin_applyCouponCode);
        lin_viewOrderDetails = findViewById(R.id.lin_viewOrderDetails);
        lin_paymentMethod = findViewById(R.id.lin_paymentMethod);
        img_editPayment = findViewById(R.id.img_editPayment);
        img_editDeleveryAddress = findViewById(R.id.img_editDeleveryAddress);
        img_deletCouponCode = findViewById(R.id.img_deletCouponCode);
        check_elatesCredit = findViewById(R.id.check_elatesCredit);
        tv_couponCode = findViewById(R.id.tv_couponCode);
        tv_deliveryAddress = findViewById(R.id.tv_deliveryAddress);
        tv_paymentType = findViewById(R.id.tv_paymentType);
        tv_walletAmount = findViewById(R.id.tv_walletAmount);
        tv_totalAmount = findViewById(R.id.tv_totalAmount);
        tv_shippingFee = findViewById(R.id.tv_shippingFee);
        tv_couponDiscount = findViewById(R.id.tv_couponDiscount);
        tv_grandTotal = findViewById(R.id.tv_grandTotal);
        tv_totalSaving = findViewById(R.id.tv_totalSaving);
        tv_orderTotal = findViewById(R.id.tv_orderTotal);
        btn_continue = findViewById(R.id.btn_continue);
        recy_cartProductList = findViewById(R.id.recy_cartProductList);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recy_cartProductList.setLayoutManager(mLayoutManager);
        recy_cartProductList.setItemAnimator(new DefaultItemAnimator());
        // Nested scrolling is off so the list moves with the surrounding scrolling layout instead
        // of scrolling on its own.
        recy_cartProductList.setNestedScrollingEnabled(false);

        tv_clear_cart.setOnClickListener(this);
        lin_applyCouponCode.setOnClickListener(this);
        img_haderBack.setOnClickListener(this);
        img_deletCouponCode.setOnClickListener(this);
        lin_viewOrderDetails.setOnClickListener(this);
        btn_continue.setOnClickListener(this);
        rltv_deliver_to.setOnClickListener(this);
        rltv_payment.setOnClickListener(this);

        // The wallet checkbox uses its own listener rather than the activity's onCheckedChanged.
        // It sends "1" when checked and "0" when unchecked, and the cart reply that follows
        // refreshes the totals.
        check_elatesCredit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                rest.ShowDialogue(getResources().getString(R.string.pleaseWait));
                rest.setCartWallet(isChecked ? "1" : "0");
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on first display and again after returning from the coupon, address, payment or
        // delivery screens, so any change made there is shown.
        getCartList();
    }

    /**
     * Shows the wait dialog first; onResponse or onFailure dismisses it when the reply comes back.
     */
    private void getCartList() {
        rest.ShowDialogue(getResources().getString(R.string.pleaseWait));
        rest.getCart();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            // Row buttons from CartProductAdapter carry their index in cartList as the view tag.
            // Product and variation ids are sent as strings.
            case R.id.tv_productPlus:
                int position = (int) view.getTag();
                String product_id = String.valueOf(cartList.get(position).getProduct_id());
                String product_variation_id = String.valueOf(cartList.get(position).getProduct_variation_id());
                String actionName = Constant.PRODUCT_PLUS;
                // The local quantity is changed before the request, but the list is only redrawn
                // when a 200 reply triggers getCartList and setCartData builds a new adapter. For
                // example, a quantity of 2 becomes 3 here and on screen after the refetch.
                cartList.get(position).setQty(cartList.get(position).getQty() + 1);
                rest.ShowDialogue(getResources().getString(R.string.pleaseWait));
                rest.addToCart(product_id, product_variation_id, actionName);
                break;

            case R.id.tv_addProductSubtract:
                int minus_position = (int) view.getTag();
                String minus_product_id = String.valueOf(cartList.get(minus_position).getProduct_id());
                String minus_product_variation_id = String.valueOf(cartList.get(minus_position).getProduct_variation_id());
                String minus_actionName = Constant.PRODUCT_MINUS;
                // Same flow as the plus case, with the minus action and the local quantity lowered
                // by one.
                cartList.get(minus_position).setQty(cartList.get(minus_position).getQty() - 1);
                rest.ShowDialogue(getResources().getString(R.string.pleaseWait));
                rest.addToCart(minus_product_id, minus_product_variation_id, minus_actionName);
                break;

            case R.id.tv_clear_cart:
                rest.ShowDialogue(getResources().getString(R.string.pleaseWait));
                // The reply arrives as a ClearCartModel, which switches the screen to the
                // empty-cart view.
                rest.getClearCart();
                break;

            case R.id.img_haderBack:
                onBackPressed();
                break;

            case R.id.lin_applyCouponCode:
                Intent intentCoupon = new Intent(this, CouponCodeActivity.class);
                // Only the first item is passed, because the coupon applies to the whole cart.
                intentCoupon.putExtra(Constant.CART_DATA, cartList.get(0));
                startActivity(intentCoupon);
                Bungee.zoom(this);
                break;
            case R.id.img_deletCouponCode:
                // The cart id comes from the first item and the coupon id from the last cart
                // reply. Both are turned into strings by concatenating them with "".
                String cartId = cartList.get(0).getCart_id() + "";
                String couponId = cartListModel.getCode().getId() + "";
                rest.ShowDialogue(getResources().getString(R.string.pleaseWait));
                rest.deletCouponCode(cartId, couponId);
                break;

            case R.id.lin_viewOrderDetails:
                // Scrolls back to the first item in the list.
                recy_cartProductList.smoothScrollToPosition(0);
                break;

            case R.id.rltv_deliver_to:
                Intent intent_deliver = new Intent(this, AddressSelectActivity.class);
                intent_deliver.putExtra(Constant.CART_DATA, cartList.get(0));
                startActivity(intent_deliver);
                Bungee.zoom(this);
                break;

            case R.id.rltv_payment:
                Intent intent_payment = new Intent(this, SelectPaymentActivity.class);
                intent_payment.putExtra(Constant.CART_DATA, cartList.get(0));
                // The current payment key is passed along with the first item, so the payment
                // screen can show the current choice.
                intent_payment.putExtra(Constant.PAYMENT_TYPE, cartListModel.getPayment_key());
                startActivity(intent_payment);
                Bungee.zoom(this);
                break;

            // Opens the single-day delivery screen for the tapped row.
            case R.id.lin_singleDay:
                int single_position = (int) view.getTag();
                Intent intent_singDay = new Intent(this, SIgnleDayDeleveryActivity.class);
                intent_singDay.putExtra(Constant.CART_DATA, cartList.get(single_position));
                startActivity(intent_singDay);
                Bungee.zoom(this);
                break;

            case R.id.lin_multipleDay:
                int multi_position = (int) view.getTag();
                Intent intent_mulDay = new Intent(this, MultiDayActivity.class);
                intent_mulDay.putExtra(Constant.CART_DATA, cartList.get(multi_position));
                startActivity(intent_mulDay);
                Bungee.zoom(this);
                break;

            case R.id.btn_continue:
                // For online payment, the order is handed to PaymentActivity with a URL that
                // carries the user id. Otherwise the order is placed straight away, and a 200
                // CreateOrderModel reply closes this screen.
                if(cartListModel.getPayment_key().equals(Constant.PAYMENT_ONLINE)){
                    String payment_url = ApiUrls.URL_PAYTM_BASE_URL + "user_id=" + Config.getUserid();
                    Intent intent_payment_screen = new Intent(this, PaymentActivity.class);
                    intent_payment_screen.putExtra(Constant.FLD_PAYTM_URL, payment_url);
                    startActivity(intent_payment_screen);
                    Bungee.zoom(this);
                }else {
                    rest.ShowDialogue(getResources().getString(R.string.pleaseWait));
                    rest.orderCartItem();
                }
                break;

            case R.id.img_deletCart:
                int deletPosition = (int) view.getTag();
                // Removes the item by its cart-row id (getId), not by product id.
                String Cart_Product_Id = String.valueOf(cartList.get(deletPosition).getId());
                rest.ShowDialogue(getResources().getString(R.string.pleaseWait));
                rest.deletCartProduct(Cart_Product_Id);
                break;

            case R.id.rel_editDate:
                int position_edit = (int) view.getTag();
                // A scheduled value of 0 opens the single-day delivery screen; any other value
                // opens the multi-day screen, the same targets as the two delivery buttons above.
                if(cartList.get(position_edit).getScheduled() == 0){
                    Intent intent_singDay_edit = new Intent(this, SIgnleDayDeleveryActivity.class);
                    intent_singDay_edit.putExtra(Constant.CART_DATA, cartList.get(position_edit));
                    startActivity(intent_singDay_edit);
                    Bungee.zoom(this);
                }else{
                    intent_mulDay = new Intent(this, MultiDayActivity.class);
                    intent_mulDay.putExtra(Constant.CART_DATA, cartList.get(position_edit));
                    startActivity(intent_mulDay);
                    Bungee.zoom(this);
                }
                break;
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the zoom transition when this screen closes, whether through the system back key,
        // the header arrow or a successful order.
        Bungee.zoom(this);
    }

    @Override
    public void onResponse(Call<Object> call, Response<Object> response) {

        // Dismissed first, so the dialog closes on every reply, including unsuccessful HTTP ones
        // that skip all branches below.
        rest.dismissProgressdialog();
        if (response.isSuccessful()){
            Object object = response.body();
            Log.d("kmfkdf",object.toString());
            // The body type tells which request this reply belongs to. In every branch, status 200
            // means success and 216 shows the message and logs the user out.
            if(object instanceof CartListModel) {
                cartListModel = (CartListModel) object;
                if (cartListModel.getStatus() == 200) {
                    lin_mainCart.setVisibility(View.VISIBLE);
                    rel_emptyCart.setVisibility(View.GONE);
                    tv_clear_cart.setVisibility(View.VISIBLE);
                    // The currency must be stored before setCartData runs, because setCartData
                    // reads it back from Config to prefix every amount.
                    Config.setCurrency(cartListModel.getCurrency());
                    setCartData();
                    Config.setCartCount(cartListModel.getCart_count());
                } else if(cartListModel.getStatus() == 216) {
                    Utils.showToast(this,cartListModel.getMessage());
                    Utils.logoutUser(this);
                }
                else{
                    lin_mainCart.setVisibility(View.GONE);
                    rel_emptyCart.setVisibility(View.VISIBLE);
                    tv_clear_cart.setVisibility(View.GONE);
                    Utils.showSnackError(img_haderBack,cartListModel.getMessage());

                }
            }else if(object instanceof  ClearCartModel){
                ClearCartModel clearCartModel = (ClearCartModel) object;
                if (clearCartModel.getStatus() == 200) {
                    lin_mainCart.setVisibility(View.GONE);
                    rel_emptyCart.setVisibility(View.VISIBLE);
                    tv_clear_cart.setVisibility(View.GONE);
                    // Clears the stored cart count along with the cart.
                    Config.setCartCount("");
                    Utils.showSnackError(img_haderBack,clearCartModel.getMessage());

                } else if(clearCartModel.getStatus() ==216){
                    Utils.showToast(this,clearCartModel.getMessage());
                    Utils.logoutUser(this);
                }else{
                    Utils.showSnackError(img_haderBack,clearCartModel.getMessage());

                }
            }else if(object instanceof AddToCartModel){
                AddToCartModel addToCartModel = (AddToCartModel) object;
                if(addToCartModel.getStatus() == 200){
                    // Both cart-count branches refetch the cart, so the changed quantity and
                    // totals are shown from the server's numbers.
                    if(addToCartModel.getData().getCart_count() > 0) {
                        getCartList();
                    }else{
                        getCartList();

                    }

                }else if(addToCartModel.getStatus() ==216){
                    Utils.showToast(this,addToCartModel.getMessage());
                    Utils.logoutUser(this);
                }else{
                    Utils.showSnackError(recy_cartProductList,addToCartModel.getMessage());

                }
            }else if(object instanceof DeletCouponModel){
                DeletCouponModel deletCouponModel = (DeletCouponModel) object;
                if (deletCouponModel.getStatus() == 200) {
                    // Refetches the cart so the coupon line and discount go back to their
                    // uncoupled state.
                    getCartList();
                    Utils.showSnackError(recy_cartProductList,deletCouponModel.getMessage());

                }else if(deletCouponModel.getStatus() ==216){
                    Utils.showToast(this,deletCouponModel.getMessage());
                    Utils.logoutUser(this);
                }
                else{
                    Utils.showSnackError(recy_cartProductList,deletCouponModel.getMessage());
                }
            }else if(object instanceof CreateOrderModel){
                CreateOrderModel oderModel = (CreateOrderModel) object;
                if (oderModel.getStatus() == 200) {
                    Utils.showToast(this,oderModel.getMessage());
                    // Closes the cart screen after a successful order.
                    onBackPressed();
                }else if(oderModel.getStatus() == 216){
                    Utils.showToast(this,oderModel.getMessage());
                    Utils.logoutUser(this);
                }
                else{
                    Utils.showSnackError(recy_cartProductList,oderModel.getMessage());
                }
            }else if(object instanceof DeletCartProductModel){
                DeletCartProductModel deletCartModel = (DeletCartProductModel) object;
                if (deletCartModel.getStatus() == 200) {
                    Utils.showToast(this,deletCartModel.getMessage());
                    // Refetches the cart so the list and totals no longer include the removed
                    // item.
                    getCartList();
                }else if(deletCartModel.getStatus() ==216){
                    Utils.showToast(this,deletCartModel.getMessage());
                    Utils.logoutUser(this);
                }
                else{
                    Utils.showSnackError(recy_cartProductList,deletCartModel.getMessage());
                }
            }
        }
    }

    /**
     * Redraws the whole screen from cartListModel. A new adapter is built on each call, so row
     * changes are never applied in place.
     */
    private void setCartData() {

        lin_mainCart.setVisibility(View.VISIBLE);
        rel_emptyCart.setVisibility(View.GONE);
        // The cast requires the parsed data list to be an ArrayList.
        cartList = (ArrayList<CartListModel.DataBean>) cartListModel.getData();
        // The activity is passed as the adapter's listeners, so row taps reach onClick above.
        cartProductAdapter = new CartProductAdapter(this, this,this, cartList);
        recy_cartProductList.setAdapter(cartProductAdapter);
        // The coupon line shows "<code> " plus the applied text, with a delete icon, only when
        // both the code object and its code string are present. Otherwise it shows the apply
        // prompt and hides the delete icon.
        if(cartListModel.getCode() != null) {
            if (cartListModel.getCode().getCode() != null) {
                img_deletCouponCode.setVisibility(View.VISIBLE);
                tv_couponCode.setText(cartListModel.getCode().getCode() + " " + getResources().getString(R.string.coupon_code_applied));
            }else{
                tv_couponCode.setText(getResources().getString(R.string.apply_coupon));
                img_deletCouponCode.setVisibility(View.GONE);
            }
        }else{
            tv_couponCode.setText(getResources().getString(R.string.apply_coupon));
            img_deletCouponCode.setVisibility(View.GONE);
        }
        // The address block is shown only when both the address object and its text are present.
        if(cartListModel.getAddress() != null){
            if(cartListModel.getAddress().getAddress() != null){
                lin_deliveryAddress.setVisibility(View.VISIBLE);
                tv_deliveryAddress.setText(cartListModel.getAddress().getAddress());
            }else{
                lin_deliveryAddress.setVisibility(View.GONE);
            }
        }else{
            lin_deliveryAddress.setVisibility(View.GONE);
        }
        tv_paymentType.setText(cartListModel.getPayment());
        // Each amount is the stored currency string followed by the server value. For example,
        // currency "Rs" and wallet 50 show "Rs50".
        tv_walletAmount.setText(Config.getCurrency()+cartListModel.getWallet());
        tv_totalAmount.setText(Config.getCurrency()+cartListModel.getTotal_amount());
        tv_shippingFee.setText(Config.getCurrency()+cartListModel.getShipping_fee());
        tv_couponDiscount.setText(Config.getCurrency()+cartListModel.getCoupon_discount());
        tv_grandTotal.setText(Config.getCurrency()+cartListModel.getGrand_total());
        tv_totalSaving.setText(Config.getCurrency()+cartListModel.getSavings());
        // The order total at the bottom repeats the grand total.
        tv_orderTotal.setText(Config.getCurrency()+cartListModel.getGrand_total());

    }

    @Override
    public void onFailure(Call<Object> call, Throwable t) {
        // Closes the wait dialog, logs the message and shows a generic failure snackbar.
        rest.dismissProgressdialog();
        Log.e("error", String.valueOf(t.getMessage()));
        Utils.showSnackError(img_haderBack, getResources().getString(R.string.request_failed));
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int position = (int) buttonView.getTag();
        switch (buttonView.getId()) {
        }
    }
}
