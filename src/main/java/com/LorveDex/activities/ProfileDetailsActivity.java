/*
 * Shows the signed-in user's stored profile and lets them edit their name and phone number,
 * replace the photo, or change the password, with every request sent through one Rest instance.
 * Field edits are validated in updateUserDetails before a request is sent. A picked image is
 * previewed at once, compressed by ImageCompression, and uploaded when its path comes back to
 * getCompressedimage. The password dialog reports back through getResponse. All network replies
 * come back to onResponse or onFailure, which close the progress dialog and act on the reply's
 * body type.
 */
package com.LorveDex.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.LorveDex.R;
import com.LorveDex.dialogs.ChangePasswordDialog;
import com.LorveDex.interfaces.CompresedImageInterface;
import com.LorveDex.interfaces.ResponseInterface;
import com.LorveDex.models.LoginModel;
import com.LorveDex.models.Logout;
import com.LorveDex.pref.Config;
import com.LorveDex.rest.Rest;
import com.LorveDex.utils.FileUtils;
import com.LorveDex.utils.ImageCompression;
import com.LorveDex.utils.Utils;
import com.LorveDex.utils.Validator;
import com.myhexaville.smartimagepicker.ImagePicker;
import com.myhexaville.smartimagepicker.OnImagePickedListener;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import spencerstudios.com.bungeelib.Bungee;

/**
 * The activity is its own listener for clicks, picked images, compressed-image paths, network
 * replies and the password dialog, so each flow ends in one of the methods below.
 */
