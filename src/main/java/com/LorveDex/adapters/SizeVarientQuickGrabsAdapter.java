/*
 * Renders one row per size variation of a single product in a RecyclerView. Every row reuses the
 * name and image URL given to the constructor, while discount, prices, weight, cart count and
 * availability come from each variation. One caller-supplied listener is attached to the minus,
 * plus, add and image views of each row, and each of these views is tagged with the row position
 * so the listener can tell which variation was tapped. The variations list is kept by reference,
 * so the caller must notify the adapter after changing it.
 */
package com.LorveDex.adapters;

import android.content.Context;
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

import static android.graphics.Paint.STRIKE_THRU_TEXT_FLAG;

public class SizeVarientQuickGrabsAdapter extends RecyclerView.Adapter<SizeVarientQuickGrabsAdapter.MyViewHolder> {

    private Context context;
    private View.OnClickListener onClickListener;
    private String name, image;
    private ArrayList<HomeDataModel.QuickGrabsBean.VariationsBean> variationsBeans;

    public SizeVarientQuickGrabsAdapter(Context context, View.OnClickListener onClickListener, String name, String image, ArrayList<HomeDataModel.QuickGrabsBean.VariationsBean> variationsBeans) {
        this.context = context;
        this.onClickListener = onClickListener;
        this.name = name;
        this.image = image;
        this.variationsBeans = variationsBeans;
    }

    @Override
    public SizeVarientQuickGrabsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_size_varient, parent, false);
        return new MyViewHolder(view);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(@NonNull SizeVarientQuickGrabsAdapter.MyViewHolder holder, int position) {
        // The position indexes straight into variationsBeans, which is also the list getItemCount
        // reads its size from.
        HomeDataModel.QuickGrabsBean.VariationsBean variationsBean = variationsBeans.get(position);

        // The listener is set again on every bind because recycled holders are reused for other
        // positions; the caller tells the four views apart by their view ids.
        holder.tv_productSubtractV.setOnClickListener(onClickListener);
        holder.tv_productPlusV.setOnClickListener(onClickListener);
        holder.tv_addProductV.setOnClickListener(onClickListener);
        holder.img_productImageV.setOnClickListener(onClickListener);

        holder.tv_productSubtractV.setTag(position);
        holder.tv_productPlusV.setTag(position);
        holder.tv_addProductV.setTag(position);
        // The image uses a keyed tag rather than the plain tag, so the listener must read it back
        // with getTag(R.id.img_productImageV) and not getTag().
        holder.img_productImageV.setTag(R.id.img_productImageV, position);

        Utils.loadImageUsingGlidePlaceHolder(context, image, holder.img_productImageV, R.mipmap.product_image);
        Utils.loadImageUsingGlidePlaceHolder(context, image, holder.img_productImageV, R.mipmap.product_image);


        // The discount badge shows only for a positive value, e.g. 15 gives "15% OFF"; zero or
        // less sets it to GONE.
        if (variationsBean.getDiscount() > 0) {
            holder.tv_productDiscountV.setVisibility(View.VISIBLE);
            holder.tv_productDiscountV.setText(variationsBean.getDiscount() + "% OFF");
        } else {
            holder.tv_productDiscountV.setVisibility(View.GONE);
        }
        holder.tv_productNameV.setText(name);

        // A positive special price becomes the main price, and the regular price is shown struck
        // through beside it: special 80 with price 100 shows currency+80 next to a struck
        // currency+100. Otherwise the regular price is the main price and the second view is
        // hidden.
        if (variationsBean.getSpecial_price() > 0) {
            holder.tv_productMainPriceV.setText(Config.getCurrency() + variationsBean.getSpecial_price());
            holder.tv_productOriginalPriceV.setText(Config.getCurrency() + variationsBean.getPrice());
            // The strike flag is OR-ed into the view's current paint flags, which keeps any flags
            // already set; the else branch only hides this view and leaves the flag as it is.
            holder.tv_productOriginalPriceV.setPaintFlags(holder.tv_productOriginalPriceV.getPaintFlags() | STRIKE_THRU_TEXT_FLAG);
            holder.tv_productMainPriceV.setVisibility(View.VISIBLE);
            holder.tv_productOriginalPriceV.setVisibility(View.VISIBLE);
        } else {
            holder.tv_productMainPriceV.setText(Config.getCurrency() + variationsBean.getPrice());
            holder.tv_productMainPriceV.setVisibility(View.VISIBLE);
            holder.tv_productOriginalPriceV.setVisibility(View.GONE);

        }
        holder.tv_productQuantityV.setText(variationsBean.getWeight());

        // A positive cart count swaps the Add button for the minus/count/plus group, e.g. 2 shows
        // "2"; zero or less shows only Add. Prefixing "" turns the number into text, so it is not
        // passed to the setText(int) overload that takes a resource id.
        if (variationsBean.getCart_count() > 0) {
            holder.tv_productCountV.setText("" + variationsBean.getCart_count());
            holder.lin_productAddCountV.setVisibility(View.VISIBLE);
            holder.tv_addProductV.setVisibility(View.GONE);
        } else {
            holder.lin_productAddCountV.setVisibility(View.GONE);
            holder.tv_addProductV.setVisibility(View.VISIBLE);
        }
        holder.tv_warningMessage.setText(variationsBean.getWarning_msg());

        // is_available 0 hides the add controls and shows the warning, 1 shows both, and 2 shows
        // the controls without the warning. Any other value changes neither view, so a recycled
        // row keeps the visibility left by its previous bind.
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
        return variationsBeans.size();
    }

    /**
     * The holder looks up every child view once, when the row is inflated, so that each bind can
     * set those views without further findViewById calls.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private ImageView img_productImageV;
        private TextView tv_productDiscountV, tv_productNameV, tv_productMainPriceV, tv_productOriginalPriceV,
                tv_productQuantityV, tv_productSubtractV, tv_productCountV, tv_productPlusV, tv_addProductV, tv_warningMessage;
        private LinearLayout lin_productAddCountV;
        private RelativeLayout rel_addProduct;

        public MyViewHolder(View itemView) {
            super(itemView);
            img_productImageV = itemView.findViewById(R.id.img_productImageV);
            tv_productDiscountV = itemView.findViewById(R.id.tv_productDiscountV);
            tv_productNameV = itemView.findViewById(R.id.tv_productNameV);
            tv_productMainPriceV = itemView.findViewById(R.id.tv_productMainPriceV);
            tv_productOriginalPriceV = itemView.findViewById(R.id.tv_productOriginalPriceV);
            tv_productQuantityV = itemView.findViewById(R.id.tv_productQuantityV);
            tv_productSubtractV = itemView.findViewById(R.id.tv_productSubtractV);
            tv_productCountV = itemView.findViewById(R.id.tv_productCountV);
            tv_productPlusV = itemView.findViewById(R.id.tv_productPlusV);
            tv_addProductV = itemView.findViewById(R.id.tv_addProductV);
            lin_productAddCountV = itemView.findViewById(R.id.lin_productAddCountV);
            tv_warningMessage = itemView.findViewById(R.id.tv_warningMessage);
            rel_addProduct = itemView.findViewById(R.id.rel_addProduct);
        }
    }
}
