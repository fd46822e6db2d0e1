/*
 * Stand-in for the Facebook login SDK, whose service cannot be reached here. It is not the real
 * library: a click starts the login Intent (fixed action, nothing needs to resolve it) for result
 * with REQUEST_CODE. The profile the user picks arrives in the result Intent's extras under the
 * EXTRA_* keys; the registered callback gets it unchanged through the CallbackManager.
 */
package com.facebook.login.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.CallbackManagerImpl;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginResult;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LoginButton extends Button {

    public static final int REQUEST_CODE = 7301;
    public static final String ACTION_LOGIN = "com.facebook.LOGIN";
    public static final String EXTRA_PERMISSIONS = "permissions";
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_FIRST_NAME = "first_name";
    public static final String EXTRA_LAST_NAME = "last_name";
    public static final String EXTRA_EMAIL = "email";

    private List<String> readPermissions = new ArrayList<>();

    public LoginButton(Context context) {
        this(context, null);
    }

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        FacebookSdk.setApplicationContext(context);
        // The app calling setOnClickListener later replaces this login click in this stub, while
        // the SDK's button keeps its own login handler and also runs the app's listener.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ACTION_LOGIN);
                intent.putStringArrayListExtra(EXTRA_PERMISSIONS, new ArrayList<>(readPermissions));
                Context context = getContext();
                // When no Activity wraps the context, the cast below throws ClassCastException in
                // this stub, where the SDK's button throws FacebookException.
                while (!(context instanceof Activity) && context instanceof ContextWrapper) {
                    context = ((ContextWrapper) context).getBaseContext();
                }
                ((Activity) context).startActivityForResult(intent, REQUEST_CODE);
            }
        });
    }

    public void setReadPermissions(List<String> permissions) {
        readPermissions = permissions;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(REQUEST_CODE, new CallbackManagerImpl.Callback() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_CANCELED) {
                    callback.onCancel();
                } else if (resultCode == Activity.RESULT_OK && data != null && data.getStringExtra(EXTRA_ID) != null) {
                    Map<String, String> profile = new LinkedHashMap<>();
                    for (String key : new String[]{EXTRA_ID, EXTRA_FIRST_NAME, EXTRA_LAST_NAME, EXTRA_EMAIL}) {
                        if (data.getStringExtra(key) != null) {
                            profile.put(key, data.getStringExtra(key));
                        }
                    }
                    AccessToken accessToken = new AccessToken(profile);
                    AccessToken.setCurrentAccessToken(accessToken);
                    callback.onSuccess(new LoginResult(accessToken));
                } else {
                    callback.onError(new FacebookException("The login result carries no profile id"));
                }
            }
        });
    }
}
