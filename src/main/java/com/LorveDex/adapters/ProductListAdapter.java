/*
 * Binds product entries to rows inflated from item_product, one row per entry in the list given to
 * the constructor. Each bind fills the image, discount badge, name, price pair, weight and cart
 * quantity, and switches between an add button and a quantity stepper. Taps on the row, the minus
 * and plus controls, the add button and the variant image all go to the one listener the caller
 * supplies. Each of those views carries the row position as its tag. The adapter reads the list
 * and never changes it.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.LorveDex.R;
import com.LorveDex.models.ProductListModel;
import com.LorveDex.pref.Config;
import com.LorveDex.utils.Utils;

import java.util.ArrayList;

public class ProductListAdapter extends RecyclerView.Adapter<ProductListAdapter.MyViewHolder> {

    /**
     * The constructor keeps this reference rather than a copy, so changes the owner makes to the
     * list show up once the adapter is told to rebind.
     */
    private ArrayList<ProductListModel.DataBean> productList;
    /**
     * Passed to the Glide helper as the context for loading product images.
     */
    private Activity context;
    /**
     * One listener shared by every clickable view in every row; a click callback gets only the
     * view, so the row must be recovered from the view's tag.
     */
    private View.OnClickListener onClickListener;

    /**
     * Looks up each child view once, when the row is inflated, so rebinding a recycled row only
     * sets values and never searches the view tree again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_productName, tv_productQuantity, tv_productMainPrice, tv_productCountV, tv_productPlusV, tv_productOriginalPrice, tv_addProduct, tv_discountTag, tv_productSubtractV;
        private ImageView img_productList, img_productVarient;
        private LinearLayout lin_productAddCountV;
        private RelativeLayout rel_product;

        public MyViewHolder(View view) {
            super(view);

            tv_addProduct = view.findViewById(R.id.tv_addProduct);
            rel_product = view.findViewById(R.id.rel_product);
            tv_discountTag = view.findViewById(R.id.tv_discountTag);
            tv_productName = view.findViewById(R.id.tv_productName);
            tv_productQuantity = view.findViewById(R.id.tv_productQuantity);
            tv_productOriginalPrice = view.findViewById(R.id.tv_productOriginalPrice);
            tv_productMainPrice = view.findViewById(R.id.tv_productMainPrice);
            img_productList = view.findViewById(R.id.img_productList);
            img_productVarient = view.findViewById(R.id.img_productVarient);
            tv_productSubtractV = view.findViewById(R.id.tv_productSubtractV);
            tv_productCountV = view.findViewById(R.id.tv_productCountV);
            tv_productPlusV = view.findViewById(R.id.tv_productPlusV);
            lin_productAddCountV = view.findViewById(R.id.lin_productAddCountV);
        }
    }


    public ProductListAdapter(Activity context, View.OnClickListener onClickListener, ArrayList<ProductListModel.DataBean> productList) {
        this.context = context;
        this.onClickListener = onClickListener;
        this.productList = productList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_product, parent, false);

        return new MyViewHolder(itemView);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(final @NonNull MyViewHolder holder, int position) {

        final ProductListModel.DataBean product = productList.get(position);

        holder.rel_product.setOnClickListener(onClickListener);
        // The tag is the position at bind time; it stays correct only until the list changes and
        // the row is bound again.
        holder.rel_product.setTag(position);

        holder.tv_productSubtractV.setOnClickListener(onClickListener);
        holder.tv_productPlusV.setOnClickListener(onClickListener);
        holder.tv_addProduct.setOnClickListener(onClickListener);
        holder.img_productVarient.setOnClickListener(onClickListener);

        // Each control gets the same position tag as the row, so a tap on minus, plus, add or
        // variant can be traced back to this product.
        holder.tv_productSubtractV.setTag(position);
        holder.tv_productPlusV.setTag(position);
        holder.tv_addProduct.setTag(position);
        holder.img_productVarient.setTag(position);

        // The product_image mipmap is passed as the placeholder for this load.
        Utils.loadImageUsingGlidePlaceHolder(context, product.getImage(), holder.img_productList, R.mipmap.product_image);

        // A discount of 15 shows the badge as "15% OFF"; zero or less hides it with GONE, so it
        // takes no space. Both branches set visibility because a recycled row keeps the previous
        // product's state.
        if (product.getDiscount() > 0) {
            holder.tv_discountTag.setVisibility(View.VISIBLE);
            holder.tv_discountTag.setText(product.getDiscount() + "% OFF");
        } else {
            holder.tv_discountTag.setVisibility(View.GONE);
        }

        holder.tv_productName.setText(product.getName());

        ///////Selling Price
        if (product.getSpecial_price() > 0) {
            // With a special price, the special price goes into tv_productOriginalPrice and the
            // regular price into tv_productMainPrice, struck through. For example, special 80 and
            // price 100 show the currency followed by 80, and a struck-through 100.
            holder.tv_productOriginalPrice.setText(Config.getCurrency() + product.getSpecial_price());
            holder.tv_productMainPrice.setText(Config.getCurrency() + product.getPrice());
            holder.tv_productMainPrice.setPaintFlags(holder.tv_productMainPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.tv_productMainPrice.setVisibility(View.VISIBLE);
            holder.tv_productOriginalPrice.setVisibility(View.VISIBLE);
        } else {
            // Without a special price, only the regular price shows, in tv_productOriginalPrice.
            // The struck view is hidden, so a strike flag left on this recycled view from an
            // earlier bind is never seen.
            holder.tv_productOriginalPrice.setText(Config.getCurrency() + product.getPrice());
            holder.tv_productOriginalPrice.setVisibility(View.VISIBLE);
            holder.tv_productMainPrice.setVisibility(View.GONE);
        }

        holder.tv_productQuantity.setText(product.getWeight());

        // A cart count of 3 shows the stepper reading "3" and hides the add button; a count of
        // zero or less shows only the add button.
        if (product.getCart_count() > 0) {
            // Joining with an empty string makes a String; passing the bare int to setText would
            // be read as a string resource id.
            holder.tv_productCountV.setText("" + product.getCart_count());
            holder.lin_productAddCountV.setVisibility(View.VISIBLE);
            holder.tv_addProduct.setVisibility(View.GONE);
        } else {
            holder.lin_productAddCountV.setVisibility(View.GONE);
            holder.tv_addProduct.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // Reads the size on each call, so the row count tracks the shared list.
        return productList.size();
    }
}
