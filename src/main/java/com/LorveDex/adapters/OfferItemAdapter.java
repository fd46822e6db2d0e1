/*
 * Shows the products of an offer in RecyclerView rows with image, discount badge, name, weight,
 * price and a cart control. The cart control switches between an add button and a minus/count/plus
 * stepper based on the product's cart count. Five views share one click listener. The image
 * carries a keyed position tag, while minus, plus, add and the variant icon carry a plain one, so
 * the host must read each kind its own way. New cart counts appear only after the caller updates
 * the list and notifies the adapter.
 */
package com.LorveDex.adapters;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.LorveDex.R;
import com.LorveDex.models.AllOfferModel;
import com.LorveDex.pref.Config;
import com.LorveDex.utils.Utils;

import java.util.ArrayList;

public class OfferItemAdapter extends RecyclerView.Adapter<OfferItemAdapter.MyViewHolder> {

    private Activity context;
    private View.OnClickListener onClickListener;
    private ArrayList<AllOfferModel.ProductsBean> productList;

    public OfferItemAdapter(Activity context, View.OnClickListener onClickListener, ArrayList<AllOfferModel.ProductsBean> productList) {
        this.context = context;
        this.onClickListener = onClickListener;
        this.productList = productList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_offer, parent, false);
        return new MyViewHolder(v);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        AllOfferModel.ProductsBean productModel = productList.get(position);

        // The image's tag is stored under R.id.img_productOffer, so getTag() without that key will
        // not return this position.
        holder.img_productOffer.setOnClickListener(onClickListener);
        holder.img_productOffer.setTag(R.id.img_productOffer, position);

        holder.tv_productSubtract.setOnClickListener(onClickListener);
        holder.tv_productPlus.setOnClickListener(onClickListener);
        holder.tv_addProduct.setOnClickListener(onClickListener);
        holder.img_productVarient.setOnClickListener(onClickListener);

        // These four views carry plain tags. The host tells them apart by view id and uses the tag
        // as an index into productList.
        holder.tv_productSubtract.setTag(position);
        holder.tv_productPlus.setTag(position);
        holder.tv_addProduct.setTag(position);
        holder.img_productVarient.setTag(position);

        Utils.loadImageUsingGlidePlaceHolder(context, productModel.getImage(), holder.img_productOffer, R.mipmap.product_image);

        // A discount of 15 shows "15% OFF". Zero or below removes the badge from layout with GONE.
        if (productModel.getDiscount() > 0) {
            holder.tv_discountTag.setVisibility(View.VISIBLE);
            holder.tv_discountTag.setText(productModel.getDiscount() + "% OFF");
        } else {
            holder.tv_discountTag.setVisibility(View.GONE);
        }

        holder.tv_productName.setText(productModel.getName());

        // With special price 45 and price 60, the original-price view shows prefix plus "45" and
        // the main-price view shows prefix plus "60" struck through. Otherwise the regular price
        // fills the original-price view and the main-price view is removed.
        if (productModel.getSpecial_price() > 0) {
            holder.tv_productOriginalPrice.setText(Config.getCurrency() + productModel.getSpecial_price());
            holder.tv_productMainPrice.setText(Config.getCurrency() + productModel.getPrice());
            holder.tv_productMainPrice.setPaintFlags(holder.tv_productMainPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            holder.tv_productMainPrice.setVisibility(View.VISIBLE);
            holder.tv_productOriginalPrice.setVisibility(View.VISIBLE);
        } else {
            holder.tv_productOriginalPrice.setText(Config.getCurrency() + productModel.getPrice());

            holder.tv_productOriginalPrice.setVisibility(View.VISIBLE);
            holder.tv_productMainPrice.setVisibility(View.GONE);
        }

        holder.tv_productQuantity.setText(productModel.getWeight());

        // A count of 3 writes "3" into the counter and shows the stepper instead of the add
        // button, while 0 shows the add button. Both branches set both views because holders are
        // recycled. Concatenating with "" turns the int into text, so setText does not treat it as
        // a resource id.
        if (productModel.getCart_count() > 0) {
            holder.tv_productCount.setText("" + productModel.getCart_count());
            holder.lin_productAddCount.setVisibility(View.VISIBLE);
            holder.tv_addProduct.setVisibility(View.GONE);
        } else {
            holder.lin_productAddCount.setVisibility(View.GONE);
            holder.tv_addProduct.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return productList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_addProduct, tv_discountTag, tv_productName, tv_productQuantity, tv_productMainPrice, tv_productOriginalPrice, tv_productSubtract, tv_productCount, tv_productPlus;
        private ImageView img_productOffer;
        private ImageView img_productVarient;
        private LinearLayout lin_productAddCount;

        public MyViewHolder(View itemView) {
            super(itemView);

            tv_addProduct = (TextView) itemView.findViewById(R.id.tv_addProduct);
            tv_discountTag = (TextView) itemView.findViewById(R.id.tv_discountTag);
            tv_productName = (TextView) itemView.findViewById(R.id.tv_productName);
            tv_productQuantity = (TextView) itemView.findViewById(R.id.tv_productQuantity);
            tv_productMainPrice = (TextView) itemView.findViewById(R.id.tv_productMainPrice);
            tv_productOriginalPrice = (TextView) itemView.findViewById(R.id.tv_productOriginalPrice);
            tv_productSubtract = (TextView) itemView.findViewById(R.id.tv_productSubtract);
            tv_productCount = (TextView) itemView.findViewById(R.id.tv_productCount);
            tv_productPlus = (TextView) itemView.findViewById(R.id.tv_productPlus);
            img_productOffer = (ImageView) itemView.findViewById(R.id.img_productOffer);
            img_productVarient = (ImageView) itemView.findViewById(R.id.img_productVarient);
            lin_productAddCount = (LinearLayout) itemView.findViewById(R.id.lin_productAddCount);
        }
    }
}
