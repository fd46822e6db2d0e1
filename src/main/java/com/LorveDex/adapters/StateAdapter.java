/*
 * Supplies state names to an AdapterView, such as a spinner, by inflating item_state for a
 * position and filling its single text view from stateList.
 */
package com.LorveDex.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.LorveDex.R;
import com.LorveDex.models.StateModel;

import java.util.ArrayList;

public class StateAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflter;
    private ArrayList<StateModel.DataBean> stateList;

    public StateAdapter(Context applicationContext, ArrayList<StateModel.DataBean> stateList) {
        this.context = applicationContext;
        this.stateList = stateList;
        inflter = (LayoutInflater.from(applicationContext));
    }

    @Override
    public int getCount() {
        return stateList.size();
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
        // A new row is inflated on every call, and the view passed in for recycling is not reused.
        // With a null parent, the layout params on the row's root are not applied.
        view = inflter.inflate(R.layout.item_state, null);
        TextView tv_stateName = (TextView) view.findViewById(R.id.tv_stateName);
        tv_stateName.setText(stateList.get(i).getName());
        return view;
    }
}
