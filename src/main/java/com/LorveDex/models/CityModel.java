/*
 * Holds a city list reply as a status, a message and DataBean entries of a numeric id and a name;
 * only the name has a setter.
 */
package com.LorveDex.models;

import java.util.List;

/** Reply of cityList. */
public class CityModel {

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

        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        /**
         * The only mutator in the file, so a city's display name can be rewritten after mapping
         * while its id stays fixed.
         */
        public void setName(String name) {
            this.name = name;
        }
    }
}
