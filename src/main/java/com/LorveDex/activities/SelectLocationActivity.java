/*
 * Lets the user pick a state, then a city, then an area from three cascading spinners filled by
 * server requests, and returns the chosen area name to the caller. A selection above position 0 in
 * one spinner sends a request for the next level. onResponse tells the replies apart by body type,
 * builds a list with a placeholder row at index 0 and installs a new adapter. The lists are kept
 * in fields so the selection listeners can index them by spinner position. Submitting sets the
 * result only when a real area is selected, then closes the screen.
 */
package com.LorveDex.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.LorveDex.R;
import com.LorveDex.adapters.AreaAdapter;
import com.LorveDex.adapters.CityAdapter;
import com.LorveDex.adapters.StateAdapter;
import com.LorveDex.extra.Constant;
import com.LorveDex.models.AreaModel;
import com.LorveDex.models.CityModel;
import com.LorveDex.models.StateModel;
import com.LorveDex.rest.Rest;
import com.LorveDex.utils.Utils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import spencerstudios.com.bungeelib.Bungee;

public class SelectLocationActivity extends AppCompatActivity implements View.OnClickListener, Callback<Object> {

    private ImageView img_haderBack;
    private Rest rest;
    private Spinner spin_selectState, spin_selectCity, spin_selectArea;
    private StateAdapter stateAdapter;
    private CityAdapter cityAdapter;
    private AreaAdapter areaAdapter;
    /**
     * Each list mirrors its spinner row for row, placeholder included, so a spinner position is
     * also a list index; a list is replaced whole when a reply for its level arrives.
     */
    private ArrayList<StateModel.DataBean> stateList;
    private ArrayList<CityModel.DataBean> cityList;
    private ArrayList<AreaModel.DataBean> areaList;
    /**
     * stateBean and cityBean supply the id for the next level's request, and areaBean is read when
     * the submit button is pressed.
     */
    private CityModel.DataBean cityBean;
    private StateModel.DataBean stateBean;
    private AreaModel.DataBean areaBean;
    private Button btn_submit;

    static {
        // Turns on AppCompat's support for vector drawables referenced from resources, set once
        // when the class loads.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_location);
        // This activity is passed twice, as the screen and as the Retrofit Callback it implements;
        // replies are handled in onResponse and onFailure below.
        rest = new Rest(this,this);
        initView();
    }

