/*
 * Shows a payment page in a WebView, loaded from a URL passed in the launching intent, and leaves
 * by itself once that page reports an outcome. onCreate reads the URL and then initView sets up
 * the WebView, starts the load and attaches a client. That client shows the Rest wait dialog when
 * a page starts and dismisses it when the page finishes. When a finished page's URL contains
 * "payment-success" the screen opens HomeActivity and closes after 5 seconds; when it contains
 * "payment-failed" the screen just closes after 5 seconds.
 */
package com.LorveDex.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.LorveDex.R;
import com.LorveDex.extra.Constant;
import com.LorveDex.rest.Rest;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import spencerstudios.com.bungeelib.Bungee;

/**
 * Also acts as the Retrofit callback handed to Rest; its replies only dismiss the wait dialog.
 */
public class PaymentActivity extends AppCompatActivity implements View.OnClickListener, Callback<Object> {
    private ImageView img_haderBack;
    private WebView web_paytm;
    /**
     * Stays null when the intent carries no FLD_PAYTM_URL extra, and then nothing is loaded.
     */
    private String url;
    private Rest rest;
    /**
     * Runs the 5 second leave after a success or failure page; cleared before each new one and at
     * destroy, so a screen the user has left, or a page that finishes twice, leaves only once.
     */
    private Handler handler = new Handler();

    static {
        // Runs once, when the class is loaded, so vector drawables in the layout can be inflated
        // from resources through AppCompat.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        // Rest gets this activity both as its context and as the callback for its replies.
        rest = new Rest(this, this);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey(Constant.FLD_PAYTM_URL)) {
                url = bundle.getString(Constant.FLD_PAYTM_URL);
            }
        }
        initView();
    }

    private void initView() {
        img_haderBack = findViewById(R.id.img_haderBack);
        img_haderBack.setOnClickListener(this);
        web_paytm = findViewById(R.id.web_paytm);

        WebSettings webSettings = web_paytm.getSettings();

        webSettings.setJavaScriptEnabled(true);

        webSettings.setDomStorageEnabled(true);

        // Each load goes to the network rather than to a stored copy, so a payment page is never
        // shown stale.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webSettings.setLoadWithOverviewMode(true);

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        if (url != null && !url.isEmpty()) {
            // The load only starts after this method returns to the main loop, so the client set
            // just below still sees the first page's callbacks.
            web_paytm.loadUrl(url);
        }

        web_paytm.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }

            @Override
            public void onPageStarted(final WebView view, String url, Bitmap favicon) {
                // Fires for every page start, including each redirect in a payment flow; each one
                // is paired with the dismiss in onPageFinished.
                rest.ShowDialogue(getResources().getString(R.string.pleaseWait));
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                rest.dismissProgressdialog();
                Log.e("Paytm Page Url", url);
                String current_url = web_paytm.getUrl();

                // A plain substring test on the finished URL, so any address containing the marker
                // counts, including one with it in the query.
                if (url.contains("payment-success")) {
                    // 5 sec baad auto go to home page
                    handler.removeCallbacksAndMessages(null);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent i = new Intent(PaymentActivity.this, HomeActivity.class);
                            startActivity(i);
                            Bungee.zoom(PaymentActivity.this);
                            // Finishing after starting HomeActivity takes this screen off the back
                            // stack, so Back from home does not return to the payment page.
                            finish();
                        }
                    }, 5000);
                } else if (url.contains("payment-failed")) {
                    // 5 sec baad auto finish
                    handler.removeCallbacksAndMessages(null);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 5000);
                }
            }
        });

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
        // super closes the screen first, and Bungee then plays its zoom transition for that close.
        super.onBackPressed();
        Bungee.zoom(this);
    }

    @Override
    protected void onDestroy() {
        // Drops any pending 5 second leave, so it cannot start HomeActivity or finish after the
        // screen is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onResponse(Call<Object> call, Response<Object> response) {
        rest.dismissProgressdialog();
    }

    @Override
    public void onFailure(Call<Object> call, Throwable t) {
        rest.dismissProgressdialog();
        Log.e("error", String.valueOf(t.getMessage()));
    }
}
