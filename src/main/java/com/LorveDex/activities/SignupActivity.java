/*
 * Runs a two-stage sign-up screen. First a registration form is checked locally and sent through
 * Rest. Once the server accepts it, a five-box one-time-code panel replaces the form. The activity
 * is the click listener for every control and the Retrofit callback for both requests, so
 * onResponse tells the replies apart by the body's runtime type. registerUser stores mobileNumber,
 * and verification reuses it, so registration must succeed before a code can be verified.
 * Skipping, going to login and a verified code each start a new task that replaces this one.
 */
package com.LorveDex.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.cardview.widget.CardView;

import com.LorveDex.R;
import com.LorveDex.models.RegisterUserModel;
import com.LorveDex.models.Verify_OTP;
import com.LorveDex.pref.Config;
import com.LorveDex.rest.Rest;
import com.LorveDex.utils.Utils;
import com.LorveDex.utils.Validator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import spencerstudios.com.bungeelib.Bungee;

public class SignupActivity extends AppCompatActivity implements View.OnClickListener, Callback<Object> {

    /**
     * lin_skip is also the anchor view for snackbars that carry server error messages in
     * onResponse.
     */
    private LinearLayout lin_skip,lnyr_signup;

    private Button btn_signup;

    private TextView tv_login,tv_change_no,tv_resend,tv_mob;
    private CheckBox check_referalCode;
    private EditText et_referalCode,et_firstName,et_lastName,et_email
            ,et_phoneNumber,et_password,et_confirmPassword,et_otp_1,et_otp_2,et_otp_3,et_otp_4,et_otp_5;
    private CardView otp_card;

    private TextView tv_msg;

    private Rest rest;

    /**
     * Overwritten on every registerUser call, even when a later check fails. It stays empty until
     * the first call, and the verify request sends whatever it holds.
     */
    String mobileNumber="";

    private Button verify_otp  ;
    /**
     * Number of characters an OTP box must hold before its watcher moves focus to the next box.
     */
    int size = 1;
    /**
     * Rebuilt from the five boxes on every verify click, so stale digits from an earlier attempt
     * never carry over.
     */
    String str_otp = "";

    static {
        // Turns on AppCompat vector-drawable support for drawables referenced from resources. It
        // sits in a static initializer so it runs once when the class loads, before any layout is
        // inflated.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);

        // The activity passes itself as both context and callback, so every request made through
        // this Rest instance reports back to onResponse or onFailure below.
        rest=new Rest(this,this);

        // Must run after setContentView, because every findViewById in initView looks up views in
        // that inflated layout.
        initView();
    }

