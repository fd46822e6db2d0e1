/*
 * A centered dialog lists one product's size variations and lets a logged-in user add them to the
 * cart, or raise and lower the cart count of each. The dialog is handed to the adapter, and
 * onClick handles taps on the row views, using the row index stored in each view's tag. A count
 * tap changes the local count at once, records what it was, and sends addToCart through Rest,
 * whose callback is this dialog. onResponse keeps the returned cart model: status 200 redraws the
 * list, 216 logs the user out, and any other outcome calls undoTap. When the dialog closes, the
 * dismiss listener hands the last cart model's values back to the caller through VarientInterface.
 */
package com.LorveDex.dialogs;

import android.app.ActionBar;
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.LorveDex.R;
import com.LorveDex.activities.ProductDetailActivity;
import com.LorveDex.adapters.SizeVarientExclusiveOffersdapter;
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

public class SizeVarientsExclusiveOffersDialog extends Dialog implements View.OnClickListener, Callback<Object> {
    private RecyclerView recy_sizeVarients;
    private SizeVarientExclusiveOffersdapter sizeVarientAdapter;
    /**
     * Receives the last cart result once, when the dialog is dismissed.
     */
    private VarientInterface varientInterface;
    private Rest rest;
    private ArrayList<HomeDataModel.ExclusivesBean.VariationsBeanX> variationsBeans;
    /**
     * Returned unchanged in the dismiss callback so the caller can tell which product the result
     * belongs to.
     */
    private int productPosition;
    private HomeDataModel.ExclusivesBean product;
    private TextView tv_close;
    /**
     * Holds the latest AddToCartModel body of any status, because onResponse stores it before
     * checking the status; the dismiss listener reads it.
     */
    private AddToCartModel addToCartModel;
    // The row the last tap changed and its count before the tap, put back when the server does
    // not take the change.
    private int tappedPosition, countBeforeTap;
    Context context;

