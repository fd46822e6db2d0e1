/*
 * Lists wallet transactions in a RecyclerView, one row per entry. Each row shows a code, a
 * date-and-time line, an amount prefixed with the configured currency and a text message. Every
 * row is filled directly from its WalletDetailModel.DataBean with no branching, so what appears
 * depends entirely on the values the model returns.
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
import com.LorveDex.models.WalletDetailModel;
import com.LorveDex.pref.Config;

import java.util.ArrayList;

public class WalletHistoryAdapter extends RecyclerView.Adapter<WalletHistoryAdapter.MyViewHolder> {

    private Activity context;
    private View.OnClickListener onClickListener;
    private ArrayList<WalletDetailModel.DataBean> walletHistoryList;

    public WalletHistoryAdapter(Activity context, View.OnClickListener onClickListener,
                                ArrayList<WalletDetailModel.DataBean> walletHistoryList) {
        this.context = context;
        this.onClickListener = onClickListener;
        this.walletHistoryList = walletHistoryList;
    }

    @Override
    public WalletHistoryAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_wallet_hostory, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull WalletHistoryAdapter.MyViewHolder holder, int position) {

        WalletDetailModel.DataBean dataBean = walletHistoryList.get(position);

        holder.tv_orderNumber.setText(dataBean.getCode());
        // Date and time are joined with the literal " at ", so a date string D and a time string T
        // become "D at T".
        holder.tv_orderDateTime.setText(dataBean.getDate() + " at " + dataBean.getTime());
        // Config.getCurrency() is prepended with no space between it and the amount, so a currency
        // prefix C and an amount of 250 give "C250".
        holder.tv_TranasactionAmount.setText(Config.getCurrency() + dataBean.getAmount());
        holder.tv_statusMessage.setText(dataBean.getText());
    }

    @Override
    public int getItemCount() {
        return walletHistoryList.size();
    }

    /**
     * The holder looks up the row's text views once, when the row is created.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_orderNumber, tv_orderDateTime, tv_TranasactionAmount, tv_status, tv_statusMessage;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_orderNumber = itemView.findViewById(R.id.tv_orderNumber);
            tv_orderDateTime = itemView.findViewById(R.id.tv_orderDateTime);
            tv_TranasactionAmount = itemView.findViewById(R.id.tv_TranasactionAmount);
            tv_status = itemView.findViewById(R.id.tv_status);
            tv_statusMessage = itemView.findViewById(R.id.tv_statusMessage);
        }
    }
}
