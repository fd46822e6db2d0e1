/*
 * Shows the user's saved addresses in a RecyclerView, with one item_address row per entry holding
 * a checkbox and the full address text. The row container and the edit icon both send clicks to
 * the single listener passed in by the caller. Each of them is tagged with its adapter position,
 * so that listener can look up the matching entry in the same addressList this adapter reads. The
 * list is kept by reference, so changes the caller makes to it appear only after the adapter is
 * notified and rows are rebound.
 */
package com.LorveDex.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.LorveDex.R;
import com.LorveDex.models.UserAddressesModel;

import java.util.ArrayList;

public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.MyViewHolder> {
    private Activity context;
    /**
     * Shared by every row; the listener tells rows apart by the Integer position tag set in
     * onBindViewHolder.
     */
    private View.OnClickListener onClickListener;
    private ArrayList<UserAddressesModel.DataBean> addressList;


    public class MyViewHolder extends RecyclerView.ViewHolder {
        private CheckBox check_defaultAddress;
        private TextView tv_fullAddrerss;
        private ImageView img_editDeleveryAddress;
        private LinearLayout lin_address;

        public MyViewHolder(View view) {
            super(view);
            check_defaultAddress = (CheckBox) view.findViewById(R.id.check_defaultAddress);
            tv_fullAddrerss = (TextView) view.findViewById(R.id.tv_fullAddrerss);
            img_editDeleveryAddress = (ImageView) view.findViewById(R.id.img_editDeleveryAddress);
            lin_address = (LinearLayout) view.findViewById(R.id.lin_address);
        }
    }


    public AddressAdapter(Activity context, View.OnClickListener onClickListener, ArrayList<UserAddressesModel.DataBean> addressList) {
        this.context = context;
        this.onClickListener = onClickListener;
        this.addressList = addressList;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_address, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        UserAddressesModel.DataBean dataBean = addressList.get(position);

        // Listeners and tags are set again on every bind because holders are reused for different
        // positions.
        holder.lin_address.setOnClickListener(onClickListener);
        holder.img_editDeleveryAddress.setOnClickListener(onClickListener);


        // The tag is the position at bind time, boxed as an Integer; the listener casts it back to
        // index addressList.
        holder.lin_address.setTag(position);
        holder.img_editDeleveryAddress.setTag(position);
        // Only is_selected == 1 checks the box; 0 or any other value unchecks it, which also
        // clears a check left over from a recycled row.
        if (dataBean.getIs_selected() == 1) {
            holder.check_defaultAddress.setChecked(true);

        } else {
            holder.check_defaultAddress.setChecked(false);
        }

        holder.tv_fullAddrerss.setText(dataBean.getAddress());

    }

    @Override
    public int getItemCount() {
        // Row count follows the list size directly, so an empty list shows no rows.
        return addressList.size();
    }

}
