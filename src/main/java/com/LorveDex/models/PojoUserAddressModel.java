/*
 * Holds address fields for data binding: each getter is @Bindable, and each setter stores its
 * value and then calls notifyPropertyChanged with the matching BR id, so bound views reread that
 * one property. A click handler shows a toast, and a static helper loads an image URL into an
 * ImageView.
 */
package com.LorveDex.models;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.LorveDex.BR;
import com.LorveDex.R;
import com.LorveDex.utils.Utils;

/** Observable address bound by ActivityMainBinding and ContentMainBinding (MainActivity). */
public class PojoUserAddressModel extends BaseObservable {

    private String firstName;
    private String lastName;
    private String phoneNumber;
    private String houseNumber;
    private String address;
    private String country;
    private String zipCode;
    private String productImage;

    @Bindable
    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
        // Must use the BR id generated for the getFirstName @Bindable getter; a wrong id would
        // refresh another field's views while this one stays stale.
        notifyPropertyChanged(BR.firstName);
    }

    @Bindable
    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
        notifyPropertyChanged(BR.lastName);
    }

    @Bindable
    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        notifyPropertyChanged(BR.phoneNumber);
    }

    @Bindable
    public String getHouseNumber() {
        return houseNumber;
    }

    public void setHouseNumber(String houseNumber) {
        this.houseNumber = houseNumber;
        notifyPropertyChanged(BR.houseNumber);
    }

    @Bindable
    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
        notifyPropertyChanged(BR.address);
    }

    @Bindable
    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
        notifyPropertyChanged(BR.country);
    }

    @Bindable
    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
        notifyPropertyChanged(BR.zipCode);
    }

    @Bindable
    public String getProductImage() {
        return productImage;
    }

    public void setProductImage(String productImage) {
        this.productImage = productImage;
        notifyPropertyChanged(BR.productImage);
    }

    /**
     * Uses the view only for its context and ignores model, showing the same fixed toast text on
     * every call.
     */
    public void onAddClicked(View view, PojoUserAddressModel model) {
        Utils.showToast(view.getContext(), "Add clicked!");
    }

    /**
     * Static, so it needs no model instance; view must be non-null because getContext() is called
     * on it, and R.mipmap.product_image is passed as the placeholder to the Glide-based loader.
     */
    public static void loadImage(ImageView view, String url) {
        Utils.loadImageUsingGlidePlaceHolder(view.getContext(), url, view, R.mipmap.product_image);
    }
}
