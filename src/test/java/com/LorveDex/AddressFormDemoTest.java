/*
 * Builds MainActivity through its full lifecycle and checks that its address form is filled from a
 * bound model. It checks seven text fields, an image set from a mipmap resource, and a toast when
 * the add button is tapped.
 */
package com.LorveDex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Job 56: MainActivity's data-bound address form. */
public class AddressFormDemoTest extends ShopTestCase {

    @Test
    public void boundModelFillsTheFormLoadsItsImageAndHandlesTheAddClick() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first name is awaited before anything else, so the other fields are read only after
        // the form shows its first value.
        waitFor(() -> "Sample".equals(text(main, R.id.et_firstName)));
        assertEquals("Person", text(main, R.id.et_lastName));
        assertEquals("9999999999", text(main, R.id.et_phoneNumber));
        assertEquals("1-a", text(main, R.id.et_houseNumber));
        assertEquals("Sample Street, Near Town Hall", text(main, R.id.et_address));
        assertEquals("India", text(main, R.id.et));
        assertEquals("000000", text(main, R.id.et_zipCode));
        ImageView image = main.findViewById(R.id.img_observable);
        assertEquals(R.mipmap.product_image, shadowOf(image.getDrawable()).getCreatedFromResId());
        main.findViewById(R.id.btn_addAddress).performClick();
        assertEquals("Add clicked!", ShadowToast.getTextOfLatestToast());
    }
}
