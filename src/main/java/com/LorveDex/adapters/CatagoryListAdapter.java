/*
 * Lists categories as item_catagory tiles, each with an image loaded through Utils using a product
 * placeholder, and a name. The tile container sends clicks to the caller's listener with the row
 * position as its tag, so the listener can find the entry in catagoryList. The binding matches
 * CatagoryHomeAdapter but reads CatagoryModel.DataBean entries.
 */
package com.LorveDex.adapters;

import android.app.Activity;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.LorveDex.R;
import com.LorveDex.models.CatagoryModel;
import com.LorveDex.utils.Utils;

import java.util.ArrayList;

public class CatagoryListAdapter extends RecyclerView.Adapter<CatagoryListAdapter.MyViewHolder> {
    private Activity context;
    private View.OnClickListener onClickListener;
    /**
     * The caller's list, kept by reference; its size sets the row count and its entries are read
     * by index.
     */
    private ArrayList<CatagoryModel.DataBean> catagoryList;


    public class MyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout lin_catagory;
        private ImageView img_catagory;
        private TextView tv_catagoryName;

        public MyViewHolder(View view) {
            super(view);
            lin_catagory = (LinearLayout) view.findViewById(R.id.lin_catagory);
            img_catagory = (ImageView) view.findViewById(R.id.img_catagory);
            tv_catagoryName = (TextView) view.findViewById(R.id.tv_catagoryName);
        }
    }


    public CatagoryListAdapter(Activity context, View.OnClickListener onClickListener, ArrayList<CatagoryModel.DataBean> catagoryList) {
        this.context = context;
        this.onClickListener = onClickListener;
        this.catagoryList = catagoryList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_catagory, parent, false);
        return new MyViewHolder(itemView);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Reattached on every bind since holders are reused across positions.
        holder.lin_catagory.setOnClickListener(onClickListener);
        // The position is boxed as an Integer tag, which the listener casts back to index
        // catagoryList.
        holder.lin_catagory.setTag(position);
        // R.mipmap.product_image is passed as the placeholder while getImage() is loaded.
        Utils.loadImageUsingGlidePlaceHolder(context, catagoryList.get(position).getImage(), holder.img_catagory, R.mipmap.product_image);
        holder.tv_catagoryName.setText(catagoryList.get(position).getName());

    }

    @Override
    public int getItemCount() {
        // One tile per category; an empty list shows nothing.
        return catagoryList.size();
    }

}
