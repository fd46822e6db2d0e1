/*
 * Lets the user type an order id and look the order up. The track button hides the keyboard and
 * rejects an empty id with a snackbar. Otherwise it shows a progress dialog and calls
 * Rest.trackOrder. The result comes back to onResponse, which on status 200 passes the whole
 * TrackModel to TrackOrderActivity, so that screen can draw it without asking again.
 */
package com.LorveDex.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.LorveDex.R;
import com.LorveDex.extra.Constant;
import com.LorveDex.models.TrackModel;
import com.LorveDex.rest.Rest;
import com.LorveDex.utils.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import spencerstudios.com.bungeelib.Bungee;

/**
 * Rest reports to this activity through the Callback methods, so all track results arrive in
 * onResponse.
 */
public class TrackActivity extends AppCompatActivity implements View.OnClickListener, Callback<Object> {

    private EditText et_orderId;
    private Button btn_track;
    private ImageView img_haderBack;

    private Rest rest;

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_track);

        rest = new Rest(this, this);

        initView();
    }

    private void initView() {

        img_haderBack = (ImageView) findViewById(R.id.img_haderBack);
        et_orderId = (EditText) findViewById(R.id.et_orderId);
        btn_track = (Button) findViewById(R.id.btn_track);

        img_haderBack.setOnClickListener(this);
        btn_track.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.img_haderBack:
                onBackPressed();
                break;

            case R.id.btn_track:

                // The keyboard is hidden before validation so it does not cover the error snackbar
                // or the progress dialog.
                Utils.hideSoftKeyboard(this);

                String orderId = et_orderId.getText().toString();

                // Only a completely empty field is rejected; an id of a single space passes and is
                // sent as is.
                if (orderId == null || orderId.equals("")) {
                    Utils.showSnackError(img_haderBack, getResources().getString(R.string.enter_order_id));
                    // The return ends the click here, so no dialog or request is started for an
                    // empty id.
                    return;
                } else {

                    // The dialog is dismissed in onResponse or onFailure, whichever Rest calls.
                    rest.ShowDialogue(getResources().getString(R.string.pleaseWait));
                    rest.trackOrder(orderId);
                }
                break;
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Bungee.zoom(this);
    }


    @Override
    public void onResponse(Call<Object> call, Response<Object> response) {
        rest.dismissProgressdialog();
        if (response.isSuccessful()) {
            Object responseData = response.body();

            if (responseData instanceof TrackModel) {
                TrackModel result = (TrackModel) responseData;

                // The parsed model travels as a Serializable extra under TRACK_ORDER, which
                // TrackOrderActivity checks to skip its own request.
                if (result.getStatus() == 200) {

                    Intent trackIntent = new Intent(this, TrackOrderActivity.class);
                    trackIntent.putExtra(Constant.TRACK_ORDER, result);
                    startActivity(trackIntent);
                    Bungee.zoom(this);

                } else if (result.getStatus() == 216) {
                    // Status 216 shows the server message as a toast and then logs the user out;
                    // any other status only shows a snackbar.
                    Utils.showToast(this, result.getMessage());
                    Utils.logoutUser(this);
                } else
                    Utils.showSnackError(img_haderBack, result.getMessage());

            }
        }

    }

    @Override
    public void onFailure(Call<Object> call, Throwable t) {
        // A network or parse failure only closes the dialog and logs; the user sees no message.
        rest.dismissProgressdialog();
        Log.e("error", String.valueOf(t.getMessage()));
    }
}
