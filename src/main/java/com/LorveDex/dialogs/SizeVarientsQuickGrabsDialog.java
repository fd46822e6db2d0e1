/*
 * Shows a product's size variations in a centred list and lets a registered user add, raise or
 * lower each variation's cart count, or open a variation's detail screen. The adapter gets this
 * dialog as its click listener, so taps on row views come back to onClick. onClick changes the
 * count in the list at once and sends a plus or minus request through Rest. Rest replies to
 * onResponse or onFailure, which redraw the list on success or put the tapped row's old count back
 * otherwise. On dismiss, the last cart reply is handed to the VarientInterface with the product's
 * position.
 */
package com.LorveDex.dialogs;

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
import com.LorveDex.adapters.SizeVarientQuickGrabsAdapter;
import com.LorveDex.extra.Constant;
import com.LorveDex.interfaces.VarientInterface;
import com.LorveDex.models.AddToCartModel;
import com.LorveDex.models.HomeDataModel;
import com.LorveDex.pref.Config;
import com.LorveDex.rest.Rest;
import com.LorveDex.utils.Utils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import spencerstudios.com.bungeelib.Bungee;

public class SizeVarientsQuickGrabsDialog extends Dialog implements View.OnClickListener, Callback<Object> {

    private RecyclerView recy_sizeVarients;
    private TextView tv_close;
    private SizeVarientQuickGrabsAdapter sizeVarientAdapter;
    private VarientInterface varientInterface;
    /**
     * Index of the product in the caller's list, handed back unchanged in the dismiss callback.
     */
    private int productPosition;
    /**
     * Last cart reply received, whatever its status; while it is null, dismissing reports nothing.
     */
    private AddToCartModel addToCartModel;
    // The row the last tap changed and its count before the tap, put back when the server does
    // not take the change.
    private int tappedPosition, countBeforeTap;


    private ArrayList<HomeDataModel.QuickGrabsBean.VariationsBean> variationsBeans;
    private HomeDataModel.QuickGrabsBean product;
    Context context;
    private Rest rest;

