/*
 * The coordinates are read once, in the constructor, and kept in fields; callers check
 * canGetLocation before reading them. When neither permission is granted, or no enabled provider
 * has a cached fix, the flag stays false and the coordinates stay 0.0. showSettingsAlert is
 * separate and lets the user open the location settings screen.
 */
package com.LorveDex.services;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.LorveDex.R;
import com.LorveDex.extra.Constant;

/**
 * Reads the device's last known location once, when it is built: GPS first, then network. Without
 * a location permission it asks the activity for one (LOCATION_PERMISSION_CODE) and reads nothing.
 */
public class GPSTracker {
    private Context context;
    private Activity activity;
    /**
     * Set to true only after a provider returns a non-null fix; it is never set back to false.
     */
    private boolean canGetLocation = false;
    private double latitude;
    private double longitude;

    /**
     * getLocation runs here and nowhere else, so a new reading needs a new instance.
     */
    public GPSTracker(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
        getLocation();
    }

    private void getLocation() {
        // Both checks must fail before permission is asked for, so a coarse-only grant is enough
        // to go on to read a location.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // The request runs asynchronously and its result goes to the activity; this instance
            // reads nothing now and does not try again afterwards.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, Constant.LOCATION_PERMISSION_CODE);
            return;
        }
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        String[] providers = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
        for (String provider : providers) {
            if (locationManager.isProviderEnabled(provider)) {
                // Only a cached fix is read here; no fresh update is requested, so the result can
                // be null even when the provider is enabled.
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null) {
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                    canGetLocation = true;
                    // Stops at the first usable fix, so a GPS reading wins over a network one.
                    return;
                }
            }
        }
    }

    /**
     * When this is false, getLatitude and getLongitude both return 0.0.
     */
    public boolean canGetLocation() {
        return canGetLocation;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * Offers to open the system location settings.
     */
    public void showSettingsAlert() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
        alertDialog.setTitle(context.getResources().getString(R.string.gps_alert_title));
        alertDialog.setMessage(context.getResources().getString(R.string.gps_alert_message));
        alertDialog.setPositiveButton(context.getResources().getString(R.string.gps_alert_settings), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }
        });
        alertDialog.setNegativeButton(context.getResources().getString(R.string.gps_alert_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alertDialog.show();
    }
}
