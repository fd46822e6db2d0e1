/*
 * Shows the user's wallet balance and transaction history. initView sets up the list and then
 * requests the wallet at once through Rest.getUserWallet. On status 200, onResponse stores the
 * currency in Config, writes the balance with that currency in front and binds the history list.
 * Status 216 logs the user out. Any other status shows the server message and sets the balance to
 * zero in the currency last stored in Config.
 */
package com.LorveDex.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.LorveDex.R;
import com.LorveDex.adapters.WalletHistoryAdapter;
import com.LorveDex.models.WalletDetailModel;
import com.LorveDex.pref.Config;
import com.LorveDex.rest.Rest;
import com.LorveDex.utils.Utils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import spencerstudios.com.bungeelib.Bungee;

/**
 * Rest reports to this activity through the Callback methods, so the wallet result arrives in
 * onResponse.
 */
public class WalletActivity extends AppCompatActivity implements View.OnClickListener, Callback<Object> {

    private ImageView img_haderBack;
    private RecyclerView recy_walletHistry;
    private Rest rest;
    private TextView tv_walletBalance;

    private ArrayList<WalletDetailModel.DataBean> walletHistoryList;
    private WalletHistoryAdapter walletHistoryAdapter;

    static {
        // Lets AppCompat inflate vector drawables from resources used by this screen's layout.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_elates_wallet);

        rest = new Rest(this, this);

        initView();
    }

    private void initView() {

        img_haderBack = (ImageView) findViewById(R.id.img_haderBack);
        tv_walletBalance = (TextView) findViewById(R.id.tv_walletBalance);

        recy_walletHistry = (RecyclerView) findViewById(R.id.recy_walletHistry);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recy_walletHistry.setLayoutManager(mLayoutManager);
        recy_walletHistry.setItemAnimator(new DefaultItemAnimator());
        // Nested scrolling is off, so the history list does not join in a parent's nested scroll.
        recy_walletHistry.setNestedScrollingEnabled(false);

        // Set OnClick Listener
        img_haderBack.setOnClickListener(this);

        // The request is sent only after the list and balance views exist, because onResponse
        // writes into them.
        rest.ShowDialogue(getResources().getString(R.string.pleaseWait));
        rest.getUserWallet();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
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
            Object responseData = response.body();

            if (responseData instanceof WalletDetailModel) {
                WalletDetailModel result = (WalletDetailModel) responseData;

                if (result.getStatus() == 200) {
                    // The currency must be stored before the next line, which reads it back from
                    // Config. For example, currency "$" and balance 12.50 give the text "$12.50".
                    Config.setCurrency(result.getCurrency());
                    tv_walletBalance.setText(Config.getCurrency() + result.getBalance());
                    // This unchecked cast needs getData to return an ArrayList; each entry becomes
                    // one history row.
                    walletHistoryList = (ArrayList<WalletDetailModel.DataBean>) result.getData();
                    // The activity is given to the adapter as its click listener, though onClick
                    // handles only the back icon.
                    walletHistoryAdapter = new WalletHistoryAdapter(this, this, walletHistoryList);
                    recy_walletHistry.setAdapter(walletHistoryAdapter);

                } else if (result.getStatus() == 216){
                    // Status 216 shows the server message as a toast and then logs the user out.
                    Utils.showToast(this, result.getMessage());
                    Utils.logoutUser(this);
                } else {
                    Utils.showSnackError(img_haderBack, result.getMessage());
                    // This uses whatever currency an earlier success stored in Config, since this
                    // response's currency is not saved here.
                    tv_walletBalance.setText(Config.getCurrency() + "0.00");
                }
            }
        }
    }

    @Override
    public void onFailure(Call<Object> call, Throwable t) {
        // A failed request only closes the dialog and logs; the balance text keeps its layout
        // default.
        rest.dismissProgressdialog();
        Log.e("error", String.valueOf(t.getMessage()));
    }


}
