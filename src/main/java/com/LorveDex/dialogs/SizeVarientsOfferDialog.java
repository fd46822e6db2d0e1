/*
 * Shows a popup listing the size variations of one offer product, where a registered user can add,
 * raise or lower each variation's cart quantity on the server, and reports the last cart reply to
 * the caller when the popup closes. onCreate builds the window and the list, and passes the dialog
 * itself to the adapter as the click listener and to Rest as the Callback, so row taps reach
 * onClick and replies reach onResponse or onFailure. Each tap changes the local count at once and
 * records the row and its old count in shared fields, which undoTap uses to restore the count when
 * the reply is not accepted. The dismiss listener forwards the stored AddToCartModel with the
 * product position through VariationResponseInterface.
 */
package com.LorveDex.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.LorveDex.R;
import com.LorveDex.activities.ProductDetailActivity;
import com.LorveDex.adapters.SizeVarientOffersdapter;
import com.LorveDex.extra.Constant;
import com.LorveDex.interfaces.VariationResponseInterface;
import com.LorveDex.models.AddToCartModel;
import com.LorveDex.models.AllOfferModel;
import com.LorveDex.pref.Config;
import com.LorveDex.rest.Rest;
import com.LorveDex.utils.Utils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import spencerstudios.com.bungeelib.Bungee;

public class SizeVarientsOfferDialog extends Dialog implements View.OnClickListener, Callback<Object> {
    Context context;
    private VariationResponseInterface varientInterface;

    private AllOfferModel.ProductsBean product;
    private int productPosition;
    private Rest rest;
    private RecyclerView recy_sizeVarients;
    private SizeVarientOffersdapter sizeVarientAdapter;
    /**
     * The product's own variations list, also given to the adapter, so counts set here appear in
     * the rows once notifyDataSetChanged runs.
     */
    private ArrayList<AllOfferModel.ProductsBean.VariationsBean> variationsBeans;
    private TextView tv_close;
    /**
     * Last AddToCartModel body received, kept whatever its status. It stays null until a
     * successful reply of that type arrives, and while it is null, dismissing reports nothing to
     * the caller.
     */
    private AddToCartModel addToCartModel;
    // The row the last tap changed and its count before the tap, put back when the server does
    // not take the change.
    private int tappedPosition, countBeforeTap;