    private void initView() {
        lin_skip = findViewById(R.id.lin_skip);
        lnyr_signup=findViewById(R.id.lnyr_signup);
        btn_signup = findViewById(R.id.btn_signup);
        tv_login = findViewById(R.id.tv_login);
        check_referalCode = findViewById(R.id.check_referalCode);
        et_referalCode = findViewById(R.id.et_referalCode);
        et_firstName = findViewById(R.id.et_firstName);
        et_lastName = findViewById(R.id.et_lastName);
        et_email = findViewById(R.id.et_email);
        et_phoneNumber = findViewById(R.id.et_phoneNumber);
        et_password = findViewById(R.id.et_password);
        et_confirmPassword = findViewById(R.id.et_confirmPassword);

        otp_card = findViewById(R.id.otp_card);

        et_otp_1 = findViewById(R.id.et_otp_1);
        et_otp_2=findViewById(R.id.et_otp_2);
        et_otp_3=findViewById(R.id.et_otp_3);
        et_otp_4=findViewById(R.id.et_otp_4);
        et_otp_5=findViewById(R.id.et_otp_5);
        tv_change_no=findViewById(R.id.tv_change_no);
        tv_resend=findViewById(R.id.tv_resend);
        verify_otp=findViewById(R.id.verify_otp);

        lin_skip.setOnClickListener(this);
        btn_signup.setOnClickListener(this);
        tv_login.setOnClickListener(this);
        tv_change_no.setOnClickListener(this);
        tv_resend.setOnClickListener(this);
        verify_otp.setOnClickListener(this);

        // The checkbox only shows or hides the referral field. registerUser reads the field either
        // way, so text typed before unchecking is still sent.
        check_referalCode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    et_referalCode.setVisibility(View.VISIBLE);
                } else {
                    et_referalCode.setVisibility(View.GONE);
                }
            }
        });


        // The five watchers chain the OTP boxes. Filling a box moves focus forward, and emptying
        // it moves focus back. Box 1 has no backward step and box 5 has no forward step.
        et_otp_1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // when et_otp_1 text length == size then move cursor to et_otp_2

                if (et_otp_1.getText().toString().length() == size) {
                    et_otp_2.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        et_otp_2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                if (et_otp_2.getText().toString().length() == size) {
                    et_otp_3.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Runs after the edit, so deleting the only digit in box 2 (length 1 to 0) sends
                // focus back to box 1, letting backspace walk leftwards.
                if (et_otp_2.getText().toString().length() == 0) {
                    et_otp_1.requestFocus();
                }
            }
        });

        et_otp_3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                if (et_otp_3.getText().toString().length() == size) {
                    et_otp_4.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

                if (et_otp_3.getText().toString().length() == 0) {
                    et_otp_2.requestFocus();
                }
            }
        });

        et_otp_4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                if (et_otp_4.getText().toString().length() == size) {
                    et_otp_5.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

                if (et_otp_4.getText().toString().length() == 0) {
                    et_otp_3.requestFocus();
                }
            }
        });

        // The last box only steps back. Typing into it leaves focus where it is, ready for the
        // verify button.
        et_otp_5.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                if (et_otp_5.getText().toString().length() == 0) {
                    et_otp_4.requestFocus();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The zoom transition is applied after super.onBackPressed, so it animates the exit of
        // this screen.
        Bungee.zoom(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.lin_skip:
                // The skip choice is saved before HomeActivity starts. CLEAR_TASK with NEW_TASK
                // makes HomeActivity the root of a fresh task, so Back cannot return here.
                Config.setIsSkip(true);
                Intent home_intent=new Intent(this, HomeActivity.class);
                home_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(home_intent);
                Bungee.zoom(this);
                break;
            case R.id.btn_signup:
                registerUser();
                break;
            case R.id.tv_login:
                Intent login_intent=new Intent(this, LoginActivity.class);
                login_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(login_intent);
                Bungee.zoom(this);
                break;
            // Empties all five boxes and swaps the panels back so the form can be edited. The new
            // number is captured on the next registerUser call.
            case R.id.tv_change_no:

                et_otp_1.setText("");
                et_otp_2.setText("");
                et_otp_3.setText("");
                et_otp_4.setText("");
                et_otp_5.setText("");

                otp_card.setVisibility(View.GONE);
                lnyr_signup.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_resend:
                // Resending reruns the whole form check on the hidden but still-filled form and
                // posts the registration again. A status-200 reply then reopens the OTP panel.
                registerUser();
                break;
            case R.id.verify_otp:
                // Concatenates the trimmed boxes in order. For example, boxes 1, 2, 3, 4, 5 give
                // "12345".
                str_otp = et_otp_1.getText().toString().trim();
                str_otp = str_otp+et_otp_2.getText().toString().trim();
                str_otp = str_otp+et_otp_3.getText().toString().trim();
                str_otp = str_otp+et_otp_4.getText().toString().trim();
                str_otp = str_otp+et_otp_5.getText().toString().trim();
                // An empty string shows the verify_otp toast. A length of 1 to 4 shows otp_should.
                // Only a length of 5 or more sends the request, with the mobileNumber captured at
                // registration.
                if (str_otp.equals("") || str_otp.isEmpty()){
                    Utils.showToast(this,getResources().getString(R.string.verify_otp));
                }else if (str_otp.length() <= 4){
                    Utils.showToast(this,getResources().getString(R.string.otp_should));
                }else {
                    // The wait dialog shown here is closed by onResponse or onFailure, whichever
                    // fires.
                    rest.ShowDialogue(getResources().getString(R.string.pleaseWait));
                    rest.VerifyUser(mobileNumber,str_otp);
                }
                break;
        }
    }

    /**
     * Reads every field, then checks them in a fixed order and stops at the first failure with a
     * single snackbar. Every check anchors its snackbar on et_firstName. Only when all checks pass
     * is the registration request sent.
     */
    private void registerUser() {
        String firstName = et_firstName.getText().toString();
        String lastName = et_lastName.getText().toString();
        String email = et_email.getText().toString();
        mobileNumber = et_phoneNumber.getText().toString();
        String password = et_password.getText().toString();
        String ConfirmPassword = et_confirmPassword.getText().toString();
        String ReferralCode = et_referalCode.getText().toString();

        if (firstName == null || firstName.isEmpty() || firstName.equals("")) {
            Utils.showSnackError(et_firstName,getResources().getString(R.string.please_enter_first_name));
        } else if (Validator.checkStringsContainsOnlySpecialChar(firstName) || Validator.isNumeric(firstName)) {
            Utils.showSnackError(et_firstName,getResources().getString(R.string.please_enter_correct_first_name));
        } else if (lastName == null || lastName.isEmpty() || lastName.equals("")) {
            Utils.showSnackError(et_firstName,getResources().getString(R.string.please_enter_last_name));
        } else if (email == null || email.isEmpty() || email.equals("")) {
            Utils.showSnackError(et_firstName, getResources().getString(R.string.please_enter_email));
        } else if (!Validator.isEmailValid(email)) {
            Utils.showSnackError(et_firstName,getResources().getString(R.string.please_enter_valid_email));
        } else if (mobileNumber == null || mobileNumber.isEmpty() || mobileNumber.equals("")) {
            Utils.showSnackError(et_firstName,getResources().getString(R.string.please_enter_mobile_number));
        } else if (!Validator.isValidMobileNumber(mobileNumber)) {
            Utils.showSnackError(et_firstName,getResources().getString(R.string.please_enter_valid_mobile_number));
        } else if (password == null || password.isEmpty() || password.equals("")) {
            Utils.showSnackError(et_firstName,getResources().getString(R.string.please_enter_password));
        } else if (Validator.checkpasswordValidation(password)) {
            Utils.showSnackError(et_firstName,getResources().getString(R.string.please_enter_password_minimum_six));
        } else if (Validator.checkSpaceValidation(password)) {
            Utils.showSnackError(et_firstName,getResources().getString(R.string.please_enter_password_without_space));
        } else if (ConfirmPassword == null || ConfirmPassword.isEmpty() || ConfirmPassword.equals("")) {
            Utils.showSnackError(et_firstName,getResources().getString(R.string.please_enter_confirm_password));
        } else if (!ConfirmPassword.equals(password)) {
            Utils.showSnackError(et_firstName,getResources().getString(R.string.please_enter_password_and_confirm_password));
        } else {
            Log.e("register user",email);
            rest.ShowDialogue(getResources().getString(R.string.pleaseWait));
            // The referral code is sent as typed, which may be an empty string when the box was
            // never filled.
            rest.registerUser(firstName, lastName, email, mobileNumber, password, ReferralCode);
        }
    }

    @Override
    public void onResponse(Call<Object> call, Response<Object> response) {
        // Closes the wait dialog for every reply, including unsuccessful HTTP responses.
        rest.dismissProgressdialog();
        // A non-2xx response falls through silently after the dialog closes, with no message
        // shown.
        if (response.isSuccessful()){
            Object obj=response.body();
            if (obj instanceof RegisterUserModel){
                RegisterUserModel registerUserModel=((RegisterUserModel)obj);
                // Status 200 means the registration was accepted. The server message is toasted
                // and the form is hidden behind the OTP panel. Any other status leaves the form
                // showing with the message in a snackbar.
                if (registerUserModel.getStatus()==200){
                    Utils.showToast(this,registerUserModel.getMessage());
                    otp_card.setVisibility(View.VISIBLE);
                    lnyr_signup.setVisibility(View.GONE);

                }else{
                    Utils.showSnackError(lin_skip,registerUserModel.getMessage());
                }
            }else if (obj instanceof Verify_OTP){
                Verify_OTP verifyOtpModel = ((Verify_OTP)obj);
                // Only status 110 is treated as verified here and leads to the login screen in a
                // fresh task. Any other status keeps the OTP panel open and shows the server
                // message.
                if (verifyOtpModel.getStatus()==110){
                    Utils.showToast(this,verifyOtpModel.getMessage());
                    Intent login_intent = new Intent(this,LoginActivity.class);
                    login_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(login_intent);
                    Bungee.zoom(this);

                } else{
                    Utils.showSnackError(lin_skip,verifyOtpModel.getMessage());
                }
            }
        }
    }

    @Override
    public void onFailure(Call<Object> call, Throwable t) {
        // Only the dialog is closed and the error logged. Nothing is shown to the user, so a
        // failed request leaves the screen as it was.
        rest.dismissProgressdialog();
        Log.e("error", String.valueOf(t.getMessage()));
    }
}
