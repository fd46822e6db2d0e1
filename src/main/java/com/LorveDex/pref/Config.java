/*
 * Keeps the app's persisted settings and user details in one private SharedPreferences file,
 * reached through static getters and setters. init must run first: it stores the context, opens
 * the file named by CONFIG_FILE and creates the single shared editor that every setter and
 * removeOrClearPerferance write through. Each setter puts one key and commits at once, so the
 * value is on disk when the call returns. Getters fall back to the INVALID_ constants when a key
 * is missing. The home page model is kept as Gson JSON text.
 */
package com.LorveDex.pref;

import android.content.Context;
import android.content.SharedPreferences;

import com.LorveDex.models.HomeDataModel;
import com.google.gson.Gson;

public class Config {

    private static Context mContext;

    /**
     * Getters return these defaults when a key has never been written or was removed, so callers
     * see an empty string or false rather than null.
     */
    public static final String INVALID_STRING = "";
    public static final int INVALID_INT = 0;
    public static final boolean INVALID_BOOLEN = false;
    public static final String CONFIG_FILE = "SEO10";


    public static final String FLD_DEVICE_ID = "deviceId";
    public static final String FLD_DEVICE_TOKEN = "deviceToken";
    public static final String FLD_USER_ID = "userID";
    public static final String FLD_IS_REGISTER = "isRegister";
    public static final String FLD_REFERAL_CODE = "referalCode";
    public static final String FLD_REFERAL_MESSAGE = "referalMessage";
    public static final String FLD_CONTACT_NO = "contactNo";
    public static final String FLD_IS_SOCIAL_LOGIN = "isSocialLogin";
    public static final String FLD_SKIP_LOGIN = "skipLogin";
    public static final String FLD_USER_EMAIL = "email";
    public static final String FLD_USER_IMG = "userImage";
    public static final String FLD_FIRST_NAME = "firstName";
    public static final String FLD_LAST_NAME = "lastName";
    public static final String FLD_PASSWORD = "password";
    public static final String FLD_CURRENCY = "currency";
    public static final String FLD_CART_COUNT = "cartCount";
    public static final String FLD_HOME_PAGE_DATA = "homePageData";
    public static final String FLD_LAT = "lat";
    public static final String FLD_LONG = "lng";
    /**
     * Both are set only by init and shared by every static method here; the one editor is reused
     * for all writes instead of being created per call.
     */
    private static SharedPreferences preference;
    private static SharedPreferences.Editor editor;


    /**
     * Must be called before any other method here. Until then preference and editor are null, and
     * every getter or setter throws NullPointerException. Calling it again replaces both with
     * objects for the new context.
     */
    public static void init(Context context) {
        mContext = context;
        preference = mContext.getSharedPreferences(CONFIG_FILE, Context.MODE_PRIVATE);
        editor = preference.edit();
    }

    /**
     * A non-blank name removes only that key. Null, empty or whitespace-only input such as "  "
     * (trimmed length 0) clears every key in the file, including the user id and all flags.
     */
    public static void removeOrClearPerferance(String fieldName) {
        if (fieldName != null && fieldName.trim().length() != 0) {
            editor.remove(fieldName);
        } else {
            editor.clear();
        }
        editor.commit();
    }

    public static String getDeviceId() {
        return preference.getString(FLD_DEVICE_ID, INVALID_STRING);
    }

    public static void setDeviceId(String deviceId) {
        editor.putString(FLD_DEVICE_ID, deviceId);
        // commit writes synchronously on the calling thread and its boolean result is ignored, so
        // a failed write goes unreported; every setter below works the same way.
        editor.commit();
    }

    public static String getEmail() {
        return preference.getString(FLD_USER_EMAIL, INVALID_STRING);
    }

    public static void setEmail(String email) {
        editor.putString(FLD_USER_EMAIL, email);
        editor.commit();
    }

    public static boolean getIsRegister() {
        // Reads false until setIsRegister(true) has been called.
        return preference.getBoolean(FLD_IS_REGISTER, INVALID_BOOLEN);
    }

    public static void setIsRegister(boolean value) {
        editor.putBoolean(FLD_IS_REGISTER, value);
        editor.commit();
    }

    public static boolean getIsSocialLogin() {
        return preference.getBoolean(FLD_IS_SOCIAL_LOGIN, INVALID_BOOLEN);
    }

    public static void setIsSocialLogin(boolean value) {
        editor.putBoolean(FLD_IS_SOCIAL_LOGIN, value);
        editor.commit();
    }

