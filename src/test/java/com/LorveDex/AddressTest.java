package com.LorveDex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.Spinner;

import com.LorveDex.activities.AddAddressActivity;
import com.LorveDex.activities.AddressSelectActivity;
import com.LorveDex.activities.CartActivity;
import com.LorveDex.rest.RestAdapter;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Jobs 35-36: the cart's delivery address, chosen from the list or added on the address form. */
public class AddressTest extends CartTestCase {

    private void addAddressOnServer(String address) throws Exception {
        RestAdapter.getAdapter().addUserAddress(userForm("address_id", "", "lat", "", "lng", "", "address", address)).execute();
    }

    private ActivityController<AddressSelectActivity> openAddressList() {
        cart.findViewById(R.id.rltv_deliver_to).performClick();
        return next(cart, AddressSelectActivity.class);
    }

    private static void type(AddAddressActivity form, int id, String value) {
        ((EditText) form.findViewById(id)).setText(value);
    }

    @Test
    public void addressChosenFromTheListBecomesTheCartsAddress() throws Exception {
        shopperWithCart(1, 101);
        addAddressOnServer("7 Hill Road");
        addAddressOnServer("9 Lake View");
        ActivityController<CartActivity> controller = openCart();
        assertEquals("7 Hill Road", text(cart, R.id.tv_deliveryAddress));

        AddressSelectActivity list = openAddressList().get();
        waitFor(() -> rowText(list, R.id.recy_addressList, 1, R.id.tv_fullAddrerss).equals("9 Lake View"));
        row(list, R.id.recy_addressList, 1).performClick();
        waitFor(() -> rowChecked(list, R.id.recy_addressList, 1, R.id.check_defaultAddress));
        list.findViewById(R.id.btn_selectAddress).performClick();
        waitFor(list::isFinishing);

        comeBack(controller);
        waitFor(() -> text(cart, R.id.tv_deliveryAddress).equals("9 Lake View"));
    }

    @Test
    public void addressAddedOnTheFormIsSavedAndListed() throws Exception {
        shopperWithCart(1, 101);
        openCart();
        ActivityController<AddressSelectActivity> listScreen = openAddressList();
        AddressSelectActivity list = listScreen.get();
        list.findViewById(R.id.tv_addAddress).performClick();
        AddAddressActivity form = next(list, AddAddressActivity.class).get();
        Spinner states = form.findViewById(R.id.spin_selectState);
        Spinner cities = form.findViewById(R.id.spin_selectCity);
        waitFor(() -> states.getCount() == 4 && cities.getCount() == 1);
        states.setSelection(1);
        waitFor(() -> cities.getCount() == 3);
        cities.setSelection(1);
        waitFor(() -> cities.getSelectedItemPosition() == 1);
        type(form, R.id.et_firstName, "Asha");
        type(form, R.id.et_lastName, "Rao");
        type(form, R.id.et_phoneNumber, "9876501234");
        type(form, R.id.et_houseNumber, "12B");
        type(form, R.id.et_address, "MG Road");
        type(form, R.id.et_zipCode, "400001");
        form.findViewById(R.id.btn_addAddress).performClick();
        waitFor(form::isFinishing);
        assertEquals("Address added successfully", ShadowToast.getTextOfLatestToast());

        comeBack(listScreen);
        waitFor(() -> rowText(list, R.id.recy_addressList, 0, R.id.tv_fullAddrerss)
                .equals("12B, MG Road, Mumbai, Maharashtra, 400001"));
        assertTrue(rowChecked(list, R.id.recy_addressList, 0, R.id.check_defaultAddress));
    }

    @Test
    public void addressFormStopsAtTheFirstFailingCheck() throws Exception {
        shopperWithCart(1, 101);
        openCart();
        AddressSelectActivity list = openAddressList().get();
        list.findViewById(R.id.tv_addAddress).performClick();
        AddAddressActivity form = next(list, AddAddressActivity.class).get();
        waitFor(() -> ((Spinner) form.findViewById(R.id.spin_selectCity)).getCount() == 1);
        type(form, R.id.et_firstName, "Asha");
        form.findViewById(R.id.btn_addAddress).performClick();
        waitFor(() -> snack(form).equals(form.getString(R.string.please_enter_last_name)));
        assertFalse(form.isFinishing());
    }
}
