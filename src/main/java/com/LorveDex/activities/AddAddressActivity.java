/*
 * Collects a delivery address through a form with state and city spinners and checks it field by
 * field. It then submits it through Rest as one joined address string, together with the latitude
 * and longitude read from Config. Every Rest request reports back to onResponse, which tells
 * replies apart by body type. A state list fills the state spinner, and picking a real state
 * requests its cities. A city list fills the city spinner, and a save reply closes the screen.
 * Status 200 is success, while 216 shows the message and logs the user out. An existing address
 * passed in the extras supplies its id for the save and prefills the address field.
 */
package com.LorveDex.activities;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.LorveDex.R;
import com.LorveDex.adapters.CityAdapter;
import com.LorveDex.adapters.StateAdapter;
import com.LorveDex.extra.Constant;
import com.LorveDex.models.AddAddressModel;
import com.LorveDex.models.CityModel;
import com.LorveDex.models.StateModel;
import com.LorveDex.models.UserAddressesModel;
import com.LorveDex.pref.Config;
import com.LorveDex.rest.Rest;
import com.LorveDex.utils.Utils;
import com.LorveDex.utils.Validator;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import spencerstudios.com.bungeelib.Bungee;

public class AddAddressActivity extends AppCompatActivity implements View.OnClickListener, Callback<Object> {
    private ImageView img_haderBack;
    private EditText et_firstName,et_lastName,et_phoneNumber,et_houseNumber,et_address,et_zipCode;
    private Spinner spin_selectState,spin_selectCity;
    private Button btn_addAddress;
    private Rest rest;
    /**
     * The state row last picked in the spinner, possibly the placeholder row; addAddress reads its
     * id and name.
     */
    private StateModel.DataBean stateBean;
    /**
     * The city row last picked; it is read the same way as stateBean at submit.
     */
    private CityModel.DataBean cityBean;
    /**
     * Server rows with a placeholder inserted at index 0, so spinner positions index this list
     * directly.
     */
    private ArrayList<StateModel.DataBean> stateList;
    private ArrayList<CityModel.DataBean> cityList;
    private StateAdapter stateAdapter;
    private CityAdapter cityAdapter;
    /**
     * The address being edited, taken from the launching intent; it stays null when a new address
     * is added.
     */
    private UserAddressesModel.DataBean addressBean;

    static {
        // Runs once at class load so AppCompat can render vector drawables referenced from
        // resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        // This activity is both the context and the callback, so every request made through rest
        // answers in onResponse or onFailure.
        rest=new Rest(this,this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey(Constant.ADDRESS_DATA)) {
            addressBean = (UserAddressesModel.DataBean) bundle.getSerializable(Constant.ADDRESS_DATA);
        }

        initView();
    }

    private void initView() {
        img_haderBack=(ImageView)findViewById(R.id.img_haderBack);
        et_firstName=(EditText)findViewById(R.id.et_firstName);
         et_lastName=(EditText)findViewById(R.id.et_lastName);
         et_phoneNumber=(EditText)findViewById(R.id.et_phoneNumber);
         et_houseNumber=(EditText)findViewById(R.id.et_houseNumber);
         et_address=(EditText)findViewById(R.id.et_address);
         et_zipCode=(EditText)findViewById(R.id.et_zipCode);
        spin_selectState=(Spinner)findViewById(R.id.spin_selectState);
        spin_selectCity=(Spinner)findViewById(R.id.spin_selectCity);

        spin_selectState.setBackgroundResource(R.drawable.bg_spinor);   //For set it's background colour in spinner
        spin_selectState.setPopupBackgroundResource(R.drawable.bg_spinor);

        spin_selectCity.setBackgroundResource(R.drawable.bg_spinor);
        spin_selectCity.setPopupBackgroundResource(R.drawable.bg_spinor);

        btn_addAddress=(Button)findViewById(R.id.btn_addAddress);

        img_haderBack.setOnClickListener(this);
        btn_addAddress.setOnClickListener(this);




        spin_selectState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the placeholder row added in onResponse; it names no state, so it
                // empties the city spinner instead of asking for cities. The Spinner also fires
                // this once when its adapter is set, for that placeholder.
                stateBean = stateList.get(position);
                if (position > 0) {
                    rest.ShowDialogue(getResources().getString(R.string.pleaseWait));
                    rest.getCity(stateBean.getId());
                } else {
                    spin_selectCity.setAdapter(null);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spin_selectCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The placeholder row is stored too; addAddress then decides from its id whether a
                // city was really chosen.
                cityBean = cityList.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Only an address with a positive id counts as an edit, both here and in addAddress.
        if (addressBean != null && addressBean.getId() > 0) {

            setAddressDetail();
        }

        // The state request goes out after both listeners exist, so the selection event the
        // spinner fires when its adapter arrives is handled.
        getstate();

    }

    /**
     * Prefills only the free-text address; the other fields and the spinners stay at their
     * defaults.
     */
    private void setAddressDetail() {

        et_address.setText(addressBean.getAddress());



    }

    private void getstate() {
        // The dialog opened here is closed by onResponse or onFailure, whichever the request ends
        // in.
        rest.ShowDialogue(getResources().getString(R.string.pleaseWait));
        rest.getState();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_addAddress:
                addAddress();
                break;
            case R.id.img_haderBack:
                onBackPressed();
                break;
        }
    }

