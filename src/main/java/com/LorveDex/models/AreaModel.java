/*
 * Holds a list of area entries, each holding one area name, along with the reply's status and
 * message.
 */
package com.LorveDex.models;

import java.util.List;

/** Reply of locationList. */
public class AreaModel {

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

    public static class DataBean {

        private String area;

        public String getArea() {
            return area;
        }

        /**
         * Lets an entry be built or changed in code, unlike the getter-only fields of the outer
         * class.
         */
        public void setArea(String area) {
            this.area = area;
        }
    }
}
