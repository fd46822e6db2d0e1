/*
 * Holds the cart reply: the cart lines, a code entry, the address, payment details and the order
 * totals. Every total, the wallet and the cart count arrive as Strings, so any arithmetic on them
 * needs parsing first. DataBean is Serializable, so one line can travel in an intent extra, as
 * CouponCodeActivity does with CART_DATA.
 */
package com.LorveDex.models;

import java.io.Serializable;
import java.util.List;

/** Reply of getCartItems. */
public class CartListModel {

    private int status;
    private String message;
    private List<DataBean> data;
    /**
     * A CodeBean with id and code strings.
     */
    private CodeBean code;
    private AddressBean address;
    private String payment;
    private String payment_key;
    private String wallet;
    /**
     * The six money and count fields from here to cart_count are all text, so they can be shown
     * directly but must be parsed before any sum.
     */
    private String total_amount;
    private String shipping_fee;
    private String coupon_discount;
    private String grand_total;
    private String savings;
    private String cart_count;
    private String currency;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public CodeBean getCode() {
        return code;
    }

    public AddressBean getAddress() {
        return address;
    }

    public String getPayment() {
        return payment;
    }

    public String getPayment_key() {
        return payment_key;
    }

    public String getWallet() {
        return wallet;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public String getShipping_fee() {
        return shipping_fee;
    }

    public String getCoupon_discount() {
        return coupon_discount;
    }

    public String getGrand_total() {
        return grand_total;
    }

    public String getSavings() {
        return savings;
    }

    public String getCart_count() {
        return cart_count;
    }

    public String getCurrency() {
        return currency;
    }

    public static class CodeBean {

        private String id;
        private String code;

        public String getId() {
            return id;
        }

        public String getCode() {
            return code;
        }
    }

    public static class AddressBean {

        private String address;

        public String getAddress() {
            return address;
        }
    }

    /**
     * Each line carries cart_id as well as product_id and product_variation_id; CouponCodeActivity
     * sends cart_id along with the coupon code.
     */
    public static class DataBean implements Serializable {

        private String id;
        private String cart_id;
        private String product_id;
        private String product_variation_id;
        private String product_image;
        private String product_name;
        private String weight;
        private String warning_msg;
        /**
         * start_date, end_date and delivery_slots are plain Strings; this class does no date
         * parsing.
         */
        private String start_date;
        private String end_date;
        private String delivery_slots;
        /**
         * price is a String, while discount and special_price are ints, so comparing them needs a
         * conversion.
         */
        private String price;
        private int discount;
        private int special_price;
        /**
         * scheduled and is_available are ints, not booleans.
         */
        private int scheduled;
        private int is_available;
        private int qty;

        public String getId() {
            return id;
        }

        public String getCart_id() {
            return cart_id;
        }

        public String getProduct_id() {
            return product_id;
        }

        public String getProduct_variation_id() {
            return product_variation_id;
        }

        public String getProduct_image() {
            return product_image;
        }

        public String getProduct_name() {
            return product_name;
        }

        public String getWeight() {
            return weight;
        }

        public String getWarning_msg() {
            return warning_msg;
        }

        public String getStart_date() {
            return start_date;
        }

        public String getEnd_date() {
            return end_date;
        }

        public String getDelivery_slots() {
            return delivery_slots;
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

        public int getScheduled() {
            return scheduled;
        }

        public int getIs_available() {
            return is_available;
        }

        public int getQty() {
            return qty;
        }

        /**
         * qty is the only field with a setter, so the quantity is the one line value that can
         * change after the reply is read.
         */
        public void setQty(int qty) {
            this.qty = qty;
        }
    }
}
