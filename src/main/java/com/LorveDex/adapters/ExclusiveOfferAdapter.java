/*
 * Shows each exclusive-offer product as a card with image, discount badge, name, price pair,
 * weight and either an add button or a quantity stepper. Binding reads everything from the
 * ExclusivesBean at that position. Raising a product's cart count above zero and rebinding swaps
 * the add button for the stepper, and a count of zero swaps it back. The card, minus, plus and add
 * views all carry the same listener and only the position tag, so the listener must tell them
 * apart itself.
 */
package com.LorveDex.adapters;

import android.app.Activity;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.LorveDex.R;
import com.LorveDex.models.HomeDataModel;
import com.LorveDex.pref.Config;
import com.LorveDex.utils.Utils;

import java.util.ArrayList;

/**
 * Binds HomeDataModel.ExclusivesBean rows to item_exclusive_offer, shown like the quick grabs,
 * routing every clickable part to the one listener passed in. The list may be null (no
 * exclusives), which shows no rows.
 */
public class ExclusiveOfferAdapter extends RecyclerView.Adapter<ExclusiveOfferAdapter.MyViewHolder> {

    /**
     * Held by reference, so each bind shows the caller's list as it stands then.
     */
    private ArrayList<HomeDataModel.ExclusivesBean> exclusiveList;
    private Activity context;
    private View.OnClickListener onClickListener;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Price, count and badge views are rewritten on every bind, because a holder is reused for
         * other products.
         */
        private TextView tv_productName, tv_productQuantity, tv_productMainPrice, tv_productCount, tv_productPlusE, tv_productOriginalPrice, tv_addProductE, tv_discountTag, tv_productSubtractE;
        private ImageView img_productImage;
        private LinearLayout lin_productAddCount, lin_addProduct;
        private RelativeLayout rel_productExclusive;

        public MyViewHolder(View view) {
            super(view);

            rel_productExclusive = view.findViewById(R.id.rel_productExclusive);
            img_productImage = view.findViewById(R.id.img_productImage);
            tv_discountTag = view.findViewById(R.id.tv_discountTag);
            tv_productName = view.findViewById(R.id.tv_productName);
            tv_productMainPrice = view.findViewById(R.id.tv_productMainPrice);
            tv_productOriginalPrice = view.findViewById(R.id.tv_productOriginalPrice);
            tv_productQuantity = view.findViewById(R.id.tv_productQuantity);
            tv_productSubtractE = view.findViewById(R.id.tv_productSubtractE);
            tv_productCount = view.findViewById(R.id.tv_productCount);
            tv_productPlusE = view.findViewById(R.id.tv_productPlusE);
            tv_addProductE = view.findViewById(R.id.tv_addProductE);
            lin_productAddCount = view.findViewById(R.id.lin_productAddCount);
            lin_addProduct = view.findViewById(R.id.lin_addProduct);
        }
    }

    public ExclusiveOfferAdapter(Activity context, View.OnClickListener onClickListener, ArrayList<HomeDataModel.ExclusivesBean> exclusiveList) {
        this.context = context;
        this.onClickListener = onClickListener;
        this.exclusiveList = exclusiveList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_exclusive_offer, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final @NonNull MyViewHolder holder, int position) {

        final HomeDataModel.ExclusivesBean product = exclusiveList.get(position);

        // Listeners are set again on every bind, so a recycled holder always points at this
        // adapter's single listener.
        holder.rel_productExclusive.setOnClickListener(onClickListener);
        holder.tv_productSubtractE.setOnClickListener(onClickListener);
        holder.tv_productPlusE.setOnClickListener(onClickListener);
        holder.tv_addProductE.setOnClickListener(onClickListener);

        // The plain tag carries the row position for the shared listener.
        holder.rel_productExclusive.setTag(position);
        holder.tv_productSubtractE.setTag(position);
        holder.tv_productPlusE.setTag(position);
        holder.tv_addProductE.setTag(position);

        Utils.loadImageUsingGlidePlaceHolder(context, product.getImage(), holder.img_productImage, R.mipmap.product_image);

        // Example: a discount of 15 shows "15% OFF". Zero or a negative value hides the badge, and
        // GONE also frees its space.
        if (product.getDiscount() > 0) {
            holder.tv_discountTag.setVisibility(View.VISIBLE);
            holder.tv_discountTag.setText(product.getDiscount() + "% OFF");
        } else {
            holder.tv_discountTag.setVisibility(View.GONE);
        }

        holder.tv_productName.setText(product.getName());

        // The special price goes in tv_productMainPrice and the struck-through regular price in
        // tv_productOriginalPrice; with no special price only the regular price shows.
        if (product.getSpecial_price() > 0) {
            // Example: if Config.getCurrency() returns "$", a special price of 80 and a price of
            // 100 show as "$80" and a struck "$100". The prices are ints, so no decimals appear.
            holder.tv_productMainPrice.setText(Config.getCurrency() + product.getSpecial_price());
            holder.tv_productOriginalPrice.setText(Config.getCurrency() + product.getPrice());
            // The strike flag is ORed in and never cleared. In the else branch this view is hidden
            // instead, so a recycled row never shows a leftover strike.
            holder.tv_productOriginalPrice.setPaintFlags(holder.tv_productOriginalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            holder.tv_productMainPrice.setVisibility(View.VISIBLE);
            holder.tv_productOriginalPrice.setVisibility(View.VISIBLE);
        } else {
            // Without a special price the main view shows the regular price, so it is never left
            // holding an earlier product's special price.
            holder.tv_productMainPrice.setText(Config.getCurrency() + product.getPrice());
            holder.tv_productMainPrice.setVisibility(View.VISIBLE);
            holder.tv_productOriginalPrice.setVisibility(View.GONE);
        }

        // Weight is the product's own string, shown as received.
        holder.tv_productQuantity.setText(product.getWeight());

        // A count above zero shows the stepper, otherwise the add button.
        if (product.getCart_count() > 0) {
            // Example: a cart count of 3 shows "3" in the stepper and hides the add button. The
            // empty-string concatenation turns the int into text for setText.
            holder.tv_productCount.setText("" + product.getCart_count());
            holder.lin_productAddCount.setVisibility(View.VISIBLE);
            holder.lin_addProduct.setVisibility(View.GONE);
        } else {
            holder.lin_productAddCount.setVisibility(View.GONE);
            holder.lin_addProduct.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return exclusiveList == null ? 0 : exclusiveList.size();
    }
}
