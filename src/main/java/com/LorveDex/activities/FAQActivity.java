/*
 * Shows the FAQ HTML from Config's cached home data in a WebView with JavaScript and DOM storage
 * on and the cache off. The WebViewClient ties page loading to the Rest progress dialog: the
 * dialog opens on each page start and closes on each page finish. Load errors appear as a snackbar
 * anchored on the back arrow.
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
 * Shows the FAQ content from the cached home data in a WebView, like AboutUsActivity. It
 * implements Callback because Rest takes the activity as its listener; both callbacks are empty.
 */
public class FAQActivity extends AppCompatActivity implements View.OnClickListener, Callback<Object> {
    private ImageView img_haderBack;
    private WebView web_visitWeb;
    private String html;
    private HomeDataModel homeDataModel;
    /**
     * Used here only to show and dismiss the progress dialog around page loads.
     */
    private Rest rest;

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);

        homeDataModel = Config.getHomePageData();
        // Created before initView, because the WebViewClient set there calls it on every page
        // start and finish.
        rest = new Rest(this, this);
        initView();
    }

    private void initView() {
        img_haderBack = (ImageView) findViewById(R.id.img_haderBack);

        web_visitWeb = (WebView) findViewById(R.id.web_visitWeb);

        img_haderBack.setOnClickListener(this);

        // The FAQ page body is HTML, loaded with type text/html; null or empty leaves it blank.
        html = homeDataModel.getCms().getFaq();

        // These settings apply to the FAQ page and to any page reached from its links inside this
        // WebView.
        WebSettings webSettings = web_visitWeb.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // LOAD_NO_CACHE makes every network load in this WebView skip the cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Overview mode zooms a page out to fit its width when it first loads.
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        if (html != null && !html.isEmpty()) {
            // With a null base URL the page gets an about:blank origin, so relative links in the
            // HTML have no base to resolve against. The HTML string is read as UTF-8.
            web_visitWeb.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        }

        // Each page start shows the dialog and each page finish dismisses it, so every navigation
        // inside the WebView gets its own dialog.
        web_visitWeb.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                // The description is the WebView's own text for the failure, shown without change.
                Utils.showSnackError(img_haderBack, description);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                rest.ShowDialogue(getResources().getString(R.string.pleaseWait));
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                rest.dismissProgressdialog();
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_haderBack:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResponse(Call<Object> call, Response<Object> response) {

    }

    @Override
    public void onFailure(Call<Object> call, Throwable t) {

    }

    @Override
    public void onBackPressed() {
        // Back first walks the WebView history; the activity closes when there is none left.
        if (web_visitWeb.canGoBack()) {
            // goBack returns to the previous page in this WebView; that page's load goes through
            // onPageStarted and onPageFinished again.
            web_visitWeb.goBack();
        } else {
            super.onBackPressed();
            Bungee.zoom(FAQActivity.this);
        }
    }
}
