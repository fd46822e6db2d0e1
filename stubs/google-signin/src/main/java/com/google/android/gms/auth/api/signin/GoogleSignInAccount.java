/*
 * Stand-in for Google's sign-in SDK, whose service cannot be reached here. It is not the real
 * library: the account is read from the sign-in result Intent's extras under the keys below.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import android.net.Uri;

public class GoogleSignInAccount {

    public static final String EXTRA_ID = "id";
    public static final String EXTRA_EMAIL = "email";
    public static final String EXTRA_GIVEN_NAME = "given_name";
    public static final String EXTRA_FAMILY_NAME = "family_name";
    public static final String EXTRA_PHOTO_URL = "photo_url";

    private final String id, email, givenName, familyName, photoUrl;

    GoogleSignInAccount(Intent data) {
        id = data.getStringExtra(EXTRA_ID);
        email = data.getStringExtra(EXTRA_EMAIL);
        givenName = data.getStringExtra(EXTRA_GIVEN_NAME);
        familyName = data.getStringExtra(EXTRA_FAMILY_NAME);
        photoUrl = data.getStringExtra(EXTRA_PHOTO_URL);
    }

    public String getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public String getGivenName() {
        return givenName;
    }

    public String getFamilyName() {
        return familyName;
    }

    public Uri getPhotoUrl() {
        return photoUrl == null ? null : Uri.parse(photoUrl);
    }
}
