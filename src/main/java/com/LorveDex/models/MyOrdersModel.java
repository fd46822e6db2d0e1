/*
 * Lists past orders, each DataBean holding an id, order number, amount and duration as text; only
 * DataBean is Serializable, not the holder class.
 */
package com.LorveDex.models;

import java.io.Serializable;
import java.util.List;

/** Reply of getAllOrders. */
public class MyOrdersModel {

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
        private String order_no;
        /**
         * Kept as text, so sums or comparisons need it parsed first, e.g. new
         * BigDecimal("149.50"); it reads null when the reply omits it.
         */
        private String amount;
        private String duration;

        public String getId() {
            return id;
        }

        public String getOrder_no() {
            return order_no;
        }

        public String getAmount() {
            return amount;
        }

        public String getDuration() {
            return duration;
        }
    }
}
