/*
 * Shows one product's details and lets a registered user change how many of it are in the cart.
 * onCreate reads the product id and screen type, initView binds the views and their clicks, and
 * onStart asks Rest for the product description each time the screen comes to the front.
 * onResponse tells the two kinds of reply apart by their class. The plus, minus and add buttons
 * change the cart count in the cached model first, record that change in cartCountChange, and send
 * a cart request. A 200 reply keeps the change and redraws the screen; any other status, or a
 * failed call, takes it back through undoCartCountChange. Status 216 on either reply shows the
 * message and logs the user out.
 */
package com.LorveDex.activities;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.LorveDex.R;
import com.LorveDex.extra.Constant;
import com.LorveDex.models.AddToCartModel;
import com.LorveDex.models.ProductDescriptionModel;
import com.LorveDex.pref.Config;
import com.LorveDex.rest.Rest;
import com.LorveDex.utils.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import spencerstudios.com.bungeelib.Bungee;

/**
 * Acts as the Retrofit callback for both the description request and the cart requests sent
 * through Rest.
 */
public class ProductDetailActivity extends AppCompatActivity implements View.OnClickListener, Callback<Object> {
    private ImageView img_haderBack, img_productImage, img_share;
    private RelativeLayout rel_productCart, rel_addProduct;
    private TextView tv_productName, tv_productMainPrice, tv_productOriginalPrice, tv_productQuantity, tv_productDetail,
            tv_productSubtract, tv_productCount, tv_productPlus, tv_cartCount, tv_discountTag, tv_warningMessage, tv_catname;
    private Button btn_addToBag, btn_goToBag;
    private LinearLayout lin_productAddCount;
    /**
     * parent_id is null until the first description has been drawn; it is then the id sent to
     * ProductListActivity when the category name is tapped.
     */
    private String productId, productScreenType, parent_id;
    private ProductDescriptionModel productDescriptionModel;
    private AddToCartModel addToCartModel;
    /**
     * +1 or -1 while a cart request is pending, 0 once it has been kept or undone.
     */
    private int cartCountChange;
    private Rest rest;
    /**
     * One bundle reused for every category tap; its PRODUCT_ID key is simply overwritten each
     * time.
     */
    Bundle bundle = new Bundle();

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        rest = new Rest(this, this);

