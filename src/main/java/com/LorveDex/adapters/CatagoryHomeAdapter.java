/*
 * Shows home-screen categories as item_catagory tiles, each with an image loaded through Utils
 * using a product placeholder, and a name. Clicks on the tile container go to the caller's
 * listener, tagged with the row position so it can index catagoryList. The layout and binding
 * match CatagoryListAdapter; only the entry type differs, HomeDataModel.CategoriesBean here.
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
import com.LorveDex.models.HomeDataModel;
import com.LorveDex.utils.Utils;

import java.util.ArrayList;

public class CatagoryHomeAdapter extends RecyclerView.Adapter<CatagoryHomeAdapter.MyViewHolder> {
    private Activity context;
    private View.OnClickListener onClickListener;
    /**
     * Held by reference and read by position; the listener is expected to index this same list
     * with the click tag.
     */
    private ArrayList<HomeDataModel.CategoriesBean> catagoryList;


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


    public CatagoryHomeAdapter(Activity context, View.OnClickListener onClickListener, ArrayList<HomeDataModel.CategoriesBean> catagoryList) {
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
        // Reset on every bind because a recycled tile may have been tagged with another position.
        holder.lin_catagory.setOnClickListener(onClickListener);
        // The tag is the bind-time position as an Integer, which the shared listener casts back to
        // an index.
        holder.lin_catagory.setTag(position);
        // The list entry is fetched once for the image and again for the name; both reads use the
        // same position.
        Utils.loadImageUsingGlidePlaceHolder(context, catagoryList.get(position).getImage(), holder.img_catagory, R.mipmap.product_image);
        holder.tv_catagoryName.setText(catagoryList.get(position).getName());

    }

    @Override
    public int getItemCount() {
        // Tile count equals list size; an empty list renders no tiles.
        return catagoryList.size();
    }

}
