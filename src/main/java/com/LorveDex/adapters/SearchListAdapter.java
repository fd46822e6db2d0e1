/*
 * Binds search results to rows inflated from item_search_list, each showing an image and a text
 * label. The whole row is the click target: it reports to the caller's listener and carries its
 * position as its tag. The list is read, never changed.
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
import com.LorveDex.models.SearchModel;
import com.LorveDex.utils.Utils;

import java.util.ArrayList;

public class SearchListAdapter extends RecyclerView.Adapter<SearchListAdapter.MyViewHolder> {

    /**
     * The constructor keeps this reference without copying it; getItemCount reads its size on each
     * call.
     */
    private ArrayList<SearchModel.DataBean> searchList;
    /**
     * Needed only as the context for the Glide image helper.
     */
    private Activity context;
    private View.OnClickListener onClickListener;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_searchName;
        private ImageView img_searchImage;
        private LinearLayout lin_searchItem;


        /**
         * Looks up the three child views once per inflated row, so rebinding only sets their
         * values.
         */
        public MyViewHolder(View view) {
            super(view);

            tv_searchName = view.findViewById(R.id.tv_searchName);
            img_searchImage = view.findViewById(R.id.img_searchImage);
            lin_searchItem = view.findViewById(R.id.lin_searchItem);

        }
    }


    public SearchListAdapter(Activity context, View.OnClickListener onClickListener, ArrayList<SearchModel.DataBean> searchList) {
        this.context = context;
        this.onClickListener = onClickListener;
        this.searchList = searchList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_search_list, parent, false);

        return new MyViewHolder(itemView);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(final @NonNull MyViewHolder holder, int position) {

        holder.lin_searchItem.setOnClickListener(onClickListener);
        // The position tag lets the shared listener find which result was tapped; it is the
        // bind-time position, so it goes stale if the list changes before the row is rebound.
        holder.lin_searchItem.setTag(position);

        // The entry's image is loaded through Glide, with the product_image mipmap passed as the
        // placeholder.
        Utils.loadImageUsingGlidePlaceHolder(context, searchList.get(position).getImage(), holder.img_searchImage, R.mipmap.product_image);

        // The label shows the entry's text field.
        holder.tv_searchName.setText(searchList.get(position).getText());

    }

    @Override
    public int getItemCount() {
        return searchList.size();
    }
}
