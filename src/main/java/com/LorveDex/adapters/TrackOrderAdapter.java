/*
 * Draws an order-tracking timeline in a RecyclerView, with one row per status step showing a
 * title, a message, a connecting line and a circle marker. Steps with status 0 get an off-white
 * line and a gray circle, and steps with any other status get green for both. Reached and
 * unreached steps therefore differ only in colour. Colours and drawables are taken from the
 * Activity's resources each time a row is bound.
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
import com.LorveDex.models.TrackModel;

import java.util.ArrayList;

public class TrackOrderAdapter extends RecyclerView.Adapter<TrackOrderAdapter.MyViewHolder> {

    private Activity context;
    private View.OnClickListener onClickListener;
    private ArrayList<TrackModel.OrderStatusBean> orderStatusList;

    public TrackOrderAdapter(Activity context, View.OnClickListener onClickListener, ArrayList<TrackModel.OrderStatusBean> orderStatusList) {
        this.context = context;
        this.onClickListener = onClickListener;
        this.orderStatusList = orderStatusList;
    }

    @Override
    public TrackOrderAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_track_order, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TrackOrderAdapter.MyViewHolder holder, int position) {

        TrackModel.OrderStatusBean orderStatusBean = orderStatusList.get(position);

        holder.tv_title.setText(orderStatusBean.getTitle());
        holder.tv_trackMessage.setText(orderStatusBean.getMessage());

        // Both branches set both the line and the circle, so a recycled row never keeps the
        // colours of the step it showed before. For example, statuses 1, 1, 0 give two green steps
        // followed by one gray step; a status of 2 would also be drawn green.
        if (orderStatusBean.getStatus() == 0) {
            holder.view_line.setBackgroundColor(context.getResources().getColor(R.color.color_off_white));
            holder.view_circle.setBackground(context.getResources().getDrawable(R.drawable.circle_gray));
        } else {
            holder.view_line.setBackgroundColor(context.getResources().getColor(R.color.color_green));
            holder.view_circle.setBackground(context.getResources().getDrawable(R.drawable.circle_green));
        }
    }

    @Override
    public int getItemCount() {
        return orderStatusList.size();
    }

    /**
     * The holder resolves the line, circle and two text views once per inflated row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private View view_line;
        private View view_circle;
        private TextView tv_title, tv_trackMessage;


        public MyViewHolder(View itemView) {
            super(itemView);
            view_line = itemView.findViewById(R.id.view_line);
            view_circle = itemView.findViewById(R.id.view_circle);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_trackMessage = itemView.findViewById(R.id.tv_trackMessage);
        }
    }
}
