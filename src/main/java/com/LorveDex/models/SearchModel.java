/*
 * Holds a search reply: a status, a message and a list of result items. Each item has an id, a
 * category id, a type, an image and display text, all kept as strings.
 */
package com.LorveDex.models;

import java.io.Serializable;
import java.util.List;

/** Reply of searchProduct. */
public class SearchModel {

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

    /**
     * Serializable, unlike the outer reply, so a single result item can be passed on by Java
     * serialization without the rest of the reply.
     */
    public static class DataBean implements Serializable {

        private String id;
        /**
         * With the default Gson converter built in RestAdapter, each field is filled from the JSON
         * key of the same name, so snake_case names like this one must stay as written.
         */
        private String category_id;
        private String type;
        private String image;
        private String text;

        public String getId() {
            return id;
        }

        public String getCategory_id() {
            return category_id;
        }

        public String getType() {
            return type;
        }

        public String getImage() {
            return image;
        }

        public String getText() {
            return text;
        }
    }
}
