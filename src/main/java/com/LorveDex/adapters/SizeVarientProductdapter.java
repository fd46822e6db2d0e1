/*
 * Shows the size variants of one product from the product list as rows of a RecyclerView inflated
 * from item_size_varient. Construction fixes the click listener, product name, image URL string
 * and variant list for the adapter's life. onCreateViewHolder inflates a row whose child views
 * MyViewHolder finds once. onBindViewHolder copies one variant's discount, pricing, weight, cart
 * count and availability into those views. All rows share the name and image. Row positions are
 * stored as tags on the tappable views for the single listener to read.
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
import com.LorveDex.models.ProductListModel;
import com.LorveDex.pref.Config;
import com.LorveDex.utils.Utils;

import java.util.ArrayList;

public class SizeVarientProductdapter extends RecyclerView.Adapter<SizeVarientProductdapter.MyViewHolder> {

    private Context context;
    /**
     * One listener handles the minus, plus, add and image taps for all rows, using each view's
     * position tag to pick the variant.
     */
    private View.OnClickListener onClickListener;
    /**
     * Parent product's name and image, displayed the same on each row.
     */
    private String name;
    private String image;
    /**
     * Variants in row order, kept by reference; it must be non-null, and positions index it
     * directly.
     */
    private ArrayList<ProductListModel.DataBean.VariationsBean> variationsBeans;

    public SizeVarientProductdapter(Context context, View.OnClickListener onClickListener, String name, String image, ArrayList<ProductListModel.DataBean.VariationsBean> variationsBeans) {
        this.context = context;
        this.onClickListener = onClickListener;
        this.name = name;
        this.image = image;
        this.variationsBeans = variationsBeans;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot false: RecyclerView attaches the row itself, and the parent is used only
        // for layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_size_varient, parent, false);
        return new MyViewHolder(view);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Picks the variant shown in this row; position is within getItemCount.
        ProductListModel.DataBean.VariationsBean variationsBean = variationsBeans.get(position);

        // Rebinding resets the listeners so a recycled holder always uses this adapter's listener.
        holder.tv_productSubtractV.setOnClickListener(onClickListener);
        holder.tv_productPlusV.setOnClickListener(onClickListener);
        holder.tv_addProductV.setOnClickListener(onClickListener);
        holder.img_productImageV.setOnClickListener(onClickListener);

        // Plain tags carry the bind-time position and change only when the row is rebound.
        holder.tv_productSubtractV.setTag(position);
        holder.tv_productPlusV.setTag(position);
        holder.tv_addProductV.setTag(position);

        // The image stores its position under a key equal to its own view id, so the listener
        // reads it with getTag(R.id.img_productImageV) rather than getTag().
        holder.img_productImageV.setTag(R.id.img_productImageV, position);

        // Puts the shared product image into the row with the product_image mipmap as placeholder.
        Utils.loadImageUsingGlidePlaceHolder(context, image, holder.img_productImageV, R.mipmap.product_image);
        Utils.loadImageUsingGlidePlaceHolder(context, image, holder.img_productImageV, R.mipmap.product_image);


        // Both branches set visibility because holders are reused; discount 10 shows "10% OFF",
        // and 0 or less hides the badge.
        if (variationsBean.getDiscount() > 0) {
            holder.tv_productDiscountV.setVisibility(View.VISIBLE);
            holder.tv_productDiscountV.setText(variationsBean.getDiscount() + "% OFF");
        } else {
            holder.tv_productDiscountV.setVisibility(View.GONE);
        }


        holder.tv_productNameV.setText(name);

        // A special price above zero is shown as the main price, with the regular price struck
        // through beside it. For example, special 90 and price 120 show the currency plus "90" and
        // a struck currency plus "120". Otherwise only the regular price is shown.
        if (variationsBean.getSpecial_price() > 0) {
            holder.tv_productMainPriceV.setText(Config.getCurrency() + variationsBean.getSpecial_price());
            holder.tv_productOriginalPriceV.setText(Config.getCurrency() + variationsBean.getPrice());
            // The strike-through bit is OR'd in and left set; the else branch hides this view, so
            // rows without a special price never display it.
            holder.tv_productOriginalPriceV.setPaintFlags(holder.tv_productOriginalPriceV.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.tv_productMainPriceV.setVisibility(View.VISIBLE);
            holder.tv_productOriginalPriceV.setVisibility(View.VISIBLE);

        } else {
            holder.tv_productMainPriceV.setText(Config.getCurrency() + variationsBean.getPrice());
            holder.tv_productMainPriceV.setVisibility(View.VISIBLE);
            holder.tv_productOriginalPriceV.setVisibility(View.GONE);
        }


        holder.tv_productQuantityV.setText(variationsBean.getWeight());
        // Cart count above zero shows the minus/count/plus group with the count (2 shows "2") and
        // hides Add; otherwise only Add is shown. The "" prefix passes the count to setText as
        // text.
        if (variationsBean.getCart_count() > 0) {
            holder.tv_productCountV.setText("" + variationsBean.getCart_count());
            holder.lin_productAddCountV.setVisibility(View.VISIBLE);
            holder.tv_addProductV.setVisibility(View.GONE);
        } else {
            holder.lin_productAddCountV.setVisibility(View.GONE);
            holder.tv_addProductV.setVisibility(View.VISIBLE);
        }

        holder.tv_warningMessage.setText(variationsBean.getWarning_msg());

        // is_available 0 hides the add area and shows the warning, 1 shows both, and 2 shows the
        // add area and hides the warning. Any other value keeps whatever visibility the reused row
        // had.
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


        // One row per variant; an empty list shows nothing.
        return variationsBeans.size();
    }

    /**
     * Looks up the row's child views once when the row is created. The layout must hold each id
     * with the cast type, or binding fails.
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


        private LinearLayout lin_productAddCountV;
        private TextView tv_warningMessage;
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


            lin_productAddCountV = (LinearLayout) view.findViewById(R.id.lin_productAddCountV);

            tv_warningMessage = view.findViewById(R.id.tv_warningMessage);
            rel_addProduct = view.findViewById(R.id.rel_addProduct);
        }

    }
}
