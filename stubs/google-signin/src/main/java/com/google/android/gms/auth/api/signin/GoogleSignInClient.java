/*
 * Stand-in for Google's sign-in SDK, whose service cannot be reached here. It is not the real
 * library: the sign-in Intent it gives has a fixed action that nothing needs to resolve; the
 * account picked arrives in the result Intent's extras (see GoogleSignInAccount).
 */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInClient {

    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    GoogleSignInClient() {
    }

    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN);
    }
}
