package com.LorveDex.models;

/** Reply of clearCart, applyCouponCode and setProductDateTime. */
public class ClearCartModel {

    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
