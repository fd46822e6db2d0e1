/*
 * Holds the status code and message returned when a mobile number's OTP is checked.
 */
package com.LorveDex.models;

/** Reply of verify_mobile (status 110 = verified). */
public class Verify_OTP {

    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
