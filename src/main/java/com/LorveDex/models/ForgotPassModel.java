/*
 * Returns status, message and the user id as text, all read-only; status reads 0 when missing.
 */
package com.LorveDex.models;

/** Reply of forgotPassword (status 321 = logout). */
public class ForgotPassModel {

    private int status;
    private String message;
    private String user_id;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getUser_id() {
        return user_id;
    }
}
