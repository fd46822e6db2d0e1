/*
 * Stand-in for the Facebook login SDK, whose service cannot be reached here. It is not the real
 * library: the token of a finished login, holding the profile fields the login result carried
 * (keys as in LoginButton's EXTRA_* constants), which GraphRequest hands back.
 */
package com.facebook;

import java.util.Map;

public class AccessToken {

    private static AccessToken currentAccessToken;

    final Map<String, String> profile;

    public AccessToken(Map<String, String> profile) {
        this.profile = profile;
    }

    public static AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        currentAccessToken = accessToken;
    }
}
