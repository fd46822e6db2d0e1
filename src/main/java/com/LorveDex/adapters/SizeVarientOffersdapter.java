/*
 * Shows the size variants of one product from the all-offers data as rows of a RecyclerView, using
 * the item_size_varient layout. The caller builds it with a click listener, the product's name and
 * image, and its variant list. onCreateViewHolder inflates a row and wraps it in MyViewHolder,
 * which caches the child views. onBindViewHolder then writes one variant's discount, price,
 * weight, cart count and availability into them. Every row repeats the same name and image. The
 * tappable views are tagged with their row position so the shared listener can find the variant.
 */
package com.LorveDex.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.LorveDex.R;
import com.LorveDex.models.AllOfferModel;
import com.LorveDex.pref.Config;
import com.LorveDex.utils.Utils;

import java.util.ArrayList;

public class SizeVarientOffersdapter extends RecyclerView.Adapter<SizeVarientOffersdapter.MyViewHolder> {

    private Context context;
    /**
     * Shared by the minus, plus, add and image views of all rows; the tapped view's tag gives the
     * row position.
     */
    private View.OnClickListener onClickListener;
    /**
     * Name and image of the parent product; every row displays these same two values.
     */
    private String name;
    private String image;
    /**
     * Backing list held by reference; row positions index it directly, and it must not be null.
     */
    private ArrayList<AllOfferModel.ProductsBean.VariationsBean> variationsBeans;

