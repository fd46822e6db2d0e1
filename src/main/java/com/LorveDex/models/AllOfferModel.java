/*
 * Holds the offers reply: the status and message, the cart count as text, a banner list in data
 * and a product list with each product's variations. ProductsBean is the one part with setters,
 * for price, special price, weight and cart count. Those four can change after the reply is read,
 * and VariationsBean carries fields of the same names.
 */
package com.LorveDex.models;

import java.io.Serializable;
import java.util.List;

/** Reply of getAllOffers: banners in data, products in products. */
public class AllOfferModel {

    private int status;
    private String message;
    private String cart_count;
    private List<DataBean> data;
    private List<ProductsBean> products;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getCart_count() {
        return cart_count;
    }

    public List<DataBean> getData() {
        return data;
    }

    public List<ProductsBean> getProducts() {
        return products;
    }

    /**
     * Serializable, so a banner can be put into an intent or bundle extra. ProductsBean below is
     * not Serializable.
     */
    public static class DataBean implements Serializable {

        private String id;
        private String image;
        private String category_id;

        public String getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getCategory_id() {
            return category_id;
        }
    }

    /**
     * Every field has a getter; only price, special_price, weight and cart_count can also be set.
     */
    public static class ProductsBean {

        private String id;
        private String name;
        private String image;
        private int discount;
        private int price;
        private int special_price;
        private String weight;
        private int cart_count;
        private List<VariationsBean> variations;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        public int getDiscount() {
            return discount;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public int getSpecial_price() {
            return special_price;
        }

        public void setSpecial_price(int special_price) {
            this.special_price = special_price;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public int getCart_count() {
            return cart_count;
        }

        public void setCart_count(int cart_count) {
            this.cart_count = cart_count;
        }

        public List<VariationsBean> getVariations() {
            return variations;
        }

        public static class VariationsBean {

            private String id;
            private String product_id;
            private int discount;
            /**
             * A variation's price is a String, while its special_price and the product's price
             * fields are ints. Copying or comparing them needs a conversion first.
             */
            private String price;
            private int special_price;
            private String weight;
            private int cart_count;
            private int max_qty;
            private String warning_msg;
            /**
             * is_available is an int rather than a boolean.
             */
            private int is_available;

            public String getId() {
                return id;
            }

            public String getProduct_id() {
                return product_id;
            }

            public int getDiscount() {
                return discount;
            }

            public String getPrice() {
                return price;
            }

            public int getSpecial_price() {
                return special_price;
            }

            public String getWeight() {
                return weight;
            }

            public int getCart_count() {
                return cart_count;
            }

            /**
             * The only setter in VariationsBean; every other variation field stays as received.
             */
            public void setCart_count(int cart_count) {
                this.cart_count = cart_count;
            }

            public int getMax_qty() {
                return max_qty;
            }

            public String getWarning_msg() {
                return warning_msg;
            }

            public int getIs_available() {
                return is_available;
            }
        }
    }
}
