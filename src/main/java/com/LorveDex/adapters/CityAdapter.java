/*
 * Supplies city names to an AdapterView such as a spinner. For each position it inflates the same
 * item_state row used for areas and sets its text from that entry's getName(). getItem returns
 * null and getItemId returns 0 for every position, so the entry for a position can be reached only
 * through the list passed in.
 */
package com.LorveDex.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.LorveDex.R;
import com.LorveDex.models.CityModel;

import java.util.ArrayList;

public class CityAdapter extends BaseAdapter {

    Context context;
    LayoutInflater inflter;
    /**
     * Held by reference; its size drives getCount and getView reads entries by index.
     */
    private ArrayList<CityModel.DataBean> cityList;

    public CityAdapter(Context applicationContext, ArrayList<CityModel.DataBean> cityList) {
        this.context = applicationContext;
        this.cityList = cityList;
        inflter = (LayoutInflater.from(applicationContext));
    }

    @Override
    public int getCount() {
        return cityList.size();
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
        // A new row is inflated on each call and the passed-in view is not reused. The null parent
        // means the root layout attributes of item_state are not applied as layout params.
        view = inflter.inflate(R.layout.item_state, null);
        TextView tv_stateName = (TextView) view.findViewById(R.id.tv_stateName);
        tv_stateName.setText(cityList.get(i).getName());
        return view;
    }
}
