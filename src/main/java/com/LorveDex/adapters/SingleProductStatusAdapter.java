/*
 * Binds an order item's schedule entries to rows inflated from item_single_product_status, each
 * showing a date, a status and an action label. The action label's text and visibility depend on
 * the entry's status and on how many entries the list holds. The whole row reports to the caller's
 * listener and is tagged with its position.
 */
package com.LorveDex.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.LorveDex.R;
import com.LorveDex.extra.Constant;
import com.LorveDex.models.OrderItemStatusModel;

import java.util.ArrayList;

public class SingleProductStatusAdapter extends RecyclerView.Adapter<SingleProductStatusAdapter.MyViewHolder> {

    /**
     * The constructor keeps this reference without copying it. Its size is read both for the row
     * count and in the label rules, so every row's label can change when an entry is added or
     * removed.
     */
    private ArrayList<OrderItemStatusModel.SchedulesBean> orderStatusList;
    /**
     * Used to look up the cancel_ string resource.
     */
    private Activity context;
    private View.OnClickListener onClickListener;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_statusDate, tv_status, tv_productReschedule;
        private RelativeLayout rel_rescheduleCancel;

        public MyViewHolder(View view) {
            super(view);

          rel_rescheduleCancel=view.findViewById(R.id.rel_rescheduleCancel);
          tv_statusDate=view.findViewById(R.id.tv_statusDate);
          tv_status=view.findViewById(R.id.tv_status);
          tv_productReschedule=view.findViewById(R.id.tv_productReschedule);

        }
    }


    public SingleProductStatusAdapter(Activity context, View.OnClickListener onClickListener, ArrayList<OrderItemStatusModel.SchedulesBean> orderStatusList) {
        this.context = context;
        this.onClickListener = onClickListener;
        this.orderStatusList = orderStatusList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_single_product_status, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final @NonNull MyViewHolder holder, int position) {

        final OrderItemStatusModel.SchedulesBean schedulesBean= orderStatusList.get(position);

        // The row tag is the bind-time position and identifies which schedule entry was tapped.
        holder.rel_rescheduleCancel.setOnClickListener(onClickListener);
        holder.rel_rescheduleCancel.setTag(position);

        holder.tv_statusDate.setText(schedulesBean.getDate());
        holder.tv_status.setText(schedulesBean.getStatus());
        // Reset first, because a delivered entry in a one-entry list sets this view to GONE, and
        // recycled rows keep that state.
        holder.tv_productReschedule.setVisibility(View.VISIBLE);

        // getStatus() must not be null, because equals is called on it. Checks run in order, and
        // the first match wins. PENDING always gets the cancel_ text: here when the list has more
        // than one entry, and further down when it has exactly one.
        if (schedulesBean.getStatus().equals(Constant.STATUS_PENDING) && orderStatusList.size() > 1) {
            holder.tv_productReschedule.setText(context.getResources().getString(R.string.cancel_));
        } else if ((schedulesBean.getStatus().equals(Constant.STATUS_DELIVERED) && orderStatusList.size() > 1)
                || schedulesBean.getStatus().equals(Constant.STATUS_CANCELLED) || schedulesBean.getStatus().equals(Constant.STATUS_RETURNED)) {
            // With two entries, one pending and one delivered, the pending row shows cancel_ and
            // the delivered row an empty but still visible label. CANCELLED and RETURNED always
            // get the empty label.
            holder.tv_productReschedule.setText("");
        } else if (schedulesBean.getStatus().equals(Constant.STATUS_RESCHEDULED)) {
            holder.tv_productReschedule.setText(context.getResources().getString(R.string.cancel_));
        } else if (schedulesBean.getStatus().equals(Constant.STATUS_PENDING) && orderStatusList.size() == 1) {
            holder.tv_productReschedule.setText(context.getResources().getString(R.string.cancel_));
        } else if (schedulesBean.getStatus().equals(Constant.STATUS_DELIVERED) && orderStatusList.size() == 1) {
            // Only a delivered entry that is the sole entry hides the label completely. For any
            // status not checked above, the label text is left as it was.
            holder.tv_productReschedule.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return orderStatusList.size();
    }
}