    /**
     * Only stores its arguments; views, the list and the Rest client are set up in onCreate.
     */
    public SizeVarientsQuickGrabsDialog(Context context, VarientInterface varientInterface,
                                        HomeDataModel.QuickGrabsBean product, int productPosition) {
        super(context);
        this.context = context;
        this.varientInterface = varientInterface;
        this.product = product;
        this.productPosition = productPosition;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView below, since Android rejects a feature request once
        // content has been added.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(R.color.transprent);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.dialog_size_varient, null);
        this.setContentView(dialogView);
        // Edits the window's own attribute object: centred, full screen width, the screen behind
        // dimmed to 80 percent, with the dialogue_error animation style.
        WindowManager.LayoutParams wmlp = this.getWindow().getAttributes();
        wmlp.windowAnimations = R.style.dialogue_error;
        wmlp.gravity = Gravity.CENTER;
        wmlp.dimAmount = 0.80f;
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        this.setTitle(null);
        setCanceledOnTouchOutside(true);
        // This dialog is the Retrofit callback for its Rest calls, so each add-to-cart reply lands
        // in onResponse or onFailure below.
        rest = new Rest(context, this);

        // The same list reference goes to the adapter below, so counts changed in onClick appear
        // after notifyDataSetChanged.
        variationsBeans = product.getVariations();

        recy_sizeVarients = (RecyclerView) dialogView.findViewById(R.id.recy_sizeVarients);
        tv_close = (TextView) dialogView.findViewById(R.id.tv_close);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recy_sizeVarients.setLayoutManager(layoutManager);
        recy_sizeVarients.setItemAnimator(new DefaultItemAnimator());
        sizeVarientAdapter = new SizeVarientQuickGrabsAdapter(context, this, product.getName(),
                product.getImage(), variationsBeans);
        recy_sizeVarients.setAdapter(sizeVarientAdapter);

        // Runs on every dismissal: the close button, a touch outside or back. Only the last reply
        // is reported, so after several taps the caller gets the final weight, prices and counts;
        // the trailing 1 is passed as is.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                //Dismiss event
                Log.e("Varient Dialog ", ": Dismissed");

                if (addToCartModel != null && addToCartModel.getData() != null) {
                    varientInterface.variationResponse(productPosition,
                            (addToCartModel.getData().getWeight()),
                            addToCartModel.getData().getPrice(),
                            addToCartModel.getData().getSpecial_price(),
                            addToCartModel.getData().getCart_count(),
                            addToCartModel.getCart_count(), 1);
                }
            }
        });


        tv_close.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Row views carry their index as an Integer tag; a missing tag makes the (int) cast throw.
        switch (v.getId()) {
            case R.id.tv_close:
                dismiss();
                break;
            case R.id.tv_addProductV:
                // Add and plus run the same steps. A guest gets a login prompt. A registered user
                // may go up only while the count is under max_qty: count 4 with max 5 goes to 5,
                // but count 5 with max 5 shows the warning and sends nothing.
                if (Config.getIsRegister()) {
                    int position = (int) v.getTag();

                    if (variationsBeans.get(position).getCart_count() < variationsBeans.get(position).getMax_qty()) {
                        String productId = String.valueOf(variationsBeans.get(position).getProduct_id());
                        String variantId = String.valueOf(variationsBeans.get(position).getId());
                        String type = Constant.PRODUCT_PLUS;
                        // Row and old count are saved before the optimistic change so undoTap can
                        // restore them; only one tap is kept, and a second tap before the reply
                        // replaces it.
                        tappedPosition = position;
                        countBeforeTap = variationsBeans.get(position).getCart_count();
                        int count = variationsBeans.get(position).getCart_count() + 1;
                        variationsBeans.get(position).setCart_count(count);
                        rest.ShowDialogue(context.getResources().getString(R.string.pleaseWait));
                        rest.addToCart(productId, variantId, type);
                    } else {
                        Utils.showSnackError(recy_sizeVarients, context.getResources().getString(R.string.warning_message));
                    }
                } else {
                    Utils.showSnackErrorLogin(recy_sizeVarients, context);
                }
                break;
            case R.id.img_productImageV: {
                intent = new Intent(context, ProductDetailActivity.class);
                // The image keeps its index under a keyed tag, not the plain tag. The variation's
                // own id, not its product id, is sent as PRODUCT_ID, and the screen type marks it
                // as a variation.
                int position = (int) v.getTag(R.id.img_productImageV);
                intent.putExtra(Constant.PRODUCT_ID, String.valueOf(variationsBeans.get(position).getId()));
                intent.putExtra(Constant.SCREEN_TYPE, Constant.SCREEN_TYPE_VARIATION);
                context.startActivity(intent);
                Bungee.zoom(context);
                break;
            }
            // Minus has no max_qty check; the count drops by one locally before the server
            // answers.
            case R.id.tv_productSubtractV:
                if (Config.getIsRegister()) {
                    int position = (int) v.getTag();
                    String productId = String.valueOf(variationsBeans.get(position).getProduct_id());
                    String variantId = String.valueOf(variationsBeans.get(position).getId());
                    String type = Constant.PRODUCT_MINUS;
                    tappedPosition = position;
                    countBeforeTap = variationsBeans.get(position).getCart_count();
                    int count = variationsBeans.get(position).getCart_count() - 1;
                    variationsBeans.get(position).setCart_count(count);
                    rest.ShowDialogue(context.getResources().getString(R.string.pleaseWait));
                    rest.addToCart(productId, variantId, type);
                } else {
                    Utils.showSnackErrorLogin(recy_sizeVarients, context);
                }
                break;
            case R.id.tv_productPlusV:
                if (Config.getIsRegister()) {
                    int position = (int) v.getTag();
                    if (variationsBeans.get(position).getCart_count() < variationsBeans.get(position).getMax_qty()) {
                        String productId = String.valueOf(variationsBeans.get(position).getProduct_id());
                        String variantId = String.valueOf(variationsBeans.get(position).getId());
                        String type = Constant.PRODUCT_PLUS;
                        tappedPosition = position;
                        countBeforeTap = variationsBeans.get(position).getCart_count();
                        int count = variationsBeans.get(position).getCart_count() + 1;
                        variationsBeans.get(position).setCart_count(count);
                        rest.ShowDialogue(context.getResources().getString(R.string.pleaseWait));
                        rest.addToCart(productId, variantId, type);
                    } else {
                        Utils.showSnackError(recy_sizeVarients, context.getResources().getString(R.string.warning_message));
                    }
                } else {
                    Utils.showSnackErrorLogin(recy_sizeVarients, context);
                }

                break;
        }
    }

    @Override
    public void onResponse(Call<Object> call, Response<Object> response) {
        // Closed first, since every branch below ends the request.
        rest.dismissProgressdialog();
        if (response.isSuccessful()) {
            Object object = response.body();
            if (object instanceof AddToCartModel) {
                // Stored before the status check, so the dismiss callback reports the latest reply
                // even when it was refused.
                addToCartModel = (AddToCartModel) object;
                if (addToCartModel.getStatus() == 200) {
                    // The count was already changed in onClick, so success only redraws; the
                    // server's message goes through the snackbar helper.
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
            // An HTTP error undoes the tap with no message; a successful body of another type
            // changes nothing.
            undoTap();
        }
    }

    @Override
    public void onFailure(Call<Object> call, Throwable t) {
        rest.dismissProgressdialog();
        Log.e("error", String.valueOf(t.getMessage()));
        // A network or parsing failure rolls back the optimistic count and shows a generic error.
        undoTap();
        Utils.showSnackError(recy_sizeVarients, context.getResources().getString(R.string.request_failed));
    }

    /** Puts back the count of the row the last tap changed, which the server did not take, and redraws the list. */
    private void undoTap() {
        // Every tap that sends a request sets these two fields, and this runs only after such a
        // request, so they refer to that tap.
        variationsBeans.get(tappedPosition).setCart_count(countBeforeTap);
        sizeVarientAdapter.notifyDataSetChanged();
    }
}
