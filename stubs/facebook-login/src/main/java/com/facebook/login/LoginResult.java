/*
 * Stand-in for the Facebook login SDK, whose service cannot be reached here. It is not the real
 * library: the result of a successful login, carrying its access token.
 */
package com.facebook.login;

import com.facebook.AccessToken;

public class LoginResult {

    private final AccessToken accessToken;

    public LoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }
}
