/*
 * Holds the user's saved addresses as a list of id, address text and an int selection flag, plus
 * status and message.
 */
package com.LorveDex.models;

import java.io.Serializable;
import java.util.List;

/** Reply of getUserAddress. */
public class UserAddressesModel {

    private int status;
    private String message;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private int id;
        private String address;
        /**
         * An int flag with a setter, so the client can change which address is marked after the
         * list is read.
         */
        private int is_selected;

        public int getId() {
            return id;
        }

        public String getAddress() {
            return address;
        }

        public int getIs_selected() {
            return is_selected;
        }

        public void setIs_selected(int is_selected) {
            this.is_selected = is_selected;
        }
    }
}
