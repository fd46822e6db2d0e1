/*
 * Shows one order taken from the intent's serialized MyOrdersModel.DataBean: its number and time,
 * a month calendar coloured by each day's delivery status, and the products for a selected date.
 * onStart asks Rest for the order details, and onResponse tells the replies apart by their type.
 * The details reply fills calanderList, moves the calendar to the server's current date and chains
 * a product request for that date. The product reply fills productList and the date label, and a
 * cancel reply reloads the details. The date label tv_selectedDate is shared state, since cancel,
 * track and reschedule all read their date from its text.
 */
package com.LorveDex.activities;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.LorveDex.R;
import com.LorveDex.adapters.OederProductAdapter;
import com.LorveDex.extra.Constant;
import com.LorveDex.models.CancelOrderModel;
import com.LorveDex.models.DateProductModel;
import com.LorveDex.models.MyOrdersModel;
import com.LorveDex.models.OrderDetailsModel;
import com.LorveDex.rest.Rest;
import com.LorveDex.utils.Utils;
import com.stacktips.view.CalendarListener;
import com.stacktips.view.CustomCalendarView;
import com.stacktips.view.DayDecorator;
import com.stacktips.view.DayView;
import com.stacktips.view.utils.CalendarUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import spencerstudios.com.bungeelib.Bungee;

