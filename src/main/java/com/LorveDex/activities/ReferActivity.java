/*
 * Shows the user's referral code stored in Config. Tapping the code area copies the shown text to
 * the system clipboard and confirms with a snackbar. The share button hands the stored referral
 * message to Utils.shareApp.
 */
package com.LorveDex.activities;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.LorveDex.R;
import com.LorveDex.pref.Config;
import com.LorveDex.utils.Utils;
import com.google.android.material.snackbar.Snackbar;

import spencerstudios.com.bungeelib.Bungee;

public class ReferActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView img_haderBack;
    private TextView tv_referalCode;
    private RelativeLayout rel_tapToCopy;
    private Button btn_shareApp;

    static {
        // Runs once when the class loads and turns on vector drawables from resources
        // process-wide.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refer);
        // The clipboard manager is fetched before initView, so it is ready before any tap can
        // reach onClick.
        clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        initView();
    }

    private void initView() {

        img_haderBack = findViewById(R.id.img_haderBack);
        tv_referalCode = findViewById(R.id.tv_referalCode);
        rel_tapToCopy = findViewById(R.id.rel_tapToCopy);
        btn_shareApp = findViewById(R.id.btn_shareApp);

        img_haderBack.setOnClickListener(this);
        rel_tapToCopy.setOnClickListener(this);
        btn_shareApp.setOnClickListener(this);

        // The copy action later reads this TextView, so it copies whatever is shown here.
        tv_referalCode.setText(Config.getReferalCode());
    }

    Object clipboardService;
    /**
     * Set in onCreate and used only by the copy action.
     */
    ClipboardManager clipboardManager;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_haderBack:
                onBackPressed();
                break;

            case R.id.rel_tapToCopy:
                String textToCopy = tv_referalCode.getText().toString();
                // "Source Text" is the clip's label. Only textToCopy is pasted elsewhere.
                ClipData clipData = ClipData.newPlainText("Source Text", textToCopy);
                clipboardManager.setPrimaryClip(clipData);
                Snackbar.make(view, textToCopy + " copied to system clipboard.", Snackbar.LENGTH_LONG).show();
                break;

            case R.id.btn_shareApp:
                // The shared text is the stored referral message, not the code shown on screen.
                Utils.shareApp(this, Config.getReferalMessage());
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Bungee.zoom(this);
    }
}
