/*
 * Two read-only fields, a status code and a message, shared by the two replies named below.
 */
package com.LorveDex.models;

/** Reply of deleteCouponCode and setCartWallet. */
public class DeletCouponModel {

    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
