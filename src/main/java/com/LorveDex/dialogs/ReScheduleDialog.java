/*
 * A centered dialog for one scheduled order item that lets the user either reschedule it or cancel
 * it. The reschedule date starts as the schedule's date. Tapping the date opens a picker limited
 * to days after the product's end date. Apply sends either a reschedule or a cancel request
 * through Rest and handles the reply itself as the Retrofit Callback. A reply with status 200
 * tells the CloseScheduleDialogInterface, closes the dialog and shows the server message in a
 * snackbar. Status 216 logs the user out.
 */
package com.LorveDex.dialogs;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.LorveDex.R;
import com.LorveDex.interfaces.CloseScheduleDialogInterface;
import com.LorveDex.models.CancelOrderModel;
import com.LorveDex.models.OrderItemStatusModel;
import com.LorveDex.rest.Rest;
import com.LorveDex.utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReScheduleDialog extends Dialog implements View.OnClickListener,Callback<Object> {
    Context context;
    /**
     * Provides the date shown at first and the date sent with a cancel request.
     */
    private OrderItemStatusModel.SchedulesBean schedulesBean;
    private String orderId,itemId;
    /**
     * Its products' end date is the base for the picker's minimum date and is also sent with a
     * reschedule request.
     */
    private OrderItemStatusModel orderItemStatusModel;
    private RadioButton radio_reschedule,radio_cancel;
    private Button btn_no,btn_apply;
    private TextView tv_rescheduleDate;

    private FragmentManager supportFragmentManager;

    private Rest rest;
    /**
     * Notified only after a successful status-200 reply, before this dialog dismisses itself.
     */
    private CloseScheduleDialogInterface closeDialogInterface;

    public ReScheduleDialog(Context context, OrderItemStatusModel orderItemStatusModel, OrderItemStatusModel.SchedulesBean schedulesBean, String orderId, String itemId, FragmentManager supportFragmentManager, CloseScheduleDialogInterface closeScheduleDialogInterface) {
        super(context);
        this.context = context;
        this.orderItemStatusModel=orderItemStatusModel;
        this.schedulesBean=schedulesBean;
        this.orderId=orderId;
        this.itemId=itemId;
        this.supportFragmentManager=supportFragmentManager;
        this.closeDialogInterface=closeScheduleDialogInterface;

    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature must come before setContentView, or Android throws an exception; this
        // removes the title bar.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawableResource(R.color.transprent);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.dialog_reschedule, null);
        setContentView(contentView);
        WindowManager.LayoutParams layoutParams = this.getWindow().getAttributes();
        layoutParams.windowAnimations = R.style.dialogue_error;
        layoutParams.gravity= Gravity.CENTER;
        layoutParams.dimAmount= 0.8f;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        setTitle(null);
        setCanceledOnTouchOutside(true);

        rest = new Rest(context, ReScheduleDialog.this);

        btn_no=contentView.findViewById(R.id.btn_no);
        btn_apply=contentView.findViewById(R.id.btn_apply);
        radio_reschedule=contentView.findViewById(R.id.radio_reschedule);
        radio_cancel=contentView.findViewById(R.id.radio_cancel);
        tv_rescheduleDate=contentView.findViewById(R.id.tv_rescheduleDate);

        // Because the text starts as the scheduled date, applying a reschedule without picking a
        // date sends that original date.
        tv_rescheduleDate.setText(schedulesBean.getDate());

       btn_no.setOnClickListener(this);
       btn_apply.setOnClickListener(this);
       tv_rescheduleDate.setOnClickListener(this);

       // The two radio buttons are mutually exclusive
       radio_reschedule.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
           @Override
           public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
               if (isChecked){
                   // Unchecking the other button calls its listener with isChecked false, which
                   // does nothing, so the two listeners can't loop.
                   radio_cancel.setChecked(false);
               }
           }
       });
       radio_cancel.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
           @Override
           public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
               if (isChecked){
                   radio_reschedule.setChecked(false);
               }
           }
       });

    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Apply has three outcomes: reschedule if that radio is checked, cancel if that one is, or
        // just close when neither is checked.
        if (i == R.id.btn_apply) {
            if (radio_reschedule.isChecked()){
                String orderId=ReScheduleDialog.this.orderId;
                String itemId=ReScheduleDialog.this.itemId;
                String endDate=orderItemStatusModel.getProducts().getEnd_date();
                // The reschedule date is read from the text view, which holds either the original
                // schedule date or the date last picked.
                String rescheduleDate=tv_rescheduleDate.getText().toString();
                rest.ShowDialogue(context.getResources().getString(R.string.pleaseWait));
                rest.rescheduleOrderItem(orderId,itemId,endDate,rescheduleDate);


            }else if (radio_cancel.isChecked()){
                rest.ShowDialogue(context.getResources().getString(R.string.pleaseWait));
                // A cancel sends the schedule's own date, not the text view's, so a date picked
                // beforehand has no effect here.
                rest.cancleOrder(this.orderId, schedulesBean.getDate(), itemId);

            }else {
                dismiss();
            }

        } else if (i == R.id.btn_no) {
            dismiss();

        }else if (i == R.id.tv_rescheduleDate) {
            // Tapping the date selects reschedule; its listener then clears the cancel radio.
            radio_reschedule.setChecked(true);
            SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd");
            Date endDate = null;
            try {
                // The end date must be yyyy-MM-dd for this parse to succeed.
                endDate = dt.parse(orderItemStatusModel.getProducts().getEnd_date());
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Earliest selectable date is the day after the product's end date
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(endDate);
            // One day is added, so the end date itself can't be picked; this value is both the
            // picker's first date and its minimum.
            calendar.add(Calendar.DAY_OF_YEAR, 1);
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog dpd = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    // DatePicker months count from zero, so 1 is added. Values are not
                    // zero-padded, so month index 2 and day 5 give "-3-5", not "-03-05".
                    tv_rescheduleDate.setText(year + "-" + (month + 1) + "-" + dayOfMonth);

                }
            }, year, month, day);
            dpd.getDatePicker().setMinDate(calendar.getTime().getTime());
            dpd.show();

        }
    }

    @Override
    public void onResponse(Call<Object> call, Response<Object> response) {
        rest.dismissProgressdialog();
        // Only successful responses with a CancelOrderModel body are handled; anything else just
        // closes the progress dialog and leaves this dialog open.
        if (response.isSuccessful()){
            Object data = response.body();
            if(data instanceof CancelOrderModel){
                CancelOrderModel cancelOrderModel=(CancelOrderModel) data;
                if (cancelOrderModel.getStatus() == 200){
                    // The caller is told first, then the dialog closes, and the snackbar is
                    // anchored to btn_apply to show the server message.
                    closeDialogInterface.closeDialog();
                    dismiss();
                    Utils.showSnackError(btn_apply, cancelOrderModel.getMessage());
                }else if (cancelOrderModel.getStatus() ==216 ) {
                    Utils.showToast(context, cancelOrderModel.getMessage());
                    Utils.logoutUser(context);
                } else {
                    Utils.showSnackError(btn_apply, cancelOrderModel.getMessage());
                }

            }

        }
    }

    @Override
    public void onFailure(Call<Object> call, Throwable t) {
        // A failure only closes the progress dialog and logs the message; the user sees no error,
        // and the dialog stays open for another try.
        rest.dismissProgressdialog();
        Log.e("error", String.valueOf(t.getMessage()));
    }
}
