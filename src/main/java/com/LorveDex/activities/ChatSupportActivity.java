/*
 * Shows the chat support page from ApiUrls.URL_CHAT_SUPPORT in a WebView, with a header back arrow
 * that closes the screen using a zoom transition. The page may run JavaScript, use DOM storage and
 * open windows, and it is always fetched without the cache. The WebViewClient shows Rest's wait
 * dialog when a page starts, dismisses it when the page finishes, and shows load errors in a
 * snackbar.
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
import com.LorveDex.rest.ApiUrls;
import com.LorveDex.rest.Rest;
import com.LorveDex.utils.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import spencerstudios.com.bungeelib.Bungee;

public class ChatSupportActivity extends AppCompatActivity implements View.OnClickListener, Callback<Object>{
    private ImageView img_haderBack;
    private WebView web_visitWeb;
    private Rest rest;
    private String url;

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_support);
        // In this activity Rest is used to show and hide the wait dialog.
        rest = new Rest(ChatSupportActivity.this,this);
        initView();
    }

    private void initView(){
        img_haderBack = findViewById(R.id.img_haderBack);
        img_haderBack.setOnClickListener(this);
        web_visitWeb = findViewById(R.id.web_visitWeb);
        url = ApiUrls.URL_CHAT_SUPPORT;
        WebSettings webSettings = web_visitWeb.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Skips the cache, so each visit fetches the page from the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // The page is loaded only when a non-empty URL is set.
        if (url != null && !url.isEmpty()) {
            web_visitWeb.loadUrl(url);
        }
        web_visitWeb.setWebViewClient(new WebViewClient() {
            // Shows the WebView's error description in a snackbar anchored to the back arrow.
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Utils.showSnackError(img_haderBack,description);
            }
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Each page start, including redirects and links, shows the wait dialog again;
                // onPageFinished below dismisses it.
                rest.ShowDialogue(getResources().getString(R.string.pleaseWait));

            }

            public void onPageFinished(WebView view, String url) {
                rest.dismissProgressdialog();
                String weburl = web_visitWeb.getUrl();
            }
        });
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
        // Plays the zoom transition as the screen closes.
        Bungee.zoom(this);
    }

    @Override
    public void onResponse(Call<Object> call, Response<Object> response) {

    }

    @Override
    public void onFailure(Call<Object> call, Throwable t) {

    }
}
