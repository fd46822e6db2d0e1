/*
 * Feeds a RecyclerView with one row per time slot from the list passed in, each row showing the
 * slot text and a checkbox ticked from the slot's selection flag. Every row's container gets the
 * same click listener and its adapter position as tag, so the host activity finds the tapped slot
 * by indexing its own list. The adapter reads that list by reference, so the caller must notify
 * the adapter after changing it.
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
import com.LorveDex.models.MultipleDaySlotModel;

import java.util.ArrayList;

public class MultiTimeSloatAdapter extends RecyclerView.Adapter<MultiTimeSloatAdapter.MyViewHolder> {

    private Activity context;
    private View.OnClickListener onClickListener;
    private ArrayList<MultipleDaySlotModel.SlotsBean> timeSloatList;
    private int selected;

    public MultiTimeSloatAdapter(Activity context, View.OnClickListener onClickListener, ArrayList<MultipleDaySlotModel.SlotsBean> timeSloatList, int selected) {
        this.context = context;
        this.onClickListener = onClickListener;
        this.timeSloatList = timeSloatList;
        this.selected = selected;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_time_sloat, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        // The position indexes straight into timeSloatList, so the list must not shrink between
        // getItemCount and binding unless the adapter has been notified.
        MultipleDaySlotModel.SlotsBean timeSloatModel = timeSloatList.get(position);

        // A null or empty slot text gives a blank row with the checkbox removed from layout,
        // rather than an empty label beside a checkbox.
        if(timeSloatModel.getSlot() != null && !timeSloatModel.getSlot().equals(""))
        {
            holder.tv_timeSlot.setText(timeSloatModel.getSlot());

            holder.check_checkSloat.setVisibility(View.VISIBLE);

            // Only a flag of exactly 1 ticks the box, and 0 or any other value unticks it. Both
            // branches set the state because a recycled holder still holds the previous row's
            // check.
            if(timeSloatModel.getIs_selected() == 1)
            {
                holder.check_checkSloat.setChecked(true);
            }
            else
            {
                holder.check_checkSloat.setChecked(false);
            }
        }
        else
        {
            holder.tv_timeSlot.setText("");
            holder.check_checkSloat.setVisibility(View.GONE);
        }

        // The listener is attached even to blank rows, so taps on them still reach the host, which
        // reads the Integer tag to find the row.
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

            tv_timeSlot = (TextView) itemView.findViewById(R.id.tv_timeSlot);
            check_checkSloat = (CheckBox) itemView.findViewById(R.id.check_checkSloat);
            lin_slotTime = (LinearLayout) itemView.findViewById(R.id.lin_slotTime);
        }
    }
}
