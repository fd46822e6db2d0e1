/*
 * Declares the HTTP API of a shopping backend (cart, coupons, addresses, orders, wallet, delivery
 * slots) as a Retrofit interface. A Retrofit instance builds the implementation. Each method
 * returns an unsent Call that the caller runs with execute or enqueue, and the response body is
 * then converted into the named model class. Paths are relative and are resolved against that
 * Retrofit instance's base URL. Every method except getState is a multipart POST whose form fields
 * come from a map of RequestBody parts, so callers wrap each value in a RequestBody first. The
 * methods share no state, and the interface enforces no call order.
 */
package com.LorveDex.rest;

import com.LorveDex.models.AddAddressModel;
import com.LorveDex.models.AddToCartModel;
import com.LorveDex.models.AllOfferModel;
import com.LorveDex.models.AreaModel;
import com.LorveDex.models.CancelOrderModel;
import com.LorveDex.models.CartListModel;
import com.LorveDex.models.CatagoryModel;
import com.LorveDex.models.CityModel;
import com.LorveDex.models.ClearCartModel;
import com.LorveDex.models.CreateOrderModel;
import com.LorveDex.models.DateProductModel;
import com.LorveDex.models.DefaultAddressModel;
import com.LorveDex.models.DeletCartProductModel;
import com.LorveDex.models.DeletCouponModel;
import com.LorveDex.models.ForgotPassModel;
import com.LorveDex.models.HomeDataModel;
import com.LorveDex.models.LoginModel;
import com.LorveDex.models.Logout;
import com.LorveDex.models.MultipleDaySlotModel;
import com.LorveDex.models.MyOrdersModel;
import com.LorveDex.models.NotificationListModel;
import com.LorveDex.models.OrderDetailsModel;
import com.LorveDex.models.OrderItemStatusModel;
import com.LorveDex.models.OrderStatusModel;
import com.LorveDex.models.ProductDescriptionModel;
import com.LorveDex.models.ProductListModel;
import com.LorveDex.models.RatingModel;
import com.LorveDex.models.RegisterUserModel;
import com.LorveDex.models.SearchModel;
import com.LorveDex.models.SingleDaySlotModel;
import com.LorveDex.models.StateModel;
import com.LorveDex.models.TrackModel;
import com.LorveDex.models.UserAddressesModel;
import com.LorveDex.models.Verify_OTP;
import com.LorveDex.models.WalletDetailModel;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

public interface RestService {

    @Multipart
    @POST("login")
    Call<LoginModel> loginUser(@PartMap Map<String, RequestBody> params);

    /**
     * Takes the same kind of form map as login and parses into the same LoginModel, so one
     * response handler can serve both sign-in paths.
     */
    @Multipart
    @POST("socialLogin")
    Call<LoginModel> loginUserSocial(@PartMap Map<String, RequestBody> params);

    /**
     * This is the only GET and the only method without arguments, so the request carries no form
     * data or body.
     */
    @GET("stateList")
    Call<StateModel> getState();

    @Multipart
    @POST("productList")
    Call<ProductListModel> getProductList(@PartMap Map<String, RequestBody> params);

    @Multipart
    @POST("getExcProducts")
    Call<ProductListModel> getProductListExclusive(@PartMap Map<String, RequestBody> params);

    @Multipart
    @POST("getOrderStatus")
    Call<OrderStatusModel> getOrderStatus(@PartMap Map<String, RequestBody> params);

    @Multipart
    @POST("logout")
    Call<Logout> updateLogout(@PartMap Map<String, RequestBody> params);

    @Multipart
    @POST("getProductDescription")
    Call<ProductDescriptionModel> getProductDescription(@PartMap Map<String, RequestBody> params);

    @Multipart
    @POST("addToCart")
    Call<AddToCartModel> addToCart(@PartMap Map<String, RequestBody> params);

    @Multipart
    @POST("getCartItems")
    Call<CartListModel> getCart(@PartMap Map<String, RequestBody> params);

    @Multipart
    @POST("deleteCartItems")
    Call<DeletCartProductModel> deletCartProduct(@PartMap Map<String, RequestBody> params);

    @Multipart
    @POST("clearCart")
    Call<ClearCartModel> getClearCart(@PartMap Map<String, RequestBody> params);

    @Multipart
    @POST("getUserAddress")
    Call<UserAddressesModel> getUserAddress(@PartMap Map<String, RequestBody> params);

    @Multipart
    @POST("updateUserAddress")
    Call<AddAddressModel> addUserAddress(@PartMap Map<String, RequestBody> params);

    @Multipart
    @POST("setAddress")
    Call<DefaultAddressModel> setDefaultAddress(@PartMap Map<String, RequestBody> params);

    /**
     * Applying a coupon is read back as ClearCartModel, the same response type as clearCart, not a
     * coupon-specific model.
     */
    @Multipart
    @POST("applyCouponCode")
    Call<ClearCartModel> addCoupnCode(@PartMap Map<String, RequestBody> params);

    @Multipart
    @POST("deleteCouponCode")
    Call<DeletCouponModel> deletCouponCode(@PartMap Map<String, RequestBody> params);

    /**
     * Posts to setCartWallet but reuses DeletCouponModel, the response type of deleteCouponCode.
     */
    @Multipart
    @POST("setCartWallet")
    Call<DeletCouponModel> setCartWallet(@PartMap Map<String, RequestBody> params);

