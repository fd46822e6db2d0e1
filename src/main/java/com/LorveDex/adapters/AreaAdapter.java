/*
 * Supplies area names to an AdapterView such as a spinner. For each position it inflates
 * item_state and sets the row text from that entry's getArea(). getItem returns null and getItemId
 * returns 0 for every position, so the entry for a position can be reached only through the list
 * passed in.
 */
package com.LorveDex.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.LorveDex.R;
import com.LorveDex.models.AreaModel;

import java.util.ArrayList;

public class AreaAdapter extends BaseAdapter {

    Context context;
    LayoutInflater inflter;
    /**
     * Held by reference; its size drives getCount and its entries are read by index in getView.
     */
    private ArrayList<AreaModel.DataBean> areaList;

    public AreaAdapter(Context applicationContext, ArrayList<AreaModel.DataBean> areaList) {
        this.context = applicationContext;
        this.areaList = areaList;
        inflter = (LayoutInflater.from(applicationContext));
    }

    @Override
    public int getCount() {
        return areaList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call and the passed-in view is not reused. The null
        // parent means the root layout attributes of item_state are not turned into layout params.
        view = inflter.inflate(R.layout.item_state, null);
        TextView tv_stateName = (TextView) view.findViewById(R.id.tv_stateName);
        tv_stateName.setText(areaList.get(i).getArea());
        return view;
    }
}
