/*
 * Renders the products of an order as item_all_product_status rows, each with an image loaded
 * through Utils with a product placeholder, a name, a weight text and a price pair. Prices are
 * prefixed with Config.getCurrency(). When a special price exists, tv_productOriginalPrice shows
 * it and tv_productMainPrice shows the regular price struck through. Otherwise only
 * tv_productOriginalPrice is visible and it carries the regular price. The "more details" text
 * sends clicks to the caller's listener with the row position as its tag, so the listener can
 * index productList to find the product.
 */
package com.LorveDex.adapters;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.LorveDex.R;
import com.LorveDex.models.OrderStatusModel;
import com.LorveDex.pref.Config;
import com.LorveDex.utils.Utils;

import java.util.ArrayList;

public class AllOrderStatusAdapter extends RecyclerView.Adapter<AllOrderStatusAdapter.MyViewHolder> {
    private Activity context;
    private View.OnClickListener onClickListener;
    /**
     * Read by position in onBindViewHolder and sized in getItemCount; the caller owns and fills
     * it.
     */
    private ArrayList<OrderStatusModel.ProductsBean> productList;


    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_moreDetails;
        private TextView tv_productName;
        private TextView tv_productQuantity;
        private TextView tv_productMainPrice;
        private TextView tv_productOriginalPrice;
        private ImageView img_productImage;

        public MyViewHolder(View view) {
            super(view);
            tv_moreDetails = (TextView) view.findViewById(R.id.tv_moreDetails);
            tv_productName = (TextView) view.findViewById(R.id.tv_productName);
            tv_productQuantity = (TextView) view.findViewById(R.id.tv_productQuantity);
            tv_productMainPrice = (TextView) view.findViewById(R.id.tv_productMainPrice);
            tv_productOriginalPrice = (TextView) view.findViewById(R.id.tv_productOriginalPrice);
            img_productImage = (ImageView) view.findViewById(R.id.img_productImage);
        }
    }


    public AllOrderStatusAdapter(Activity context, View.OnClickListener onClickListener, ArrayList<OrderStatusModel.ProductsBean> productList) {
        this.context = context;
        this.onClickListener = onClickListener;
        this.productList = productList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_all_product_status, parent, false);
        return new MyViewHolder(itemView);
    }

    /**
     * Marks this bind as needing API 21 or higher, so lint flags calls from code paths that may
     * run on lower versions.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        OrderStatusModel.ProductsBean dataBean = productList.get(position);
        // Only the details text is clickable here; its position tag is what lets the shared
        // listener pick the product.
        holder.tv_moreDetails.setOnClickListener(onClickListener);
        holder.tv_moreDetails.setTag(position);
        // R.mipmap.product_image is passed as the placeholder for the image load of getImage().
        Utils.loadImageUsingGlidePlaceHolder(context, dataBean.getImage(), holder.img_productImage, R.mipmap.product_image);
        holder.tv_productName.setText(dataBean.getName());


        // A special price of 0 or below counts as none. Example: with currency prefix C, special
        // 80 and price 100, tv_productOriginalPrice shows "C80" and tv_productMainPrice shows a
        // struck-through "C100".
        if (dataBean.getSpecial_price() > 0) {
            holder.tv_productOriginalPrice.setText(Config.getCurrency() + dataBean.getSpecial_price());
            holder.tv_productMainPrice.setText(Config.getCurrency() + dataBean.getPrice());
            // ORing the strike flag into the current paint flags keeps the view's other paint
            // flags set.
            holder.tv_productMainPrice.setPaintFlags(holder.tv_productMainPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.tv_productMainPrice.setVisibility(View.VISIBLE);
            holder.tv_productOriginalPrice.setVisibility(View.VISIBLE);

        } else {
            holder.tv_productOriginalPrice.setText(Config.getCurrency() + dataBean.getPrice());
            holder.tv_productOriginalPrice.setVisibility(View.VISIBLE);
            // GONE rather than INVISIBLE, so the unused price takes no space in the row.
            holder.tv_productMainPrice.setVisibility(View.GONE);
        }
        holder.tv_productQuantity.setText(dataBean.getWeight());
    }

    @Override
    public int getItemCount() {
        // One row per product; an empty list shows nothing.
        return productList.size();
    }

}
