/*
 * Lists one day's time slots in a RecyclerView. A slot with non-empty text is shown with a
 * checkbox that reflects its is_selected flag. A slot with null or empty text shows its warning
 * message instead, with no checkbox. Every row's container shares one click listener and carries
 * its position as a tag. The adapter itself never changes is_selected, so the caller must update
 * the model and notify the adapter before the tick can change.
 */
package com.LorveDex.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.LorveDex.R;
import com.LorveDex.models.SingleDaySlotModel;

import java.util.ArrayList;

public class TimeSloatAdapter extends RecyclerView.Adapter<TimeSloatAdapter.MyViewHolder> {

    private Activity context;
    private View.OnClickListener onClickListener;
    private ArrayList<SingleDaySlotModel.DaysBean.SlotsBean> timeSloatList;

    public TimeSloatAdapter(Activity context, View.OnClickListener onClickListener,
                            ArrayList<SingleDaySlotModel.DaysBean.SlotsBean> timeSloatList) {
        this.context = context;
        this.onClickListener = onClickListener;
        this.timeSloatList = timeSloatList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_time_sloat, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TimeSloatAdapter.MyViewHolder holder, int position) {

        SingleDaySlotModel.DaysBean.SlotsBean slotsBean = timeSloatList.get(position);

        // Null is checked before equals, so a missing slot falls to the warning branch instead of
        // throwing.
        if (slotsBean.getSlot() != null && !slotsBean.getSlot().equals("")) {
            holder.tv_timeSlot.setText(slotsBean.getSlot());
            holder.check_checkSloat.setVisibility(View.VISIBLE);
            // Both branches set the checked state, so a recycled checkbox never keeps the previous
            // row's tick. Only 1 counts as selected; 0 or 2, for example, both leave the box
            // unchecked.
            if (slotsBean.getIs_selected() == 1) {
                holder.check_checkSloat.setChecked(true);
            } else {
                holder.check_checkSloat.setChecked(false);
            }
        } else {
            holder.tv_timeSlot.setText(slotsBean.getWarning_msg());
            holder.check_checkSloat.setVisibility(View.GONE);
        }

        // The whole container is the click target, including warning rows whose checkbox is
        // hidden, so the listener has to check the slot itself.
        holder.lin_slotTime.setOnClickListener(onClickListener);
        holder.lin_slotTime.setTag(position);
    }

    @Override
    public int getItemCount() {
        return timeSloatList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_timeSlot;
        private CheckBox check_checkSloat;
        private LinearLayout lin_slotTime;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_timeSlot = itemView.findViewById(R.id.tv_timeSlot);
            check_checkSloat = itemView.findViewById(R.id.check_checkSloat);
            lin_slotTime = itemView.findViewById(R.id.lin_slotTime);
        }
    }
}
