/*
 * Binds each delivery day's date to a row and colours the row by the day's selected flag.
 * Selection lives in the DaysBean objects of the list passed in, not in the adapter. Whoever flips
 * isSelected must refresh the adapter before the colours change. Every row container shares the
 * host's listener and carries its position as a tag.
 */
package com.LorveDex.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.LorveDex.R;
import com.LorveDex.interfaces.SelectedSloatPositionInterface;
import com.LorveDex.models.SingleDaySlotModel;

import java.util.ArrayList;

/**
 * Rows for the delivery days. The selected day is drawn in the primary colour; taps go to the
 * shared listener, which reads the position from the row's tag.
 */
public class DayListAdapter extends RecyclerView.Adapter<DayListAdapter.MyViewHolder> {

    private Activity context;
    private View.OnClickListener onClickListener;
    /**
     * The caller's list itself is kept, not a copy. Items added or removed through it need a
     * matching notify call on this adapter before the next layout.
     */
    private ArrayList<SingleDaySlotModel.DaysBean> dayList;
    /**
     * Kept for the host; day changes reach it through the click listener.
     */
    private SelectedSloatPositionInterface selectedSloatPositionInterface;

    public DayListAdapter(Activity context, View.OnClickListener onClickListener,
                          ArrayList<SingleDaySlotModel.DaysBean> dayList,
                          SelectedSloatPositionInterface selectedSloatPositionInterface) {
        this.context = context;
        this.onClickListener = onClickListener;
        this.dayList = dayList;
        this.selectedSloatPositionInterface = selectedSloatPositionInterface;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_day_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DayListAdapter.MyViewHolder holder, int position) {

        // Example: with three days and the second one selected, position 1 binds in the primary
        // colour with off-white text, and positions 0 and 2 bind off-white with dark text.
        SingleDaySlotModel.DaysBean daysBean = dayList.get(position);

        holder.tv_dayName.setText(daysBean.getDate());

        // Both colours are set in each branch so a recycled row drops the previous row's look.
        if (daysBean.isSelected()) {
            holder.lin_dayNameBG.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
            holder.tv_dayName.setTextColor(context.getResources().getColor(R.color.color_off_white));
        } else {
            holder.lin_dayNameBG.setBackgroundColor(context.getResources().getColor(R.color.color_off_white));
            holder.tv_dayName.setTextColor(context.getResources().getColor(R.color.color_DarkText));
        }

        // The tag is the position at bind time. If rows are inserted or removed without rebinding,
        // a tap reports the old index.
        holder.lin_dayNameBG.setOnClickListener(onClickListener);
        holder.lin_dayNameBG.setTag(position);
    }

    @Override
    public int getItemCount() {
        // dayList must not be null; an empty list shows no rows.
        return dayList.size();
    }

    /**
     * Inner, non-static holder that finds the date text and its background container once per
     * inflated row, so binding does no view lookups.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_dayName;
        private LinearLayout lin_dayNameBG;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_dayName = itemView.findViewById(R.id.tv_dayName);
            lin_dayNameBG = itemView.findViewById(R.id.lin_dayNameBG);
        }
    }
}
