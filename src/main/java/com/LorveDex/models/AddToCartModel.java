/*
 * Holds the add-to-cart reply: the status and message, the overall cart count as text, and the
 * product's updated weight, prices and count in data.
 */
package com.LorveDex.models;

/** Reply of addToCart. */
public class AddToCartModel {

    private int status;
    private String message;
    /**
     * This count is a String, while the per-product cart_count in DataBean is an int.
     */
    private String cart_count;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getCart_count() {
        return cart_count;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String weight;
        private int price;
        private int special_price;
        private int cart_count;

        public String getWeight() {
            return weight;
        }

        public int getPrice() {
            return price;
        }

        public int getSpecial_price() {
            return special_price;
        }

        public int getCart_count() {
            return cart_count;
        }
    }
}
