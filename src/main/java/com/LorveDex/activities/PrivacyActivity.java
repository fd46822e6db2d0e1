/*
 * Shows the privacy policy, taken from home page data cached in Config, as HTML in a WebView.
 * onCreate fetches that data before initView, which reads the policy text and loads it. The
 * WebView client shows the Rest wait dialog when a page starts, dismisses it when the page
 * finishes, and shows a snackbar with the error description on a load error. Back first steps back
 * through pages opened from links inside the policy, and leaves the screen only when there is no
 * earlier page.
 */
package com.LorveDex.activities;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.LorveDex.R;
import com.LorveDex.models.HomeDataModel;
import com.LorveDex.pref.Config;
import com.LorveDex.rest.Rest;
import com.LorveDex.utils.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import spencerstudios.com.bungeelib.Bungee;

/**
 * Implements the Retrofit callback only so it can be passed to Rest; both reply methods do
 * nothing.
 */
public class PrivacyActivity extends AppCompatActivity implements View.OnClickListener, Callback<Object> {
    private ImageView img_haderBack;
    private WebView web_visitWeb;
    private String html;
    private HomeDataModel homeDataModel;
    private Rest rest;

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        // Must run before initView, which reads the policy from this model.
        homeDataModel = Config.getHomePageData();
        rest = new Rest(this, this);
        initView();
    }


    private void initView() {
        img_haderBack = findViewById(R.id.img_haderBack);
        img_haderBack.setOnClickListener(this);
        web_visitWeb = findViewById(R.id.web_visitWeb);

        html = homeDataModel.getCms().getPrivacypolicy();

        WebSettings webSettings = web_visitWeb.getSettings();

        webSettings.setJavaScriptEnabled(true);

        webSettings.setDomStorageEnabled(true);

        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webSettings.setLoadWithOverviewMode(true);

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // With a null or empty policy nothing is loaded, so the page stays blank and the wait
        // dialog never appears.
        if (html != null && !html.isEmpty()) {
            // loadDataWithBaseURL treats the string as the page's HTML body, not as an address to fetch.
            web_visitWeb.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        }

        web_visitWeb.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Utils.showSnackError(img_haderBack, description);
            }

            @Override
            public void onPageStarted(final WebView view, String url, Bitmap favicon) {
                rest.ShowDialogue(getResources().getString(R.string.pleaseWait));

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                rest.dismissProgressdialog();
                String current_url = web_visitWeb.getUrl();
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
        // A link followed inside the policy adds a history entry; this walks back through those
        // entries before the screen closes.
        if (web_visitWeb.canGoBack()) {
            web_visitWeb.goBack();
        } else {
            super.onBackPressed();
            // Plays the zoom transition only when the screen actually closes.
            Bungee.zoom(this);
        }
    }

    @Override
    public void onResponse(Call<Object> call, Response<Object> response) {
    }

    @Override
    public void onFailure(Call<Object> call, Throwable t) {

    }
}
