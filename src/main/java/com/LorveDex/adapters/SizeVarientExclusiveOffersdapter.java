/*
 * Shows the size variants of one exclusive-offer product as rows of a RecyclerView, each inflated
 * from item_size_varient. The constructor stores a shared click listener, the product name and
 * image, and the variant list. onCreateViewHolder inflates a row and MyViewHolder looks up its
 * child views once. onBindViewHolder then fills those views from the variant at that position.
 * Name and image are the same on every row, while discount, price, weight, cart count and
 * availability come from each variant. The minus, plus, add and image views carry the row position
 * as a tag, so the one listener can tell which variant was tapped.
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
import com.LorveDex.models.HomeDataModel;
import com.LorveDex.pref.Config;
import com.LorveDex.utils.Utils;

import java.util.ArrayList;

public class SizeVarientExclusiveOffersdapter extends RecyclerView.Adapter<SizeVarientExclusiveOffersdapter.MyViewHolder> {

    private Context context;
    /**
     * One listener serves the minus, plus, add and image views of every row; it tells rows apart
     * only through the position tags set in onBindViewHolder.
     */
    private View.OnClickListener onClickListener;
    /**
     * The parent product's name and image, shown unchanged on every variant row.
     */
    private String name;
    private String image;
    /**
     * Variants in display order, held by reference; it must be non-null, and a row's position is a
     * direct index into it.
     */
    private ArrayList<HomeDataModel.ExclusivesBean.VariationsBeanX> variationsBeans;

    public SizeVarientExclusiveOffersdapter(Context context, View.OnClickListener onClickListener, String name, String image, ArrayList<HomeDataModel.ExclusivesBean.VariationsBeanX> variationsBeans) {
        this.context = context;
        this.onClickListener = onClickListener;
        this.name = name;
        this.image = image;
        this.variationsBeans = variationsBeans;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_size_varient, parent, false);
        return new MyViewHolder(view);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // RecyclerView passes a position below getItemCount, so it indexes variationsBeans
        // directly.
        HomeDataModel.ExclusivesBean.VariationsBeanX variationsBean = variationsBeans.get(position);

        // Listeners are set again on each bind, so a recycled holder always points at this
        // adapter's listener.
        holder.tv_productSubtractV.setOnClickListener(onClickListener);
        holder.tv_productPlusV.setOnClickListener(onClickListener);
        holder.tv_addProductV.setOnClickListener(onClickListener);
        holder.img_productImageV.setOnClickListener(onClickListener);

        // The plain tag holds the position at bind time; it changes only when the row is bound
        // again.
        holder.tv_productSubtractV.setTag(position);
        holder.tv_productPlusV.setTag(position);
        holder.tv_addProductV.setTag(position);

        // The image uses a keyed tag with its own view id as key, so the listener must read it
        // with getTag(R.id.img_productImageV), not getTag().
        holder.img_productImageV.setTag(R.id.img_productImageV, position);

        // Loads the shared product image into the row, with the product_image mipmap passed as
        // placeholder.
        Utils.loadImageUsingGlidePlaceHolder(context, image, holder.img_productImageV, R.mipmap.product_image);


        // Both branches set visibility because holders are reused; a discount of 20 shows "20%
        // OFF", while 0 or less hides the badge.
        if (variationsBean.getDiscount() > 0) {
            holder.tv_productDiscountV.setVisibility(View.VISIBLE);
            holder.tv_productDiscountV.setText(variationsBean.getDiscount() + "% OFF");
        } else {
            holder.tv_productDiscountV.setVisibility(View.GONE);
        }


        holder.tv_productNameV.setText(name);

        // A special price above zero becomes the main price, and the regular price is shown struck
        // through. For example, special 80 and price 100 show the currency plus "80", then the
        // currency plus a struck "100". Otherwise only the regular price is shown.
        if (variationsBean.getSpecial_price() > 0) {
            holder.tv_productMainPriceV.setText(Config.getCurrency() + variationsBean.getSpecial_price());
            holder.tv_productOriginalPriceV.setText(Config.getCurrency() + variationsBean.getPrice());
            // The strike flag is OR'd into the view's paint flags and stays set; the else branch
            // hides this view, so a reused row without a special price never shows it.
            holder.tv_productOriginalPriceV.setPaintFlags(holder.tv_productOriginalPriceV.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.tv_productMainPriceV.setVisibility(View.VISIBLE);
            holder.tv_productOriginalPriceV.setVisibility(View.VISIBLE);

        } else {
            holder.tv_productMainPriceV.setText(Config.getCurrency() + variationsBean.getPrice());
            holder.tv_productMainPriceV.setVisibility(View.VISIBLE);
            holder.tv_productOriginalPriceV.setVisibility(View.GONE);
        }


        holder.tv_productQuantityV.setText(variationsBean.getWeight());
        // A cart count above zero swaps the Add button for the minus/count/plus group; a count of
        // 3 shows "3". The empty-string concatenation passes text rather than a number to setText.
        if (variationsBean.getCart_count() > 0) {
            holder.tv_productCountV.setText("" + variationsBean.getCart_count());
            holder.lin_productAddCountV.setVisibility(View.VISIBLE);
            holder.tv_addProductV.setVisibility(View.GONE);
        } else {
            holder.lin_productAddCountV.setVisibility(View.GONE);
            holder.tv_addProductV.setVisibility(View.VISIBLE);
        }

        holder.tv_warningMessage.setText(variationsBean.getWarning_msg());

        // is_available chooses the layout. 0 hides the add area and shows the warning, 1 shows
        // both, and 2 shows the add area and hides the warning. Any other value leaves both views
        // as the reused row last had them.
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


        // One row per variant; an empty list gives no rows.
        return variationsBeans.size();
    }

    /**
     * Finds each child view once when the row is created. Each id must exist in item_size_varient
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
