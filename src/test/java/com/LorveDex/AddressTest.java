/*
 * Checks how the cart's delivery address is chosen: picking an address from the list makes it the
 * cart's address, and an address added on the form is saved, listed first and ticked. Each test
 * makes a new user with a one-line cart, opens the cart from home, and reaches the list by tapping
 * the deliver-to row. Once a child screen finishes, comeBack runs the parent's pause-to-resume
 * path before the parent is checked.
 */
package com.LorveDex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Spinner;

import com.LorveDex.activities.AddAddressActivity;
import com.LorveDex.activities.AddressSelectActivity;
import com.LorveDex.activities.CartActivity;
import com.LorveDex.rest.RestAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Jobs 35-36: the cart's delivery address, chosen from the list or added on the address form. */
public class AddressTest extends CartTestCase {

    /**
     * Address id, latitude and longitude are sent blank; only the address text and the user fields
     * that userForm adds carry values.
     */
    private void addAddressOnServer(String address) throws Exception {
        RestAdapter.getAdapter().addUserAddress(userForm("address_id", "", "lat", "", "lng", "", "address", address)).execute();
    }

    private ActivityController<AddressSelectActivity> openAddressList() {
        // The list is built from the intent the cart fired on the tap, so it gets whatever extras
        // the cart put on it.
        click(cart, R.id.rltv_deliver_to);
        return Robolectric.buildActivity(AddressSelectActivity.class, started(cart, AddressSelectActivity.class)).setup();
    }

    @Test
    public void addressChosenFromTheListBecomesTheCartsAddress() throws Exception {
        user = userWithCart(1, 101);
        addAddressOnServer("7 Hill Road");
        addAddressOnServer("9 Lake View");
        ActivityController<CartActivity> controller = openCart();
        // Of the two addresses added on the server, the cart opens showing the first one.
        assertEquals("7 Hill Road", text(cart, R.id.tv_deliveryAddress));

        AddressSelectActivity list = openAddressList().get();
        waitFor(() -> rowText(list, R.id.recy_addressList, 1, R.id.tv_fullAddrerss).equals("9 Lake View"));
        // Tapping row 1 ticks its default box, and the select button is pressed only once that
        // tick is seen.
        row(list, R.id.recy_addressList, 1).performClick();
        waitFor(() -> rowChecked(list, R.id.recy_addressList, 1, R.id.check_defaultAddress));
        list.findViewById(R.id.btn_selectAddress).performClick();
        waitFor(list::isFinishing);

        comeBack(controller);
        waitFor(() -> text(cart, R.id.tv_deliveryAddress).equals("9 Lake View"));
    }

    @Test
    public void addressAddedOnTheFormIsSavedAndListed() throws Exception {
        user = userWithCart(1, 101);
        openCart();
        ActivityController<AddressSelectActivity> listScreen = openAddressList();
        AddressSelectActivity list = listScreen.get();
        AddAddressActivity form = next(list, R.id.tv_addAddress, AddAddressActivity.class);
        Spinner states = form.findViewById(R.id.spin_selectState);
        Spinner cities = form.findViewById(R.id.spin_selectCity);
        // Each state selection asks for a city list, the placeholder's none: pick only once every reply is in.
        waitForReplies();
        assertEquals(4, states.getCount());
        assertEquals(0, cities.getCount());
        assertEquals("", snackbar(form));
        // Picking state 1 and then city 1 supplies the Mumbai, Maharashtra part of the address
        // checked at the end.
        states.setSelection(1);
        waitForReplies();
        assertEquals(3, cities.getCount());
        cities.setSelection(1);
        waitForReplies();
        assertEquals(1, cities.getSelectedItemPosition());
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
        // The row joins house number, street, city, state and zip with commas, and the new address
        // sits at position 0 with its default box ticked.
        waitFor(() -> rowText(list, R.id.recy_addressList, 0, R.id.tv_fullAddrerss)
                .equals("12B, MG Road, Mumbai, Maharashtra, 400001"));
        assertTrue(rowChecked(list, R.id.recy_addressList, 0, R.id.check_defaultAddress));
    }

    @Test
    public void addressFormStopsAtTheFirstFailingCheck() throws Exception {
        user = userWithCart(1, 101);
        openCart();
        AddAddressActivity form = next(openAddressList().get(), R.id.tv_addAddress, AddAddressActivity.class);
        waitForReplies();
        type(form, R.id.et_firstName, "Asha");
        form.findViewById(R.id.btn_addAddress).performClick();
        // Only the first name is filled, so the last-name check is the one that fails, and the
        // form stays open.
        waitFor(() -> snackbar(form).equals(form.getString(R.string.please_enter_last_name)));
        assertFalse(form.isFinishing());
    }
}
