/*
 * Stand-in for the custom calendar view library, which no registry here serves. It is not the real
 * library: one day cell of CustomCalendarView, a TextView showing the day of month of its date.
 */
package com.stacktips.view;

import android.content.Context;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

public class DayView extends TextView {

    private Date date;

    public DayView(Context context) {
        super(context);
    }

    void bind(Date date) {
        this.date = date;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        setText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
    }

    public Date getDate() {
        return date;
    }

    /** Square cells, so circle backgrounds set by decorators stay round. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