public class OrderDetailsActivity extends AppCompatActivity implements View.OnClickListener, Callback<Object>,
        DatePickerDialog.OnDateSetListener {

    private ImageView img_haderBack;
    private TextView tv_orderStatus, tv_selectedDate, tv_orderNumber, tv_orderDateTime;
    private RecyclerView recy_deliveryItem;
    private OederProductAdapter oederProductAdapter;
    private Rest rest;
    /**
     * Replaced on each product reply and passed to the adapter, so the row positions stored in
     * view tags index into this list.
     */
    private ArrayList<DateProductModel.ProductsBean> productList;
    private MyOrdersModel.DataBean dataBean;
    /**
     * The product that onDateSet moves to a new date; it is read only in onDateSet.
     */
    private DateProductModel.ProductsBean rescheduleProduct;
    private Calendar dateCalander;
    /**
     * The picked date as built in onDateSet, in year-month-day order without zero padding.
     */
    private String sDate;
    private CustomCalendarView calendarView;
    /**
     * Starts at the local current time and is then set to the server's current date when the
     * details reply arrives.
     */
    private Calendar currentCalendar;
    /**
     * Per-day delivery statuses from the details reply; ColorDecorator scans it for every day it
     * decorates.
     */
    private ArrayList<OrderDetailsModel.CalendarBean> calanderList;

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details);
        rest = new Rest(this, this);
        // dataBean is read by initView and by every request below, so this screen expects the
        // order item extra to be present in its intent.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey(Constant.FLD_ORDER_ITEM)) {
                dataBean = (MyOrdersModel.DataBean) extras.getSerializable(Constant.FLD_ORDER_ITEM);
            }
        }

        initView();
    }

    private void initView() {
        img_haderBack = findViewById(R.id.img_haderBack);
        tv_orderStatus = findViewById(R.id.tv_orderStatus);
        tv_selectedDate = findViewById(R.id.tv_selectedDate);
        tv_orderNumber = findViewById(R.id.tv_orderNumber);
        tv_orderDateTime = findViewById(R.id.tv_orderDateTime);
        recy_deliveryItem = findViewById(R.id.recy_deliveryItem);
        LinearLayoutManager layoutManager = new LinearLayoutManager(OrderDetailsActivity.this);
        recy_deliveryItem.setLayoutManager(layoutManager);
        recy_deliveryItem.setItemAnimator(new DefaultItemAnimator());
        recy_deliveryItem.setNestedScrollingEnabled(false);
        // The order number and time come from the passed bean, so they show before any network
        // reply arrives.
        tv_orderNumber.setText(dataBean.getOrder_no());
        tv_orderDateTime.setText(dataBean.getDuration());

        img_haderBack.setOnClickListener(this);
        tv_orderStatus.setOnClickListener(this);
        calendarView = findViewById(R.id.calendarView);
        // Initialize calendar with date
        currentCalendar = Calendar.getInstance(Locale.getDefault());

        // Show Monday as first date of week
        calendarView.setFirstDayOfWeek(Calendar.MONDAY);

        // Show/hide overflow days of a month
        calendarView.setShowOverflowDate(false);

        // call refreshCalendar to update calendar the view
        calendarView.refreshCalendar(currentCalendar);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, so returning from the status or tracking screens reloads the
        // details, the calendar colours and the product list.
        getOrderDetails();
    }

    private void getOrderDetails() {
        rest.ShowDialogue(getResources().getString(R.string.pleaseWait));
        rest.getMyOrderDetails(dataBean.getId());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_orderStatus:
                Intent statusIntent = new Intent(OrderDetailsActivity.this, AllOrderStatusActivity.class);
                statusIntent.putExtra(Constant.FLD_ORDER_ITEM, dataBean);
                startActivity(statusIntent);
                Bungee.zoom(this);
                break;
            case R.id.img_haderBack:
                onBackPressed();
                break;
            case R.id.rel_cancleOrder:
                // The row position is stored in the view's tag as an Integer and is unboxed here
                // to index productList.
                int cancel_pos = (int) view.getTag();
                DateProductModel.ProductsBean model = productList.get(cancel_pos);
                if (model != null) {
                    rest.ShowDialogue(getResources().getString(R.string.pleaseWait));
                    // The request carries the order id, the current text of the date label and the
                    // product id as a string, so the label must hold the date whose products are
                    // listed.
                    rest.cancleOrder(dataBean.getId(),
                            tv_selectedDate.getText().toString(), String.valueOf(model.getId()));
                }
                break;
            case R.id.rel_trackOrder:
                // Tracking gets the same three values that cancel uses: order id, item id and the
                // date label text.
                int status_pos = (int) view.getTag();
                DateProductModel.ProductsBean productsBean = productList.get(status_pos);
                Intent trackIntent = new Intent(OrderDetailsActivity.this, TrackOrderActivity.class);
                trackIntent.putExtra(Constant.STATUS_ORDER_ID, dataBean.getId());
                trackIntent.putExtra(Constant.STATUS_ITEM_ID, String.valueOf(productsBean.getId()));
                trackIntent.putExtra(Constant.STATUS_DATE, tv_selectedDate.getText().toString());
                startActivity(trackIntent);
                Bungee.zoom(this);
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
        // The dialog is dismissed once per reply; the details branch then opens it again through
        // getDateProductList for the chained request.
        rest.dismissProgressdialog();
        if (response.isSuccessful()) {
            Object obj = response.body();
            if (obj instanceof OrderDetailsModel) {
                OrderDetailsModel model = (OrderDetailsModel) obj;
                if (model.getStatus() == 200) {
                    // The decorator below reads this list, so it has to be assigned before
                    // refreshCalendar redraws the days.
                    calanderList = (ArrayList<OrderDetailsModel.CalendarBean>) model.getCalendar();
                    // The server's current_date is parsed with the pattern yyyy-MM-dd, the same
                    // pattern the decorator uses to match dates.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    String dateInString = model.getCurrent_date();
                    Date date = null;
                    try {
                        date = sdf.parse(dateInString);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    currentCalendar.setTime(date);
                    List<DayDecorator> decorators = new ArrayList<>();
                    // Decorators are installed before refreshCalendar so the redraw applies the
                    // status colours; a new list replaces any earlier decorators on each details
                    // reply.
                    decorators.add(new ColorDecorator());
                    calendarView.setDecorators(decorators);
                    calendarView.refreshCalendar(currentCalendar);
                    // Chains a second request for the products of the server's current date, whose
                    // reply is handled by the DateProductModel branch.
                    getDateProductList(model.getCurrent_date());
                } else if (model.getStatus() == 216) {
                    Utils.showToast(this, model.getMessage());
                    Utils.logoutUser(this);
                } else {
                    Utils.showSnackError(img_haderBack, model.getMessage());
                }
            } else if (obj instanceof DateProductModel) {
                DateProductModel model = (DateProductModel) obj;
                if (model.getStatus() == 200) {
                    // The label takes the date the server echoes back, and cancel, track and
                    // reschedule later read that text.
                    tv_selectedDate.setText(model.getDate());
                    productList = (ArrayList<DateProductModel.ProductsBean>) model.getProducts();
                    oederProductAdapter = new OederProductAdapter(OrderDetailsActivity.this, this, productList);
                    recy_deliveryItem.setAdapter(oederProductAdapter);
                } else if (model.getStatus() == 216) {
                    Utils.showToast(this, model.getMessage());
                    Utils.logoutUser(this);
                } else {
                    // On an error status the label shows the message, and an empty list with a new
                    // adapter clears the rows of any earlier date, so stale positions can't reach
                    // onClick.
                    tv_selectedDate.setText(model.getMessage());
                    productList = new ArrayList<>();
                    oederProductAdapter = new OederProductAdapter(OrderDetailsActivity.this, this, productList);
                    recy_deliveryItem.setAdapter(oederProductAdapter);
                    Utils.showSnackError(img_haderBack, model.getMessage());
                }
            } else if (obj instanceof CancelOrderModel) {
                CancelOrderModel model = (CancelOrderModel) obj;
                if (model.getStatus() == 200) {
                    // A successful cancel reloads the full details, which requests products again
                    // for the server's current date rather than for the date that was on display.
                    getOrderDetails();
                    Utils.showSnackError(img_haderBack, model.getMessage());
                } else if (model.getStatus() == 216) {
                    Utils.showToast(this, model.getMessage());
                    Utils.logoutUser(this);
                } else {
                    Utils.showSnackError(img_haderBack, model.getMessage());
                }
            }
        } else {
            // Any non-2xx HTTP reply shows the generic request_failed text.
            Utils.showSnackError(img_haderBack, getResources().getString(R.string.request_failed));
        }
    }

    @Override
    public void onFailure(Call<Object> call, Throwable t) {
        rest.dismissProgressdialog();
        Log.e("error", String.valueOf(t.getMessage()));
        Utils.showSnackError(img_haderBack, getResources().getString(R.string.request_failed));
    }

    private void getDateProductList(String triggedDate) {
        rest.ShowDialogue(getResources().getString(R.string.pleaseWait));
        // The order id is sent with the date string given, in yyyy-MM-dd form from both callers.
        rest.getDateProductList(dataBean.getId(), triggedDate);
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        dateCalander = new GregorianCalendar(year, month, dayOfMonth);
        // DatePicker months start at 0, hence the +1, and no zero padding is added: month index 2
        // and day 5 give the parts 3 and 5, not 03 and 05.
        sDate = (year + "-" + (month + 1) + "-" + dayOfMonth);
        DateFormat.getDateInstance(DateFormat.MEDIUM);
        // A reschedule is sent only when rescheduleProduct is non-null. The old date is taken from
        // the displayed label.
        if (rescheduleProduct != null) {
            String orderId = dataBean.getId();
            String productId = String.valueOf(rescheduleProduct.getId());
            String orderDate = tv_selectedDate.getText().toString();
            String newDate = sDate;
            rest.ShowDialogue(getResources().getString(R.string.pleaseWait));
            // The new date uses the unpadded sDate form, while the old date is whatever text the
            // label shows.
            rest.rescheduleOrderItem(orderId, productId, orderDate, newDate);
        }

    }

    /**
     * Called for each DayView when the calendar refreshes. It first dims days before today or more
     * than 90 days ahead, and then gives days listed in calanderList a coloured circle for their
     * status.
     */
    private class ColorDecorator implements DayDecorator {
        @Override
        public void decorate(DayView dayView) {
            // Formatted as yyyy-MM-dd so it can be compared with the date strings in calanderList.
            String date = new SimpleDateFormat("yyyy-MM-dd").format(dayView.getDate());
            Calendar cal = Calendar.getInstance();
            // The 90-day limit is counted from the device's current time and is recomputed for
            // every day decorated.
            cal.add(Calendar.DATE, 90);
            Date maxDate = cal.getTime();
            // Date.compareTo returns exactly 1 when the day falls after maxDate, so only days
            // beyond the limit match that test.
            if (CalendarUtils.isPastDay(dayView.getDate()) || dayView.getDate().compareTo(maxDate) == 1) {
                dayView.setTextColor(getResources().getColor(R.color.color_DarkText));
            }
            // Every entry is checked; if several share the date, the last matching one sets the
            // final colour, and a status outside the five constants leaves the day unchanged.
            for (int i = 0; i < calanderList.size(); i++) {
                if (date.equalsIgnoreCase(calanderList.get(i).getDate())) {
                    if (calanderList.get(i).getStatus().equals(Constant.STATUS_PENDING)) {
                        dayView.setTextColor(getResources().getColor(R.color.color_DarkText));
                        dayView.setBackgroundResource(R.drawable.circle_gray);
                    } else if (calanderList.get(i).getStatus().equals(Constant.STATUS_CANCELLED)) {
                        dayView.setTextColor(getResources().getColor(R.color.color_DarkText));
                        dayView.setBackgroundResource(R.drawable.circle_red);
                    } else if (calanderList.get(i).getStatus().equals(Constant.STATUS_DELIVERED)) {
                        dayView.setTextColor(getResources().getColor(R.color.color_DarkText));
                        dayView.setBackgroundResource(R.drawable.circle_green);
                    } else if (calanderList.get(i).getStatus().equals(Constant.STATUS_RESCHEDULED)) {
                        dayView.setTextColor(getResources().getColor(R.color.color_DarkText));
                        dayView.setBackgroundResource(R.drawable.circle_orange);
                    } else if (calanderList.get(i).getStatus().equals(Constant.STATUS_RETURNED)) {
                        dayView.setTextColor(getResources().getColor(R.color.color_DarkText));
                        dayView.setBackgroundResource(R.drawable.circle_gray_dark);
                    }


                }
            }
            // Set custom calendar listener
            calendarView.setCalendarListener(new CalendarListener() {
                @Override
                public void onDateSelected(Date date) {
                    // A tapped day is formatted as yyyy-MM-dd and loads that day's products, whose
                    // reply also updates the date label.
                    String selectedDate = new SimpleDateFormat("yyyy-MM-dd").format(date);
                    Calendar cal = Calendar.getInstance();
                    cal.add(Calendar.DATE, 90);
                    Date maxDate = cal.getTime();
                    getDateProductList(selectedDate);
                }

                @Override
                public void onMonthChanged(Date date) {
                    SimpleDateFormat df = new SimpleDateFormat("MM-yyyy");

                }
            });

        }
    }
}
