/*
 * Stand-in for the Facebook login SDK, whose service cannot be reached here. It is not the real
 * library: the error handed to FacebookCallback.onError.
 */
package com.facebook;

public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
