package com.LorveDex.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.LorveDex.R;
import com.LorveDex.activities.LoginActivity;
import com.LorveDex.models.LoginModel;
import com.LorveDex.pref.Config;
import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import spencerstudios.com.bungeelib.Bungee;

/**
 * Static helpers shared by the screens: messages, login/logout, stored user data, images, dates,
 * location, keyboard and sharing.
 */
public class Utils {

    /**
     * Config fields that belong to the signed-in user; logoutUser removes them together with the
     * cart count.
     */
    private static final String[] USER_FIELDS = {Config.FLD_USER_ID, Config.FLD_IS_REGISTER,
            Config.FLD_FIRST_NAME, Config.FLD_LAST_NAME, Config.FLD_USER_EMAIL, Config.FLD_CONTACT_NO,
            Config.FLD_USER_IMG, Config.FLD_REFERAL_CODE, Config.FLD_REFERAL_MESSAGE,
            Config.FLD_IS_SOCIAL_LOGIN, Config.FLD_PASSWORD, Config.FLD_SKIP_LOGIN, Config.FLD_CART_COUNT};

    public static void showSnackError(View anchor, String message) {
        Snackbar.make(anchor, message, Snackbar.LENGTH_LONG).show();
    }

    /**
     * Tells a guest to log in; the snackbar's "Login" action opens LoginActivity.
     */
    public static void showSnackErrorLogin(View anchor, final Context context) {
        Snackbar snackbar = Snackbar.make(anchor, context.getResources().getString(R.string.pleaseLoginForContinue), Snackbar.LENGTH_LONG);
        snackbar.setAction(context.getResources().getString(R.string.snack_action_login), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginUser(context);
            }
        });
        snackbar.show();
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void loginUser(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
        Bungee.zoom(context);
    }

    /**
     * Forgets the stored user and the cart count, then starts LoginActivity as a new task so no
     * screen of the old session stays behind it. Works from any Context.
     */
    public static void logoutUser(Context context) {
        for (String field : USER_FIELDS) {
            Config.removeOrClearPerferance(field);
        }
        Intent intent = new Intent(context, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        Bungee.zoom(context);
    }

    public static void saveUserData(LoginModel.DataBean data) {
        Config.setUserId(data.getId());
        Config.setFirstName(data.getFirst_name());
        Config.setLastName(data.getLast_name());
        Config.setEmail(data.getEmail());
        Config.setContactNo(data.getMobile_number());
        Config.setProfileUrl(data.getProfile_picture());
        Config.setReferalCode(data.getReferral_code());
        Config.setIsSocialLogin(data.getIs_social() == 1);
        Config.setIsRegister(true);
    }

    public static void loadImageUsingGlidePlaceHolder(Context context, String url, ImageView imageView, int placeHolder) {
        Glide.with(context).load(url).placeholder(placeHolder).into(imageView);
    }

    /**
     * Dates are "y-M-d" (zero padding optional). True when the end date is not before the start
     * date, or when either side is still empty; false when a date cannot be read.
     */
    public static boolean compareDates(String startDate, String endDate) {
        if (startDate.isEmpty() || endDate.isEmpty()) {
            return true;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-M-d", Locale.US);
        try {
            return !format.parse(endDate).before(format.parse(startDate));
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * Stores the coordinates in Config and returns the first address line the Geocoder finds
     * for them, or the coordinates as text when it finds none.
     */
    public static String saveLocationDetail(Context context, double latitude, double longitude) {
        Config.setLattitude(String.valueOf(latitude));
        Config.setLongitude(String.valueOf(longitude));
        String location = latitude + ", " + longitude;
        try {
            List<Address> addresses = new Geocoder(context, Locale.getDefault()).getFromLocation(latitude, longitude, 1);
            if (addresses != null && !addresses.isEmpty() && addresses.get(0).getAddressLine(0) != null) {
                location = addresses.get(0).getAddressLine(0);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return location;
    }

    public static void hideSoftKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void shareApp(Context context, String message) {
        share(context, message);
    }

    public static void shareProduct(Context context, String name, String imageUrl) {
        share(context, name + "\n" + imageUrl);
    }

    private static void share(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(intent, context.getResources().getString(R.string.share_via)));
    }
}