    public SizeVarientsExclusiveOffersDialog(@NonNull final Context context, VarientInterface varientInterface,
                                             HomeDataModel.ExclusivesBean product, int productPosition) {


        super(context);
        this.context = context;
        this.varientInterface = varientInterface;
        this.product = product;
        this.productPosition = productPosition;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(R.color.transprent);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View v = layoutInflater.inflate(R.layout.dialog_size_varient, null);
        setContentView(v);
        WindowManager.LayoutParams wmlp = getWindow().getAttributes();
        wmlp.windowAnimations = R.style.dialogue_error;
        wmlp.gravity = Gravity.CENTER;
        // Dims the screen behind the dialog to 80 percent.
        wmlp.dimAmount = 0.8f;
        wmlp.width = ActionBar.LayoutParams.MATCH_PARENT;
        setTitle(null);
        setCanceledOnTouchOutside(true);


        rest = new Rest(context, this);

        // product must be non-null with a variations list; the adapter and every click handler
        // index this list.
        variationsBeans = product.getVariations();
        recy_sizeVarients = (RecyclerView) v.findViewById(R.id.recy_sizeVarients);
        tv_close = (TextView) v.findViewById(R.id.tv_close);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
        recy_sizeVarients.setLayoutManager(layoutManager);
        recy_sizeVarients.setItemAnimator(new DefaultItemAnimator());
        // The adapter is handed this dialog, and onClick handles the row ids img_productImageV,
        // tv_addProductV, tv_productPlusV and tv_productSubtractV.
        sizeVarientAdapter = new SizeVarientExclusiveOffersdapter(context, this, product.getName(),
                product.getImage(), variationsBeans);
        recy_sizeVarients.setAdapter(sizeVarientAdapter);

        // Report the last cart update back to the caller when the dialog closes
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Log.e("Varient Dialog ", ": Dismissed");

                // If no cart reply arrived while the dialog was open, nothing is reported.
                if (addToCartModel != null && addToCartModel.getData() != null) {
                    // The variation's own cart count and the top-level cart count are passed as
                    // separate values; the final 2 is passed as given.
                    varientInterface.variationResponse(productPosition, addToCartModel.getData().getWeight(),
                            addToCartModel.getData().getPrice(), addToCartModel.getData().getSpecial_price(),
                            addToCartModel.getData().getCart_count(), addToCartModel.getCart_count(), 2);

                }
            }
        });

        tv_close.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_productImageV:
                Intent intent = new Intent(context, ProductDetailActivity.class);
                // The image reads its row index from the tag keyed by R.id.img_productImageV,
                // while the count buttons use the plain tag.
                intent.putExtra(Constant.PRODUCT_ID, String.valueOf(variationsBeans.get((Integer) view.getTag(R.id.img_productImageV)).getId()));
                intent.putExtra(Constant.SCREEN_TYPE, Constant.SCREEN_TYPE_VARIATION);
                context.startActivity(intent);
                // Applies the zoom transition to the activity just started.
                Bungee.zoom(context);
                break;
            case R.id.tv_addProductV:
                if (Config.getIsRegister()) {
                    int position = (int) view.getTag();
                    // Adding is allowed only while the count is below max_qty. For example, a
                    // count of 4 with max 5 becomes 5 and sends the request, while a count of 5
                    // shows the warning and sends nothing.
                    if (variationsBeans.get(position).getCart_count() < variationsBeans.get(position).getMax_qty()) {
                        String productId = String.valueOf(variationsBeans.get(position).getProduct_id());
                        String variationId = String.valueOf(variationsBeans.get(position).getId());
                        String type = Constant.PRODUCT_PLUS;
                        // The local count changes before the server answers. onResponse redraws the
                        // list with it on 200 and puts it back when the change is not taken.
                        tappedPosition = position;
                        countBeforeTap = variationsBeans.get(position).getCart_count();
                        variationsBeans.get(position).setCart_count(variationsBeans.get(position).getCart_count() + 1);
                        rest.ShowDialogue(context.getResources().getString(R.string.pleaseWait));
                        rest.addToCart(productId, variationId, type);
                    } else {
                        Utils.showSnackError(recy_sizeVarients, context.getResources().getString(R.string.warning_message));
                    }
                } else {
                    // Users who are not registered get the login snackbar, and nothing is changed
                    // or sent.
                    Utils.showSnackErrorLogin(recy_sizeVarients, context);
                }
                break;
            case R.id.tv_close:
                dismiss();
                break;
            case R.id.tv_productPlusV:
                if (Config.getIsRegister()) {
                    int position = (int) view.getTag();
                    // Same limit rule as the add button: the count must be below max_qty.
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
            case R.id.tv_productSubtractV:
                if (Config.getIsRegister()) {
                    int position = (int) view.getTag();
                    String productId = String.valueOf(variationsBeans.get(position).getProduct_id());
                    String variationId = String.valueOf(variationsBeans.get(position).getId());
                    String type = Constant.PRODUCT_MINUS;
                    tappedPosition = position;
                    countBeforeTap = variationsBeans.get(position).getCart_count();
                    // Unlike the plus path, the count is lowered without comparing it to any
                    // limit; for example, 2 becomes 1 before the request is sent.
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
        // Closed first, so the wait dialog closes on every reply.
        rest.dismissProgressdialog();
        if (response.isSuccessful()) {

            Object object = response.body();

            // A successful body that is not an AddToCartModel changes nothing, so the count set in
            // onClick stays.
            if (object instanceof AddToCartModel) {

                addToCartModel = (AddToCartModel) object;

                if (addToCartModel.getStatus() == 200 ) {
                    // A redraw is enough here because the count was already changed in onClick.
                    sizeVarientAdapter.notifyDataSetChanged();
                    Utils.showSnackError(recy_sizeVarients, addToCartModel.getMessage());


                } else if (addToCartModel.getStatus() == 216) {

                    // On status 216 the user is logged out, and the changed count is not put back.
                    Utils.showToast(context, addToCartModel.getMessage());
                    Utils.logoutUser(context);
                } else {

                    Utils.showSnackError(recy_sizeVarients, addToCartModel.getMessage());
                    undoTap();

                }
            }
        } else {
            // A non-2xx reply puts the count back but shows no message.
            undoTap();
        }
    }

    /**
     * The wait dialog is closed, the count changed in onClick is put back and the failure is shown.
     */
    @Override
    public void onFailure(Call<Object> call, Throwable t) {

        rest.dismissProgressdialog();
        Log.e("error", String.valueOf(t.getMessage()));
        undoTap();
        Utils.showSnackError(recy_sizeVarients, context.getResources().getString(R.string.request_failed));

    }

    /** Puts back the count of the row the last tap changed, which the server did not take, and redraws the list. */
    private void undoTap() {
        // Only the most recent tap is recorded, so one call restores one row, and the redraw shows
        // the restored count.
        variationsBeans.get(tappedPosition).setCart_count(countBeforeTap);
        sizeVarientAdapter.notifyDataSetChanged();
    }
}
