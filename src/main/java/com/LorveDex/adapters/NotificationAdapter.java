/*
 * Shows notifications in RecyclerView rows, each with an image, a title, a description and a
 * combined date-and-time line. Each bind takes one DataBean by position from the list passed in.
 * It hands the image to Utils with a placeholder and fills the three text views.
 */
package com.LorveDex.adapters;

import android.app.Activity;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.LorveDex.R;
import com.LorveDex.models.NotificationListModel;
import com.LorveDex.utils.Utils;

import java.util.ArrayList;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.MyViewHolder> {

    private Activity context;
    private View.OnClickListener onClickListener;
    private ArrayList<NotificationListModel.DataBean> notificationList;

    public NotificationAdapter(Activity context, View.OnClickListener onClickListener, ArrayList<NotificationListModel.DataBean> notificationList) {
        this.context = context;
        this.onClickListener = onClickListener;
        this.notificationList = notificationList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification, parent, false);
        return new MyViewHolder(v);
    }

    /**
     * The annotation only marks the method as API 21 and up for lint checks, and it adds no
     * runtime check.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        NotificationListModel.DataBean notificationModel = notificationList.get(position);

        // The activity context from the constructor is passed here, not the parent view's context,
        // together with the product_image mipmap as the placeholder argument.
        Utils.loadImageUsingGlidePlaceHolder(context, notificationModel.getImage(), holder.img_notificationItem, R.mipmap.product_image);
        holder.tv_notificationTitle.setText(notificationModel.getTitle());
        holder.tv_notificationMessage.setText(notificationModel.getDescription());
        // Date and time are joined with the literal " at ", so a date string D and a time string T
        // appear as "D at T". Java concatenation prints a null part as "null".
        holder.tv_notificationDateTIme.setText(notificationModel.getDate() + " at " + notificationModel.getTime());
    }

    @Override
    public int getItemCount() {
        return notificationList.size();
    }

    /**
     * The holder looks up the four views once at inflation, so each rebind only sets content.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView img_notificationItem;
        private TextView tv_notificationTitle;
        private TextView tv_notificationMessage;
        private TextView tv_notificationDateTIme;

        public MyViewHolder(View itemView) {
            super(itemView);

            img_notificationItem = (ImageView) itemView.findViewById(R.id.img_notificationItem);
            tv_notificationTitle = (TextView) itemView.findViewById(R.id.tv_notificationTitle);
            tv_notificationMessage = (TextView) itemView.findViewById(R.id.tv_notificationMessage);
            tv_notificationDateTIme = (TextView) itemView.findViewById(R.id.tv_notificationDateTIme);
        }
    }
}
