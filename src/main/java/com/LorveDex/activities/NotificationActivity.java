/*
 * Lists the user's notifications fetched from the server, or shows an empty-state image instead.
 * For a registered user, initView shows a progress dialog and asks Rest for the list, and the
 * reply comes back to this activity's onResponse. On status 200, onResponse builds a
 * NotificationAdapter over the returned data. An unregistered user gets the empty image and a
 * login prompt, and no request is made. The empty image is also shown for error status codes and
 * network failures.
 */
package com.LorveDex.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.LorveDex.R;
import com.LorveDex.adapters.NotificationAdapter;
import com.LorveDex.models.NotificationListModel;
import com.LorveDex.pref.Config;
import com.LorveDex.rest.Rest;
import com.LorveDex.utils.Utils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import spencerstudios.com.bungeelib.Bungee;

public class NotificationActivity extends AppCompatActivity implements View.OnClickListener, Callback<Object> {

    private ImageView img_haderBack, img_noNotification;
    private RecyclerView recy_notification;
    private ArrayList<NotificationListModel.DataBean> notificationList;
    private NotificationAdapter notificationAdapter;
    private Rest rest;

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        // This activity is the callback, so getNotification's reply is delivered to onResponse or
        // onFailure below.
        rest = new Rest(this, this);

        // Called from onCreate, so the list is requested once per creation, not on every return to
        // the screen.
        initView();
    }

    private void initView() {
        img_haderBack = findViewById(R.id.img_haderBack);
        img_noNotification = findViewById(R.id.img_noNotification);
        recy_notification = findViewById(R.id.recy_notification);
        LinearLayoutManager layoutManager = new LinearLayoutManager(NotificationActivity.this);
        recy_notification.setLayoutManager(layoutManager);
        recy_notification.setItemAnimator(new DefaultItemAnimator());
        recy_notification.setNestedScrollingEnabled(false);
        img_haderBack.setOnClickListener(this);
        // Only registered users trigger a network request; the progress dialog opened here is
        // dismissed by whichever callback Rest invokes.
        if (Config.getIsRegister()) {
            rest.ShowDialogue(getResources().getString(R.string.pleaseWait));
            rest.getNotification();
        } else {
            img_noNotification.setVisibility(View.VISIBLE);
            // The login prompt snackbar is anchored on the header back image, and the activity is
            // passed along with it.
            Utils.showSnackErrorLogin(img_haderBack, this);
        }


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_haderBack:
                onBackPressed();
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
            Object obj = response.body();
            if (obj instanceof NotificationListModel) {
                NotificationListModel model = (NotificationListModel) obj;
                if (model.getStatus() == 200) {
                    img_noNotification.setVisibility(View.GONE);
                    // The cast needs the model's list to be an ArrayList at runtime; each success
                    // builds a new adapter that replaces any earlier one.
                    notificationList = (ArrayList<NotificationListModel.DataBean>) model.getData();
                    notificationAdapter = new NotificationAdapter(NotificationActivity.this, this, notificationList);
                    recy_notification.setAdapter(notificationAdapter);
                } else if (model.getStatus() == 216) {
                    Utils.showToast(this, model.getMessage());
                    Utils.logoutUser(this);
                } else {
                    // Any other status shows the empty image together with the server's message.
                    img_noNotification.setVisibility(View.VISIBLE);
                    Utils.showSnackError(img_haderBack, model.getMessage());
                }
            }
        }
    }

    @Override
    public void onFailure(Call<Object> call, Throwable t) {
        // A network failure closes the dialog, logs the cause and shows the empty state with the
        // generic request_failed text.
        rest.dismissProgressdialog();
        Log.e("error", String.valueOf(t.getMessage()));
        img_noNotification.setVisibility(View.VISIBLE);
        Utils.showSnackError(img_haderBack, getResources().getString(R.string.request_failed));
    }
}