public class ProfileDetailsActivity extends AppCompatActivity implements View.OnClickListener, OnImagePickedListener
        , CompresedImageInterface, Callback<Object>, ResponseInterface {

    private ImageView img_haderBack;
    private ImageView profile_image;
    private ImageView img_editImage;
    private EditText et_firstName;
    private EditText et_lastName;
    private TextView et_email;
    private EditText et_phoneNumber;
    private Button btn_changePassword;
    private Button btn_saveDetails;
    /**
     * Created in onCreate with this activity as both arguments. Every request and the wait dialog
     * go through it, and its replies are handled by onResponse and onFailure.
     */
    private Rest rest;

    static {
        // Runs once when the class loads and turns on vector drawables from resources for the
        // whole process, not just this screen.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_details);
        rest = new Rest(this, this);
        initView();
    }

    private void initView() {
        img_haderBack = (ImageView) findViewById(R.id.img_haderBack);
        profile_image = (ImageView) findViewById(R.id.profile_image);
        img_editImage = (ImageView) findViewById(R.id.img_editImage);
        et_firstName = (EditText) findViewById(R.id.et_firstName);
        et_lastName = (EditText) findViewById(R.id.et_lastName);
        et_email = (TextView) findViewById(R.id.et_email);
        et_phoneNumber = (EditText) findViewById(R.id.et_phoneNumber);
        btn_changePassword = (Button) findViewById(R.id.btn_changePassword);
        btn_saveDetails = (Button) findViewById(R.id.btn_saveDetails);

        img_haderBack.setOnClickListener(this);
        img_editImage.setOnClickListener(this);
        btn_changePassword.setOnClickListener(this);
        btn_saveDetails.setOnClickListener(this);
        // A picker exists from the start, so a screen recreated while the chooser was open can
        // still take the picked image.
        refreshImagePicker();

        // The fields are filled from values stored in Config, so the screen opens without waiting
        // for the network.
        setPrfileDetails();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // onStart runs each time the screen becomes visible, so the button's visibility follows
        // the current login type even after returning from another screen.
        if (Config.getIsSocialLogin()) {
            btn_changePassword.setVisibility(View.GONE);
        } else {
            btn_changePassword.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Every field is overwritten from Config. It runs again after a successful save, once
     * saveUserData has stored the new data, so the screen shows what the server returned rather
     * than what was typed.
     */
    private void setPrfileDetails() {
        Utils.loadImageUsingGlidePlaceHolder(this, Config.getProfileUrl(), profile_image, R.mipmap.user_placeholder);
        et_firstName.setText(Config.getFirstName());
        et_lastName.setText(Config.getLastName());
        et_email.setText(Config.getEmail());
        et_phoneNumber.setText(Config.getContactNo());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_haderBack:
                onBackPressed();
                break;

            case R.id.img_editImage:
                // A new picker is made on each tap, and it replaces the one that onActivityResult
                // and onRequestPermissionsResult forward to.
                refreshImagePicker();
                imagePicker.choosePicture(true);
                break;

            case R.id.btn_changePassword:
                // The dialog gets this activity as its listener; the passwords it collects come
                // back through getResponse.
                new ChangePasswordDialog(this, this).show();
                break;

            case R.id.btn_saveDetails:
                updateUserDetails();
                break;
        }
    }

    /**
     * Checks run in order: first name empty, first name only special characters or numeric, last
     * name empty, phone empty, phone invalid. The first that fails shows its message and nothing
     * is sent. For example, a first name of "123" passes the empty test, then isNumeric stops it
     * with the correct-first-name message. All messages are anchored to the first-name field. Text
     * is not trimmed, so a value of spaces passes the empty tests.
     */
    private void updateUserDetails() {
        String first_name = et_firstName.getText().toString();
        String last_name = et_lastName.getText().toString();
        String phoneNumber = et_phoneNumber.getText().toString();

        if (first_name == null || first_name.isEmpty() || first_name.equals("")) {
            Utils.showSnackError(et_firstName, getResources().getString(R.string.please_enter_first_name));
        } else if (Validator.checkStringsContainsOnlySpecialChar(first_name) || Validator.isNumeric(first_name)) {
            Utils.showSnackError(et_firstName, getResources().getString(R.string.please_enter_correct_first_name));
        } else if (last_name == null || last_name.isEmpty() || last_name.equals("")) {
            Utils.showSnackError(et_firstName, getResources().getString(R.string.please_enter_last_name));
        } else if (phoneNumber == null || phoneNumber.isEmpty() || phoneNumber.equals("")) {
            Utils.showSnackError(et_firstName, getResources().getString(R.string.please_enter_mobile_number));
        } else if (!Validator.isValidMobileNumber(phoneNumber)) {
            Utils.showSnackError(et_firstName, getResources().getString(R.string.please_enter_valid_mobile_number));
        } else {
            // The wait dialog is shown before the call and closed in onResponse or onFailure.
            rest.ShowDialogue(getResources().getString(R.string.pleaseWait));
            rest.updateProfileDetails(first_name, last_name, phoneNumber);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The zoom transition is applied after super.onBackPressed has started closing the screen.
        Bungee.zoom(this);
    }

    /**
     * Shared by onClick, onActivityResult and onRequestPermissionsResult. Its first value comes
     * from initView, so it is set before any result can arrive.
     */
    private ImagePicker imagePicker;

    private void refreshImagePicker() {
        // This activity is passed as the listener, so a chosen image arrives in onImagePicked.
        imagePicker = new ImagePicker(this, null, this);

    }

    /**
     * Two paths start from one URI. The bitmap is decoded at full size for an instant preview,
     * while the file path goes to ImageCompression, whose result arrives in getCompressedimage. If
     * decoding throws, bitmap stays null and setImageBitmap(null) clears the preview, but
     * compression still runs.
     */
    @Override
    public void onImagePicked(Uri uri) {
        Bitmap bitmap = null;
        try {
            //getting bitmap object from uri
            bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);
        } catch (IOException e) {
            e.printStackTrace();
        }

        profile_image.setImageBitmap(bitmap);

        ImageCompression imageCompression = new ImageCompression(this, this);
        // FileUtils.getPath turns the content URI into a file path for the compressor.
        imageCompression.execute(FileUtils.getPath(this, uri));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are forwarded, so a cancelled pick does nothing.
        if (resultCode == RESULT_OK)
            imagePicker.handleActivityResult(resultCode, requestCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are passed on so the picker can continue once the user grants access.
        imagePicker.handlePermission(requestCode, grantResults);
    }

    @Override
    public void getCompressedimage(String path) {
        // A null or empty path starts no upload, and the preview stays as it is.
        if (path != null && !path.isEmpty()) {
            rest.ShowDialogue(getResources().getString(R.string.pleaseWait));
            rest.updateProfile(path);
        }
    }

    /**
     * Replies are told apart by body type, not by call. Status 200 is success. Status 216 shows
     * the message and logs the user out. Any other status shows the server message, and a
     * non-2xx HTTP reply the request-failed message.
     */
    @Override
    public void onResponse(Call<Object> call, Response<Object> response) {
        // The dialog is closed first, whichever request this reply belongs to.
        rest.dismissProgressdialog();
        if (response.isSuccessful()) {
            final Object mResponse = response.body();
            if (mResponse instanceof LoginModel) {
                LoginModel userDetail = (LoginModel) mResponse;
                if (userDetail.getStatus() == 200) {
                    // The returned user data is stored before setPrfileDetails reads it back from
                    // Config.
                    Utils.saveUserData(userDetail.getData());
                    setPrfileDetails();
                    Utils.showSnackError(img_haderBack, userDetail.getMessage());
                } else if (userDetail.getStatus() == 216) {
                    Utils.showToast(this, userDetail.getMessage());
                    Utils.logoutUser(this);
                } else {
                    Utils.showSnackError(img_haderBack, userDetail.getMessage());
                }
            } else if (mResponse instanceof Logout) {
                Logout logout = (Logout) mResponse;
                if (logout.getStatus() == 200) {
                    Utils.logoutUser(this);
                    Utils.showSnackError(img_haderBack, logout.getMessage());
                } else if (logout.getStatus() == 216) {
                    Utils.showToast(this, logout.getMessage());
                    Utils.logoutUser(this);
                } else {
                    Utils.showSnackError(img_haderBack, logout.getMessage());
                }
            }
        } else {
            // A non-2xx HTTP reply ends here whatever call it was.
            Utils.showSnackError(img_haderBack, getResources().getString(R.string.request_failed));
        }
    }

    @Override
    public void onFailure(Call<Object> call, Throwable t) {
        rest.dismissProgressdialog();
        // String.valueOf turns a null message into the text "null" for the log.
        Log.e("error", String.valueOf(t.getMessage()));
        Utils.showSnackError(img_haderBack, getResources().getString(R.string.request_failed));
    }

    @Override
    public void getResponse(String oldPassword, String newPassword) {
        rest.ShowDialogue(getResources().getString(R.string.pleaseWait));
        rest.updatePassword(oldPassword, newPassword);
    }
}
