/*
 * Inflates activity_main through data binding, fills a user-address model with fixed sample values
 * and hands it to the binding, so the layout's address fields show those values. Going back adds a
 * zoom transition after the default back handling.
 */
package com.LorveDex;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.LorveDex.databinding.ActivityMainBinding;
import com.LorveDex.models.PojoUserAddressModel;

import spencerstudios.com.bungeelib.Bungee;

public class MainActivity extends AppCompatActivity {

    private PojoUserAddressModel pojoUserAddressModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityMainBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        pojoUserAddressModel = new PojoUserAddressModel();
        pojoUserAddressModel.setFirstName("Sample");
        pojoUserAddressModel.setLastName("Person");
        pojoUserAddressModel.setPhoneNumber("9999999999");
        pojoUserAddressModel.setHouseNumber("1-a");
        pojoUserAddressModel.setAddress("Sample Street, Near Town Hall");
        pojoUserAddressModel.setCountry("India");
        pojoUserAddressModel.setZipCode("000000");
        pojoUserAddressModel.setProductImage("http://shop.example/uploads/products/sample.jpg");
        // All fields are set before the model reaches the binding, so the first bound render
        // already carries them.
        binding.setAddressInfo(pojoUserAddressModel);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Bungee.zoom(this);
    }
}