    private void initView() {
        img_haderBack = (ImageView)findViewById(R.id.img_haderBack);
        spin_selectState = (Spinner)findViewById(R.id.spin_selectState);
        spin_selectCity = (Spinner)findViewById(R.id.spin_selectCity);
        spin_selectArea = (Spinner)findViewById(R.id.spin_selectArea);
        spin_selectState.setBackgroundResource(R.drawable.bg_spinor);
        spin_selectState.setPopupBackgroundResource(R.drawable.bg_spinor);
        spin_selectCity.setBackgroundResource(R.drawable.bg_spinor);
        spin_selectCity.setPopupBackgroundResource(R.drawable.bg_spinor);
        spin_selectArea.setBackgroundResource(R.drawable.bg_spinor);
        spin_selectArea.setPopupBackgroundResource(R.drawable.bg_spinor);
        btn_submit = (Button)findViewById(R.id.btn_submit);
        img_haderBack.setOnClickListener(this);
        btn_submit.setOnClickListener(this);

        // The progress dialog opened here is closed in onResponse or onFailure, whichever the
        // state request ends in.
        rest.ShowDialogue(getResources().getString(R.string.pleaseWait));
        rest.getState();

        spin_selectState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Positions index straight into stateList, whose index 0 is the inserted
                // placeholder. A Spinner also reports its initial selection after an adapter is
                // set, so this runs for index 0 as well: that row names no state, so it empties
                // the city and area spinners instead of asking for cities.
                stateBean = stateList.get(position);
                if (position > 0) {
                    rest.ShowDialogue(getResources().getString(R.string.pleaseWait));
                    // For example, picking state position 3 sends that state's id; the city reply
                    // installs a new adapter, the city listener fires at 0 and the area spinner is
                    // emptied.
                    rest.getCity(stateBean.getId());
                } else {
                    spin_selectCity.setAdapter(null);
                    spin_selectArea.setAdapter(null);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spin_selectCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
               // Same layout as stateList: index 0 is the placeholder, and server cities start at
               // 1. The placeholder names no city, so it empties the area spinner.
               cityBean = cityList.get(position);
               if (position > 0) {
                   rest.ShowDialogue(getResources().getString(R.string.pleaseWait));
                   rest.getArea(cityBean.getId());
               } else {
                   spin_selectArea.setAdapter(null);
               }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spin_selectArea.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The placeholder at index 0 also lands here, so areaBean can be a row with no
                // real area; submit guards against that by checking the spinner position, not the
                // bean.
                areaBean = areaList.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.btn_submit:
                // Position 0 is the placeholder row; with no area chosen the header keeps its text.
                if (spin_selectArea.getSelectedItemPosition() > 0) {
                    setResult(RESULT_OK, new Intent().putExtra(Constant.AREA, areaBean.getArea()));
                }
                // setResult runs before the close so the caller receives it; with a placeholder
                // selected the activity finishes with no result set.
                onBackPressed();
                break;

            case R.id.img_haderBack:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super so the Bungee zoom transition applies to this closing screen, for both
        // the header back arrow and the system back key.
        Bungee.zoom(this);
    }

    @Override
    public void onResponse(Call<Object> call, Response<Object> response) {
        // The dialog is closed first so it goes away whatever the reply holds.
        rest.dismissProgressdialog();
        // An unsuccessful HTTP reply is dropped silently: no message is shown and the spinners
        // keep what they had.
        if(response.isSuccessful())
        {
            Object bean = response.body();
            if(bean instanceof StateModel)
            {
                StateModel stateModel = (StateModel)bean;
                if(stateModel.getStatus() == 200)
                {
                    // The server list is used in place and shifted by one by the placeholder
                    // insert; for three states the spinner shows four rows, and spinner position 2
                    // is the second server entry.
                    stateList = stateModel.getData();
                    StateModel.DataBean dataBean = new StateModel.DataBean();
                    dataBean.setName("Select State..");
                    stateList.add(0,dataBean);
                    stateAdapter = new StateAdapter(this, stateList);
                    spin_selectState.setAdapter(stateAdapter);
                }
                else
                {
                    // On a non-200 status the list holds only a message row, so the only possible
                    // selection, index 0, sends no city request.
                    stateList = new ArrayList<>();
                    StateModel.DataBean dataBean = new StateModel.DataBean();
                    dataBean.setName("State not available");
                    stateList.add(0,dataBean);
                    stateAdapter = new StateAdapter(this, stateList);
                    spin_selectState.setAdapter(stateAdapter);
                    Utils.showSnackError(img_haderBack, stateModel.getMessage());
                }
            }
            else if(bean instanceof CityModel)
            {
                CityModel cityModel = (CityModel) bean;
                if (cityModel.getStatus() == 200)
                {
                    // The cast needs getData to hand back an ArrayList, since the placeholder is
                    // inserted into that same list.
                    cityList = (ArrayList<CityModel.DataBean>) cityModel.getData();
                    CityModel.DataBean dataBean = new CityModel.DataBean();
                    dataBean.setName("Select City..");
                    cityList.add(0,dataBean);
                    cityAdapter = new CityAdapter(this,cityList);
                    // The new adapter replaces any city list left from a previously chosen state.
                    spin_selectCity.setAdapter(cityAdapter);
                }
                else
                {
                    Utils.showSnackError(img_haderBack, cityModel.getMessage());
                    cityList = new ArrayList<>();
                    CityModel.DataBean dataBean = new CityModel.DataBean();
                    dataBean.setName("No city available");
                    cityList.add(0,dataBean);
                    cityAdapter = new CityAdapter(this,cityList);
                    spin_selectCity.setAdapter(cityAdapter);
                }
            }
            else if(bean instanceof AreaModel)
            {
                AreaModel areaModel = (AreaModel) bean;
                if (areaModel.getStatus() == 200)
                {
                    // Same pattern as cities: with the placeholder at index 0, area position 1 is
                    // the first server area and the first value submit can return.
                    areaList = (ArrayList<AreaModel.DataBean>) areaModel.getData();
                    AreaModel.DataBean dataBean = new AreaModel.DataBean();
                    dataBean.setArea("Select Area..");
                    areaList.add(0,dataBean);
                    areaAdapter = new AreaAdapter(this,areaList);
                    spin_selectArea.setAdapter(areaAdapter);
                }
                else
                {
                    Utils.showSnackError(img_haderBack, areaModel.getMessage());
                    areaList = new ArrayList<>();
                    AreaModel.DataBean dataBean = new AreaModel.DataBean();
                    dataBean.setArea("No area Available");
                    areaList.add(0,dataBean);
                    areaAdapter = new AreaAdapter(this,areaList);
                    spin_selectArea.setAdapter(areaAdapter);
                }
            }
        }
    }

    /**
     * A network or parse failure is logged and reported, and the spinners keep their previous
     * contents.
     */
    @Override
    public void onFailure(Call<Object> call, Throwable t) {
        rest.dismissProgressdialog();
        // String.valueOf turns a null message into the text null instead of throwing.
        Log.e("error", String.valueOf(t.getMessage()));
        Utils.showSnackError(img_haderBack, getResources().getString(R.string.request_failed));
    }
}
