/*
 * Holds shared string keys and values: intent extra names, cart request types, order statuses,
 * payment and login labels, and a few int codes.
 */
package com.LorveDex.extra;

public class Constant {
    /**
     * Extra key CatagoryFragment uses to send a category bean to SubCatagoryActivity; for
     * ProductListActivity it uses SUB_CATAGORY_DATA instead.
     */
    public static String CATAGORY_DATA = "datagoryData";
    public static String CATAGORY_DATA_HOME = "datagoryDataHome";
    public static String DEVICE_TYPE = "Android";
    public static String HOME_OFFER_SLIDER = "homeOfferSlider";
    public static String OFFER_ALL = "offerAll";
    public static String HOME_FIRST_SLIDER = "homeFirstSlider";
    public static String CART_DATA = "cartData";
    public static String SUB_CATAGORY_DATA = "subCatagoryData";
    /**
     * Extra key under which the size dialog passes a variation id to ProductDetailActivity, along
     * with SCREEN_TYPE set to SCREEN_TYPE_VARIATION.
     */
    public static String PRODUCT_ID = "productId";
    public static String SEARCH_DATA = "searchData";
    public static String ADDRESS_DATA = "addressData";
    public static String PAYMENT_TYPE = "paymentType";
    public static String PAYMENT_COD = "cod";
    public static String PAYMENT_ONLINE = "online";
    public static String SLOT_SINGLE = "single";
    public static String SLOT_MULTIPLE = "multiple";
    public static String FLD_ORDER_ITEM = "orderItem";
    public static String STATUS_ORDER_ID = "order_id";
    public static String STATUS_ITEM_ID = "item_id";
    public static String STATUS_DELIVERED = "delivered";
    public static String STATUS_CANCELLED = "cancelled";
    public static String STATUS_RESCHEDULED = "rescheduled";
    public static String STATUS_PENDING = "pending";
    public static String STATUS_DATE = "date";
    public static String STATUS_PRODUCT_DATA = "productData";
    public static String TOP_OFFER_ITEM = "topOfferItem";
    public static String LOGIN_FACEBOOK = "facebook";
    public static String LOGIN_GOOGLE = "google";
    public static int RC_SIGN_IN = 12;
    public static String COUNTRY_ID = "101";
    /**
     * Sent as the request type to Rest.addToCart by the add and plus buttons; the minus button
     * sends PRODUCT_MINUS.
     */
    public static String PRODUCT_PLUS = "plus";
    public static String PRODUCT_MINUS = "minus";
    public static String SCREEN_TYPE = "screenType";
    public static String SCREEN_TYPE_PRODUCT = "product";
    public static String SCREEN_TYPE_VARIATION = "variation";
    public static String IS_EXCLUSIVE = "is_exclusive";
    public static String QUICK_GRAB = "quick_grab";
    public static String FLD_NOTY_TYPE = "notificationType";
    public static String TRACK_ORDER = "trackOrder";
    public static String FLD_PAYTM_URL = "paymentURL";
    public static String STATUS_RETURNED = "returned";
    public static String OFFER_PAGE_SLIDER = "offerPageSlider";
    public static int LOCATION_PERMISSION_CODE = 11;
    public static int SELECT_LOCATION_CODE = 13;
    public static String AREA = "area";

}
