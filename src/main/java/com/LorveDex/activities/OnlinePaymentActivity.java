/*
 * Only shows the activity_online_payment layout; the activity has no logic, listeners or network
 * calls of its own.
 */
package com.LorveDex.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.LorveDex.R;

public class OnlinePaymentActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_payment);
    }
}
