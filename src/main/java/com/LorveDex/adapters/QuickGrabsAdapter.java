/*
 * Binds the home screen's quick-grab entries to rows inflated from item_quick_grabs, one row per
 * list entry. Each bind sets the image, discount badge, name, prices, weight and cart state, and
 * shows either the add block or the quantity stepper. The row, the minus and plus controls and the
 * add button all report to one caller-supplied listener and are tagged with the row position. The
 * adapter reads the list and never changes it.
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
import com.LorveDex.models.HomeDataModel;
import com.LorveDex.pref.Config;
import com.LorveDex.utils.Utils;

import java.util.ArrayList;

public class QuickGrabsAdapter extends RecyclerView.Adapter<QuickGrabsAdapter.MyViewHolder> {

    /**
     * The constructor keeps this reference without copying it, so changes the owner makes appear
     * after a rebind; getItemCount reads its size.
     */
    private ArrayList<HomeDataModel.QuickGrabsBean> quickGrabsList;
    /**
     * Used only as the context for the Glide image helper.
     */
    private Activity context;
    /**
     * Shared by every clickable view in every row; the clicked row comes from the view's tag, not
     * from a callback argument.
     */
    private View.OnClickListener onClickListener;

    /**
     * Finds every child view once per inflated row, so a recycled row is rebound without searching
     * its views again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_productName, tv_productQuantity, tv_productMainPrice, tv_productCount, tv_productPlusQ, tv_productOriginalPrice, tv_addProductQ, tv_discountTag, tv_productSubtractQ;
        private ImageView img_productImage;
        private LinearLayout lin_productAddCount, lin_addProduct;
        private RelativeLayout rel_productQuickGrabs;

        public MyViewHolder(View view) {
            super(view);

            rel_productQuickGrabs = view.findViewById(R.id.rel_productQuickGrabs);
            img_productImage = view.findViewById(R.id.img_productImage);
            tv_discountTag = view.findViewById(R.id.tv_discountTag);
            tv_productName = view.findViewById(R.id.tv_productName);
            tv_productMainPrice = view.findViewById(R.id.tv_productMainPrice);
            tv_productOriginalPrice = view.findViewById(R.id.tv_productOriginalPrice);
            tv_productQuantity = view.findViewById(R.id.tv_productQuantity);
            tv_productSubtractQ = view.findViewById(R.id.tv_productSubtractQ);
            tv_productCount = view.findViewById(R.id.tv_productCount);
            tv_productPlusQ = view.findViewById(R.id.tv_productPlusQ);
            tv_addProductQ = view.findViewById(R.id.tv_addProductQ);
            lin_productAddCount = view.findViewById(R.id.lin_productAddCount);
            lin_addProduct = view.findViewById(R.id.lin_addProduct);
        }
    }


    public QuickGrabsAdapter(Activity context, View.OnClickListener onClickListener, ArrayList<HomeDataModel.QuickGrabsBean> quickGrabsList) {
        this.context = context;
        this.onClickListener = onClickListener;
        this.quickGrabsList = quickGrabsList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_quick_grabs, parent, false);

        return new MyViewHolder(itemView);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(final @NonNull MyViewHolder holder, int position) {

        final HomeDataModel.QuickGrabsBean product = quickGrabsList.get(position);

        holder.rel_productQuickGrabs.setOnClickListener(onClickListener);
        holder.tv_productSubtractQ.setOnClickListener(onClickListener);
        holder.tv_productPlusQ.setOnClickListener(onClickListener);
        holder.tv_addProductQ.setOnClickListener(onClickListener);

        // Tags hold the position at bind time and stay valid only until the list changes and the
        // row is rebound.
        holder.rel_productQuickGrabs.setTag(position);
        holder.tv_productSubtractQ.setTag(position);
        holder.tv_productPlusQ.setTag(position);
        holder.tv_addProductQ.setTag(position);

        // The product_image mipmap is passed as the placeholder for this load.
        Utils.loadImageUsingGlidePlaceHolder(context, product.getImage(), holder.img_productImage, R.mipmap.product_image);

        // A discount of 20 shows "20% OFF"; zero or less hides the badge. Both branches set
        // visibility because a recycled row keeps the state of the last product shown in it.
        if (product.getDiscount() > 0) {
            holder.tv_discountTag.setVisibility(View.VISIBLE);
            holder.tv_discountTag.setText(product.getDiscount() + "% OFF");

        } else {
            holder.tv_discountTag.setVisibility(View.GONE);
        }

        holder.tv_productName.setText(product.getName());

        if (product.getSpecial_price() > 0) {
            // Here the special price goes into tv_productMainPrice and the regular price into
            // tv_productOriginalPrice, struck through. For example, special 45 and price 60 show
            // the currency with 45 and a struck-through 60.
            holder.tv_productMainPrice.setText(Config.getCurrency() + product.getSpecial_price());
            holder.tv_productOriginalPrice.setText(Config.getCurrency() + product.getPrice());
            holder.tv_productOriginalPrice.setPaintFlags(holder.tv_productOriginalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            holder.tv_productMainPrice.setVisibility(View.VISIBLE);
            holder.tv_productOriginalPrice.setVisibility(View.VISIBLE);
        } else {
            // Without a special price, the regular price fills tv_productMainPrice and the struck
            // view is hidden. Any strike flag left on that recycled view from an earlier bind
            // stays out of sight.
            holder.tv_productMainPrice.setText(Config.getCurrency() + product.getPrice());
            holder.tv_productMainPrice.setVisibility(View.VISIBLE);
            holder.tv_productOriginalPrice.setVisibility(View.GONE);
        }

        holder.tv_productQuantity.setText(product.getWeight());


        // Visibility is switched on the whole stepper and add containers. A count of 2 shows the
        // stepper reading "2"; zero or less shows only the add block.
        if (product.getCart_count() > 0) {
            // Concatenation yields a String; a bare int passed to setText would be treated as a
            // string resource id.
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
        return quickGrabsList.size();
    }
}
