package com.LorveDex.models;

/** Reply of logout, changePassword and reset_password (reset success is status 130). */
public class Logout {

    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