        // This local bundle holds the intent extras and hides the field of the same name inside
        // onCreate.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey(Constant.PRODUCT_ID)) {
                productId = bundle.getString(Constant.PRODUCT_ID);
            }
            if (bundle.containsKey(Constant.SCREEN_TYPE)) {
                productScreenType = bundle.getString(Constant.SCREEN_TYPE);
            }
        }

        initView();
    }

    private void initView() {
        img_haderBack = findViewById(R.id.img_haderBack);
        img_productImage = findViewById(R.id.img_productImage);
        img_share = findViewById(R.id.img_share);
        tv_cartCount = findViewById(R.id.tv_cartCount);
        rel_productCart = findViewById(R.id.rel_productCart);
        rel_addProduct = findViewById(R.id.rel_addProduct);
        tv_discountTag = findViewById(R.id.tv_discountTag);
        tv_productName = findViewById(R.id.tv_productName);
        tv_productMainPrice = findViewById(R.id.tv_productMainPrice);
        tv_productOriginalPrice = findViewById(R.id.tv_productOriginalPrice);
        tv_productQuantity = findViewById(R.id.tv_productQuantity);
        tv_productDetail = findViewById(R.id.tv_productDetail);
        tv_productSubtract = findViewById(R.id.tv_productSubtract);
        tv_productCount = findViewById(R.id.tv_productCount);
        tv_productPlus = findViewById(R.id.tv_productPlus);
        tv_warningMessage = findViewById(R.id.tv_warningMessage);
        tv_catname = findViewById(R.id.tv_catname);
        btn_addToBag = findViewById(R.id.btn_addToBag);
        btn_goToBag = findViewById(R.id.btn_goToBag);
        lin_productAddCount = findViewById(R.id.lin_productAddCount);

        img_haderBack.setOnClickListener(this);
        rel_productCart.setOnClickListener(this);
        btn_goToBag.setOnClickListener(this);
        tv_productSubtract.setOnClickListener(this);
        tv_productPlus.setOnClickListener(this);
        btn_addToBag.setOnClickListener(this);
        img_share.setOnClickListener(this);
        tv_catname.setOnClickListener(this);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Fetching in onStart rather than onCreate refreshes the counts whenever the user comes
        // back, for example after changing the cart in CartActivity.
        getProductDetails();
    }

    private void getProductDetails() {
        rest.ShowDialogue(getResources().getString(R.string.pleaseWait));
        // The reply arrives in onResponse as a ProductDescriptionModel, or in onFailure.
        rest.getProductDescription(productId, productScreenType);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_catname:
                // Opens the product list for this product's category, using parent_id from the
                // last drawn description.
                Intent i = new Intent(this, ProductListActivity.class);
                bundle.putString(Constant.PRODUCT_ID, parent_id);
                i.putExtras(bundle);
                startActivity(i);
                Bungee.zoom(this);

                break;
            case R.id.img_haderBack:
                onBackPressed();
                break;

            case R.id.rel_productCart:
            // The cart badge and the go to bag button both open the same cart screen.
            case R.id.btn_goToBag:
                startActivity(new Intent(this, CartActivity.class));
                Bungee.zoom(this);
                break;

            case R.id.btn_addToBag:
                // call add to cart api
                if (Config.getIsRegister()) {
                    // Both ids are sent to Rest as strings, built with String.valueOf from the
                    // loaded description.
                    String id = String.valueOf(productDescriptionModel.getData().getId());
                    String product_variation_id = String.valueOf(productDescriptionModel.getData().getProduct_variation_id());
                    String screen_type = Constant.PRODUCT_PLUS;
                    // The local count is raised before the request is sent. A 200 reply redraws
                    // the screen from this already changed value; a refusal or a failure takes
                    // it back.
                    productDescriptionModel.getData().setCart_count(productDescriptionModel.getData().getCart_count() + 1);
                    cartCountChange = 1;
                    rest.ShowDialogue(getResources().getString(R.string.pleaseWait));
                    rest.addToCart(id, product_variation_id, screen_type);
                } else {
                    Utils.showSnackErrorLogin(rel_productCart, this);
                }

                break;

            case R.id.img_share:
                Utils.shareProduct(this, productDescriptionModel.getData().getName(), productDescriptionModel.getData().getImage());
                break;

            case R.id.tv_productPlus:
                // call add to cart api
                if (Config.getIsRegister()) {
                    String id = String.valueOf(productDescriptionModel.getData().getId());
                    String product_variation_id = String.valueOf(productDescriptionModel.getData().getProduct_variation_id());
                    String screen_type = Constant.PRODUCT_PLUS;
                    productDescriptionModel.getData().setCart_count(productDescriptionModel.getData().getCart_count() + 1);
                    cartCountChange = 1;
                    rest.ShowDialogue(getResources().getString(R.string.pleaseWait));
                    rest.addToCart(id, product_variation_id, screen_type);
                } else {
                    Utils.showSnackErrorLogin(rel_productCart, this);
                }

                break;

            case R.id.tv_productSubtract:
                // call add to cart api
                if (Config.getIsRegister()) {
                    String id = String.valueOf(productDescriptionModel.getData().getId());
                    String product_variation_id = String.valueOf(productDescriptionModel.getData().getProduct_variation_id());
                    String screen_type = Constant.PRODUCT_MINUS;
                    // Can bring the count to 0; after a 200 reply the redraw then hides the count
                    // stepper and shows the add button again. Example: count 1, minus tapped,
                    // count 0, reply 200, stepper gone.
                    productDescriptionModel.getData().setCart_count(productDescriptionModel.getData().getCart_count() - 1);
                    // Recorded so a refused or failed request can add the 1 back.
                    cartCountChange = -1;
                    rest.ShowDialogue(getResources().getString(R.string.pleaseWait));
                    rest.addToCart(id, product_variation_id, screen_type);
                } else {
                    Utils.showSnackErrorLogin(rel_productCart, this);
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
        rest.dismissProgressdialog();
        if (response.isSuccessful()) {
            Object responseBody = response.body();
            // Rest reports every reply as an Object, so the class of the body decides which
            // request it answers.
            if (responseBody instanceof ProductDescriptionModel) {
                // A new description replaces the whole cached model, including its cart count.
                productDescriptionModel = (ProductDescriptionModel) responseBody;
                if (productDescriptionModel != null) {
                    switch (productDescriptionModel.getStatus()) {
                        case 200:
                            // The cart badge count comes from the server reply and is stored in
                            // Config, where setProductDetails reads it.
                            Config.setCartCount(productDescriptionModel.getCart_count());
                            setProductDetails(productDescriptionModel.getData());
                            break;

                        case 216:
                            Utils.showToast(this, productDescriptionModel.getMessage());
                            Utils.logoutUser(this);
                            break;

                        default:
                            Utils.showSnackError(img_haderBack, productDescriptionModel.getMessage());
                            break;
                    }
                }
            } else if (responseBody instanceof AddToCartModel) {
                addToCartModel = (AddToCartModel) responseBody;
                if (addToCartModel != null) {
                    switch (addToCartModel.getStatus()) {
                        case 200:
                            Config.setCartCount(addToCartModel.getCart_count());
                            // Clearing the change first keeps a later failure from undoing a
                            // change the server already accepted.
                            cartCountChange = 0;
                            // Redraws from the local model, whose count was changed before the
                            // request was sent.
                            setProductDetails(productDescriptionModel.getData());
                            break;

                        case 216:
                            Utils.showToast(this, addToCartModel.getMessage());
                            Utils.logoutUser(this);
                            break;

                        default:
                            // Example: count 2, plus tapped, local count 3 and change 1; the
                            // server answers with a status other than 200 or 216, so the count
                            // goes back to 3 - 1 = 2. The screen still shows 2, since it is only
                            // redrawn on 200.
                            undoCartCountChange();
                            Utils.showSnackError(rel_productCart, addToCartModel.getMessage());
                            break;
                    }
                }
            }
        }
    }

    /**
     * Draws every part of the screen from one product record, and is called both after a
     * description reply and after an accepted cart change.
     */
    private void setProductDetails(ProductDescriptionModel.DataBean productDetails) {
        parent_id = productDetails.getParent_id();
        tv_cartCount.setText(Config.getCartCount());
        Utils.loadImageUsingGlidePlaceHolder(this, productDetails.getImage(), img_productImage, R.mipmap.product_image);
        // Example: a discount of 10 shows the tag "10% OFF"; 0 or less hides it.
        if (productDetails.getDiscount() > 0) {
            tv_discountTag.setVisibility(View.VISIBLE);
            tv_discountTag.setText(productDetails.getDiscount() + "% OFF");
        } else {
            tv_discountTag.setVisibility(View.GONE);
        }
        tv_productName.setText(productDetails.getName());

        // With a special price, tv_productOriginalPrice shows that price and tv_productMainPrice
        // shows the regular price struck through; example price 100 and special price 80 show the
        // currency with 80, then the currency with 100 crossed out. Without one, only the regular
        // price is shown.
        if (productDetails.getSpecial_price() > 0) {
            tv_productOriginalPrice.setText(Config.getCurrency() + productDetails.getSpecial_price());
            tv_productMainPrice.setText(Config.getCurrency() + productDetails.getPrice());
            tv_productMainPrice.setPaintFlags(tv_productMainPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            tv_productMainPrice.setVisibility(View.VISIBLE);
            tv_productOriginalPrice.setVisibility(View.VISIBLE);
        } else {
            tv_productOriginalPrice.setText(Config.getCurrency() + productDetails.getPrice());
            tv_productOriginalPrice.setVisibility(View.VISIBLE);
            tv_productMainPrice.setVisibility(View.GONE);
        }

        tv_productQuantity.setText(productDetails.getWeight());
        // A count above 0 shows the stepper with that number; 0 or less shows only the add button.
        if (productDetails.getCart_count() > 0) {
            tv_productCount.setText(productDetails.getCart_count() + "");
            lin_productAddCount.setVisibility(View.VISIBLE);
            btn_addToBag.setVisibility(View.GONE);
        } else {
            lin_productAddCount.setVisibility(View.GONE);
            btn_addToBag.setVisibility(View.VISIBLE);
        }

        // The two argument fromHtml exists from API 24 on; older devices use the one argument
        // form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tv_catname.setText(Html.fromHtml(productDetails.getParent_name(), Html.FROM_HTML_MODE_COMPACT));
            tv_productDetail.setText(Html.fromHtml(productDetails.getDescription(), Html.FROM_HTML_MODE_COMPACT));
        } else {
            tv_catname.setText(Html.fromHtml(productDetails.getParent_name()));
            tv_productDetail.setText(Html.fromHtml(productDetails.getDescription()));
        }
        tv_warningMessage.setText(productDetails.getWarning_msg());

        // 0 hides the add controls and shows the warning, 1 shows both, 2 shows only the controls;
        // any other value leaves both as they were.
        if (productDetails.getIs_available() == 0) {
            rel_addProduct.setVisibility(View.GONE);
            tv_warningMessage.setVisibility(View.VISIBLE);
        } else if (productDetails.getIs_available() == 1) {
            rel_addProduct.setVisibility(View.VISIBLE);
            tv_warningMessage.setVisibility(View.VISIBLE);
        } else if (productDetails.getIs_available() == 2) {
            rel_addProduct.setVisibility(View.VISIBLE);
            tv_warningMessage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailure(Call<Object> call, Throwable t) {
        rest.dismissProgressdialog();
        Log.e("error", String.valueOf(t.getMessage()));
        // Also runs when the description request fails; then no change is pending and the undo
        // does nothing.
        undoCartCountChange();
        Utils.showSnackError(img_haderBack, getResources().getString(R.string.request_failed));
    }

    /** Takes back the count change of the last tap, whose cart request was refused or failed. */
    private void undoCartCountChange() {
        // The guard makes a second call harmless and leaves the model untouched when no cart
        // change is pending.
        if (cartCountChange != 0) {
            productDescriptionModel.getData().setCart_count(productDescriptionModel.getData().getCart_count() - cartCountChange);
            cartCountChange = 0;
        }
    }
}
