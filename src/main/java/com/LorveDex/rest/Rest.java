/*
 * Builds and sends the app's HTTP requests through Retrofit. Each public request method first
 * checks the active network and, when offline, shows an alert and sends nothing. When online it
 * wraps each value as a multipart/form-data text part, gathers the parts in a HashMap under the
 * form keys the endpoint expects, and fetches the service from RestAdapter.getAdapter(). It then
 * enqueues the call on the one Callback given to the constructor, so every reply from a Rest
 * instance arrives there. A shared ProgressDialog is shown by ShowDialogue and hidden by
 * dismissProgressdialog or the offline alert; sentPart lets the callback read a sent form field
 * back from a call.
 */
package com.LorveDex.rest;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.util.Log;

import androidx.annotation.NonNull;

import com.LorveDex.extra.Constant;
import com.LorveDex.pref.Config;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.Buffer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Invocation;

/**
 * Holds a Context for the progress dialog, the offline alert and the connectivity check, so an
 * instance needs a Context that can show dialog windows, such as an Activity.
 */
public class Rest {
    /**
     * Built once in init as a non-cancelable ProgressDialog and shared by ShowDialogue,
     * dismissProgressdialog and the offline alert's OK button. The request methods never show or
     * hide it themselves, so the screen decides when it appears and when it goes away.
     */
    public ProgressDialog dialog;
    /**
     * Used only as the dialog's first message in init; ShowDialogue replaces the dialog's message
     * but leaves this field unchanged.
     */
    private String pDialogMessage = "Loading...";
    /**
     * Raw Callback shared by every request method, although each Call has its own response type.
     * One callback can therefore get replies from many endpoints and must tell them apart, for
     * example through the Call it is handed or through sentPart.
     */
    Callback callback;
    /**
     * Filled in by init from RestAdapter.getAdapter(); the request methods below call
     * RestAdapter.getAdapter() themselves and do not read this field.
     */
    RestService restService;
    /**
     * Content type given to each text part made by createPartFromString and to the profile picture
     * file in updateProfile.
     */
    private static final String MULTIPART_FORM_DATA = "multipart/form-data";
    public Context ctx;

    /**
     * Fields are assigned before init runs, because init builds the ProgressDialog from ctx.
     */
    public Rest(Context ctx, Callback callback) {
        this.callback = callback;
        this.ctx = ctx;
        // Creates the dialog and fetches the service, so both exist before any request or dialog
        // method can be called.
        init();
    }

    /**
     * Writes at error level under a fixed tag, whatever the severity of the message;
     * dismissProgressdialog logs through it.
     */
    public static void printLog(String msg) {
        Log.e("The Lotter", msg);
    }

    /**
     * Returns the lowercased text after the last dot of the final path segment, or null. Examples:
     * "/sdcard/Photo.JPG" gives "jpg", "a/archive.tar.gz" gives "gz", while "README", ".hidden"
     * and "name." each give null.
     */
    public static String getExtension(String path) {
        // File is used only to split off the last path segment, so a dot in a directory name does
        // not count: "/a.b/c" leaves "c" and gives null.
        File file = new File(path);
        String extension = null;

        // Get the file name.
        String filename = file.getName();

        // Find the last dot.
        int i = filename.lastIndexOf(".");
        // i must be above 0, so a name that starts with its only dot (".hidden", i = 0) or has no
        // dot (i = -1) has no extension. i must be below length - 1, so a trailing dot ("name.", i
        // = 4 of length 5) leaves nothing to take.
        if (i > 0 && i < filename.length() - 1) {

            // Take the lowercased extension after the dot.
            extension = filename.substring(i + 1).toLowerCase();
        }

        // Still null when neither bound held, so callers must handle a null extension.
        return extension;
    }

    /**
     * Called once from the constructor. The dialog starts with pDialogMessage and cannot be
     * dismissed by the back button or an outside touch, so only dismissProgressdialog or the
     * alert's OK button closes it.
     */
    private void init() {
        dialog = new ProgressDialog(ctx);
        dialog.setMessage(pDialogMessage);
        dialog.setCancelable(false);
        // The service is stored here, though the request methods below fetch their own through
        // RestAdapter.getAdapter().
        restService = RestAdapter.getAdapter();
    }

