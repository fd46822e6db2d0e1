/*
 * Holds the status code and message that come back after a rating is sent.
 */
package com.LorveDex.models;

/** Reply of submitRating. */
public class RatingModel {

    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
