/*
 * Binds order summaries into RecyclerView rows, each showing the order number, the amount with a
 * currency prefix, and the duration text. Only the "more details" label is clickable. It carries
 * the row position as tag, so the shared listener can look up the order in the same list the
 * adapter was given.
 */
package com.LorveDex.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.LorveDex.R;
import com.LorveDex.models.MyOrdersModel;
import com.LorveDex.pref.Config;

import java.util.ArrayList;

public class MyOrdersAdapter extends RecyclerView.Adapter<MyOrdersAdapter.MyViewHolder> {

    private Activity context;
    private View.OnClickListener onClickListener;
    private ArrayList<MyOrdersModel.DataBean> orderList;

    public MyOrdersAdapter(Activity context, View.OnClickListener onClickListener, ArrayList<MyOrdersModel.DataBean> orderList) {
        this.context = context;
        this.onClickListener = onClickListener;
        this.orderList = orderList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_orders, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        MyOrdersModel.DataBean orderModel = orderList.get(position);

        // Listener and tag are set again on every bind because holders are reused for other
        // positions, and a stale tag would point the host at the wrong order.
        holder.tv_moreDetails.setOnClickListener(onClickListener);
        holder.tv_moreDetails.setTag(position);

        holder.tv_orderNumber.setText(orderModel.getOrder_no());

        // String concatenation joins the prefix from Config.getCurrency() with the amount's string
        // form, so a prefix "$" and amount 250 give "$250". No number formatting is applied.
        holder.tv_orderPrice.setText(Config.getCurrency() + orderModel.getAmount());
        holder.tv_orderDateTime.setText(orderModel.getDuration());
    }

    @Override
    public int getItemCount() {
        return orderList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_moreDetails;
        private TextView tv_orderNumber;
        private TextView tv_orderPrice;
        private TextView tv_orderDateTime;

        public MyViewHolder(View itemView) {
            super(itemView);

            tv_moreDetails = (TextView) itemView.findViewById(R.id.tv_moreDetails);
            tv_orderNumber = (TextView) itemView.findViewById(R.id.tv_orderNumber);
            tv_orderPrice = (TextView) itemView.findViewById(R.id.tv_orderPrice);
            tv_orderDateTime = (TextView) itemView.findViewById(R.id.tv_orderDateTime);
        }
    }
}
