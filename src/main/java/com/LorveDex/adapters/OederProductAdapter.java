/*
 * Lists the products of an order in RecyclerView rows with image, name, weight, price and two
 * action areas, track and cancel. Which actions show depends on the product's scheduled flag and
 * on its status string, compared with constants from Constant. Both action areas share one click
 * listener and carry the row position as tag, so the host tells them apart by view and finds the
 * product by index. Prices use a currency prefix, and when a special price exists the regular
 * price shows struck through beside it.
 */
package com.LorveDex.adapters;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.LorveDex.R;
import com.LorveDex.extra.Constant;
import com.LorveDex.models.DateProductModel;
import com.LorveDex.pref.Config;
import com.LorveDex.utils.Utils;

import java.util.ArrayList;

public class OederProductAdapter extends RecyclerView.Adapter<OederProductAdapter.MyViewHolder> {

    private Activity context;
    private View.OnClickListener onClickListener;
    private ArrayList<DateProductModel.ProductsBean> productList;

    public OederProductAdapter(Activity context, View.OnClickListener onClickListener, ArrayList<DateProductModel.ProductsBean> productList) {
        this.context = context;
        this.onClickListener = onClickListener;
        this.productList = productList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_delivery, parent, false);
        return new MyViewHolder(v);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        DateProductModel.ProductsBean productModel = productList.get(position);

        // Both areas are wired again on every bind, since a recycled holder may come from another
        // position.
        holder.rel_trackOrder.setOnClickListener(onClickListener);
        holder.rel_cancleOrder.setOnClickListener(onClickListener);

        holder.rel_trackOrder.setTag(position);
        holder.rel_cancleOrder.setTag(position);

        Utils.loadImageUsingGlidePlaceHolder(context, productModel.getImage(), holder.img_productImage, R.mipmap.product_image);

        // A scheduled value of 0 uses the unscheduled rules, and any other value, e.g. 1, uses the
        // scheduled ones below. INVISIBLE is used throughout, so hidden buttons keep their layout
        // space and the row does not reflow.
        if (productModel.getScheduled() == 0) {
            // Delivered products offer tracking only. Cancelled and returned ones hide both
            // actions, and any other status, such as pending, shows both.
            if (productModel.getStatus().equals(Constant.STATUS_DELIVERED)) {
                holder.rel_trackOrder.setVisibility(View.VISIBLE);
                holder.rel_cancleOrder.setVisibility(View.INVISIBLE);
            } else if (productModel.getStatus().equals(Constant.STATUS_CANCELLED)) {
                holder.rel_cancleOrder.setVisibility(View.INVISIBLE);
                holder.rel_trackOrder.setVisibility(View.INVISIBLE);
            } else if (productModel.getStatus().equals(Constant.STATUS_RETURNED)) {
                holder.rel_cancleOrder.setVisibility(View.INVISIBLE);
                holder.rel_trackOrder.setVisibility(View.INVISIBLE);
            } else {
                holder.rel_trackOrder.setVisibility(View.VISIBLE);
                holder.rel_cancleOrder.setVisibility(View.VISIBLE);
            }
        } else {
            // For scheduled items, pending and rescheduled show cancel, while any other status
            // hides it. Track visibility set in these branches is overridden below.
            if (productModel.getStatus().equals(Constant.STATUS_PENDING)) {
                holder.rel_trackOrder.setVisibility(View.VISIBLE);
                holder.rel_cancleOrder.setVisibility(View.VISIBLE);
            } else if (productModel.getStatus().equals(Constant.STATUS_DELIVERED) || productModel.getStatus().equals(Constant.STATUS_CANCELLED)) {
                holder.rel_trackOrder.setVisibility(View.VISIBLE);
                holder.rel_cancleOrder.setVisibility(View.INVISIBLE);
            } else if (productModel.getStatus().equals(Constant.STATUS_RESCHEDULED)) {
                // Example: a scheduled product with the rescheduled status ends with cancel
                // visible and track hidden, because the assignment after this chain runs last.
                holder.rel_trackOrder.setVisibility(View.VISIBLE);
                holder.rel_cancleOrder.setVisibility(View.VISIBLE);
            } else {
                holder.rel_cancleOrder.setVisibility(View.INVISIBLE);
            }

            // scheduled orders never show the track button
            holder.rel_trackOrder.setVisibility(View.INVISIBLE);
        }

        holder.tv_productName.setText(productModel.getName());

        // A special price above zero counts as the selling price. With special 80 and price 100,
        // the original-price view shows prefix plus "80" and the main-price view shows prefix plus
        // "100" struck through. Zero or less means no offer.
        if (productModel.getSpecial_price() > 0) {
            holder.tv_productOriginalPrice.setText(Config.getCurrency() + productModel.getSpecial_price());
            holder.tv_productMainPrice.setText(Config.getCurrency() + productModel.getPrice());
            // The strike flag is ORed into the existing paint flags so other flags stay set. The
            // else branch does not clear it, but that branch removes the view from layout with
            // GONE.
            holder.tv_productMainPrice.setPaintFlags(holder.tv_productMainPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            holder.tv_productMainPrice.setVisibility(View.VISIBLE);
            holder.tv_productOriginalPrice.setVisibility(View.VISIBLE);
        } else {
            // Without an offer the regular price goes into the original-price view, which is the
            // view both branches show.
            holder.tv_productOriginalPrice.setText(Config.getCurrency() + productModel.getPrice());

            holder.tv_productOriginalPrice.setVisibility(View.VISIBLE);
            holder.tv_productMainPrice.setVisibility(View.GONE);
        }
        holder.tv_productQuantity.setText(productModel.getWeight());
    }

    @Override
    public int getItemCount() {
        return productList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rel_trackOrder, rel_cancleOrder;
        private ImageView img_productImage;
        private TextView tv_productName, tv_productQuantity, tv_productOriginalPrice, tv_productMainPrice;

        public MyViewHolder(View itemView) {
            super(itemView);

            rel_trackOrder = (RelativeLayout) itemView.findViewById(R.id.rel_trackOrder);
            rel_cancleOrder = (RelativeLayout) itemView.findViewById(R.id.rel_cancleOrder);
            img_productImage = (ImageView) itemView.findViewById(R.id.img_productImage);
            tv_productName = (TextView) itemView.findViewById(R.id.tv_productName);
            tv_productQuantity = (TextView) itemView.findViewById(R.id.tv_productQuantity);
            tv_productOriginalPrice = (TextView) itemView.findViewById(R.id.tv_productOriginalPrice);
            tv_productMainPrice = (TextView) itemView.findViewById(R.id.tv_productMainPrice);
        }
    }
}
