/*
 * Shows the category grid on the home screen and sends a tap to either the subcategory screen or
 * the product list. Creating the view builds the Rest client with this fragment as callback and
 * starts the category request, so the list is fetched again each time the view is made. The reply
 * fills catagoryList and attaches a new adapter, whose row clicks come back to onClick with the
 * row index as tag. The host must be a HomeActivity, since onStart and onResponse cast to it.
 */
package com.LorveDex.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.LorveDex.R;
import com.LorveDex.activities.HomeActivity;
import com.LorveDex.activities.ProductListActivity;
import com.LorveDex.activities.SubCatagoryActivity;
import com.LorveDex.adapters.CatagoryListAdapter;
import com.LorveDex.extra.Constant;
import com.LorveDex.models.CatagoryModel;
import com.LorveDex.pref.Config;
import com.LorveDex.rest.Rest;
import com.LorveDex.utils.Utils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import spencerstudios.com.bungeelib.Bungee;

public class CatagoryFragment extends Fragment implements View.OnClickListener, Callback<Object> {

    private RecyclerView recy_catagory;
    private CatagoryListAdapter catagoryListAdapter;
    private Rest rest;
    private ArrayList<CatagoryModel.DataBean> catagoryList;

    public static CatagoryFragment newInstance() {
        return new CatagoryFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_catagory, container, false);
        rest=new Rest(getActivity(),this);
        initView(view);

        return view;
    }

    @Override
    public void onStart() {
        // The cast that follows needs the host activity to be a HomeActivity.
        super.onStart();
        ((HomeActivity) getActivity()).showTopBar(false);
    }

    private void initView(View view) {
        recy_catagory = (RecyclerView) view.findViewById(R.id.recy_catagory);
        // Three columns; the adapter is attached only once the reply arrives.
        recy_catagory.setLayoutManager(new GridLayoutManager(getActivity(),3));
        String userId=Config.getUserid();
        rest.ShowDialogue(getResources().getString(R.string.pleaseWait));
        // Sends an empty first argument and the stored user id; the wait dialog stays until
        // onResponse or onFailure closes it.
        rest.getCatagoryList("",userId);

    }

    private void setCatagoryData() {
        // A fresh adapter on each successful reply, with this fragment handling row clicks.
        catagoryListAdapter = new CatagoryListAdapter(getActivity(), this,catagoryList);
        recy_catagory.setAdapter(catagoryListAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.lin_catagory:
                int position=(int)v.getTag();
                CatagoryModel.DataBean bean=catagoryList.get(position);
                // A category with subcategories opens SubCatagoryActivity; one with none goes
                // straight to ProductListActivity under the subcategory key. putExtra needs the
                // bean to be Parcelable or Serializable.
                if(bean.getSubcategory_count()>0) {
                    Intent intent = new Intent(getActivity(), SubCatagoryActivity.class);
                    intent.putExtra(Constant.CATAGORY_DATA, bean);
                    startActivity(intent);
                    Bungee.zoom(getActivity());
                }
                else
                {
                    Intent intent = new Intent(getActivity(), ProductListActivity.class);
                    intent.putExtra(Constant.SUB_CATAGORY_DATA, bean);
                    getActivity().startActivity(intent);
                    Bungee.zoom(getActivity());

                }
                break;
        }
    }

    @Override
    public void onResponse(Call<Object> call, Response<Object> response) {
        // Runs before the isAdded check so the wait dialog closes even when the reply is dropped.
        rest.dismissProgressdialog();
        // A reply that comes after the tab was left finds no activity to show it in.
        if (!isAdded()) {
            return;
        }
        if(response.isSuccessful())
        {
            Object object=response.body();
            if(object instanceof CatagoryModel)
            {
                CatagoryModel model=(CatagoryModel)object;
                if(model.getStatus()==200)
                {
                    ((HomeActivity)getActivity()).setCartCount(Config.getCartCount());
                    // Raw cast: the data must be an ArrayList at run time or this throws.
                    catagoryList=(ArrayList)model.getData();
                    setCatagoryData();
                }
                else if(model.getStatus()==216)
                {
                    // Status 216 shows the message and logs the user out, as the size dialog does.
                    Utils.showToast(getActivity(),model.getMessage());
                    Utils.logoutUser(getActivity());
                }
                else
                {
                    Utils.showSnackError(recy_catagory,model.getMessage());
                }
            }
        }
    }

    @Override
    public void onFailure(Call<Object> call, Throwable t) {
        // Only logs; the grid stays empty and the user sees no message, as with an HTTP error in
        // onResponse.
        rest.dismissProgressdialog();
        Log.e("error", String.valueOf(t.getMessage()));
    }
}
