/*
 * Binds cart entries to item_product_cart rows: product image, discount tag, name, prices, weight,
 * quantity, delivery date range and slots, a single-day or multiple-day schedule choice, and
 * visibility driven by availability. Six controls per row share the one click listener from the
 * caller: the two schedule options, quantity minus and plus, the edit-date area and the delete
 * icon. Each control is tagged with the row position, so the listener uses the view id to know
 * which control was hit and the tag to index cartList. The adapter only reads cartList; quantity
 * or schedule changes made to the list show after a rebind.
 */
package com.LorveDex.adapters;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.LorveDex.R;
import com.LorveDex.models.CartListModel;
import com.LorveDex.pref.Config;
import com.LorveDex.utils.Utils;

import java.util.ArrayList;

public class CartProductAdapter extends RecyclerView.Adapter<CartProductAdapter.MyViewHolder> {
    private Activity context;
    /**
     * One listener for all six clickable controls of every row, told apart by view id and row tag.
     */
    private View.OnClickListener onClickListener;
    private ArrayList<CartListModel.DataBean> cartList;
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener;


    public class MyViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout lin_singleDay;
        private LinearLayout lin_multipleDay;

        private ImageView img_singleDay;
        private ImageView img_multipleDay;

        private RadioGroup radioGroup;
        private TextView tv_discountTag;
        private TextView tv_productName;
        private TextView tv_productQuantity;

        private TextView tv_productMainPrice;
        private TextView tv_productOriginalPrice;
        private TextView tv_addProductSubtract;
        private TextView tv_productCount;
        private TextView tv_productPlus;

        private TextView tv_productDeliveryDate;
        private TextView tv_productDeliveryTime;
        private ImageView img_productImage;

        private ImageView tv_editDeliveryDate;
        private TextView tv_warningMessage;

        private LinearLayout lin_addProduct;
        private RelativeLayout rel_editDate;
        private ImageView img_deletCart;


