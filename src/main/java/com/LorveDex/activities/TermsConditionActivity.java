/*
 * Shows the terms-and-conditions HTML, taken from the home page data held in Config, in a WebView.
 * onCreate loads that data before initView. initView pulls the HTML from its cms part, sets up the
 * WebView and renders the HTML inline. A Rest progress dialog is shown when a page starts loading
 * and dismissed when it finishes. Back first steps through the WebView's history before leaving
 * the screen.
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

public class TermsConditionActivity extends AppCompatActivity implements View.OnClickListener, Callback<Object> {

    private ImageView img_haderBack;
    private WebView web_visitWeb;

    private String html;
    private Rest rest;
    private HomeDataModel homeDataModel;

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_condition);

        // Must run before initView, which dereferences this model and its cms part.
        homeDataModel = Config.getHomePageData();

        // Rest is used here only for its progress dialog; no request is made, and the Callback
        // methods below are empty.
        rest = new Rest(this, this);

        initView();
    }

    private void initView() {

        img_haderBack = (ImageView) findViewById(R.id.img_haderBack);
        img_haderBack.setOnClickListener(this);
        web_visitWeb = (WebView) findViewById(R.id.web_visitWeb);

        // If this comes back null or empty, nothing is loaded and the WebView stays blank.
        html = homeDataModel.getCms().getTermsconditions();

        WebSettings webSettings = web_visitWeb.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // The terms text is delivered as HTML content, not as a link
        if (html != null && !html.isEmpty())
            web_visitWeb.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);

        // The client is registered after the load call is issued; its callbacks handle this load
        // and any link followed from the terms.
        web_visitWeb.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // The snackbar is anchored to the header back icon so it can show while the
                // WebView is in any state.
                Utils.showSnackError(img_haderBack, description);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Shown on every page start, including links followed inside the terms, and closed
                // in onPageFinished.
                rest.ShowDialogue(getResources().getString(R.string.pleaseWait));
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                rest.dismissProgressdialog();
                web_visitWeb.getUrl();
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
        // After a link inside the terms has been followed, back returns to the previous page
        // instead of closing the screen.
        if (web_visitWeb.canGoBack())
            web_visitWeb.goBack();
        else {
            super.onBackPressed();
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
