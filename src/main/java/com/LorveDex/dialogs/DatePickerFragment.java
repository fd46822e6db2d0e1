/*
 * A date picker dialog fragment whose first and earliest selectable date is one day after now. The
 * chosen date goes to the hosting activity, which acts as the OnDateSetListener.
 */
package com.LorveDex.dialogs;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

public class DatePickerFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Earliest selectable date is tomorrow
        Calendar c = Calendar.getInstance();
        // Adding to DAY_OF_YEAR lets Calendar roll over into the next month or year when today is
        // the last day.
        c.add(Calendar.DAY_OF_YEAR, 1);
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        // The hosting activity must implement DatePickerDialog.OnDateSetListener; otherwise this
        // cast throws a ClassCastException when the dialog is created.
        DatePickerDialog pickerDialog = new DatePickerDialog(getActivity(),(DatePickerDialog.OnDateSetListener)getActivity(), year, month, day);
        pickerDialog.getDatePicker().setMinDate(c.getTime().getTime());
        Log.d("picker timestamp",""+c.getTime().getTime());
        return pickerDialog;
    }

}