    public static String getDeviceToke() {
        return preference.getString(FLD_DEVICE_TOKEN, INVALID_STRING);
    }

    public static void setDeviceToke(String deviceToken) {
        editor.putString(FLD_DEVICE_TOKEN, deviceToken);
        editor.commit();
    }

    public static String getProfileUrl() {
        return preference.getString(FLD_USER_IMG, INVALID_STRING);
    }

    public static void setProfileUrl(String profileUrl) {
        editor.putString(FLD_USER_IMG, profileUrl);
        editor.commit();
    }

    public static String getFirstName() {
        return preference.getString(FLD_FIRST_NAME, INVALID_STRING);
    }

    public static void setFirstName(String firstName) {
        editor.putString(FLD_FIRST_NAME, firstName);
        editor.commit();
    }

    public static String getLastName() {
        return preference.getString(FLD_LAST_NAME, INVALID_STRING);
    }

    public static void setLastName(String lastName) {
        editor.putString(FLD_LAST_NAME, lastName);
        editor.commit();
    }

    public static String getUserPassword() {
        return preference.getString(FLD_PASSWORD, INVALID_STRING);
    }

    public static void setUserPassword(String userPassword) {
        editor.putString(FLD_PASSWORD, userPassword);
        editor.commit();
    }

    public static boolean getIsSkip() {
        return preference.getBoolean(FLD_SKIP_LOGIN, INVALID_BOOLEN);
    }

    public static void setIsSkip(boolean value) {
        editor.putBoolean(FLD_SKIP_LOGIN, value);
        editor.commit();
    }

    public static String getUserid() {
        return preference.getString(FLD_USER_ID, INVALID_STRING);
    }

    public static void setUserId(String value) {
        editor.putString(FLD_USER_ID, value);
        editor.commit();
    }

    public static String getContactNo() {
        return preference.getString(FLD_CONTACT_NO, INVALID_STRING);
    }

    public static void setContactNo(String value) {
        editor.putString(FLD_CONTACT_NO, value);
        editor.commit();
    }

    public static String getReferalCode() {
        return preference.getString(FLD_REFERAL_CODE, INVALID_STRING);
    }

    public static void setReferalCode(String value) {
        editor.putString(FLD_REFERAL_CODE, value);
        editor.commit();
    }

    public static String getReferalMessage() {
        return preference.getString(FLD_REFERAL_MESSAGE, INVALID_STRING);
    }

    public static void setReferalMessage(String value) {
        editor.putString(FLD_REFERAL_MESSAGE, value);
        editor.commit();
    }

    public static String getCurrency() {
        return preference.getString(FLD_CURRENCY, INVALID_STRING);
    }

    public static void setCurrency(String value) {
        editor.putString(FLD_CURRENCY, value);
        editor.commit();
    }

    public static String getCartCount() {
        // The count is stored as text; with nothing stored it returns "", and Integer.parseInt("")
        // would throw NumberFormatException.
        return preference.getString(FLD_CART_COUNT, INVALID_STRING);
    }

    public static void setCartCount(String value) {
        editor.putString(FLD_CART_COUNT, value);
        editor.commit();
    }

    public static HomeDataModel getHomePageData() {

        // With nothing stored the string is empty, and Gson's fromJson returns null for empty
        // input, so callers get null until setHomePageData has run.
        String prefValue = preference.getString(FLD_HOME_PAGE_DATA, "");
        Gson gson = new Gson();
        return gson.fromJson(prefValue, HomeDataModel.class);
    }

    public static void setHomePageData(HomeDataModel homeDataModel) {
        Gson gson = new Gson();
        // The whole model is serialized to a single JSON string that overwrites any earlier copy;
        // getHomePageData parses it back into a new HomeDataModel.
        String json = gson.toJson(homeDataModel);
        editor.putString(FLD_HOME_PAGE_DATA, json);
        editor.commit();
    }

    public static String getLattitude() {
        // Coordinates are stored as strings, not doubles, so an unset value comes back as ""
        // rather than 0.
        return preference.getString(FLD_LAT, INVALID_STRING);
    }

    public static void setLattitude(String value) {
        editor.putString(FLD_LAT, value);
        editor.commit();
    }
    public static String getLongitude() {
        return preference.getString(FLD_LONG, INVALID_STRING);
    }

    public static void setLongitude(String value) {
        editor.putString(FLD_LONG, value);
        editor.commit();
    }

}
