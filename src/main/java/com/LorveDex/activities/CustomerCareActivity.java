/*
 * Shows the customer-care number from Config's cached home data and opens the phone dialer with it
 * when tapped. onCreate reads the cache before initView, because initView fills the text from it.
 */
package com.LorveDex.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.LorveDex.R;
import com.LorveDex.models.HomeDataModel;
import com.LorveDex.pref.Config;

import spencerstudios.com.bungeelib.Bungee;

/**
 * Shows the customer-care number from the cached home data; tapping it opens the dialer with the
 * number filled in.
 */
public class CustomerCareActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView img_haderBack;
    private TextView tv_customerCareNumber;
    /**
     * Read once in onCreate; initView needs it and its cms part to be non-null.
     */
    private HomeDataModel homeDataModel;

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_care);

        homeDataModel = Config.getHomePageData();
        initView();
    }

    private void initView() {
        img_haderBack = (ImageView) findViewById(R.id.img_haderBack);
        tv_customerCareNumber = (TextView) findViewById(R.id.tv_customerCareNumber);

        img_haderBack.setOnClickListener(this);
        tv_customerCareNumber.setOnClickListener(this);

        // The text set here is what the tap handler later dials, so the TextView also serves as
        // the number's only store.
        tv_customerCareNumber.setText(homeDataModel.getCms().getCustomer_care());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_haderBack:
                onBackPressed();
                break;
            case R.id.tv_customerCareNumber:
                // ACTION_DIAL only opens the dialer with the number filled in. The user still
                // places the call, so no call permission is needed. Example: a number shown as
                // 12345 opens the dialer with the URI tel:12345.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tv_customerCareNumber.getText().toString()));
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applies the zoom transition to the closing activity after the default back handling has
        // started it.
        Bungee.zoom(this);
    }
}
