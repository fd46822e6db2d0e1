/*
 * Carries a reply's status code and message, read through getters only.
 */
package com.LorveDex.models;

/** Reply of updateUserAddress. */
public class AddAddressModel {

    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
