/*
 * Carries only the status code and message returned after creating an order; they default to 0 and
 * null.
 */
package com.LorveDex.models;

/** Reply of createOrder. */
public class CreateOrderModel {

    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