    @Multipart
    @POST("createOrder")
    Call<CreateOrderModel> orderCartItem(@PartMap Map<String, RequestBody> params);


    /**
     * Profile edits come back as LoginModel, the same type the login calls return.
     */
    @Multipart
    @POST("updateProfile")
    Call<LoginModel> updateProfileDetails(@PartMap Map<String, RequestBody> params);


    @Multipart
    @POST("changeProfilePic")
    Call<LoginModel> updateProfile(@PartMap HashMap<String, RequestBody> partMap, @Part MultipartBody.Part image);

    @Multipart
    @POST("reset_password")
    Call<Logout> ResetPassword(@PartMap Map<String, RequestBody> params);

    @Multipart
    @POST("changePassword")
    Call<Logout> updatePassword(@PartMap Map<String, RequestBody> params);

    @Multipart
    @POST("userRegister")
    Call<RegisterUserModel> registerUser(@PartMap Map<String, RequestBody> params);

    @Multipart
    @POST("getOrderItemStatus")
    Call<OrderItemStatusModel> getOrderItemStatus(@PartMap Map<String, RequestBody> params);

    @Multipart
    @POST("locationList")
    Call<AreaModel> getArea(@PartMap Map<String, RequestBody> params);

    @Multipart
    @POST("cityList")
    Call<CityModel> getCity(@PartMap Map<String, RequestBody> params);

    /**
     * Setting the payment type reuses DefaultAddressModel as its response type, the same as
     * setAddress.
     */
    @Multipart
    @POST("setCartPayment")
    Call<DefaultAddressModel> setCartPaymentType(@PartMap Map<String, RequestBody> params);

    @Multipart
    @POST("submitRating")
    Call<RatingModel> rateUs(@PartMap Map<String, RequestBody> params);

    @Multipart
    @POST("getAllOrders")
    Call<MyOrdersModel> getMyOrders(@PartMap Map<String, RequestBody> params);

    @Multipart
    @POST("getOrderDetails")
    Call<OrderDetailsModel> getMyOrderDetails(@PartMap Map<String, RequestBody> params);

    @Multipart
    @POST("verify_mobile")
    Call<Verify_OTP> Verify_OTP(@PartMap Map<String, RequestBody> params);

    @Multipart
    @POST("homePageData")
    Call<HomeDataModel> getHomeDeatils(@PartMap Map<String, RequestBody> params);

    @Multipart
    @POST("cancelOrder")
    Call<CancelOrderModel> cancleOrder(@PartMap Map<String, RequestBody> params);

    @Multipart
    @POST("rescheduleOrderItem")
    Call<CancelOrderModel> rescheduleOrderItem(@PartMap Map<String, RequestBody> params);

    @Multipart
    @POST("searchProduct")
    Call<SearchModel> getSearchList(@PartMap Map<String, RequestBody> params);

    /**
     * searchProduct returns a SearchModel, while this call returns a ProductListModel, the same
     * type as productList.
     */
    @Multipart
    @POST("getSearchResult")
    Call<ProductListModel> getSearchItemList(@PartMap Map<String, RequestBody> params);

    @Multipart
    @POST("getUserWallet")
    Call<WalletDetailModel> getUserWallet(@PartMap Map<String, RequestBody> params);

    @Multipart
    @POST("forgotPassword")
    Call<ForgotPassModel> forgotPassword(@PartMap Map<String, RequestBody> params);

    /**
     * Despite the get prefix, this posts to setProductDateTime and is read back as ClearCartModel.
     */
    @Multipart
    @POST("setProductDateTime")
    Call<ClearCartModel> getProductDateTime(@PartMap Map<String, RequestBody> params);

    @Multipart
    @POST("getDateProducts")
    Call<DateProductModel> getDateProductList(@PartMap Map<String, RequestBody> params);

    @Multipart
    @POST("trackOrder")
    Call<TrackModel> getTrackingDetails(@PartMap Map<String, RequestBody> params);

    @Multipart
    @POST("categoryList")
    Call<CatagoryModel> getCatagoryList(@PartMap Map<String, RequestBody> params);

    @Multipart
    @POST("getNotifications")
    Call<NotificationListModel> getNotification(@PartMap Map<String, RequestBody> params);

    @Multipart
    @POST("getOfferDetails")
    Call<ProductListModel> getOfferDetail(@PartMap Map<String, RequestBody> params);

    /**
     * Posts to trackOrderNo and shares TrackModel with trackOrder, so both tracking calls parse
     * into one shape.
     */
    @Multipart
    @POST("trackOrderNo")
    Call<TrackModel> trackOrder(@PartMap Map<String, RequestBody> params);


    @Multipart
    @POST("getAllOffers")
    Call<AllOfferModel> getAllOffer(@PartMap Map<String, RequestBody> params);


    /**
     * Posts to the same getDeliverySlots path as getMultiDayDeliverySlot, with the body parsed as
     * SingleDaySlotModel.
     */
    @Multipart
    @POST("getDeliverySlots")
    Call<SingleDaySlotModel> getDeliverySlotSingleDay(@PartMap Map<String, RequestBody> params);

    /**
     * The path is identical to getDeliverySlotSingleDay. Only the chosen method decides whether
     * the body is converted into MultipleDaySlotModel or SingleDaySlotModel, so the caller must
     * pick the one that matches the response it expects.
     */
    @Multipart
    @POST("getDeliverySlots")
    Call<MultipleDaySlotModel> getMultiDayDeliverySlot(@PartMap Map<String, RequestBody> params);
}