    /**
     * productPosition is read only in the dismiss listener, where it is handed back unchanged so
     * the caller knows which product row the reply belongs to.
     */
    public SizeVarientsOfferDialog(Context context, VariationResponseInterface varientInterface, AllOfferModel.ProductsBean product, int productPosition) {
        super(context);
        this.context = context;
        this.varientInterface = varientInterface;
        this.product = product;
        this.productPosition = productPosition;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature has to run before the setContentView below, because Android throws if a
        // window feature is requested after content is added.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(R.color.transprent);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);


        final View dialogView = inflater.inflate(R.layout.dialog_size_varient, null);
        setContentView(dialogView);

        // The window's attribute object is edited in place: it is set to center gravity and parent
        // width, with a dim amount of 0.8 on the 0-to-1 scale.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.windowAnimations = R.style.dialogue_error;
        lp.gravity = Gravity.CENTER;
        lp.dimAmount = 0.8f;

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        this.setTitle(null);
        // A touch outside the popup dismisses it, which runs the same dismiss listener as the
        // close button.
        this.setCanceledOnTouchOutside(true);
        // Rest receives this dialog as its Callback, so addToCart replies are expected in
        // onResponse or onFailure below.
        rest = new Rest(context, this);
        // The cast requires getVariations to return an ArrayList; any other List type throws
        // ClassCastException here.
        variationsBeans = (ArrayList<AllOfferModel.ProductsBean.VariationsBean>) product.getVariations();
        recy_sizeVarients = (RecyclerView) dialogView.findViewById(R.id.recy_sizeVarients);
        tv_close = (TextView) dialogView.findViewById(R.id.tv_close);
        LinearLayoutManager layoutManger = new LinearLayoutManager(context);
        recy_sizeVarients.setLayoutManager(layoutManger);
        recy_sizeVarients.setItemAnimator(new DefaultItemAnimator());

        // The adapter gets this dialog as its click listener together with the product name and
        // image. onClick reads the tapped view's tag as an index into variationsBeans.
        sizeVarientAdapter = new SizeVarientOffersdapter(context, this,product.getName(),product.getImage(),variationsBeans);
        recy_sizeVarients.setAdapter(sizeVarientAdapter);

        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Log.e("Varient Dialog ", ": Dismissed");
                // Nothing is reported if no reply has come back or the reply has no data.
                // Otherwise the last reply's weight, price, special price, data cart count and
                // top-level cart count go out, even when its status was not 200.
                if (addToCartModel != null && addToCartModel.getData() != null) {
                    varientInterface.variationResponse(
                            productPosition, addToCartModel.getData().getWeight(),
                            addToCartModel.getData().getPrice(),addToCartModel.getData().getSpecial_price(),
                            addToCartModel.getData().getCart_count(),addToCartModel.getCart_count());
                }
            }
        });

        tv_close.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_productImageV:
                Intent detailIntent = new Intent(context, ProductDetailActivity.class);
                // This tag is read under the R.id.img_productImageV key, unlike the buttons' plain
                // getTag(). The variation id, not the product id, is sent as PRODUCT_ID, together
                // with the variation screen type.
                detailIntent.putExtra(Constant.PRODUCT_ID, String.valueOf(variationsBeans.get((int)v.getTag(R.id.img_productImageV)).getId()));
                detailIntent.putExtra(Constant.SCREEN_TYPE, Constant.SCREEN_TYPE_VARIATION);

                context.startActivity(detailIntent);
                // Plays the Bungee zoom transition for the activity just started.
                Bungee.zoom(context);
                break;
            case R.id.tv_close:
                dismiss();
                break;
            case R.id.tv_addProductV:
                // Users that Config does not mark as registered get a login snackbar, and no
                // request is sent.
                if (Config.getIsRegister()) {
                    int position = (int) v.getTag();
                    // The add is refused at the limit. With count 2 and max_qty 3, the tap shows 3
                    // locally and sends a plus. With count 3, it shows only the warning.
                    if (variationsBeans.get(position).getCart_count() < variationsBeans.get(position).getMax_qty()) {
                        String productId = String.valueOf(variationsBeans.get(position).getProduct_id());
                        String variationId = String.valueOf(variationsBeans.get(position).getId());
                        String type = Constant.PRODUCT_PLUS;
                        // The local count changes before the server answers. It is put back
                        // unless the reply has status 200.
                        tappedPosition = position;
                        countBeforeTap = variationsBeans.get(position).getCart_count();
                        variationsBeans.get(position).setCart_count(variationsBeans.get(position).getCart_count() + 1);
                        // The progress dialog opened here is closed first thing in both onResponse
                        // and onFailure.
                        rest.ShowDialogue(context.getResources().getString(R.string.pleaseWait));
                        rest.addToCart(productId, variationId, type);
                    } else {
                        Utils.showSnackError(recy_sizeVarients, context.getResources().getString(R.string.warning_message));
                    }
                } else {
                    Utils.showSnackErrorLogin(recy_sizeVarients, context);
                }
                break;
            // Same flow as tv_addProductV: a limit check, a local increment recorded for undo, the
            // progress dialog, then a PRODUCT_PLUS request.
            case R.id.tv_productPlusV:
                if (Config.getIsRegister()) {
                    int position = (int) v.getTag();
                    if (variationsBeans.get(position).getCart_count() < variationsBeans.get(position).getMax_qty()) {
                        String productId = String.valueOf(variationsBeans.get(position).getProduct_id());
                        String variationId = String.valueOf(variationsBeans.get(position).getId());
                        String type = Constant.PRODUCT_PLUS;
                        tappedPosition = position;
                        countBeforeTap = variationsBeans.get(position).getCart_count();
                        variationsBeans.get(position).setCart_count(variationsBeans.get(position).getCart_count() + 1);
                        rest.ShowDialogue(context.getResources().getString(R.string.pleaseWait));
                        rest.addToCart(productId, variationId, type);
                    } else {
                        Utils.showSnackError(recy_sizeVarients, context.getResources().getString(R.string.warning_message));
                    }
                } else {
                    Utils.showSnackErrorLogin(recy_sizeVarients, context);
                }
                break;
            // Lowering skips the max_qty check used by the add paths. The count drops by one
            // locally, and undoTap restores it if the server does not accept the change.
            case R.id.tv_productSubtractV:
                if (Config.getIsRegister()) {
                    int position = (int) v.getTag();
                    String productId = String.valueOf(variationsBeans.get(position).getProduct_id());
                    String variationId = String.valueOf(variationsBeans.get(position).getId());
                    String type = Constant.PRODUCT_MINUS;
                    tappedPosition = position;
                    countBeforeTap = variationsBeans.get(position).getCart_count();
                    variationsBeans.get(position).setCart_count(variationsBeans.get(position).getCart_count() - 1);
                    rest.ShowDialogue(context.getResources().getString(R.string.pleaseWait));
                    rest.addToCart(productId, variationId, type);
                } else {
                    Utils.showSnackErrorLogin(recy_sizeVarients, context);
                }
                break;
        }
    }

    @Override
    public void onResponse(Call<Object> call, Response<Object> response) {
        // The progress dialog is closed before any branch, so it does not stay up whatever the
        // reply holds.
        rest.dismissProgressdialog();
        if (response.isSuccessful()) {
            Object object = response.body();
            // A successful body of another type changes nothing, so the local count stays as the
            // tap left it.
            if (object instanceof AddToCartModel) {
                addToCartModel = (AddToCartModel) object;
                // Status 200 keeps the local count, redraws the rows and shows the server's
                // message in a snackbar.
                if (addToCartModel.getStatus() == 200) {
                    sizeVarientAdapter.notifyDataSetChanged();
                    Utils.showSnackError(recy_sizeVarients, addToCartModel.getMessage());
                } else if (addToCartModel.getStatus() == 216) {
                    Utils.showToast(context, addToCartModel.getMessage());
                    Utils.logoutUser(context);
                } else {
                    Utils.showSnackError(recy_sizeVarients, addToCartModel.getMessage());
                    undoTap();
                }
            }
        } else {
            undoTap();
        }
    }

    /**
     * A network or parsing failure closes the progress dialog, logs, puts back the locally changed
     * count and shows the failure.
     */
    @Override
    public void onFailure(Call<Object> call, Throwable t) {
        rest.dismissProgressdialog();
        // String.valueOf turns a null message into the text "null", so Log.e always gets a string.
        Log.e("error", String.valueOf(t.getMessage()));
        undoTap();
        Utils.showSnackError(recy_sizeVarients, context.getResources().getString(R.string.request_failed));
    }

    /** Puts back the count of the row the last tap changed, which the server did not take, and redraws the list. */
    private void undoTap() {
        // Only the most recent tap is recorded. Tapping plus on row 1 with count 2 stores (1, 2)
        // and shows 3; a status other than 200 or 216 then sets row 1 back to 2.
        variationsBeans.get(tappedPosition).setCart_count(countBeforeTap);
        sizeVarientAdapter.notifyDataSetChanged();
    }
}
