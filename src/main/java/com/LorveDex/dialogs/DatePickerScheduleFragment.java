/*
 * A date picker dialog fragment whose start and minimum date are the day after a date passed in
 * through the fragment arguments. The value under the "Date" key is parsed as yyyy-MM-dd. A day is
 * added, and the result sets both the picker's initial value and its lower bound. The chosen date
 * is delivered to the hosting activity.
 */
package com.LorveDex.dialogs;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.DialogFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DatePickerScheduleFragment extends DialogFragment{

    private String dateS;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Callers must put the base date in the arguments under "Date" as a yyyy-MM-dd string, for
        // example by calling setArguments before showing the fragment.
        Bundle args = getArguments();
        if (args!=null){
            if(args.containsKey("Date")){
                dateS = args.getString("Date");
            }
        }

        // The pattern must match the string given under "Date"; with this pattern, a yyyy-MM-dd
        // value such as one ending in -12-31 parses to that day at midnight.
        SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd");
        Date endDate = null;
        try {
            endDate = dt.parse(dateS);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Earliest selectable date is the day after the given date
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(endDate);
        // A day is added before reading the fields, so the base date itself can't be chosen; the
        // last day of a year rolls over to the first of the next.
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        // As in DatePickerFragment, the activity must implement OnDateSetListener, or this cast
        // fails.
        DatePickerDialog pickerDialog = new DatePickerDialog(getActivity(),(DatePickerDialog.OnDateSetListener)getActivity(), year, month, day);
        pickerDialog.getDatePicker().setMinDate(calendar.getTime().getTime());
        Log.d("picker timestamp",""+calendar.getTime().getTime());
        return pickerDialog;
    }

}
