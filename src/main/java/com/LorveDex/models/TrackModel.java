/*
 * Holds an order-tracking reply: a list of status steps and the order itself, with its number,
 * delivery time and delivery address. Every nested class also implements Serializable, because
 * Java serialization of the whole object fails if any reachable field's class does not.
 */
package com.LorveDex.models;

import java.io.Serializable;
import java.util.List;

/** Reply of trackOrder and trackOrderNo; passed whole to TrackOrderActivity. */
public class TrackModel implements Serializable {

    private int status;
    private String message;
    /**
     * One entry per tracking step, each with a title, a message and an int status of its own.
     */
    private List<OrderStatusBean> order_status;
    private OrderBean order;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<OrderStatusBean> getOrder_status() {
        return order_status;
    }

    public OrderBean getOrder() {
        return order;
    }

    /**
     * Serializable like its outer class, so the list of steps can be serialized along with the
     * reply.
     */
    public static class OrderStatusBean implements Serializable {

        private String title;
        private String message;
        private int status;

        public String getTitle() {
            return title;
        }

        public String getMessage() {
            return message;
        }

        public int getStatus() {
            return status;
        }
    }

    public static class OrderBean implements Serializable {

        private String order_no;
        private String delivery_time;
        /**
         * A nested object rather than one string, so each address part can be read on its own.
         */
        private DeliveryAddressBean delivery_address;

        public String getOrder_no() {
            return order_no;
        }

        public String getDelivery_time() {
            return delivery_time;
        }

        public DeliveryAddressBean getDelivery_address() {
            return delivery_address;
        }

        /**
         * Its five parts are separate strings; joining them for display is left to whoever reads
         * them.
         */
        public static class DeliveryAddressBean implements Serializable {

            private String apartment;
            private String address;
            private String city;
            private String zipcode;
            private String state;

            public String getApartment() {
                return apartment;
            }

            public String getAddress() {
                return address;
            }

            public String getCity() {
                return city;
            }

            public String getZipcode() {
                return zipcode;
            }

            public String getState() {
                return state;
            }
        }
    }
}
