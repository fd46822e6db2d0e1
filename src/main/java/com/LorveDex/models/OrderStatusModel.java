/*
 * Holds an order summary: order number and amount, a list of product lines, and two booleans
 * telling whether cancel and return are offered.
 */
package com.LorveDex.models;

import java.util.List;

/** Reply of getOrderStatus. */
public class OrderStatusModel {

    private int status;
    private String message;
    private OrderBean order;
    private List<ProductsBean> products;
    /**
     * Booleans default to false, so a reply without these keys reads as neither cancel nor return
     * being allowed.
     */
    private boolean cancel_allowed;
    private boolean return_allowed;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public OrderBean getOrder() {
        return order;
    }

    public List<ProductsBean> getProducts() {
        return products;
    }

    public boolean isCancel_allowed() {
        return cancel_allowed;
    }

    public boolean isReturn_allowed() {
        return return_allowed;
    }

    public static class OrderBean {

        private String order_no;
        /**
         * Kept as text, so totals need parsing.
         */
        private String amount;

        public String getOrder_no() {
            return order_no;
        }

        public String getAmount() {
            return amount;
        }
    }

    /**
     * Same fields as DateProductModel.ProductsBean minus status and scheduled, but a separate
     * class; price is text and special_price an int.
     */
    public static class ProductsBean {

        private String id;
        private String name;
        private String image;
        private String weight;
        private String price;
        private int special_price;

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
    }
}
