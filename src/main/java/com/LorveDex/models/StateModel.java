/*
 * Holds the list of states, each an int id and a name, together with the usual status and message.
 */
package com.LorveDex.models;

import java.util.ArrayList;

/** Reply of GET stateList. */
public class StateModel {

    private int status;
    private String message;
    private ArrayList<DataBean> data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        /**
         * The only setter, so a state's name can be replaced after the list is read; its id cannot
         * be changed.
         */
        public void setName(String name) {
            this.name = name;
        }
    }
}
