/*
 * Carries a reply's status code and message through getters only.
 */
package com.LorveDex.models;

/** Reply of cancelOrder and rescheduleOrderItem. */
public class CancelOrderModel {

    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