    /**
     * True only when an active network exists, reports itself available and is connected. Every
     * request method except the static helpers checks this first, so an offline device never
     * enqueues a call.
     */
    public boolean isInterentAvaliable() {
        ConnectivityManager conMgr = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The null test runs first and short-circuits, so the two later getActiveNetworkInfo()
        // calls are reached only when the first call returned a network.
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Shown by each request method in place of sending its call when isInterentAvaliable is false.
     * In that case the shared callback is never invoked for the request, so a screen that showed
     * the progress dialog relies on this alert's OK button to hide it.
     */
    public void AlertForInternet() {
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);

        builder.setMessage("Internet Not avalible");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The progress dialog may have been shown before the request was attempted; OK
                // hides it, since no reply will arrive to do so.
                dismissProgressdialog();
            }
        });
        // Builds and shows the alert in one step; each offline request shows a new alert, so
        // repeated attempts stack several.
        builder.show();
    }

    /**
     * Replaces the shared dialog's text and shows it. The new text stays on the dialog for later
     * shows until the next call changes it.
     */
    public void ShowDialogue(String msg) {
        dialog.setMessage(msg);
        dialog.show();
    }

    /**
     * Can be called any number of times: it acts only when the dialog exists and is showing, and
     * it never throws.
     */
    public void dismissProgressdialog() {
        try {
            // The null check guards a dialog that was never built or was cleared; isShowing skips
            // a dialog that is already hidden.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            // Concatenating with "" turns the exception into its toString(), which still works
            // when the exception has no message.
            Rest.printLog("" + e);
        }
    }

    /**
     * The text that a call made by one of these methods sent under that form key, so that a screen
     * can tell which of its requests a reply answers.
     */
    @SuppressWarnings("unchecked")
    public static String sentPart(Call<?> call, String key) {
        // Okio buffer that receives the part's bytes so they can be read back as text.
        Buffer text = new Buffer();
        // Retrofit tags each request with an Invocation holding the service method's arguments.
        // Index 0 is the first argument, which for each request method here that sends a form map
        // is the HashMap built below (updateProfile's file part is the second argument). The part
        // under key is then written into the buffer.
        try {
            ((Map<String, RequestBody>) call.request().tag(Invocation.class).arguments().get(0)).get(key).writeTo(text);
        } catch (IOException e) {
            // A failed write yields null instead of partial text.
            return null;
        }
        // Decodes the written bytes as UTF-8; a part made by createPartFromString("42") reads back
        // as "42".
        return text.readUtf8();
    }

    /**
     * Returns a new part each time, so the same string can go into several maps without sharing a
     * body.
     */
    @NonNull
    public RequestBody createPartFromString(String descriptionString) {
        // Each text value goes out as its own form part with the multipart/form-data content type;
        // the form key is supplied later by the map entry, not here.
        return RequestBody.create(MediaType.parse(MULTIPART_FORM_DATA), descriptionString);
    }

    /**
     * Sends eleven parts: the six arguments, the fixed create_id and app_type, and the device id,
     * token and type. Device values are read from Config and Constant at the time of the call, not
     * at construction.
     */
    public void registerUser(String first_name, String last_name, String email, String mobile_number, String password, String referral_code) {
        if (isInterentAvaliable()) {
            // The fixed create_id and app_type parts (ParaName.CREATE_ID and ParaName.APP_TYPE) are
            // added to nearly every request in this class.
            RequestBody create_id = createPartFromString(ParaName.CREATE_ID);
            // app_type comes from ParaName, like create_id, and is the same value for every
            // request that sends it.
            RequestBody app_type = createPartFromString(ParaName.APP_TYPE);
            RequestBody firstName = createPartFromString(first_name);
            RequestBody lastName = createPartFromString(last_name);
            RequestBody em = createPartFromString(email);
            RequestBody mobile = createPartFromString(mobile_number);
            RequestBody pass = createPartFromString(password);
            RequestBody ref_code = createPartFromString(referral_code);
            // Device id and token are read from Config when this request runs, so values stored
            // later are picked up by the next call.
            RequestBody deviceId = createPartFromString(Config.getDeviceId());
            RequestBody deviceToken = createPartFromString(Config.getDeviceToke());
            // Device type is the fixed Constant.DEVICE_TYPE value rather than an argument.
            RequestBody deviceType = createPartFromString(Constant.DEVICE_TYPE);

            // HashMap keeps no insertion order, so the order in which Retrofit writes the parts
            // follows the map's iteration order, not the order of these put calls. A repeated key
            // would replace its earlier part.
            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("create_id", create_id);
            map.put("app_type", app_type);
            map.put("first_name", firstName);
            map.put("last_name", lastName);
            map.put("email", em);
            map.put("mobile_number", mobile);
            map.put("password", pass);
            map.put("referral_code", ref_code);
            map.put("device_id", deviceId);
            map.put("device_token", deviceToken);
            map.put("device_type", deviceType);

            // Each request method fetches the service anew from RestAdapter.getAdapter() at the
            // moment of sending.
            Call<?> call = RestAdapter.getAdapter().registerUser(map);
            // enqueue returns at once; the reply or failure reaches the shared callback later, so
            // nothing after this line can depend on the result.
            call.enqueue(callback);
        } else {
            // Offline: nothing is sent and the callback is not invoked for this request.
            AlertForInternet();
        }
    }

    /**
     * Sends the OTP with the mobile number under the key "mobile", plus create_id. Unlike most
     * requests here it sends no app_type part.
     */
    public void VerifyUser(String mobile, String otp) {
        if (isInterentAvaliable()) {
            RequestBody create_id = createPartFromString(ParaName.CREATE_ID);
            RequestBody create_otp = createPartFromString(otp);
            RequestBody create_mobile = createPartFromString(mobile);


            // Three parts in all: create_id, otp and mobile.
            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("create_id", create_id);
            map.put("otp", create_otp);
            map.put("mobile", create_mobile);


            // The Call's response type is left as a wildcard, so the shared callback sees it
            // without a known type.
            Call<?> call = RestAdapter.getAdapter().Verify_OTP(map);
            call.enqueue(callback);
        } else {
            AlertForInternet();
        }
    }

    /**
     * Logs in with the mobile number and password. Device id, token and type travel with the
     * credentials, read as in registerUser.
     */
    public void loginUser(String mobile, String password) {
        if (isInterentAvaliable()) {
            RequestBody create_id = createPartFromString(ParaName.CREATE_ID);
            RequestBody app_type = createPartFromString(ParaName.APP_TYPE);
            RequestBody mobilee = createPartFromString(mobile);
            RequestBody pass = createPartFromString(password);
            RequestBody deviceId = createPartFromString(Config.getDeviceId());
            RequestBody deviceToken = createPartFromString(Config.getDeviceToke());
            RequestBody deviceType = createPartFromString(Constant.DEVICE_TYPE);

            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("create_id", create_id);
            map.put("app_type", app_type);
            // The mobile number goes under "mobile" here, while registerUser and
            // updateProfileDetails use "mobile_number".
            map.put("mobile", mobilee);
            map.put("password", pass);
            map.put("device_id", deviceId);
            map.put("device_token", deviceToken);
            map.put("device_type", deviceType);

            // Reply goes to the shared callback.
            Call<?> call = RestAdapter.getAdapter().loginUser(map);
            call.enqueue(callback);
        } else {
            AlertForInternet();
        }
    }

    /**
     * Sends the social sign-in fields and the device fields only. It is the one form request here
     * without create_id or app_type parts.
     */
    public void loginUserSocial(String first_name, String last_name, String email, String type, String social_id, String profile_picture) {
        if (isInterentAvaliable()) {
            RequestBody firstName = createPartFromString(first_name);
            RequestBody lastName = createPartFromString(last_name);
            RequestBody em = createPartFromString(email);
            RequestBody type_of = createPartFromString(type);
            RequestBody socialId = createPartFromString(social_id);
            // profile_picture is sent as a text part holding the given string, unlike
            // updateProfile, which uploads a file.
            RequestBody pro_pic = createPartFromString(profile_picture);

            RequestBody deviceId = createPartFromString(Config.getDeviceId());
            RequestBody deviceToken = createPartFromString(Config.getDeviceToke());
            RequestBody deviceType = createPartFromString(Constant.DEVICE_TYPE);

            // Nine parts: six from the arguments and three device fields.
            HashMap<String, RequestBody> map = new HashMap<>();

            map.put("first_name", firstName);
            map.put("last_name", lastName);
            map.put("email", em);
            map.put("type", type_of);
            map.put("social_id", socialId);
            map.put("profile_picture", pro_pic);

            map.put("device_id", deviceId);
            map.put("device_token", deviceToken);
            map.put("device_type", deviceType);

            // The reply arrives asynchronously on the shared callback.
            Call<?> call = RestAdapter.getAdapter().loginUserSocial(map);
            call.enqueue(callback);
        } else {
            AlertForInternet();
        }
    }

    /**
     * Sends user_id, create_id and app_type in the map and the picture as a separate file part.
     * With a null or empty imagePath no file part is built and null is passed instead.
     */
    public void updateProfile(String imagePath) {
        if (isInterentAvaliable()) {
            // Stays null unless a path was given, in which case it carries the file part.
            MultipartBody.Part body = null;

            // The user id is read from Config at call time.
            RequestBody user_id1 = createPartFromString(Config.getUserid());
            RequestBody create_id = createPartFromString(ParaName.CREATE_ID);
            RequestBody app_type = createPartFromString(ParaName.APP_TYPE);

            RequestBody requestFile;
            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("user_id", user_id1);
            map.put("create_id", create_id);
            map.put("app_type", app_type);

            // Both the null and the empty-string cases skip the file, so "" is treated like no
            // picture.
            if ((imagePath != null) && !imagePath.isEmpty()) {
                File cover_photo = new File(imagePath);
                // OkHttp reads the file's bytes when the request is written, not here, so the file
                // must still exist when the call runs.
                requestFile = RequestBody.create(MediaType.parse(MULTIPART_FORM_DATA), cover_photo);
                // The form field is "profile_picture" and the sent file name is the last path
                // segment: "/sdcard/DCIM/me.jpg" is sent as "me.jpg".
                body = MultipartBody.Part.createFormData("profile_picture", cover_photo.getName(), requestFile);
            }
            // The text map and the optional file part are passed as two separate arguments.
            Call<?> call = RestAdapter.getAdapter().updateProfile(map, body);
            call.enqueue(callback);
        } else {
            AlertForInternet();
        }
    }

    /**
     * Sends the edited first name, last name and mobile number, keyed to the user id from Config.
     */
    public void updateProfileDetails(String first_name, String last_name, String mobile_number) {
        if (isInterentAvaliable()) {
            // Read from Config once per call, then wrapped below like the other fields.
            String user_id1 = Config.getUserid();

            RequestBody create_id = createPartFromString(ParaName.CREATE_ID);
            RequestBody app_type = createPartFromString(ParaName.APP_TYPE);
            RequestBody firstName = createPartFromString(first_name);
            RequestBody lastName = createPartFromString(last_name);
            RequestBody mobileNumber = createPartFromString(mobile_number);
            RequestBody userid = createPartFromString(user_id1);

            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("create_id", create_id);
            map.put("app_type", app_type);
            map.put("first_name", firstName);
            map.put("last_name", lastName);
            map.put("mobile_number", mobileNumber);
            map.put("user_id", userid);
            // Six parts; the reply goes to the shared callback.
            Call<?> call = RestAdapter.getAdapter().updateProfileDetails(map);
            call.enqueue(callback);
        } else {
            AlertForInternet();
        }
    }

    /**
     * Sends only the user id and the two fixed parts.
     */
    public void updateLogout() {
        if (isInterentAvaliable()) {
            RequestBody user_id1 = createPartFromString(Config.getUserid());
            RequestBody create_id = createPartFromString(ParaName.CREATE_ID);
            RequestBody app_type = createPartFromString(ParaName.APP_TYPE);

            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("user_id", user_id1);
            map.put("create_id", create_id);
            map.put("app_type", app_type);

            // Reply arrives on the shared callback; nothing local is cleared by this method.
            Call<?> call = RestAdapter.getAdapter().updateLogout(map);
            call.enqueue(callback);
        } else {
            AlertForInternet();
        }
    }

    /**
     * Sends the current password as "password" and the new one as "new_password" for the user id
     * from Config.
     */
    public void updatePassword(String pass, String new_pass) {
        if (isInterentAvaliable()) {
            RequestBody user_id1 = createPartFromString(Config.getUserid());
            RequestBody password = createPartFromString(pass);
            RequestBody new_password = createPartFromString(new_pass);

            RequestBody create_id = createPartFromString(ParaName.CREATE_ID);
            RequestBody app_type = createPartFromString(ParaName.APP_TYPE);

            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("user_id", user_id1);
            map.put("password", password);
            map.put("new_password", new_password);
            map.put("create_id", create_id);
            map.put("app_type", app_type);
            // Five parts in all.
            Call<?> call = RestAdapter.getAdapter().updatePassword(map);
            call.enqueue(callback);
        } else {
            AlertForInternet();
        }
    }

    /**
     * Sends the mobile number under "mobile" plus the two fixed parts; no user id is needed.
     */
    public void forgotPassword(String mobile) {
        if (isInterentAvaliable()) {
            RequestBody mobilee = createPartFromString(mobile);

            RequestBody create_id = createPartFromString(ParaName.CREATE_ID);
            RequestBody app_type = createPartFromString(ParaName.APP_TYPE);

            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("mobile", mobilee);
            map.put("create_id", create_id);
            map.put("app_type", app_type);
            Call<?> call = RestAdapter.getAdapter().forgotPassword(map);
            call.enqueue(callback);
        } else {
            AlertForInternet();
        }
    }

    /**
     * The user id is taken from the caller, not from Config, so it can be used before the user is
     * stored locally. The new password goes under the key "password".
     */
    public void ResetPassword(String user_id, String otp, String password) {
        if (isInterentAvaliable()) {
            RequestBody uid = createPartFromString(user_id);
            RequestBody create_otp = createPartFromString(otp);
            RequestBody new_pass = createPartFromString(password);

            RequestBody create_id = createPartFromString(ParaName.CREATE_ID);
            RequestBody app_type = createPartFromString(ParaName.APP_TYPE);

            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("user_id", uid);
            map.put("otp", create_otp);
            map.put("password", new_pass);

            map.put("create_id", create_id);
            map.put("app_type", app_type);
            // Five parts in all.
            Call<?> call = RestAdapter.getAdapter().ResetPassword(map);
            call.enqueue(callback);
        } else {
            AlertForInternet();
        }
    }

    /**
     * Sends the stored user id when Config reports a registered user, and the text "0" otherwise.
     * A guest therefore still sends a user_id part, so the request always has the same three keys.
     */
    public void getHomeDeatils() {
        if (isInterentAvaliable()) {
            String user_id1 = Config.getUserid();
            RequestBody user_id = null;
            // Example: with getIsRegister() false, user_id is "0" whatever Config.getUserid()
            // holds.
            if (Config.getIsRegister()) {
                user_id = createPartFromString(user_id1);
            } else {
                user_id = createPartFromString("0");
            }
            RequestBody create_id = createPartFromString(ParaName.CREATE_ID);
            RequestBody app_type = createPartFromString(ParaName.APP_TYPE);

            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("user_id", user_id);
            map.put("create_id", create_id);
            map.put("app_type", app_type);
            Call<?> call = RestAdapter.getAdapter().getHomeDeatils(map);
            call.enqueue(callback);
        } else {
            AlertForInternet();
        }
    }

    /**
     * Sends no form parts at all, so its Call carries no map argument.
     */
    public void getState() {
        if (isInterentAvaliable()) {
            Call<?> call = RestAdapter.getAdapter().getState();
            call.enqueue(callback);
        } else {
            AlertForInternet();
        }
    }

    /**
     * The int is turned into decimal text: 12 becomes "12".
     */
    public void getCity(int state_id) {
        if (isInterentAvaliable()) {
            RequestBody state_id1 = createPartFromString(String.valueOf(state_id));
            RequestBody create_id = createPartFromString(ParaName.CREATE_ID);
            RequestBody app_type = createPartFromString(ParaName.APP_TYPE);

            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("state_id", state_id1);
            map.put("create_id", create_id);
            map.put("app_type", app_type);
            Call<?> call = RestAdapter.getAdapter().getCity(map);
            call.enqueue(callback);
        } else {
            AlertForInternet();
        }
    }

    /**
     * The id is sent under the key "city", not "city_id".
     */
    public void getArea(int city_id) {
        if (isInterentAvaliable()) {
            RequestBody city = createPartFromString(String.valueOf(city_id));
            RequestBody create_id = createPartFromString(ParaName.CREATE_ID);
            RequestBody app_type = createPartFromString(ParaName.APP_TYPE);

            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("city", city);
            map.put("create_id", create_id);
            map.put("app_type", app_type);
            Call<?> call = RestAdapter.getAdapter().getArea(map);
            call.enqueue(callback);
        } else {
            AlertForInternet();
        }
    }

    /**
     * String.valueOf on a String argument returns it unchanged, except that null becomes the
     * four-letter text "null", which is then sent as that text.
     */
    public void getCatagoryList(String category_id, String user_id) {
        if (isInterentAvaliable()) {
            // Unlike most requests here, the user id comes from the argument rather than from
            // Config.
            RequestBody user_id1 = createPartFromString(String.valueOf(user_id));
            RequestBody category_id1 = createPartFromString(String.valueOf(category_id));
            RequestBody create_id = createPartFromString(ParaName.CREATE_ID);
            RequestBody app_type = createPartFromString(ParaName.APP_TYPE);

            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("user_id", user_id1);
            map.put("category_id", category_id1);
            map.put("create_id", create_id);
            map.put("app_type", app_type);
            Call<?> call = RestAdapter.getAdapter().getCatagoryList(map);
            call.enqueue(callback);
        } else {
            AlertForInternet();
        }
    }

    /**
     * Sends the search text under "text" with the two fixed parts and no user id.
     */
    public void getSearchList(String text) {
        if (isInterentAvaliable()) {
            RequestBody text1 = createPartFromString(text);
            RequestBody create_id = createPartFromString(ParaName.CREATE_ID);
            RequestBody app_type = createPartFromString(ParaName.APP_TYPE);

            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("text", text1);
            map.put("create_id", create_id);
            map.put("app_type", app_type);
            Call<?> call = RestAdapter.getAdapter().getSearchList(map);
            call.enqueue(callback);
        } else {
            AlertForInternet();
        }
    }

    /**
     * Argument names and form keys differ: cat_id is sent as "id", sub_cat_id as "category_id" and
     * type as "type". The user id comes from Config.
     */
    public void getSearchItemList(String cat_id, String sub_cat_id, String type) {
        if (isInterentAvaliable()) {
            String user_id = Config.getUserid();
            RequestBody cat_id1 = createPartFromString(cat_id);
            RequestBody sub_cat_id1 = createPartFromString(sub_cat_id);
            RequestBody type1 = createPartFromString(type);
            RequestBody user_id1 = createPartFromString(user_id);
            RequestBody create_id = createPartFromString(ParaName.CREATE_ID);
            RequestBody app_type = createPartFromString(ParaName.APP_TYPE);

            HashMap<String, RequestBody> map = new HashMap<>();
            // Example: getSearchItemList("5", "17", "x") sends id = "5" and category_id = "17".
            map.put("id", cat_id1);
            map.put("category_id", sub_cat_id1);
            map.put("user_id", user_id1);
            map.put("type", type1);
            map.put("create_id", create_id);
            map.put("app_type", app_type);
            Call<?> call = RestAdapter.getAdapter().getSearchItemList(map);
            call.enqueue(callback);
        } else {
            AlertForInternet();
        }
    }

    /**
     * Pages through a category's products; page_no is an int and is sent as text, so 2 becomes
     * "2".
     */
    public void getProductList(String category_id, int page_no) {
        if (isInterentAvaliable()) {
            String user_id = Config.getUserid();
            RequestBody category_id1 = createPartFromString(category_id);
            RequestBody user_id1 = createPartFromString(user_id);
            RequestBody pageNo = createPartFromString(String.valueOf(page_no));
            RequestBody create_id = createPartFromString(ParaName.CREATE_ID);
            RequestBody app_type = createPartFromString(ParaName.APP_TYPE);

            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("category_id", category_id1);
            map.put("user_id", user_id1);
            map.put("page_no", pageNo);

            map.put("create_id", create_id);
            map.put("app_type", app_type);
            Call<?> call = RestAdapter.getAdapter().getProductList(map);
            call.enqueue(callback);
        } else {
            AlertForInternet();
        }
    }

    /**
     * Same paging as getProductList, but keyed by "offer_id" instead of "category_id".
     */
    public void getOfferDetail(String offerid, int page_no) {
        if (isInterentAvaliable()) {
            String user_id = Config.getUserid();
            RequestBody offer_id = createPartFromString(offerid);
            RequestBody user_id1 = createPartFromString(user_id);
            RequestBody pageNo = createPartFromString(String.valueOf(page_no));
            RequestBody create_id = createPartFromString(ParaName.CREATE_ID);
            RequestBody app_type = createPartFromString(ParaName.APP_TYPE);

            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("offer_id", offer_id);
            map.put("user_id", user_id1);
            map.put("page_no", pageNo);

            map.put("create_id", create_id);
            map.put("app_type", app_type);
            Call<?> call = RestAdapter.getAdapter().getOfferDetail(map);
            call.enqueue(callback);
        } else {
            AlertForInternet();
        }
    }

    /**
     * Same paging, keyed by "type" instead of a category or offer id.
     */
    public void getProductListExclusive(String type, int page_no) {
        if (isInterentAvaliable()) {
            String user_id = Config.getUserid();
            RequestBody type2 = createPartFromString(type);
            RequestBody user_id1 = createPartFromString(user_id);
            RequestBody pageNo = createPartFromString(String.valueOf(page_no));
            RequestBody create_id = createPartFromString(ParaName.CREATE_ID);
            RequestBody app_type = createPartFromString(ParaName.APP_TYPE);

            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("type", type2);
            map.put("user_id", user_id1);
            map.put("page_no", pageNo);

            map.put("create_id", create_id);
            map.put("app_type", app_type);
            Call<?> call = RestAdapter.getAdapter().getProductListExclusive(map);
            call.enqueue(callback);
        } else {
            AlertForInternet();
        }
    }

    /**
     * Here page_no is already a String and is sent as given, unlike the int page numbers of the
     * three methods above.
     */
    public void getAllOffer(String top_offer, String page_no) {
        if (isInterentAvaliable()) {
            String user_id = Config.getUserid();
            RequestBody topOffer = createPartFromString(top_offer);
            RequestBody user_id1 = createPartFromString(user_id);
            RequestBody pageNo = createPartFromString(page_no);
            RequestBody create_id = createPartFromString(ParaName.CREATE_ID);
            RequestBody app_type = createPartFromString(ParaName.APP_TYPE);

            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("top_offer", topOffer);
            map.put("user_id", user_id1);
            map.put("page_no", pageNo);

            map.put("create_id", create_id);
            map.put("app_type", app_type);
            Call<?> call = RestAdapter.getAdapter().getAllOffer(map);
            call.enqueue(callback);
        } else {
            AlertForInternet();
        }
    }

    /**
     * The product id goes under "id" and the type under "type", with the user id from Config.
     */
    public void getProductDescription(String id, String type) {
        if (isInterentAvaliable()) {
            String user_id = Config.getUserid();
            RequestBody id2 = createPartFromString(id);
            RequestBody user_id1 = createPartFromString(user_id);
            RequestBody datatype1 = createPartFromString(type);
            RequestBody create_id = createPartFromString(ParaName.CREATE_ID);
            RequestBody app_type = createPartFromString(ParaName.APP_TYPE);

            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("id", id2);
            map.put("user_id", user_id1);
            map.put("type", datatype1);
            map.put("create_id", create_id);
            map.put("app_type", app_type);
            Call<?> call = RestAdapter.getAdapter().getProductDescription(map);
            call.enqueue(callback);
        } else {
            AlertForInternet();
        }
    }

    /**
     * Sends the product id, variation id and type with the user id from Config; six parts in all.
     */
    public void addToCart(String productid, String productvariationid, String type) {
        if (isInterentAvaliable()) {
            String user_id = Config.getUserid();
            RequestBody product_id2 = createPartFromString(productid);
            RequestBody user_id1 = createPartFromString(user_id);
            RequestBody product_variation_id = createPartFromString(productvariationid);
            RequestBody type1 = createPartFromString(type);
            RequestBody create_id = createPartFromString(ParaName.CREATE_ID);
            RequestBody app_type = createPartFromString(ParaName.APP_TYPE);

            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("product_id", product_id2);
            map.put("user_id", user_id1);
            map.put("product_variation_id", product_variation_id);
            map.put("type", type1);
            map.put("create_id", create_id);
            map.put("app_type", app_type);
            Call<?> call = RestAdapter.getAdapter().addToCart(map);
            call.enqueue(callback);
        } else {
            AlertForInternet();
        }
    }

    /**
     * Only the user id and the fixed parts; the cart is looked up from that id.
     */
    public void getCart() {
        if (isInterentAvaliable()) {
            RequestBody user_id1 = createPartFromString(Config.getUserid());
            RequestBody create_id = createPartFromString(ParaName.CREATE_ID);
            RequestBody app_type = createPartFromString(ParaName.APP_TYPE);

            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("user_id", user_id1);
            map.put("create_id", create_id);
            map.put("app_type", app_type);
            Call<?> call = RestAdapter.getAdapter().getCart(map);
            call.enqueue(callback);
        } else {
            AlertForInternet();
        }
    }

    /**
     * Same three parts as getCart; only the endpoint differs.
     */
    public void getClearCart() {
        if (isInterentAvaliable()) {
            RequestBody user_id1 = createPartFromString(Config.getUserid());
            RequestBody create_id = createPartFromString(ParaName.CREATE_ID);
            RequestBody app_type = createPartFromString(ParaName.APP_TYPE);

            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("user_id", user_id1);
            map.put("create_id", create_id);
            map.put("app_type", app_type);
            Call<?> call = RestAdapter.getAdapter().getClearCart(map);
            call.enqueue(callback);
        } else {
            AlertForInternet();
        }
    }

    /**
     * cart_item_id is sent under the key "item_id".
     */
    public void getMultiDayDeliverySlot(String type, String cart_item_id) {
        if (isInterentAvaliable()) {
            RequestBody user_id1 = createPartFromString(Config.getUserid());
            RequestBody type1 = createPartFromString(type);
            RequestBody cart_item_id1 = createPartFromString(cart_item_id);
            RequestBody create_id = createPartFromString(ParaName.CREATE_ID);
            RequestBody app_type = createPartFromString(ParaName.APP_TYPE);

            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("user_id", user_id1);
            map.put("type", type1);
            map.put("item_id", cart_item_id1);
            map.put("create_id", create_id);
            map.put("app_type", app_type);
            // The map matches getDeliverySlotSingleDay's exactly; only the endpoint called
            // differs.
            Call<?> call = RestAdapter.getAdapter().getMultiDayDeliverySlot(map);
            call.enqueue(callback);
        } else {
            AlertForInternet();
        }
    }

    /**
     * Same five parts as getMultiDayDeliverySlot, sent to a different endpoint.
     */
    public void getDeliverySlotSingleDay(String type, String cart_item_id) {
        if (isInterentAvaliable()) {
            RequestBody user_id1 = createPartFromString(Config.getUserid());
            RequestBody type1 = createPartFromString(type);
            RequestBody cart_item_id1 = createPartFromString(cart_item_id);
            RequestBody create_id = createPartFromString(ParaName.CREATE_ID);
            RequestBody app_type = createPartFromString(ParaName.APP_TYPE);

            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("user_id", user_id1);
            map.put("type", type1);
            map.put("item_id", cart_item_id1);
            map.put("create_id", create_id);
            map.put("app_type", app_type);
            Call<?> call = RestAdapter.getAdapter().getDeliverySlotSingleDay(map);
            call.enqueue(callback);
        } else {
            AlertForInternet();
        }
    }

    /**
     * Argument order differs from the form keys: cartId goes under "cart_item_id" and slot_type
     * under "type". Callers must pass them in the signature's order: cartId, slot_type,
     * start_date, slot, end_date, date.
     */
    public void getProductDateTime(String cartId, String slot_type, String start_date, String slot, String end_date, String date) {
        if (isInterentAvaliable()) {
            RequestBody userId = createPartFromString(Config.getUserid());
            RequestBody type = createPartFromString(slot_type);
            RequestBody cartItem = createPartFromString(cartId);
            RequestBody sDate = createPartFromString(start_date);
            RequestBody cslot = createPartFromString(slot);
            RequestBody eDate = createPartFromString(end_date);
            RequestBody dat = createPartFromString(date);
            RequestBody create_id = createPartFromString(ParaName.CREATE_ID);
            RequestBody app_type = createPartFromString(ParaName.APP_TYPE);

            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("user_id", userId);
            map.put("type", type);
            // This request uses "cart_item_id", while the two slot requests above send a cart item
            // under "item_id".
            map.put("cart_item_id", cartItem);
            map.put("start_date", sDate);
            map.put("slot", cslot);
            map.put("end_date", eDate);
            map.put("date", dat);
            map.put("create_id", create_id);
            map.put("app_type", app_type);
            Call<?> call = RestAdapter.getAdapter().getProductDateTime(map);
            call.enqueue(callback);
        } else {
            AlertForInternet();
        }
    }

    /**
     * Sends the coupon text under "code" and the cart id under "cart_id".
     */
    public void addCoupnCode(String cartId, String coupnCode) {
        if (isInterentAvaliable()) {
            RequestBody userId = createPartFromString(Config.getUserid());
            RequestBody cartItem = createPartFromString(cartId);
            RequestBody code = createPartFromString(coupnCode);
            RequestBody create_id = createPartFromString(ParaName.CREATE_ID);
            RequestBody app_type = createPartFromString(ParaName.APP_TYPE);

            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("user_id", userId);
            map.put("cart_id", cartItem);
            map.put("code", code);
            map.put("create_id", create_id);
            map.put("app_type", app_type);
            Call<?> call = RestAdapter.getAdapter().addCoupnCode(map);
            call.enqueue(callback);
        } else {
            AlertForInternet();
        }
    }

    /**
     * Sends the applied coupon's id under "code_id", not the coupon text that addCoupnCode sends
     * as "code".
     */
    public void deletCouponCode(String cartId, String codeId) {
        if (isInterentAvaliable()) {
            RequestBody userId = createPartFromString(Config.getUserid());
            RequestBody cartItem = createPartFromString(cartId);
            RequestBody code = createPartFromString(codeId);
            RequestBody create_id = createPartFromString(ParaName.CREATE_ID);
            RequestBody app_type = createPartFromString(ParaName.APP_TYPE);

            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("user_id", userId);
            map.put("cart_id", cartItem);
            map.put("code_id", code);
            map.put("create_id", create_id);
            map.put("app_type", app_type);
            Call<?> call = RestAdapter.getAdapter().deletCouponCode(map);
            call.enqueue(callback);
        } else {
            AlertForInternet();
        }
    }

    /**
     * Sends the user id from Config and the given cart id.
     */
    public void getUserAddress(String cart_id) {
        if (isInterentAvaliable()) {
            RequestBody user_id1 = createPartFromString(Config.getUserid());
            RequestBody cartid = createPartFromString(cart_id);
            RequestBody create_id = createPartFromString(ParaName.CREATE_ID);
            RequestBody app_type = createPartFromString(ParaName.APP_TYPE);

            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("user_id", user_id1);
            map.put("cart_id", cartid);
            map.put("create_id", create_id);
            map.put("app_type", app_type);
            Call<?> call = RestAdapter.getAdapter().getUserAddress(map);
            call.enqueue(callback);
        } else {
            AlertForInternet();
        }
    }

    /**
     * Only the address id, coordinates and address text come from the arguments. First name, last
     * name and mobile are read from Config, so the stored profile must be current before this
     * call.
     */
    public void addUserAddress(String addressId, String lat, String lng, String address) {
        if (isInterentAvaliable()) {
            RequestBody user_id1 = createPartFromString(Config.getUserid());
            RequestBody firstName = createPartFromString(Config.getFirstName());
            RequestBody lastName = createPartFromString(Config.getLastName());
            RequestBody mobile = createPartFromString(Config.getContactNo());
            RequestBody address_id = createPartFromString(addressId);
            RequestBody latitude = createPartFromString(lat);
            RequestBody longitude = createPartFromString(lng);
            RequestBody add = createPartFromString(address);

            RequestBody create_id = createPartFromString(ParaName.CREATE_ID);
            RequestBody app_type = createPartFromString(ParaName.APP_TYPE);

            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("user_id", user_id1);
            map.put("first_name", firstName);
            map.put("last_name", lastName);
            map.put("mobile", mobile);
            map.put("address_id", address_id);
            // Coordinates are sent as the caller's strings, under the short keys "lat" and "lng".
            map.put("lat", latitude);
            map.put("lng", longitude);
            map.put("address", add);

            map.put("create_id", create_id);
            map.put("app_type", app_type);
            Call<?> call = RestAdapter.getAdapter().addUserAddress(map);
            call.enqueue(callback);
        } else {
            AlertForInternet();
        }
    }

    /**
     * Sends the chosen address id together with the cart id.
     */
    public void setDefaultAddress(String addressId, String cart_id) {
        if (isInterentAvaliable()) {
            RequestBody user_id1 = createPartFromString(Config.getUserid());
            RequestBody cartid = createPartFromString(cart_id);
            RequestBody address_id = createPartFromString(addressId);
            RequestBody create_id = createPartFromString(ParaName.CREATE_ID);
            RequestBody app_type = createPartFromString(ParaName.APP_TYPE);

            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("user_id", user_id1);
            map.put("cart_id", cartid);
            map.put("address_id", address_id);
            map.put("create_id", create_id);
            map.put("app_type", app_type);
            Call<?> call = RestAdapter.getAdapter().setDefaultAddress(map);
            call.enqueue(callback);
        } else {
            AlertForInternet();
        }
    }

    /**
     * The payment type argument goes under the key "payment_method".
     */
    public void setCartPaymentType(String cart_id, String paymentType) {
        if (isInterentAvaliable()) {
            RequestBody user_id1 = createPartFromString(Config.getUserid());
            RequestBody cartid = createPartFromString(cart_id);
            RequestBody payment_method = createPartFromString(paymentType);
            RequestBody create_id = createPartFromString(ParaName.CREATE_ID);
            RequestBody app_type = createPartFromString(ParaName.APP_TYPE);

            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("user_id", user_id1);
            map.put("cart_id", cartid);
            map.put("payment_method", payment_method);
            map.put("create_id", create_id);
            map.put("app_type", app_type);
            Call<?> call = RestAdapter.getAdapter().setCartPaymentType(map);
            call.enqueue(callback);
        } else {
            AlertForInternet();
        }
    }

    /**
     * The credit text is sent under "credit" with no cart id; only the user id identifies the
     * cart.
     */
    public void setCartWallet(String credit) {
        if (isInterentAvaliable()) {
            RequestBody user_id1 = createPartFromString(Config.getUserid());
            RequestBody walletCredit = createPartFromString(credit);
            RequestBody create_id = createPartFromString(ParaName.CREATE_ID);
            RequestBody app_type = createPartFromString(ParaName.APP_TYPE);

            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("user_id", user_id1);
            map.put("credit", walletCredit);
            map.put("create_id", create_id);
            map.put("app_type", app_type);
            Call<?> call = RestAdapter.getAdapter().setCartWallet(map);
            call.enqueue(callback);
        } else {
            AlertForInternet();
        }
    }

    /**
     * Only the user id and the fixed parts are sent; the order is built from what that user
     * already set on the server.
     */
    public void orderCartItem() {
        if (isInterentAvaliable()) {
            RequestBody user_id1 = createPartFromString(Config.getUserid());
            RequestBody create_id = createPartFromString(ParaName.CREATE_ID);
            RequestBody app_type = createPartFromString(ParaName.APP_TYPE);

            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("user_id", user_id1);
            map.put("create_id", create_id);
            map.put("app_type", app_type);
            Call<?> call = RestAdapter.getAdapter().orderCartItem(map);
            call.enqueue(callback);
        } else {
            AlertForInternet();
        }
    }

    /**
     * Same three parts as getCart, sent to the orders endpoint.
     */
    public void getMyOrders() {
        if (isInterentAvaliable()) {
            RequestBody user_id1 = createPartFromString(Config.getUserid());
            RequestBody create_id = createPartFromString(ParaName.CREATE_ID);
            RequestBody app_type = createPartFromString(ParaName.APP_TYPE);

            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("user_id", user_id1);
            map.put("create_id", create_id);
            map.put("app_type", app_type);
            Call<?> call = RestAdapter.getAdapter().getMyOrders(map);
            call.enqueue(callback);
        } else {
            AlertForInternet();
        }
    }

    /**
     * Same three parts, sent to the wallet endpoint.
     */
    public void getUserWallet() {
        if (isInterentAvaliable()) {
            RequestBody user_id1 = createPartFromString(Config.getUserid());
            RequestBody create_id = createPartFromString(ParaName.CREATE_ID);
            RequestBody app_type = createPartFromString(ParaName.APP_TYPE);

            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("user_id", user_id1);
            map.put("create_id", create_id);
            map.put("app_type", app_type);
            Call<?> call = RestAdapter.getAdapter().getUserWallet(map);
            call.enqueue(callback);
        } else {
            AlertForInternet();
        }
    }

    /**
     * Same three parts, sent to the notification endpoint.
     */
    public void getNotification() {
        if (isInterentAvaliable()) {
            RequestBody user_id1 = createPartFromString(Config.getUserid());
            RequestBody create_id = createPartFromString(ParaName.CREATE_ID);
            RequestBody app_type = createPartFromString(ParaName.APP_TYPE);

            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("user_id", user_id1);
            map.put("create_id", create_id);
            map.put("app_type", app_type);
            Call<?> call = RestAdapter.getAdapter().getNotification(map);
            call.enqueue(callback);
        } else {
            AlertForInternet();
        }
    }

    /**
     * The rating text goes under "rate".
     */
    public void rateUs(String rating) {
        if (isInterentAvaliable()) {
            RequestBody user_id1 = createPartFromString(Config.getUserid());
            RequestBody create_id = createPartFromString(ParaName.CREATE_ID);
            RequestBody app_type = createPartFromString(ParaName.APP_TYPE);
            RequestBody rate = createPartFromString(rating);

            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("user_id", user_id1);
            map.put("rate", rate);
            map.put("create_id", create_id);
            map.put("app_type", app_type);
            Call<?> call = RestAdapter.getAdapter().rateUs(map);
            call.enqueue(callback);
        } else {
            AlertForInternet();
        }
    }

    /**
     * Adds the order id to the user id and the fixed parts.
     */
    public void getMyOrderDetails(String orderId) {
        if (isInterentAvaliable()) {
            RequestBody user_id1 = createPartFromString(Config.getUserid());
            RequestBody order_id = createPartFromString(orderId);
            RequestBody create_id = createPartFromString(ParaName.CREATE_ID);
            RequestBody app_type = createPartFromString(ParaName.APP_TYPE);

            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("user_id", user_id1);
            map.put("order_id", order_id);
            map.put("create_id", create_id);
            map.put("app_type", app_type);
            Call<?> call = RestAdapter.getAdapter().getMyOrderDetails(map);
            call.enqueue(callback);
        } else {
            AlertForInternet();
        }
    }

    /**
     * Sends the order id and a date string as given; this class does not check or format the date.
     */
    public void getDateProductList(String orderId, String date) {
        if (isInterentAvaliable()) {
            RequestBody user_id1 = createPartFromString(Config.getUserid());
            RequestBody order_id = createPartFromString(orderId);
            RequestBody d_ate = createPartFromString(date);
            RequestBody create_id = createPartFromString(ParaName.CREATE_ID);
            RequestBody app_type = createPartFromString(ParaName.APP_TYPE);

            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("user_id", user_id1);
            map.put("order_id", order_id);
            map.put("date", d_ate);
            map.put("create_id", create_id);
            map.put("app_type", app_type);
            Call<?> call = RestAdapter.getAdapter().getDateProductList(map);
            call.enqueue(callback);
        } else {
            AlertForInternet();
        }
    }

    /**
     * Four variable parts: user id from Config, then order id, item id and date from the
     * arguments.
     */
    public void getTrackingDetails(String orderId, String itemId, String date) {
        if (isInterentAvaliable()) {
            RequestBody user_id1 = createPartFromString(Config.getUserid());
            RequestBody order_id = createPartFromString(orderId);
            RequestBody item_id = createPartFromString(itemId);
            RequestBody d_ate = createPartFromString(date);
            RequestBody create_id = createPartFromString(ParaName.CREATE_ID);
            RequestBody app_type = createPartFromString(ParaName.APP_TYPE);

            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("user_id", user_id1);
            map.put("order_id", order_id);
            map.put("date", d_ate);
            map.put("item_id", item_id);
            map.put("create_id", create_id);
            map.put("app_type", app_type);
            Call<?> call = RestAdapter.getAdapter().getTrackingDetails(map);
            call.enqueue(callback);
        } else {
            AlertForInternet();
        }
    }

    /**
     * Sends the order id for the user from Config.
     */
    public void getOrderStatus(String orderId) {
        if (isInterentAvaliable()) {
            RequestBody user_id1 = createPartFromString(Config.getUserid());
            RequestBody order_id = createPartFromString(orderId);
            RequestBody create_id = createPartFromString(ParaName.CREATE_ID);
            RequestBody app_type = createPartFromString(ParaName.APP_TYPE);

            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("user_id", user_id1);
            map.put("order_id", order_id);
            map.put("create_id", create_id);
            map.put("app_type", app_type);
            Call<?> call = RestAdapter.getAdapter().getOrderStatus(map);
            call.enqueue(callback);
        } else {
            AlertForInternet();
        }
    }

    /**
     * Like getOrderStatus, with the item id added under "item_id".
     */
    public void getOrderItemStatus(String orderId, String itemId) {
        if (isInterentAvaliable()) {
            RequestBody user_id1 = createPartFromString(Config.getUserid());
            RequestBody order_id = createPartFromString(orderId);
            RequestBody item_id = createPartFromString(itemId);
            RequestBody create_id = createPartFromString(ParaName.CREATE_ID);
            RequestBody app_type = createPartFromString(ParaName.APP_TYPE);

            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("user_id", user_id1);
            map.put("order_id", order_id);
            map.put("item_id", item_id);
            map.put("create_id", create_id);
            map.put("app_type", app_type);
            Call<?> call = RestAdapter.getAdapter().getOrderItemStatus(map);
            call.enqueue(callback);
        } else {
            AlertForInternet();
        }
    }

    /**
     * Parameter order is orderId, date, itemId, unlike rescheduleOrderItem's orderId, itemId,
     * date, so callers must match each signature.
     */
    public void cancleOrder(String orderId, String d_ate, String itemId) {
        if (isInterentAvaliable()) {
            RequestBody user_id1 = createPartFromString(Config.getUserid());
            RequestBody order_id = createPartFromString(orderId);
            RequestBody date = createPartFromString(d_ate);
            RequestBody item_id = createPartFromString(itemId);
            RequestBody create_id = createPartFromString(ParaName.CREATE_ID);
            RequestBody app_type = createPartFromString(ParaName.APP_TYPE);

            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("user_id", user_id1);
            map.put("order_id", order_id);
            map.put("date", date);
            map.put("item_id", item_id);
            map.put("create_id", create_id);
            map.put("app_type", app_type);
            Call<?> call = RestAdapter.getAdapter().cancleOrder(map);
            call.enqueue(callback);
        } else {
            AlertForInternet();
        }
    }

    /**
     * Sends the item's current date under "date" and the target date under "new_date", both as
     * given.
     */
    public void rescheduleOrderItem(String orderId, String itemId, String d_ate, String new_date) {
        if (isInterentAvaliable()) {
            RequestBody user_id1 = createPartFromString(Config.getUserid());
            RequestBody order_id = createPartFromString(orderId);
            RequestBody date = createPartFromString(d_ate);
            RequestBody item_id = createPartFromString(itemId);
            RequestBody newdate = createPartFromString(new_date);
            RequestBody create_id = createPartFromString(ParaName.CREATE_ID);
            RequestBody app_type = createPartFromString(ParaName.APP_TYPE);

            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("user_id", user_id1);
            map.put("order_id", order_id);
            map.put("date", date);
            map.put("item_id", item_id);
            map.put("new_date", newdate);
            map.put("create_id", create_id);
            map.put("app_type", app_type);
            Call<?> call = RestAdapter.getAdapter().rescheduleOrderItem(map);
            call.enqueue(callback);
        } else {
            AlertForInternet();
        }
    }

    /**
     * Looks up an order by its number alone: no user id is sent, so it does not depend on a stored
     * user.
     */
    public void trackOrder(String order_no) {
        if (isInterentAvaliable()) {
            RequestBody order_no1 = createPartFromString(order_no);
            RequestBody create_id = createPartFromString(ParaName.CREATE_ID);
            RequestBody app_type = createPartFromString(ParaName.APP_TYPE);

            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("order_no", order_no1);
            map.put("create_id", create_id);
            map.put("app_type", app_type);
            Call<?> call = RestAdapter.getAdapter().trackOrder(map);
            call.enqueue(callback);
        } else {
            AlertForInternet();
        }
    }

    /**
     * Sends the cart item's id under "item_id" with the user id from Config.
     */
    public void deletCartProduct(String itemId) {
        if (isInterentAvaliable()) {
            RequestBody user_id1 = createPartFromString(Config.getUserid());
            RequestBody item_id = createPartFromString(itemId);
            RequestBody create_id = createPartFromString(ParaName.CREATE_ID);
            RequestBody app_type = createPartFromString(ParaName.APP_TYPE);

            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("user_id", user_id1);
            map.put("item_id", item_id);
            map.put("create_id", create_id);
            map.put("app_type", app_type);
            Call<?> call = RestAdapter.getAdapter().deletCartProduct(map);
            call.enqueue(callback);
        } else {
            AlertForInternet();
        }
    }
}