    public SizeVarientOffersdapter(Context context, View.OnClickListener onClickListener, String name, String image, ArrayList<AllOfferModel.ProductsBean.VariationsBean> variationsBeans) {
        this.context = context;
        this.onClickListener = onClickListener;
        this.name = name;
        this.image = image;
        this.variationsBeans = variationsBeans;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent for layout params but not attached, since
        // RecyclerView adds it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_size_varient, parent, false);
        return new MyViewHolder(view);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // The variant for this row; position is always below getItemCount.
        AllOfferModel.ProductsBean.VariationsBean variationsBean = variationsBeans.get(position);

        // The listener is reassigned on every bind so recycled holders stay wired to this
        // adapter's listener.
        holder.tv_productSubtractV.setOnClickListener(onClickListener);
        holder.tv_productPlusV.setOnClickListener(onClickListener);
        holder.tv_addProductV.setOnClickListener(onClickListener);
        holder.img_productImageV.setOnClickListener(onClickListener);

        // Position as plain tag on the three quantity controls; it is refreshed only when the row
        // is rebound.
        holder.tv_productSubtractV.setTag(position);
        holder.tv_productPlusV.setTag(position);
        holder.tv_addProductV.setTag(position);

        // The image keeps its position under a keyed tag (its own view id), separate from the
        // plain tag, and must be read with that key.
        holder.img_productImageV.setTag(R.id.img_productImageV, position);

        // Loads the product image, showing the product_image mipmap as placeholder.
        Utils.loadImageUsingGlidePlaceHolder(context, image, holder.img_productImageV, R.mipmap.product_image);


        // Visibility is set in both branches because a reused holder may carry the previous row's
        // state; discount 15 shows "15% OFF".
        if (variationsBean.getDiscount() > 0) {
            holder.tv_productDiscountV.setVisibility(View.VISIBLE);
            holder.tv_productDiscountV.setText(variationsBean.getDiscount() + "% OFF");
        } else {
            holder.tv_productDiscountV.setVisibility(View.GONE);
        }


        holder.tv_productNameV.setText(name);

        // With a special price above zero, it becomes the main price and the regular price appears
        // struck through. For example, 45 and 60 show the currency plus "45" over a struck
        // currency plus "60". Without one, only the regular price shows.
        if (variationsBean.getSpecial_price() > 0) {
            holder.tv_productMainPriceV.setText(Config.getCurrency() + variationsBean.getSpecial_price());
            holder.tv_productOriginalPriceV.setText(Config.getCurrency() + variationsBean.getPrice());
            // The strike-through bit is added to the paint flags and never removed; rows without a
            // special price hide this view instead.
            holder.tv_productOriginalPriceV.setPaintFlags(holder.tv_productOriginalPriceV.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.tv_productMainPriceV.setVisibility(View.VISIBLE);
            holder.tv_productOriginalPriceV.setVisibility(View.VISIBLE);

        } else {
            holder.tv_productMainPriceV.setText(Config.getCurrency() + variationsBean.getPrice());
            holder.tv_productMainPriceV.setVisibility(View.VISIBLE);
            holder.tv_productOriginalPriceV.setVisibility(View.GONE);
        }


        holder.tv_productQuantityV.setText(variationsBean.getWeight());
        // A positive cart count shows the counter group with that number and hides Add; zero or
        // less shows Add only. The "" prefix makes the count a string for setText.
        if (variationsBean.getCart_count() > 0) {
            holder.tv_productCountV.setText("" + variationsBean.getCart_count());
            holder.lin_productAddCountV.setVisibility(View.VISIBLE);
            holder.tv_addProductV.setVisibility(View.GONE);
        } else {
            holder.lin_productAddCountV.setVisibility(View.GONE);
            holder.tv_addProductV.setVisibility(View.VISIBLE);
        }


        holder.tv_warningMessage.setText(variationsBean.getWarning_msg());

        // Availability codes: 0 hides the add area and shows the warning, 1 shows both, and 2
        // shows the add area without the warning. Other values leave both views as the reused row
        // last had them.
        if (variationsBean.getIs_available() == 0) {
            holder.rel_addProduct.setVisibility(View.GONE);
            holder.tv_warningMessage.setVisibility(View.VISIBLE);
        } else if (variationsBean.getIs_available() == 1) {
            holder.rel_addProduct.setVisibility(View.VISIBLE);
            holder.tv_warningMessage.setVisibility(View.VISIBLE);
        } else if (variationsBean.getIs_available() == 2) {
            holder.rel_addProduct.setVisibility(View.VISIBLE);
            holder.tv_warningMessage.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {


        // Row count equals variant count; an empty list yields no rows.
        return variationsBeans.size();
    }

    /**
     * Caches the row's child views at creation so binding doesn't search the tree. Each id must
     * exist in the layout with the cast type.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView img_productImageV;

        private TextView tv_productDiscountV;
        private TextView tv_productNameV;
        private TextView tv_productMainPriceV;
        private TextView tv_productOriginalPriceV;
        private TextView tv_productQuantityV;

        private TextView tv_productSubtractV;
        private TextView tv_productCountV;
        private TextView tv_productPlusV;

        private TextView tv_addProductV;

        private TextView tv_warningMessage;

        private LinearLayout lin_productAddCountV;
        private RelativeLayout rel_addProduct;

        public MyViewHolder(View view) {
            super(view);

            img_productImageV = (ImageView) view.findViewById(R.id.img_productImageV);

            tv_productDiscountV = (TextView) view.findViewById(R.id.tv_productDiscountV);
            tv_productNameV = (TextView) view.findViewById(R.id.tv_productNameV);
            tv_productMainPriceV = (TextView) view.findViewById(R.id.tv_productMainPriceV);
            tv_productOriginalPriceV = (TextView) view.findViewById(R.id.tv_productOriginalPriceV);
            tv_productQuantityV = (TextView) view.findViewById(R.id.tv_productQuantityV);

            tv_productSubtractV = (TextView) view.findViewById(R.id.tv_productSubtractV);
            tv_productCountV = (TextView) view.findViewById(R.id.tv_productCountV);
            tv_productPlusV = (TextView) view.findViewById(R.id.tv_productPlusV);
            tv_addProductV = (TextView) view.findViewById(R.id.tv_addProductV);

            tv_warningMessage = view.findViewById(R.id.tv_warningMessage);

            lin_productAddCountV = (LinearLayout) view.findViewById(R.id.lin_productAddCountV);
            rel_addProduct = (RelativeLayout) view.findViewById(R.id.rel_addProduct);
        }

    }
}
