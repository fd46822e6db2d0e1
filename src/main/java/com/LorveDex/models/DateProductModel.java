/*
 * Holds products tied to one date string, with a status and message; each ProductsBean is
 * read-only and exposes its fields through getters only.
 */
package com.LorveDex.models;

import java.util.List;

/** Reply of getDateProducts. */
public class DateProductModel {

    private int status;
    private String message;
    private String date;
    private List<ProductsBean> products;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getDate() {
        return date;
    }

    public List<ProductsBean> getProducts() {
        return products;
    }

    public static class ProductsBean {

        private String id;
        private String name;
        private String image;
        private String weight;
        /**
         * Kept as text while special_price is an int, so comparing the two needs price parsed
         * first, e.g. "120" to 120.
         */
        private String price;
        private int special_price;
        /**
         * A String, unlike the outer reply's int status, so the two values are not
         * interchangeable.
         */
        private String status;
        /**
         * An int flag whose values the shown code does not interpret; it reads 0 when absent.
         */
        private int scheduled;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        public String getWeight() {
            return weight;
        }

        public String getPrice() {
            return price;
        }

        public int getSpecial_price() {
            return special_price;
        }

        public String getStatus() {
            return status;
        }

        public int getScheduled() {
            return scheduled;
        }
    }
}
