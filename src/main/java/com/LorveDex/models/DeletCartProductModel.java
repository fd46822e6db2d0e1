/*
 * Status and message only; with no setters, both keep whatever the reply mapping wrote, else 0 and
 * null.
 */
package com.LorveDex.models;

/** Reply of deleteCartItems. */
public class DeletCartProductModel {

    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
