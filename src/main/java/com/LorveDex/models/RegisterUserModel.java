/*
 * Holds a registration reply: a status code, a message and a data part that carries the issued
 * otp.
 */
package com.LorveDex.models;

/** Reply of userRegister. */
public class RegisterUserModel {

    private int status;
    private String message;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Boxed Integer rather than int, so it stays null when no otp is given.
         */
        private Integer otp;

        public Integer getOtp() {
            return otp;
        }
    }
}
