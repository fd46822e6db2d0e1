/*
 * Carries just a status code and message; absent values read as 0 and null.
 */
package com.LorveDex.models;

/** Reply of setAddress and setCartPayment. */
public class DefaultAddressModel {

    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
