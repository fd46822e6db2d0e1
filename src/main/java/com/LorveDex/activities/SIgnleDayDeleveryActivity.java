/*
 * Lets the user choose a delivery day and time slot for one cart item, passed in the intent. On
 * opening it requests single-day slots for that item. setDayData shows the days in one list and
 * the first day's slots in the other. Tapping a day swaps in that day's slots, tapping a slot
 * marks it, and submit sends the marked slot with its date. Choices are kept as flags on the model
 * objects (setSelected for days, is_selected for slots), and replies are told apart by body type.
 */
package com.LorveDex.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.LorveDex.R;
import com.LorveDex.adapters.DayListAdapter;
import com.LorveDex.adapters.TimeSloatAdapter;
import com.LorveDex.extra.Constant;
import com.LorveDex.interfaces.SelectedSloatPositionInterface;
import com.LorveDex.models.CartListModel;
import com.LorveDex.models.ClearCartModel;
import com.LorveDex.models.SingleDaySlotModel;
import com.LorveDex.rest.Rest;
import com.LorveDex.utils.Utils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import spencerstudios.com.bungeelib.Bungee;

public class SIgnleDayDeleveryActivity extends AppCompatActivity implements View.OnClickListener, Callback<Object>, SelectedSloatPositionInterface {

    private ImageView img_haderBack;
    private RecyclerView recy_deliveryDay;
    private RecyclerView recy_deliveryTime;
    private Button btn_submitSlot;

    private DayListAdapter dayListAdapter;
    private TimeSloatAdapter timeSloatAdapter;

