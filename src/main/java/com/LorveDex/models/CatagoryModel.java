/*
 * Holds one category list reply as a status code, a message and a list of DataBean entries, each
 * with an id, name, image and subcategory count, all read through getters only.
 */
package com.LorveDex.models;

import java.io.Serializable;
import java.util.List;

/** Reply of categoryList. */
public class CatagoryModel {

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

        private String id;
        private String name;
        private String image;
        /**
         * Reads 0 when the reply omits it, since int fields default to zero, and it cannot change
         * afterwards because there is no setter.
         */
        private int subcategory_count;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        public int getSubcategory_count() {
            return subcategory_count;
        }
    }
}
