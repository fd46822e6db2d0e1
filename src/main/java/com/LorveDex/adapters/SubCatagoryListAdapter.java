/*
 * Shows sub-categories in a RecyclerView, with an image and a name on each row and one
 * caller-supplied click listener on each row's container. The container is tagged with its adapter
 * position, so the listener can map a tap back to an index in subCatagoryList. The list is held by
 * reference, so the caller must notify the adapter after changing it.
 */
package com.LorveDex.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.LorveDex.R;
import com.LorveDex.models.CatagoryModel;
import com.LorveDex.utils.Utils;

import java.util.ArrayList;

public class SubCatagoryListAdapter extends RecyclerView.Adapter<SubCatagoryListAdapter.MyViewHolder> {

    private Activity context;
    private View.OnClickListener onClickListener;
    private ArrayList<CatagoryModel.DataBean> subCatagoryList;

    public SubCatagoryListAdapter(Activity context, View.OnClickListener onClickListener,
                                  ArrayList<CatagoryModel.DataBean> subCatagoryList) {
        this.context = context;
        this.onClickListener = onClickListener;
        this.subCatagoryList = subCatagoryList;
    }

    @Override
    public SubCatagoryListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_sub_catagory, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SubCatagoryListAdapter.MyViewHolder holder, int position) {
        // The listener and tag are set on every bind rather than once in the holder, because a
        // recycled holder must report the position it is bound to now.
        holder.lin_subCatagory.setOnClickListener(onClickListener);
        holder.lin_subCatagory.setTag(position);

        // Loads the sub-category image into the row, with R.mipmap.product_image passed as the
        // placeholder.
        Utils.loadImageUsingGlidePlaceHolder(context, subCatagoryList.get(position).getImage(), holder.img_subCatagoryImage, R.mipmap.product_image);
        Utils.loadImageUsingGlidePlaceHolder(context, subCatagoryList.get(position).getImage(), holder.img_subCatagoryImage, R.mipmap.product_image);
        holder.tv_subCatagoryName.setText(subCatagoryList.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return subCatagoryList.size();
    }

    /**
     * The holder resolves the row's container, image and name views once, when the row is created.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout lin_subCatagory;
        private ImageView img_subCatagoryImage;
        private TextView tv_subCatagoryName;

        public MyViewHolder(View itemView) {
            super(itemView);
            lin_subCatagory = itemView.findViewById(R.id.lin_subCatagory);
            img_subCatagoryImage = itemView.findViewById(R.id.img_subCatagoryImage);
            tv_subCatagoryName = itemView.findViewById(R.id.tv_subCatagoryName);
        }
    }
}