    private void addAddress() {
        // Empty strings mark values not chosen; the checks below treat an empty stateId or cityId
        // as a missing selection.
        String addressId="";
        String stateId="";
        String countryId= Constant.COUNTRY_ID;
        String cityId="";

        if (addressBean != null && addressBean.getId() > 0) {
           addressId = addressBean.getId() + "";
        }

        // A state with id 12 gives "12"; a row whose id is 0 leaves stateId empty, which the
        // checks report as no state selected.
        if (stateBean != null && stateBean.getId() != 0) {
            stateId = stateBean.getId() + "";
        }

        if (cityBean != null && cityBean.getId() != 0) {
            cityId = cityBean.getId() + "";
        }
        String firstName=et_firstName.getText().toString();
        String lastName=et_lastName.getText().toString();
        String phoneNumber=et_phoneNumber.getText().toString();
        String houseAppartmentnumber=et_houseNumber.getText().toString();
        String zipcode=et_zipCode.getText().toString();
        String address=et_address.getText().toString();
        // Checks run in order and stop at the first failure, each showing one snackbar anchored on
        // the first-name field; nothing is sent until every check passes.
        if (firstName == null || firstName.isEmpty() || firstName.equals("")) {
            Utils.showSnackError(et_firstName, getResources().getString(R.string.please_enter_first_name));
        } else if (Validator.checkStringsContainsOnlySpecialChar(firstName) || Validator.isNumeric(firstName)) {
            Utils.showSnackError(et_firstName, getResources().getString(R.string.please_enter_correct_first_name));
        }else if (lastName == null || lastName.isEmpty() || lastName.equals("")) {
            Utils.showSnackError(et_firstName, getResources().getString(R.string.please_enter_last_name));
        } else if (phoneNumber == null || phoneNumber.isEmpty() || phoneNumber.equals("")) {
            Utils.showSnackError(et_firstName, getResources().getString(R.string.please_enter_mobile_number));
        }
        else if (!Validator.isValidMobileNumber(phoneNumber)) {
            Utils.showSnackError(et_firstName, getResources().getString(R.string.please_enter_valid_mobile_number));
        }
        else if (houseAppartmentnumber == null || houseAppartmentnumber.isEmpty() || houseAppartmentnumber.equals("")) {
            Utils.showSnackError(et_firstName, getResources().getString(R.string.please_house_appartment_number));
        }
        else if (address == null || address.isEmpty() || address.equals("")) {
            Utils.showSnackError(et_firstName, getResources().getString(R.string.please_enter_address));
        }
        else if (stateId == null || stateId.isEmpty() || stateId.equals("")) {
            Utils.showSnackError(et_firstName, getResources().getString(R.string.please_select_state));
        }
        else if (cityId == null || cityId.isEmpty() || cityId.equals("")) {
            Utils.showSnackError(et_firstName, getResources().getString(R.string.please_select_city));
        }
        else if (zipcode == null || zipcode.isEmpty() || zipcode.equals("")) {
            Utils.showSnackError(et_firstName, getResources().getString(R.string.please_enter_zip_code));
        }
        else if ( zipcode==null || zipcode.length()>6) {
            Utils.showSnackError(et_firstName, getResources().getString(R.string.please_enter_valid_zip_code));
        } else {
            rest.ShowDialogue(getResources().getString(R.string.pleaseWait));
            // cityBean and stateBean are non-null here because their ids produced non-empty
            // strings. With house "1-a", address "Main Road", city "A", state "B" and zip
            // "000000", the string sent is "1-a, Main Road, A, B, 000000".
            rest.addUserAddress(addressId, Config.getLattitude(), Config.getLongitude(),
                    houseAppartmentnumber + ", " + address + ", " + cityBean.getName() + ", " + stateBean.getName() + ", " + zipcode);
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Bungee.zoom(AddAddressActivity.this);
    }



    @Override
    public void onResponse(Call<Object> call, Response<Object> response) {
        // The dialog is dismissed for every reply before the body is inspected. Unsuccessful HTTP
        // responses show the request-failed message.
        rest.dismissProgressdialog();
        if (response.isSuccessful()) {
            Object object = response.body();
            // One callback serves all three request types, so the body's runtime type decides
            // which screen update runs.
            if(object instanceof StateModel){
                StateModel stateModel=(StateModel)object;
                if(stateModel.getStatus()== 200){
                    stateList=stateModel.getData();

                    StateModel.DataBean stateSelect = new StateModel.DataBean();
                    stateSelect.setName("Select State..");
                    // The placeholder shifts the server rows down by one; setting the adapter then
                    // selects position 0, which empties the city spinner.
                    stateList.add(0, stateSelect);

                    stateAdapter=new StateAdapter(this, stateList);
                    spin_selectState.setAdapter(stateAdapter);

                    if (addressBean != null && addressBean.getId() > 0) {
                        for (int i = 0; i < stateList.size(); i++) {
                        }
                    }
                }
                else  if(stateModel.getStatus()== 216)
                { Utils.showToast(this,stateModel.getMessage());
                    // Logs out after the message is shown; status 216 is handled this way for
                    // states, cities and saves alike.
                    Utils.logoutUser(this);
                }
                else {
                    // Any other status replaces the list with one message row at position 0, so
                    // the spinner shows the reason and no city request is made.
                    stateList = new ArrayList<>();

                    StateModel.DataBean stateSelect = new StateModel.DataBean();
                    stateSelect.setName("State not available");

                    stateList.add(0, stateSelect);
                    stateAdapter=new StateAdapter(this, stateList);
                    spin_selectState.setAdapter(stateAdapter);

                    Utils.showSnackError(img_haderBack, stateModel.getMessage());
                }
            }
            else  if(object instanceof CityModel){
                CityModel cityModel=(CityModel)object;
                if(cityModel.getStatus()== 200){
                    // The cast requires getData to return an ArrayList; any other List type would
                    // throw ClassCastException here.
                    cityList=(ArrayList<CityModel.DataBean>)cityModel.getData();

                    CityModel.DataBean citySelect = new CityModel.DataBean();
                    citySelect.setName("Select City..");
                    // As with states, the placeholder at index 0 is what the city spinner shows
                    // first.
                    cityList.add(0, citySelect);

                    cityAdapter=new CityAdapter(this, cityList);
                    spin_selectCity.setAdapter(cityAdapter);

                    if (addressBean != null && addressBean.getId() > 0) {
                        for (int i = 0; i < cityList.size(); i++) {
                        }
                    }

                }
                else  if(cityModel.getStatus()== 216)
                { Utils.showToast(this,cityModel.getMessage());
                    Utils.logoutUser(this);
                }
                else {

                    Utils.showSnackError(img_haderBack, cityModel.getMessage());

                    // A failed city lookup still sets a one-row adapter, so the spinner shows a
                    // message instead of the previous state's cities.
                    cityList = new ArrayList<>();

                    CityModel.DataBean citySelect = new CityModel.DataBean();
                    citySelect.setName("No city available");
                    cityList.add(0, citySelect);

                    cityAdapter=new CityAdapter(this, cityList);
                    spin_selectCity.setAdapter(cityAdapter);
                }
            }

            else  if(object instanceof AddAddressModel){
                AddAddressModel addAddressModel=(AddAddressModel)object;
                if(addAddressModel.getStatus()== 200){
                       // On success the toast is shown and onBackPressed closes the form with the
                       // zoom transition.
                       Utils.showToast(this,addAddressModel.getMessage());
                       onBackPressed();

                }
                else  if(addAddressModel.getStatus()== 216)
                { Utils.showToast(this,addAddressModel.getMessage());
                    Utils.logoutUser(this);
                }
                else {
                    Utils.showSnackError(img_haderBack, addAddressModel.getMessage());

                }
            }

        } else {
            // A non-2xx HTTP reply gives the generic request-failed message, whatever request it
            // answered.
            Utils.showSnackError(img_haderBack, getResources().getString(R.string.request_failed));
        }
    }

    @Override
    public void onFailure(Call<Object> call, Throwable t) {
        rest.dismissProgressdialog();
        // A network failure is logged and reported to the user.
        Log.e("error", String.valueOf(t.getMessage()));
        Utils.showSnackError(img_haderBack, getResources().getString(R.string.request_failed));
    }


    /**
     * Hides the soft keyboard when a touch lifts or moves outside the EditText that holds focus,
     * then lets the touch continue as usual.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        View v = getCurrentFocus();
        if (v != null &&
                (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_MOVE) &&
                v instanceof EditText &&
                !v.getClass().getName().startsWith("android.webkit.")) {
            int scrcoords[] = new int[2];
            v.getLocationOnScreen(scrcoords);
            // Maps the raw screen point into the view's parent coordinates. For a view at screen x
            // 100 with left 20, a touch at raw x 50 gives 50 + 20 - 100 = -30, which is below
            // left, so the keyboard is hidden.
            float x = event.getRawX() + v.getLeft() - scrcoords[0];
            float y = event.getRawY() + v.getTop() - scrcoords[1];
            if (x < v.getLeft() || x > v.getRight() || y < v.getTop() || y > v.getBottom())
                ((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindow().getDecorView().getApplicationWindowToken(), 0);
        }
        // The event is always passed on, so hiding the keyboard never swallows the touch.
        return super.dispatchTouchEvent( event );
    }


}
