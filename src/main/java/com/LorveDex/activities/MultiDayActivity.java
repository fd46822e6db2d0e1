/*
 * Lets the user choose a date range and one delivery time slot for a cart item that arrives as a
 * serialized extra, then sends the choice to the server. Opening the screen requests the item's
 * multi-day slots. The reply fills the list, marks the slot whose id the server reports as
 * selected, and fills both date fields. Date pickers report back through onDateSet, with
 * selectedDateType recording which field is being edited. Requests go through the shared Rest
 * object, whose replies arrive in onResponse and are told apart by body type.
 */
package com.LorveDex.activities;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.LorveDex.R;
import com.LorveDex.adapters.MultiTimeSloatAdapter;
import com.LorveDex.dialogs.DatePickerFragment;
import com.LorveDex.extra.Constant;
import com.LorveDex.models.CartListModel;
import com.LorveDex.models.ClearCartModel;
import com.LorveDex.models.MultipleDaySlotModel;
import com.LorveDex.rest.Rest;
import com.LorveDex.utils.Utils;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import spencerstudios.com.bungeelib.Bungee;

public class MultiDayActivity extends AppCompatActivity implements View.OnClickListener,
        Callback<Object>, DatePickerDialog.OnDateSetListener {

    private ImageView img_haderBack;
    private TextView tv_from, tv_to;
    private Button btn_submitSlot;
    private Rest rest;
    private RecyclerView recy_timeSchedule;
    /**
     * The cart item from the CART_DATA extra; it stays null if the extra is missing, and both
     * getDeliverySlot and the submit read its id.
     */
    private CartListModel.DataBean dataBean;

    private MultiTimeSloatAdapter timeSloatAdapter;
    private ArrayList<MultipleDaySlotModel.SlotsBean> timeSloatList;
    /**
     * slotPosition indexes timeSloatList for the slot to submit. selectId holds that slot's id:
     * first the server's choice, then the tapped one.
     */
    private int slotPosition, selectId;

    private Calendar dateCalander;
    /**
     * 0 means the next date picked is the start date, 1 the end date.
     */
    private int selectedDateType = 0;
    private String sDate;


    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_day);
        rest = new Rest(this, this);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey(Constant.CART_DATA)) {
            dataBean = (CartListModel.DataBean) bundle.getSerializable(Constant.CART_DATA);
        }

        initView();
    }

    private void initView() {
        img_haderBack = findViewById(R.id.img_haderBack);
        tv_from = findViewById(R.id.tv_from);
        tv_to = findViewById(R.id.tv_to);
        btn_submitSlot = findViewById(R.id.btn_submitSlot);
        recy_timeSchedule = findViewById(R.id.recy_timeSchedule);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recy_timeSchedule.setLayoutManager(linearLayoutManager);
        recy_timeSchedule.setItemAnimator(new DefaultItemAnimator());
        recy_timeSchedule.setNestedScrollingEnabled(false);

        img_haderBack.setOnClickListener(this);
        tv_from.setOnClickListener(this);
        tv_to.setOnClickListener(this);
        btn_submitSlot.setOnClickListener(this);

        getDeliverySlot();

    }

    private void getDeliverySlot() {
        // Requires dataBean to be set; the product id is sent as text together with the
        // multiple-day slot type.
        String strProductId = dataBean.getId() + "";
        rest.ShowDialogue(getResources().getString(R.string.pleaseWait));
        rest.getMultiDayDeliverySlot(Constant.SLOT_MULTIPLE, strProductId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_haderBack:
                onBackPressed();
                break;
            case R.id.tv_from:
                // Both pickers are the same fragment; only selectedDateType tells onDateSet which
                // field to fill.
                selectedDateType = 0;
                DatePickerFragment datePickerFrom = new DatePickerFragment();
                datePickerFrom.show(getSupportFragmentManager(), "");
                break;
            case R.id.tv_to:
                selectedDateType = 1;
                DatePickerFragment datePickerTo = new DatePickerFragment();
                datePickerTo.show(getSupportFragmentManager(), "");
                break;
            case R.id.btn_submitSlot:
                // Until slots have loaded, or when none came, model stays null and the check below
                // refuses the submit. slotPosition is the server's saved slot until a slot is clicked.
                MultipleDaySlotModel.SlotsBean model = timeSloatList == null || timeSloatList.isEmpty()
                        ? null : timeSloatList.get(slotPosition);

                // Both date fields must hold text and a slot must exist; one message covers all
                // three failures.
                if (tv_from.getText().toString().equals("") || tv_to.getText().toString().equals("") || model == null) {
                    Utils.showSnackError(img_haderBack, getResources().getString(R.string.please_select_start_and_end_date));
                } else {
                    String strProductId = dataBean.getId() + "";
                    String strSlotType = Constant.SLOT_MULTIPLE;
                    String strFromDate = tv_from.getText().toString();
                    String strSlotId = model.getId() + "";
                    String strToDate = tv_to.getText().toString();
                    rest.ShowDialogue(getResources().getString(R.string.pleaseWait));
                    rest.getProductDateTime(strProductId, strSlotType, strFromDate, strSlotId, strToDate, "");
                }
                break;
            case R.id.lin_slotTime:
                // The tag is read as the row's index in timeSloatList. A slot whose getSlot() is
                // null cannot be chosen, and the tap is ignored.
                int tapped = (int) v.getTag();
                if (timeSloatList.size() > 0) {
                    if (timeSloatList.get(tapped).getSlot() != null) {

                        // Clears the flag on every row before setting it on the tapped one, so
                        // exactly one row ends up flagged; the adapter then redraws the whole
                        // list.
                        for (int i = 0; i < timeSloatList.size(); i++) {
                            timeSloatList.get(i).setIs_selected(0);
                        }
                        slotPosition = tapped;

                        selectId = timeSloatList.get(slotPosition).getId();
                        timeSloatList.get(slotPosition).setIs_selected(1);
                        timeSloatAdapter.notifyDataSetChanged();
                    }
                }
                break;

        }
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        dateCalander = new GregorianCalendar(year, month, dayOfMonth);
        // DatePicker months start at 0, hence the +1. Parts are not zero-padded, so month index 2
        // and day 5 give text ending in "-3-5".
        sDate = year + "-" + (month + 1) + "-" + dayOfMonth;

        //Create date instance
        DateFormat.getDateInstance(DateFormat.MEDIUM);
        if (selectedDateType == 0) {
            // A new start is kept only if Utils.compareDates accepts it against the current end; a
            // new end is checked against the current start. A rejected date leaves the field
            // unchanged and shows an error.
            if (Utils.compareDates(sDate, tv_to.getText().toString())) {
                tv_from.setText(sDate);
            } else {
                Utils.showSnackError(img_haderBack, getResources().getString(R.string.date_error_message));
            }

        } else {
            if (Utils.compareDates(tv_from.getText().toString(), sDate)) {
                tv_to.setText(sDate);
            } else {
                Utils.showSnackError(img_haderBack, getResources().getString(R.string.date_error_message));
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Bungee.zoom(this);
    }

    @Override
    public void onResponse(Call<Object> call, Response<Object> response) {
        rest.dismissProgressdialog();
        if (response.isSuccessful()) {
            Object object = response.body();
            if (object instanceof MultipleDaySlotModel) {
                MultipleDaySlotModel model = (MultipleDaySlotModel) object;
                if (model.getStatus() == 200) {
                    timeSloatList = (ArrayList<MultipleDaySlotModel.SlotsBean>) model.getSlots();
                    if (timeSloatList.size() > 0) {
                        // The loop below overrides this mark for every slot, so the first slot
                        // stays selected only if its id matches the server's choice.
                        timeSloatList.get(0).setSelected(true);

                        selectId = model.getSelected();
                        // Example: ids 4, 7 and 9 with selected id 7 mark only the second slot and
                        // set slotPosition to 1. If no id matches, slotPosition keeps its previous
                        // value, which is 0 on the first load.
                        for (int i = 0; i < timeSloatList.size(); i++) {
                            if (timeSloatList.get(i).getId() == selectId) {
                                timeSloatList.get(i).setSelected(true);
                                slotPosition = i;
                            } else {
                                timeSloatList.get(i).setSelected(false);
                            }
                        }
                    } else {
                        Utils.showSnackError(img_haderBack, model.getMessage());
                    }
                    // The adapter is built even for an empty list, and the date fields are filled
                    // from the server either way.
                    timeSloatAdapter = new MultiTimeSloatAdapter(this, this, timeSloatList, selectId);
                    recy_timeSchedule.setAdapter(timeSloatAdapter);

                    tv_to.setText(model.getEnd_date());
                    tv_from.setText(model.getStart_date());

                } else if (model.getStatus() == 216) {
                    Utils.showToast(this, model.getMessage());
                    Utils.logoutUser(this);
                } else {
                    Utils.showSnackError(img_haderBack, model.getMessage());
                }
            } else if (object instanceof ClearCartModel) {
                ClearCartModel model = (ClearCartModel) object;
                if (model.getStatus() == 200) {

                    // Leaves the screen first; the message goes in a toast, which outlives it.
                    onBackPressed();
                    Utils.showToast(this, model.getMessage());

                } else if (model.getStatus() == 216) {
                    Utils.showToast(this, model.getMessage());
                    Utils.logoutUser(this);
                } else {
                    Utils.showSnackError(img_haderBack, model.getMessage());
                }
            }
        }
    }

    @Override
    public void onFailure(Call<Object> call, Throwable t) {
        rest.dismissProgressdialog();
        Log.e("error", String.valueOf(t.getMessage()));
        // Unlike a failed status on a successful reply, a failed request is always reported with
        // the same generic message.
        Utils.showSnackError(img_haderBack, getResources().getString(R.string.request_failed));
    }
}
