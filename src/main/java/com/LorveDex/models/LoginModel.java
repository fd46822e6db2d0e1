/*
 * Holds a user reply as a status, a message, a referral message and one DataBean with the
 * account's id, names, contact details, picture, referral code and social flag, all read-only.
 */
package com.LorveDex.models;

/** Reply of login, socialLogin, updateProfile and changeProfilePic. */
public class LoginModel {

    private int status;
    private String message;
    private String refer_msg;
    /**
     * A single object, not a list; it reads null when the reply carries no user data, so getData()
     * callers must check it.
     */
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getRefer_msg() {
        return refer_msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String first_name;
        private String last_name;
        private String email;
        private String mobile_number;
        private String profile_picture;
        private String referral_code;
        /**
         * An int, not a boolean; it reads 0 when absent, and the shown code defines no other
         * values.
         */
        private int is_social;

        public String getId() {
            return id;
        }

        public String getFirst_name() {
            return first_name;
        }

        public String getLast_name() {
            return last_name;
        }

        public String getEmail() {
            return email;
        }

        public String getMobile_number() {
            return mobile_number;
        }

        public String getProfile_picture() {
            return profile_picture;
        }

        public String getReferral_code() {
            return referral_code;
        }

        public int getIs_social() {
            return is_social;
        }
    }
}
