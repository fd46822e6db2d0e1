/*
 * Describes one order item through an OrderBean with order number, duration and delivery slot, a
 * single ProductsBean, and a schedule list of date and status pairs.
 */
package com.LorveDex.models;

import java.util.List;

/** Reply of getOrderItemStatus; products is a single item. */
public class OrderItemStatusModel {

    private int status;
    private String message;
    private OrderBean order;
    /**
     * Plural in name but typed as one object, so it is read straight from getProducts() rather
     * than iterated.
     */
    private ProductsBean products;
    /**
     * A list of per-date statuses; null when absent, so loops over it need a null check.
     */
    private List<SchedulesBean> schedules;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public OrderBean getOrder() {
        return order;
    }

    public ProductsBean getProducts() {
        return products;
    }

    public List<SchedulesBean> getSchedules() {
        return schedules;
    }

    public static class OrderBean {

        private String order_no;
        private String duration;
        private String delivery_slot;

        public String getOrder_no() {
            return order_no;
        }

        public String getDuration() {
            return duration;
        }

        public String getDelivery_slot() {
            return delivery_slot;
        }
    }

    public static class ProductsBean {

        private String name;
        private String image;
        private String weight;
        /**
         * Text, while the special_price next to it is an int; end_date is also text.
         */
        private String price;
        private int special_price;
        private String end_date;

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

        public String getEnd_date() {
            return end_date;
        }
    }

    /**
     * Same shape as OrderDetailsModel.CalendarBean, date and status strings, but a separate class.
     */
    public static class SchedulesBean {

        private String date;
        private String status;

        public String getDate() {
            return date;
        }

        public String getStatus() {
            return status;
        }
    }
}
