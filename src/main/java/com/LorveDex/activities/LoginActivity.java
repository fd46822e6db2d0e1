/*
 * Signs a user in by one of three routes: mobile number and password, Google sign-in, or Facebook
 * login. It also lets the user skip login or open the signup and password-reset screens. Every
 * route ends in a call on the shared Rest object, which reports back through this activity's
 * onResponse or onFailure. So each call shows the wait dialogue first, and both callbacks dismiss
 * it. The Google and Facebook flows return through onActivityResult, which feeds the Facebook
 * callback manager and then hands Google results to handleSignInResult. A successful login stores
 * the user data and opens HomeActivity as the only activity in a new task.
 */
package com.LorveDex.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.LorveDex.R;
import com.LorveDex.dialogs.ForgotPasswordDialog;
import com.LorveDex.extra.Constant;
import com.LorveDex.models.LoginModel;
import com.LorveDex.pref.Config;
import com.LorveDex.rest.Rest;
import com.LorveDex.utils.Utils;
import com.LorveDex.utils.Validator;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import spencerstudios.com.bungeelib.Bungee;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener, Callback<Object> {

    private TextView tv_signup, tv_forgotPassword;
    private Button btn_login;
    private LinearLayout lin_skip;
    /**
     * Built with this activity as both context and Retrofit callback, so every request it sends
     * lands in onResponse or onFailure below.
     */
    private Rest rest;

    private GoogleSignInClient googleSignInClient;
    private GoogleSignInOptions gso;

    private RelativeLayout rel_googleLogin, rel_facebookLogin;

    private LoginButton login_button;

    private EditText et_email, et_password;

    //FaceBook
    private static final String EMAIL = "email";
    /**
     * Routes the Facebook SDK's activity results to the callback registered on login_button;
     * onActivityResult must keep forwarding to it.
     */
    private CallbackManager callbackManager;

    static {
        // Lets vector drawables be loaded from resources through the compat library; the switch is
        // static and runs once, when this class is loaded.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        rest = new Rest(this, this);

        // Asks Google for the email on top of the default sign-in data, so handleSignInResult can
        // pass it on to the server.
        gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        googleSignInClient = GoogleSignIn.getClient(this, gso);

        callbackManager = CallbackManager.Factory.create();

        initView();

    }


    private void initView() {

        tv_signup = findViewById(R.id.tv_signup);
        tv_forgotPassword = findViewById(R.id.tv_forgotPassword);
        btn_login = findViewById(R.id.btn_login);
        lin_skip = findViewById(R.id.lin_skip);
        rel_googleLogin = findViewById(R.id.rel_googleLogin);
        rel_facebookLogin = findViewById(R.id.rel_facebookLogin);
        login_button = findViewById(R.id.login_button);
        et_email = findViewById(R.id.et_email);
        et_password = findViewById(R.id.et_password);

        tv_signup.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        lin_skip.setOnClickListener(this);
        rel_googleLogin.setOnClickListener(this);
        rel_facebookLogin.setOnClickListener(this);
        tv_forgotPassword.setOnClickListener(this);

        // Requests the email and public profile permissions that the Graph query in getUserProfile
        // reads its fields from.
        login_button.setReadPermissions(Arrays.asList(EMAIL, "public_profile"));

        // Replaces the manager made in onCreate; this instance is the one the button registers
        // with and the one onActivityResult forwards to, so both must keep using the same field.
        callbackManager = CallbackManager.Factory.create();

        login_button.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // Only success continues: the token is used to fetch the profile, and the login
                // itself is finished by the server call in getUserProfile. Cancel and error just
                // log.
                Log.d("API123",(AccessToken.getCurrentAccessToken() == null) + " ??");

                getUserProfile(loginResult.getAccessToken());
            }

            @Override
            public void onCancel() {
                Log.d("API123"," ??");
            }

            @Override
            public void onError(FacebookException exception) {
                Log.d("API123"," ??");
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_signup:
                startActivity(new Intent(LoginActivity.this, SignupActivity.class));
                Bungee.zoom(this);
                break;
            case R.id.btn_login:
                loginUser();
                break;
            case R.id.lin_skip:
                // Marks the session as skipped, then opens home with NEW_TASK and CLEAR_TASK, so
                // the back stack holds only HomeActivity and back cannot return here.
                Config.setIsSkip(true);
                Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                Bungee.zoom(this);
                break;
            case R.id.rel_googleLogin:
                googleSignIn();
                break;
            case R.id.rel_facebookLogin:
                // Clicks the SDK's LoginButton programmatically, so this custom row starts the
                // same permission request and registered callback.
                login_button.performClick();
                break;
            case R.id.tv_forgotPassword:
                ForgotPasswordDialog dialog = new ForgotPasswordDialog(this);
                dialog.show();
                break;
        }
    }


    /**
     * Checks run in order and stop at the first failure: empty number, number rejected by
     * Validator.isValidMobileNumber, then empty password. Each shows its own snackbar on the email
     * field, and only when all pass is the request sent.
     */
    private void loginUser() {

        String strMobile = et_email.getText().toString();
        String strPassword = et_password.getText().toString();

        if (strMobile == null || strMobile.isEmpty() || strMobile.equals("")) {
            Utils.showSnackError(et_email, getResources().getString(R.string.please_enter_mobile_number));
        } else if (!Validator.isValidMobileNumber(strMobile)) {
            Utils.showSnackError(et_email, getResources().getString(R.string.please_enter_valid_mobile_number));
        } else if(strPassword == null || strPassword.isEmpty() || strPassword.equals("")){
            Utils.showSnackError(et_email,getResources().getString(R.string.please_enter_password));
        } else {
            rest.ShowDialogue(getResources().getString(R.string.pleaseWait));
            rest.loginUser(strMobile,strPassword);
        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Every result goes to Facebook first, whatever its request code. Google results are then
        // picked out by Constant.RC_SIGN_IN, the code googleSignIn starts the picker with.
        callbackManager.onActivityResult(requestCode, resultCode, data);

        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == Constant.RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        }
    }

    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            // getResult rethrows a failed or cancelled sign-in as ApiException, which the catch
            // only logs, so no server call is made.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            Log.e("signInResultcode", account.getEmail() + "\n" + account.getPhotoUrl());

            String fname = account.getGivenName();
            String lname = account.getFamilyName();
            String email = account.getEmail();
            String sicialId = account.getId();
            // Concatenation turns a missing photo URL into the text "null" rather than a null
            // value.
            String avatar = account.getPhotoUrl() + "";

            rest.ShowDialogue(getResources().getString(R.string.pleaseWait));
            // Sends Google's given name, family name, email, account id and photo as a Google-type
            // social login.
            rest.loginUserSocial(fname, lname, email, Constant.LOGIN_GOOGLE, sicialId, avatar);
        } catch (ApiException e) {

            Log.e("signInResult code=", String.valueOf(e.getStatusCode()));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Bungee.zoom(this);
    }

    private void googleSignIn(){
        Intent signInIntent = googleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, Constant.RC_SIGN_IN);
    }

    private void getUserProfile(AccessToken currentAccessToken){
        // Runs a Graph "me" request with the token; onCompleted runs when it finishes and sends
        // the social login.
        GraphRequest request = GraphRequest.newMeRequest(
                currentAccessToken, new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        Log.d("TAG", object.toString());
                        try {
                            // Each getString throws JSONException if its field is absent, and the
                            // catch only prints the stack trace. So a profile lacking, for
                            // example, an email never reaches the server.
                            String first_name = object.getString("first_name");
                            String last_name = object.getString("last_name");
                            String email = object.getString("email");
                            String id = object.getString("id");
                            // The avatar is not requested from Graph; it is the public picture
                            // address built from the user id.
                            String image_url = "https://graph.facebook.com/" + id + "/picture?type=normal";

                            rest.ShowDialogue(getResources().getString(R.string.pleaseWait));
                            rest.loginUserSocial(first_name, last_name, email, Constant.LOGIN_FACEBOOK, id, image_url);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

        Bundle parameters = new Bundle();
        // Limits the reply to the four fields read in onCompleted.
        parameters.putString("fields", "first_name,last_name,email,id");
        request.setParameters(parameters);
        request.executeAsync();
    }

    @Override
    public void onResponse(Call<Object> call, Response<Object> response) {

        // Dismissed before anything else, so the dialogue closes for replies of every kind,
        // including failed HTTP statuses, which are otherwise ignored.
        rest.dismissProgressdialog();
        if(response.isSuccessful()){
            Object object = response.body();
            // Only a LoginModel body is handled. Status 200 stores the referral message and user
            // data before going home; any other status shows the server's message.
            if(object instanceof LoginModel){
                LoginModel model = (LoginModel) object;
                if(model.getStatus() == 200){
                    Utils.showToast(this,model.getMessage());
                    Config.setReferalMessage(model.getRefer_msg());
                    Utils.saveUserData(model.getData());
                    Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    Bungee.zoom(this);
                } else {
                    Utils.showSnackError(lin_skip,model.getMessage());
                }
            }
        }
    }

    @Override
    public void onFailure(Call<Object> call, Throwable t) {
        // Failures are logged but not shown to the user.
        rest.dismissProgressdialog();
        Log.e("error", String.valueOf(t.getMessage()));
    }
}