        public MyViewHolder(View view) {
            super(view);
            lin_singleDay = (LinearLayout) view.findViewById(R.id.lin_singleDay);
            lin_multipleDay = (LinearLayout) view.findViewById(R.id.lin_multipleDay);

            img_singleDay = (ImageView) view.findViewById(R.id.img_singleDay);
            img_multipleDay = (ImageView) view.findViewById(R.id.img_multipleDay);


            radioGroup = (RadioGroup) view.findViewById(R.id.radioGroup);
            tv_discountTag = (TextView) view.findViewById(R.id.tv_discountTag);
            tv_productName = (TextView) view.findViewById(R.id.tv_productName);
            tv_productQuantity = (TextView) view.findViewById(R.id.tv_productQuantity);

            tv_productMainPrice = (TextView) view.findViewById(R.id.tv_productMainPrice);
            tv_productOriginalPrice = (TextView) view.findViewById(R.id.tv_productOriginalPrice);
            tv_addProductSubtract = (TextView) view.findViewById(R.id.tv_addProductSubtract);
            tv_productCount = (TextView) view.findViewById(R.id.tv_productCount);
            tv_productPlus = (TextView) view.findViewById(R.id.tv_productPlus);

            tv_productDeliveryDate = (TextView) view.findViewById(R.id.tv_productDeliveryDate);
            tv_productDeliveryTime = (TextView) view.findViewById(R.id.tv_productDeliveryTime);
            img_productImage = (ImageView) view.findViewById(R.id.img_productImage);

            tv_editDeliveryDate = (ImageView) view.findViewById(R.id.tv_editDeliveryDate);
            tv_warningMessage = (TextView) view.findViewById(R.id.tv_warningMessage);
            lin_addProduct = view.findViewById(R.id.lin_addProduct);
            rel_editDate = view.findViewById(R.id.rel_editDate);
            img_deletCart = view.findViewById(R.id.img_deletCart);
        }
    }


    public CartProductAdapter(Activity context, View.OnClickListener onClickListener, CompoundButton.OnCheckedChangeListener onCheckedChangeListener, ArrayList<CartListModel.DataBean> cartList) {
        this.context = context;
        this.onClickListener = onClickListener;
        this.onCheckedChangeListener = onCheckedChangeListener;
        this.cartList = cartList;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_cart, parent, false);
        return new MyViewHolder(itemView);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        CartListModel.DataBean dataBean = cartList.get(position);


        // Listeners and tags are reattached on every bind, because a recycled holder may have last
        // shown another position.
        holder.lin_singleDay.setOnClickListener(onClickListener);
        holder.lin_multipleDay.setOnClickListener(onClickListener);
        holder.tv_addProductSubtract.setOnClickListener(onClickListener);
        holder.tv_productPlus.setOnClickListener(onClickListener);
        holder.rel_editDate.setOnClickListener(onClickListener);
        holder.img_deletCart.setOnClickListener(onClickListener);


        // Every tag holds the same bind-time position, boxed as an Integer, so any of the six
        // controls leads back to the same cartList entry.
        holder.lin_singleDay.setTag(position);
        holder.lin_multipleDay.setTag(position);
        holder.tv_addProductSubtract.setTag(position);
        holder.tv_productPlus.setTag(position);
        holder.rel_editDate.setTag(position);
        holder.img_deletCart.setTag(position);


        // R.mipmap.product_image is passed as the placeholder for the load of getProduct_image().
        Utils.loadImageUsingGlidePlaceHolder(context, dataBean.getProduct_image(), holder.img_productImage, R.mipmap.product_image);

        // A positive discount shows the tag as a percentage, for example 15 gives "15% OFF". A
        // value of 0 or below hides the tag with GONE.
        if (dataBean.getDiscount() > 0) {
            holder.tv_discountTag.setVisibility(View.VISIBLE);
            holder.tv_discountTag.setText(dataBean.getDiscount() + "% OFF");
        } else {
            holder.tv_discountTag.setVisibility(View.GONE);
        }
        holder.tv_productName.setText(dataBean.getProduct_name());

        // Here tv_productMainPrice gets the special price and tv_productOriginalPrice gets the
        // struck-through regular price, the reverse of the same-named views in
        // AllOrderStatusAdapter. Example: with prefix C, special 45 and price 50, the row shows
        // "C45" and a struck-through "C50". Without a special price, only the regular price shows
        // in tv_productMainPrice.
        if (dataBean.getSpecial_price() > 0) {
            holder.tv_productMainPrice.setText(Config.getCurrency() + dataBean.getSpecial_price());
            holder.tv_productOriginalPrice.setText(Config.getCurrency() + dataBean.getPrice());
            holder.tv_productOriginalPrice.setPaintFlags(holder.tv_productOriginalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.tv_productMainPrice.setVisibility(View.VISIBLE);
            holder.tv_productOriginalPrice.setVisibility(View.VISIBLE);

        } else {
            holder.tv_productMainPrice.setText(Config.getCurrency() + dataBean.getPrice());
            holder.tv_productMainPrice.setVisibility(View.VISIBLE);
            holder.tv_productOriginalPrice.setVisibility(View.GONE);
        }

        holder.tv_productQuantity.setText(dataBean.getWeight());

        holder.tv_warningMessage.setText(dataBean.getWarning_msg());
        // Concatenating with "" produces a String, so setText receives text rather than an int
        // that the setText(int) overload would treat as a resource id.
        holder.tv_productCount.setText("" + dataBean.getQty());
        // Joins the localized from and to strings with the start and end dates, separated by
        // single spaces, as "<from> start <to> end".
        holder.tv_productDeliveryDate.setText(context.getResources().getString(R.string.from) + " " + dataBean.getStart_date() + " " + context.getResources().getString(R.string.to) + " " + dataBean.getEnd_date());
        holder.tv_productDeliveryTime.setText("" + dataBean.getDelivery_slots());

        // scheduled 0 marks single-day as checked; any non-zero value marks multiple-day as
        // checked. Both images are set in each branch, so a recycled row never keeps both options
        // checked.
        if (dataBean.getScheduled() == 0) {
            holder.img_singleDay.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.radio_check));
            holder.img_multipleDay.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.radio_uncheck));
        } else {
            holder.img_multipleDay.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.radio_check));
            holder.img_singleDay.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.radio_uncheck));
        }

        // is_available 0 hides the add-quantity controls and shows the warning, 1 shows both, and
        // 2 shows the controls and hides the warning. Any other value changes neither view, so
        // they keep the visibility of the holder's previous bind.
        if (dataBean.getIs_available() == 0) {
            holder.lin_addProduct.setVisibility(View.GONE);
            holder.tv_warningMessage.setVisibility(View.VISIBLE);

        } else if (dataBean.getIs_available() == 1) {
            holder.lin_addProduct.setVisibility(View.VISIBLE);
            holder.tv_warningMessage.setVisibility(View.VISIBLE);


        } else if (dataBean.getIs_available() == 2) {
            holder.lin_addProduct.setVisibility(View.VISIBLE);
            holder.tv_warningMessage.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // One row per cart entry; an empty cart shows no rows.
        return cartList.size();
    }

}
