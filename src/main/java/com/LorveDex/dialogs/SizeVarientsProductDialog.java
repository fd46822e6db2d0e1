/*
 * Shows a popup of the size variations of one listed product, where a registered user can add,
 * raise or lower a variation's cart quantity through the server. The dialog is both the click
 * listener handed to the row adapter and the Callback handed to Rest, so a tap in onClick starts a
 * request whose reply comes back to onResponse or onFailure. Before each request the tapped row
 * and its prior count are saved, and undoTap puts that count back when the reply is rejected or
 * fails. On dismissal, the last stored AddToCartModel and the product's position are passed to
 * VariationResponseInterface.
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
import com.LorveDex.adapters.SizeVarientProductdapter;
import com.LorveDex.extra.Constant;
import com.LorveDex.interfaces.VariationResponseInterface;
import com.LorveDex.models.AddToCartModel;
import com.LorveDex.models.ProductListModel;
import com.LorveDex.pref.Config;
import com.LorveDex.rest.Rest;
import com.LorveDex.utils.Utils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import spencerstudios.com.bungeelib.Bungee;

public class SizeVarientsProductDialog extends Dialog implements View.OnClickListener, Callback<Object> {
    Context context;
    private VariationResponseInterface varientInterface;

    private ProductListModel.DataBean product;
    private int productPosition;
    private Rest rest;
    private RecyclerView recy_sizeVarients;
    private SizeVarientProductdapter sizeVarientAdapter;
    /**
     * The same list object the adapter renders, so setCart_count here followed by
     * notifyDataSetChanged updates the visible counts.
     */
    private ArrayList<ProductListModel.DataBean.VariationsBean> variationsBeans;
    private TextView tv_close;
    /**
     * Set from each successful AddToCartModel body, including rejected ones. It stays null until
     * one arrives, and the dismiss listener then skips the callback.
     */
    private AddToCartModel addToCartModel;
    // The row the last tap changed and its count before the tap, put back when the server does
    // not take the change.
    private int tappedPosition, countBeforeTap;

    /**
     * productPosition is only passed back through the dismiss callback, which lets the caller
     * locate the product row to update.
     */
    public SizeVarientsProductDialog(Context context, VariationResponseInterface varientInterface, ProductListModel.DataBean product, int productPosition) {
        super(context);
        this.context = context;
        this.varientInterface = varientInterface;
        this.product = product;
        this.productPosition = productPosition;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView is called, or Android throws.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(R.color.transprent);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);


        final View dialogView = inflater.inflate(R.layout.dialog_size_varient, null);
        setContentView(dialogView);

        // The attributes object is changed directly: center gravity, parent width and a 0.8 dim
        // amount, where 0 means no dimming and 1 full dimming.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.windowAnimations = R.style.dialogue_error;
        lp.gravity = Gravity.CENTER;
        lp.dimAmount = 0.8f;

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        this.setTitle(null);
        // Touching outside closes the popup and triggers the same dismiss listener as tv_close.
        this.setCanceledOnTouchOutside(true);
        // Passing this dialog as the Callback routes addToCart replies to onResponse and
        // onFailure.
        rest = new Rest(context, this);
        // The cast only succeeds if getVariations really returns an ArrayList; another List
        // implementation throws ClassCastException.
        variationsBeans = (ArrayList<ProductListModel.DataBean.VariationsBean>) product.getVariations();
        tv_close = (TextView) dialogView.findViewById(R.id.tv_close);
        recy_sizeVarients = (RecyclerView) dialogView.findViewById(R.id.recy_sizeVarients);
        LinearLayoutManager layoutManger = new LinearLayoutManager(context);
        recy_sizeVarients.setLayoutManager(layoutManger);
        recy_sizeVarients.setItemAnimator(new DefaultItemAnimator());
        // Row clicks from the adapter come back to onClick, which treats each button's tag as an
        // index into variationsBeans.
        sizeVarientAdapter = new SizeVarientProductdapter(context, this,product.getName(),product.getImage(),variationsBeans);
        recy_sizeVarients.setAdapter(sizeVarientAdapter);
        // Registering the close listener before the dismiss listener has no effect on order, since
        // neither can fire until onCreate has finished.
        tv_close.setOnClickListener(this);
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Log.e("Varient Dialog ", ": Dismissed");
                // The callback fires only when some AddToCartModel with data was received. Its
                // values are sent even if that reply's status was an error, because the model is
                // stored before the status is checked.
                if (addToCartModel != null && addToCartModel.getData() != null) {
                    varientInterface.variationResponse(
                            productPosition, addToCartModel.getData().getWeight(),
                            addToCartModel.getData().getPrice(),addToCartModel.getData().getSpecial_price(),
                            addToCartModel.getData().getCart_count(),addToCartModel.getCart_count());
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_productImageV:
                Intent detailIntent = new Intent(context, ProductDetailActivity.class);
                // The position tag is fetched under the image view's id key, and the variation's
                // own id is sent as PRODUCT_ID so the detail screen opens on the variation.
                detailIntent.putExtra(Constant.PRODUCT_ID, String.valueOf(variationsBeans.get((int) v.getTag(R.id.img_productImageV)).getId()));
                detailIntent.putExtra(Constant.SCREEN_TYPE, Constant.SCREEN_TYPE_VARIATION);
                context.startActivity(detailIntent);
                // Applies the Bungee zoom animation to the detail activity launch.
                Bungee.zoom(context);
                break;
            case R.id.tv_close:
                dismiss();
                break;
            case R.id.tv_addProductV:
                // If Config reports the user as not registered, only a login snackbar is shown and
                // no request goes out.
                if (Config.getIsRegister()) {
                    int position = (int) v.getTag();
                    // The add is allowed only while the count is below max_qty. With max_qty 5 and
                    // count 4, the tap sends a plus and shows 5; a further tap shows the warning
                    // instead.
                    if (variationsBeans.get(position).getCart_count() < variationsBeans.get(position).getMax_qty()) {
                        String productId = String.valueOf(variationsBeans.get(position).getProduct_id());
                        String variationId = String.valueOf(variationsBeans.get(position).getId());
                        String type = Constant.PRODUCT_PLUS;
                        // The count is raised locally before the server replies. It is put back
                        // unless the reply has status 200.
                        tappedPosition = position;
                        countBeforeTap = variationsBeans.get(position).getCart_count();
                        variationsBeans.get(position).setCart_count(variationsBeans.get(position).getCart_count() + 1);
                        rest.ShowDialogue(context.getResources().getString(R.string.pleaseWait));
                        // Progress is shown before the request and is closed in onResponse or
                        // onFailure, whichever runs.
                        rest.addToCart(productId, variationId, type);
                    } else {
                        Utils.showSnackError(recy_sizeVarients, context.getResources().getString(R.string.warning_message));
                    }
                } else {
                    Utils.showSnackErrorLogin(recy_sizeVarients, context);
                }
                break;
            // Repeats the tv_addProductV flow: limit check, saved undo state, local increment,
            // progress dialog and a PRODUCT_PLUS request.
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
            // There is no max_qty check for lowering. The local count is reduced by one and
            // restored by undoTap if the reply is not accepted.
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

    /**
     * The progress dialog closes on every reply. Unsuccessful HTTP replies only put back the local
     * count; non-AddToCartModel bodies are otherwise ignored.
     */
    @Override
    public void onResponse(Call<Object> call, Response<Object> response) {
        rest.dismissProgressdialog();
        if (response.isSuccessful()) {
            Object object = response.body();
            if (object instanceof AddToCartModel) {
                addToCartModel = (AddToCartModel) object;
                // On status 200 the local change stands and the rows are redrawn; no message is
                // shown.
                if (addToCartModel.getStatus() == 200) {
                    sizeVarientAdapter.notifyDataSetChanged();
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
     * On failure the progress dialog closes, the error is logged, the local count is put back and
     * the failure is shown.
     */
    @Override
    public void onFailure(Call<Object> call, Throwable t) {
        rest.dismissProgressdialog();
        // String.valueOf guards against a null throwable message, logging "null" instead.
        Log.e("error", String.valueOf(t.getMessage()));
        undoTap();
        Utils.showSnackError(recy_sizeVarients, context.getResources().getString(R.string.request_failed));
    }

    /** Puts back the count of the row the last tap changed, which the server did not take, and redraws the list. */
    private void undoTap() {
        // Only the latest tap is saved. Lowering row 0 from 3 to 2 stores (0, 3), and a failed
        // reply sets row 0 back to 3.
        variationsBeans.get(tappedPosition).setCart_count(countBeforeTap);
        sizeVarientAdapter.notifyDataSetChanged();
    }
}
