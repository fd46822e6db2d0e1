/*
 * Stand-in for Play services' ApiException, part of the sign-in SDK whose service cannot be reached
 * here. It is not the real library: an exception carrying a status code.
 */
package com.google.android.gms.common.api;

public class ApiException extends Exception {

    private final int statusCode;

    public ApiException(int statusCode) {
        super(statusCode + ": sign-in failed");
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
