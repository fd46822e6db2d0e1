/*
 * Holds one product's details plus a cart count; DataBean gives the product, variation and parent
 * ids, text fields, prices and availability, and only its cart_count can be changed.
 */
package com.LorveDex.models;

/** Reply of getProductDescription. */
public class ProductDescriptionModel {

    private int status;
    private String message;
    /**
     * Text at the top level while DataBean.cart_count is an int, so the two need converting before
     * comparison, e.g. "2" against 2.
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

        private String id;
        /**
         * The variation id is kept apart from id, both as text; parent_id and parent_name are
         * further separate strings.
         */
        private String product_variation_id;
        private String parent_id;
        private String name;
        private String image;
        private String weight;
        private String description;
        private String parent_name;
        private String warning_msg;
        /**
         * Text, unlike the int discount and special_price below it.
         */
        private String price;
        private int discount;
        private int special_price;
        private int cart_count;
        private int is_available;

        public String getId() {
            return id;
        }

        public String getProduct_variation_id() {
            return product_variation_id;
        }

        public String getParent_id() {
            return parent_id;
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

        public String getDescription() {
            return description;
        }

        public String getParent_name() {
            return parent_name;
        }

        public String getWarning_msg() {
            return warning_msg;
        }

        public String getPrice() {
            return price;
        }

        public int getDiscount() {
            return discount;
        }

        public int getSpecial_price() {
            return special_price;
        }

        public int getCart_count() {
            return cart_count;
        }

        /**
         * The only setter here, so a new quantity can be written back into this bean; the outer
         * cart_count string is not updated by it.
         */
        public void setCart_count(int cart_count) {
            this.cart_count = cart_count;
        }

        public int getIs_available() {
            return is_available;
        }
    }
}