    private Rest rest;
    /**
     * The last successful slot reply, kept so setDayData can read its days.
     */
    private SingleDaySlotModel singleDaySlotModel;
    /**
     * Null until the first successful slot reply, and the submit branch checks for this.
     */
    private ArrayList<SingleDaySlotModel.DaysBean> daySloatList;
    private ArrayList<SingleDaySlotModel.DaysBean.SlotsBean> timeSloatList;
    /**
     * Index into daySloatList, set from the tag of the tapped day row.
     */
    private int dayPosition = 0;
    /**
     * Index into timeSloatList of the day now shown, set from the tag of the tapped slot row.
     */
    private int slotPosition = 0;

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * The cart entry from the intent extras. Its id is sent as the product id in both the slot
     * request and the submit request.
     */
    private CartListModel.DataBean dataBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signle_day_delevery);
        rest = new Rest(this, this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey(Constant.CART_DATA)) {
                dataBean = (CartListModel.DataBean) bundle.getSerializable(Constant.CART_DATA);
            }
        }
        initView();
    }

    private void initView() {
        img_haderBack = findViewById(R.id.img_haderBack);
        btn_submitSlot = findViewById(R.id.btn_submitSlot);
        recy_deliveryDay = findViewById(R.id.recy_deliveryDay);
        LinearLayoutManager layoutmanager = new LinearLayoutManager(this);
        recy_deliveryDay.setLayoutManager(layoutmanager);
        recy_deliveryDay.setItemAnimator(new DefaultItemAnimator());
        recy_deliveryDay.setNestedScrollingEnabled(false);

        recy_deliveryTime = findViewById(R.id.recy_deliveryTime);
        LinearLayoutManager timelayoutmanager = new LinearLayoutManager(this);
        recy_deliveryTime.setLayoutManager(timelayoutmanager);
        recy_deliveryTime.setItemAnimator(new DefaultItemAnimator());
        recy_deliveryTime.setNestedScrollingEnabled(false);

        img_haderBack.setOnClickListener(this);
        btn_submitSlot.setOnClickListener(this);

        // The slot request is sent last, once both lists have layout managers, because its reply
        // fills them.
        getSingleDaySlot();

    }

    private void getSingleDaySlot() {
        String productId = String.valueOf(dataBean.getId());
        rest.ShowDialogue(getResources().getString(R.string.pleaseWait));
        // Asks for slots of type Constant.SLOT_SINGLE. A successful reply arrives in onResponse as
        // a SingleDaySlotModel.
        rest.getDeliverySlotSingleDay(Constant.SLOT_SINGLE, productId);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_haderBack:
                onBackPressed();
                break;

            case R.id.btn_submitSlot:
                // Submit reads the is_selected flags, not dayPosition or slotPosition. The day
                // entry is only checked for null; it is null until days have loaded.
                SingleDaySlotModel.DaysBean daysBean = daySloatList == null ? null : daySloatList.get(dayPosition);
                String slotId = "";
                String slot_date = "";
                // the last selected slot across all days wins
                for (int i = 0; daysBean != null && i < daySloatList.size(); i++) {
                    for (int j = 0; j < daySloatList.get(i).getSlots().size(); j++) {
                        if (daySloatList.get(i).getSlots().get(j).getIs_selected() == 1) {
                            slotId = daySloatList.get(i).getSlots().get(j).getId();
                            slot_date = daySloatList.get(i).getDate();
                        }
                    }
                }

                if (daysBean != null) {
                    String productId = String.valueOf(dataBean.getId());
                    String slotType = Constant.SLOT_SINGLE;
                    // Both the date and the slot id must be non-empty, and either missing gives
                    // the same message. For example, if no slot has is_selected 1, slot_date stays
                    // "" and nothing is sent.
                    if (!slot_date.equals("")) {
                        if (!slotId.equals("")) {
                            rest.ShowDialogue(getResources().getString(R.string.pleaseWait));
                            // Only the product id, slot type, slot id and date are filled; the
                            // other arguments are sent as empty strings.
                            rest.getProductDateTime(productId, slotType, "", slotId, "", slot_date);
                        } else {
                            Utils.showSnackError(img_haderBack, getResources().getString(R.string.please_select_day_and_time));
                        }
                    } else {
                        Utils.showSnackError(img_haderBack, getResources().getString(R.string.please_select_day_and_time));
                    }
                } else {
                    Utils.showSnackError(img_haderBack, getResources().getString(R.string.please_select_day_and_time));
                }

                break;

            case R.id.lin_dayNameBG:
                // A day tap clears every day's selected flag, marks the tapped day and builds a
                // new slot adapter for it. Slot is_selected flags are not touched here, so a slot
                // picked on another day still counts at submit.
                dayPosition = ((int) view.getTag());
                for (int i = 0; i < daySloatList.size(); i++) {
                    daySloatList.get(i).setSelected(false);
                }
                daySloatList.get(dayPosition).setSelected(true);
                dayListAdapter.notifyDataSetChanged();
                timeSloatList = (ArrayList<SingleDaySlotModel.DaysBean.SlotsBean>) daySloatList.get(dayPosition).getSlots();
                timeSloatAdapter = new TimeSloatAdapter(this, this, timeSloatList);
                recy_deliveryTime.setAdapter(timeSloatAdapter);
                break;

            case R.id.lin_slotTime:
                // After clearOldSeected resets slots in every day, only the tapped slot is set to
                // 1, so at most one slot across all days is marked after a tap.
                slotPosition = ((int) view.getTag());
                // Rows whose getSlot() is null cannot be selected, and the earlier selection stays
                // as it is.
                if (timeSloatList.size() > 0 && timeSloatList.get(slotPosition).getSlot() != null) {
                    clearOldSeected();
                    for (int i = 0; i < timeSloatList.size(); i++) {
                        timeSloatList.get(i).setIs_selected(0);
                    }
                    timeSloatList.get(slotPosition).setIs_selected(1);
                    timeSloatAdapter.notifyDataSetChanged();
                }
                break;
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
        // A non-2xx reply only closes the dialog; no message is shown.
        if (response.isSuccessful()) {
            final Object mResponse = response.body();
            if (mResponse instanceof SingleDaySlotModel) {
                singleDaySlotModel = (SingleDaySlotModel) mResponse;
                if (singleDaySlotModel.getStatus() == 200) {
                    setDayData();
                } else if (singleDaySlotModel.getStatus() == 216) {
                    Utils.showToast(this, singleDaySlotModel.getMessage());
                    Utils.logoutUser(this);
                } else {
                    Utils.showSnackError(img_haderBack, singleDaySlotModel.getMessage());
                }
            } else if (mResponse instanceof ClearCartModel) {
                ClearCartModel clearCartModel = (ClearCartModel) mResponse;
                if (clearCartModel.getStatus() == 200) {
                    // A ClearCartModel reply with status 200 closes the screen through
                    // onBackPressed, which also plays the transition.
                    onBackPressed();
                } else if (clearCartModel.getStatus() == 216) {
                    Utils.showToast(this, clearCartModel.getMessage());
                    Utils.logoutUser(this);
                } else {
                    Utils.showSnackError(img_haderBack, clearCartModel.getMessage());
                }
            }
        }
    }

    @Override
    public void onFailure(Call<Object> call, Throwable t) {
        rest.dismissProgressdialog();
        Log.e("error", String.valueOf(t.getMessage()));
        Utils.showSnackError(img_haderBack, getResources().getString(R.string.request_failed));
    }

    private void setDayData() {
        // The list is the model's own, so selection flags set on it live in singleDaySlotModel.
        daySloatList = (ArrayList<SingleDaySlotModel.DaysBean>) singleDaySlotModel.getDays();

        // The first day is preselected, which needs the reply to hold at least one day, and its
        // slot list at least one slot.
        daySloatList.get(0).setSelected(true);

        dayListAdapter = new DayListAdapter(this, this, daySloatList, this);
        recy_deliveryDay.setAdapter(dayListAdapter);

        timeSloatList = (ArrayList<SingleDaySlotModel.DaysBean.SlotsBean>) daySloatList.get(0).getSlots();

        // The first slot is marked with setSelected only if it has an id. This is a different flag
        // from is_selected, which submit reads.
        if (timeSloatList.get(0).getId() != null) {
            timeSloatList.get(0).setSelected(true);
        }

        timeSloatAdapter = new TimeSloatAdapter(this, this, timeSloatList);
        recy_deliveryTime.setAdapter(timeSloatAdapter);
    }

    @Override
    public void selectedSloatPosition(int pos) {
    }

    /**
     * Resets is_selected to 0 in every slot of every day, not just the day now shown.
     */
    private void clearOldSeected() {
        for (int i = 0; i < daySloatList.size(); i++) {
            for (int j = 0; j < daySloatList.get(i).getSlots().size(); j++) {
                daySloatList.get(i).getSlots().get(j).setIs_selected(0);
            }
        }
    }
}
